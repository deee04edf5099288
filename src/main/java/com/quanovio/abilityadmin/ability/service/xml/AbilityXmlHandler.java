/*
 * Spring component tagged with handler type "xml"; all behaviour comes from
 * AbstractAbilityHandler, with raw Map for both type parameters.
 */
package com.quanovio.abilityadmin.ability.service.xml;

import com.quanovio.portalcommon.annotation.AbilityHandlerType;
import com.quanovio.portalcommon.strategy.AbstractAbilityHandler;

import java.util.Map;

import org.springframework.stereotype.Component;

@AbilityHandlerType(value = "xml")
@Component
public class AbilityXmlHandler extends AbstractAbilityHandler<Map, Map> {
}
