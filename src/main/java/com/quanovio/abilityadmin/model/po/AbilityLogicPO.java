/*
 * Ties one logic script, held as a String, to an ability by abilityId, keyed by abilityLogicId.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * 能力逻辑信息PO类
 */
@Data
public class AbilityLogicPO implements Serializable {

    /**
     * Keep fixed for serialized compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 能力逻辑ID
     */
    private Long abilityLogicId;

    /**
     * 能力ID
     */
    private Long abilityId;

    /**
     * 逻辑脚本
     */
    private String logicScript;

}
