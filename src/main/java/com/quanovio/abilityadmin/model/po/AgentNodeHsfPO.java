/*
 * Serializable record holding an EDAS address, a tenant ID and two further string fields, with
 * Lombok-generated accessors.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class AgentNodeHsfPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long agnetHsfId;


    private String edasAddr;

    private String tenantId;

    private String ak;

    private String sk;
}
