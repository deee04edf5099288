/*
 * Serializable row tying an ability's id, English name and name to a cluster's id and name, in
 * all-args constructor order.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PluginAbilityListPO  implements Serializable {

    private Long abilityId;

    private String abilityEname;

    private String abilityName;

    private Long clusterId;

    private String clusterName;
}
