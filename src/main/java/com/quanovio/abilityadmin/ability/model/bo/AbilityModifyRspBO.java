/*
 * Response record of one change to an ability: the operation type and its display name, the change
 * text, and who made it and when.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Jackson writes operTime as a yyyy-MM-dd HH:mm:ss string in GMT+8 instead of a numeric timestamp.
 */
@Data
public class AbilityModifyRspBO implements Serializable {
    private static final long serialVersionUID = -8083675830079394417L;

    /**
     * 能力记录ID
     */
    private Long abilityModifyId;
    /**
     * 能力ID
     */
    private Long abilityId;
    /**
     * 操作类型
     */
    private Integer operType;
    /**
     * 操作类型名称
     */
    private String operTypeName;

    /**
     * 调整记录
     */
    private String modifyRecord;
    /**
     * 操作人ID
     */
    private Long operId;
    /**
     * 操作人名称
     */
    private String operName;
    /**
     * 操作时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date operTime;
}
