/*
 * Serializable pairing of an ability id and English name with a cluster id and name, in all-args
 * constructor order.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PluginsPO implements Serializable {

    private Long abilityId;

    private String abilityEname;

    private Long clusterId;

    private String clusterName;
}
