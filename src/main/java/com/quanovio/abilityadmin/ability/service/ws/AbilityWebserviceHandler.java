/*
 * Spring component tagged with handler type "ws"; all behaviour comes from AbstractAbilityHandler,
 * with raw Map for both type parameters.
 */
package com.quanovio.abilityadmin.ability.service.ws;

import com.quanovio.portalcommon.annotation.AbilityHandlerType;
import com.quanovio.portalcommon.strategy.AbstractAbilityHandler;

import java.util.Map;

import org.springframework.stereotype.Component;

@AbilityHandlerType(value = "ws")
@Component
public class AbilityWebserviceHandler extends AbstractAbilityHandler<Map, Map> {
}
