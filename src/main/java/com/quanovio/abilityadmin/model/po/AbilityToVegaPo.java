/*
 * Holds forwarding settings for one ability: forward status, router address, path and region
 * codes; Lombok generates accessors, constructors and a builder.
 */
package com.quanovio.abilityadmin.model.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AbilityToVegaPo {

    private Long abilityToVegaId;
    private Long abilityId;
    private Integer forwardStatus;
    private String routerAddress;
    private String toVegaPath;
    private String regionCodes;
}
