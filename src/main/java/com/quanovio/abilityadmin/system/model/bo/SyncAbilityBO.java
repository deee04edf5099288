/*
 * Plain serializable data holder for one ability's identity, protocols, client and check-in and
 * check-out times; Lombok @Data generates getters, setters, equals, hashCode and toString, and the
 * class has no other logic.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SyncAbilityBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long abilityId;

    private Long hirerId;

    private String abilityName;

    private String abilityEname;

    private String abilityVersion;

    private String inputProtocal;

    private String outputProtocal;

    private String outputTransProtocal;

    private String outputClient;

    /**
     * Boxed Integer fields stay null until set, so unboxing them without a check throws a
     * NullPointerException.
     */
    private Integer isMessageCheck;

    private Integer abilityType;

    private Integer appCodeSource;

    private String appCodePath;

    private Integer attendStatus;

    private Date checkinTime;

    private Date checkoutTime;
}
