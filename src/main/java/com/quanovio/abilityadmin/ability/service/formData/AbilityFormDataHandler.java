/*
 * Registers a handler under the type key formData that adds nothing to the base class and uses
 * maps for both input and result.
 */
package com.quanovio.abilityadmin.ability.service.formData;

import com.quanovio.portalcommon.annotation.AbilityHandlerType;
import com.quanovio.portalcommon.strategy.AbstractAbilityHandler;

import java.util.Map;

import org.springframework.stereotype.Component;

@AbilityHandlerType("formData")
@Component
public class AbilityFormDataHandler extends AbstractAbilityHandler<Map,Map> {

}
