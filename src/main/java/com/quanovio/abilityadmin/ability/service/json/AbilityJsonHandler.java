/*
 * Spring component tagged with handler type "json"; all behaviour comes from
 * AbstractAbilityHandler, with raw Map for both type parameters.
 */
package com.quanovio.abilityadmin.ability.service.json;

import com.quanovio.portalcommon.annotation.AbilityHandlerType;
import com.quanovio.portalcommon.strategy.AbstractAbilityHandler;

import java.util.Map;

import org.springframework.stereotype.Component;

@AbilityHandlerType(value = "json")
@Component
public class AbilityJsonHandler extends AbstractAbilityHandler<Map, Map> {
}
