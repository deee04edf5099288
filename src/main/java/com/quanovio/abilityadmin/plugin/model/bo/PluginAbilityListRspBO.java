/*
 * One row of a plugin ability listing, with the ability id, names and cluster data, holding both a
 * single clusterId and a clusterIds list; it extends the plugin base ReqPage rather than the
 * portal one the request uses.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import com.quanovio.plugin.base.bo.ReqPage;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PluginAbilityListRspBO extends ReqPage implements Serializable {
	/**
	 * 能力ID
	 */
	private Long abilityId;
	private String abilityEname ;
	private List<Long> clusterIds;
	private Long clusterId;
	private String clusterName;
	private String abilityName ;
}
