/*
 * A request listing, per data category (ability, app, plugin, systemCode, exception), the items
 * chosen for sync, plus the target cluster ids.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/** 门户选择同步的数据类别 */
@Data
public class SyncReqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> ability;
    private List<String> app;
    private List<String> plugin;
    private List<String> systemCode;
    private List<String> exception;
    private List<Long> clusterIds;
}
