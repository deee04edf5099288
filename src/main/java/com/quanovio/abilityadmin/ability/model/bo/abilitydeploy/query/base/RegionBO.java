/*
 * Identifies a region by ID, display name and code, for use inside ability deployment query
 * results.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base;

import lombok.Data;

import java.io.Serializable;

/**
 * 分区
 */
@Data
public class RegionBO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 分区ID
     */
    private Long regionId;
    /**
     * 分区名称
     */
    private String regionName;
    /**
     * 分区编码
     */
    private String regionCode;
}
