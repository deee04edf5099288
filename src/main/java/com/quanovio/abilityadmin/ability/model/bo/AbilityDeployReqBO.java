package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.util.List;

/**
 * AbilityDeployReqBO
 * @Description:一条能力下发的信息
 */
@Data
public class AbilityDeployReqBO {
    /**云平台集群编号 */
    private List<Long> clusterIds;

    /**能力编号 */
    private Long abilityId;

    /**能力提供方ID */
    private Long hirerId;

    /**调整记录 */
    private String modifyRecord;

    /**操作人 */
    private Long userId;

}
