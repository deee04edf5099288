/*
 * A sync record of an ability's webservice extension: targetSoap, targetUrl and abilityWsdl, keyed
 * by abilityId.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 能力 webservice 扩展 */
@Data
public class SyncAbilityWsExtBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long abilityId;
    private String targetSoap;
    private String targetUrl;
    private String abilityWsdl;
}
