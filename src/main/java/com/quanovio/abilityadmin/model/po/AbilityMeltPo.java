package com.quanovio.abilityadmin.model.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 能力熔断信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AbilityMeltPo {

    /**
     * 能力熔断id
     */
    private Long abilityMeltId;

    /**
     * 能力id
     */
    private Long abilityId;

    /**
     * 熔断状态判断值
     */
    private Integer meltValue;

    /**
     * 熔断开启间隔值
     */
    private Integer toOpenInterval;

    /**
     * 熔断转开启状态判断值
     */
    private Integer meltToOpenValue;

    /**
     * 熔断转开启判断比例
     */
    private Integer meltToOpenProbability;
}
