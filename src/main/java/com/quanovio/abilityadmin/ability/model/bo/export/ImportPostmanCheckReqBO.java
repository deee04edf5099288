/*
 * Request for a Postman import check, carrying a list of ability models together with an app id;
 * Lombok @Data generates its accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo.export;

import com.quanovio.abilityadmin.ability.model.bo.postman.AbilityModel;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ImportPostmanCheckReqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AbilityModel> ability;

    private Long appId;


}
