/*
 * Plain request holder for an MQ id, an ability id and a wait time, with Lombok generating
 * accessors, a builder and both constructors.
 */
package com.quanovio.abilityadmin.pushClient.abilityMqBase.model.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MqBaseReqBo {
    /**
     * mqId
     */
    private Long mqId;

    /**
     * 能力id
     */
    private Long abilityId;

    /**
     * 等待时间
     */
    private Integer waitTime;

}
