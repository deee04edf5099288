// Replacement for the maker's library class com.quanovio.piscesplatform.model.po.AbilityInterfaceTaskPo (not served by any registry): written from its callers.
package com.quanovio.piscesplatform.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * 能力接口测试任务（表 ability_interface_task）
 */
@Data
public class AbilityInterfaceTaskPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long abilityInterfaceTaskId;

    /**
     * 主能力id
     */
    private Long abilityId;
}
