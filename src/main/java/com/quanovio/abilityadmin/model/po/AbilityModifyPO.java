/*
 * Holds one recorded change to an ability: the change type, the change text, who made it and when,
 * with Lombok generating the accessors.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Description：能力变更
 */
@Data
public class AbilityModifyPO implements Serializable {

    /** 更改记录编号 */
    private Long abilityModifyId;

    /** 能力编号 */
    private Long abilityId;

    /** 更改类型 */
    private Integer operType;

    /** 更改记录 */
    private String modifyRecord;

    /** 更改人编号 */
    private Long operId;

    /** 更改时间 */
    private Date operTime;

    /**
     * Fixed serialization id; changing it stops older serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
}
