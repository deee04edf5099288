/*
 * Serializable holder grouping an httpCustomId, an eprPath and an mqId, with accessors generated
 * by Lombok @Data.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base;

import lombok.Data;

import java.io.Serializable;

@Data
public class AbilityProvideHttpCustomBO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long httpCustomId;
    private String eprPath;
    private Long mqId;
}
