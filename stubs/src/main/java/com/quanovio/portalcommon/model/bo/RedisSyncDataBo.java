// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.RedisSyncDataBo (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.atp.base.model.TokenRefreshBo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * A message between the admin and the gateway core nodes, sent as JSON over Redis or MQ.
 */
@Data
public class RedisSyncDataBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String msg;

    private String name;

    private boolean success;

    private String receiveMsg;

    private Long clusterId;

    private String clusterEname;

    private String nodeIp;

    private Integer port;

    private NodeBo nodeBo;

    private NodeDataBO dataBO;

    private ModifyStatusBO modifyStatusBO;

    private List<SyncServiceBO> syncServiceBOList;

    private Map<String, List<String>> syncDataMap;

    private JSONObject extData;

    private TokenRefreshBo tokenRefreshBo;

    /**
     * The core node that sent the message.
     */
    @Data
    public static class NodeBo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Long clusterId;

        private String nodeIp;

        private Integer port;
    }
}
