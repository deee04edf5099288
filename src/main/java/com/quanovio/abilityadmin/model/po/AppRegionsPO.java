/*
 * Serializable data holder pairing an ability's ID and name with an IP, a text-typed port, a
 * cluster, a region and a deploy ID; Lombok generates every accessor.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class AppRegionsPO implements Serializable {

    private Long abilityId;

    private String abilityEname;

    private String ip;

    private String port;

    private Long clusterId;

    private String clusterName;

    private Long provideDeployId;

    private String regionCode;

}
