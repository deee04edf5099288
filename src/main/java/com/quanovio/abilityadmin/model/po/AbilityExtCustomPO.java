/*
 * Serializable record of overtime and retry values tied to a provideDeployId, with user ids and
 * timestamps for deployment and last update; Lombok @Data supplies the accessors.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class AbilityExtCustomPO  implements Serializable {

    private Long abilityExtCustomId;

    private Long provideDeployId;

    private Integer overtime;

    private Integer retryTime;

    private Long deployUserId;

    private Date deployTime;

    private Long updateUserId;

    private Date updateTime;

    private static final long serialVersionUID = 1L;
}
