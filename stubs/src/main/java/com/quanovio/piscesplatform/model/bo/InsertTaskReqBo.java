// Replacement for the maker's library class com.quanovio.piscesplatform.model.bo.InsertTaskReqBo (not served by any registry): written from its callers.
package com.quanovio.piscesplatform.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 新建测试任务请求
 */
@Data
public class InsertTaskReqBo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主能力id
     */
    private Long abilityId;

    /**
     * 生成模板的阶段：1 目标请求，2 目标返回，3 请求占位模板，4 返回占位模板
     */
    private Integer reqOrRsp;

    private TaskVersionInfo taskVersionInfo;

    @Data
    public static class TaskVersionInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 任务包含的能力id
         */
        private List<Long> abilityIdList;
    }
}
