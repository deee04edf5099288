// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.AdminMasterBo (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The admin instance that currently holds the master role, with its renewal and expiry times.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AdminMasterBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String time;

    private String expired;
}
