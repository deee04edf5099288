/*
 * Extension payload for a deployment save, combining form data, an eprPath and an ordered-by-sort
 * list of input parameters.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SaveAbilityDeployExtendData implements Serializable {

    private SaveAbilityDeployExtendFormData formData;
    private String eprPath;
    List<SaveAbilityDeployInputParams> inputParams;
}
