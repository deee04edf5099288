/*
 * Describes a region matched by address, giving its ID, code and name, with the IP and port as
 * strings.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 按地址匹配到的分区
 */
@Data
public class RegionMatchRspBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long regionId;
    private String regionCode;
    private String regionName;
    private String ip;
    private String port;
}
