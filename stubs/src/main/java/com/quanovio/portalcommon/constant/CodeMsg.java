// Replacement for the maker's library class com.quanovio.portalcommon.constant.CodeMsg (not served by any registry): written from its callers.
package com.quanovio.portalcommon.constant;

import java.io.Serializable;

import lombok.Getter;

/**
 * A result code with its message; fillArgs gives a copy with the message's placeholders filled.
 */
@Getter
public class CodeMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final CodeMsg SERVER_ERROR = new CodeMsg(500100, "服务端异常");
    public static final CodeMsg QUERY_COND_EMPTY = new CodeMsg(500101, "查询条件为空");
    public static final CodeMsg SYNC_ERROR = new CodeMsg(500102, "同步模块错误：%s");
    public static final CodeMsg APP_ARG_ERROR = new CodeMsg(500200, "参数错误");
    public static final CodeMsg APP_DELETE_ERROR = new CodeMsg(500201, "应用删除失败");
    public static final CodeMsg APP_ID_ERROR = new CodeMsg(500202, "应用不存在");
    public static final CodeMsg APP_SIGNIN_ERROR = new CodeMsg(500203, "应用签到失败");
    public static final CodeMsg APP_SIGNOUT_ERROR = new CodeMsg(500204, "应用签退失败");
    public static final CodeMsg APP_SUBSCRIBE_ERROR = new CodeMsg(500205, "应用订购失败");
    public static final CodeMsg APP_UNSUBSCRIBE_ERROR = new CodeMsg(500206, "应用退订失败");
    public static final CodeMsg PHONE_ERROR = new CodeMsg(500207, "手机号码格式错误");
    public static final CodeMsg PLUGIN_BIND_ERROR = new CodeMsg(500300, "插件绑定失败");
    public static final CodeMsg PLUGIN_UNBIND_ERROR = new CodeMsg(500301, "插件解绑失败");
    public static final CodeMsg AGENT_NODE_DETAIL_ERROR = new CodeMsg(500400, "代理节点详情查询失败");
    public static final CodeMsg DEPLOYING = new CodeMsg(0, "部署中");
    public static final CodeMsg DEPLOY_CANCEL = new CodeMsg(0, "取消部署中");

    private final int code;

    private final String message;

    private CodeMsg(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public CodeMsg fillArgs(Object... args) {
        return new CodeMsg(code, String.format(message, args));
    }
}
