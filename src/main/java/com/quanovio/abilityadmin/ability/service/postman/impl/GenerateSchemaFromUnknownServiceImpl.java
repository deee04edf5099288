/*
 * Fallback schema generator for request modes that have no dedicated generator: it records an
 * error naming the model's mode on the AbilityModel, ignores the PostmanItem and fills no schema.
 */
package com.quanovio.abilityadmin.ability.service.postman.impl;

import com.quanovio.abilityadmin.ability.model.bo.postman.AbilityModel;
import com.quanovio.abilityadmin.ability.model.bo.postman.PostmanItem;
import com.quanovio.abilityadmin.ability.service.postman.GenerateSchemaService;

public class GenerateSchemaFromUnknownServiceImpl implements GenerateSchemaService<PostmanItem> {
    @Override
    public void invokGeenerateSchema(AbilityModel abilityModel, PostmanItem postmanItem) {
        //出现未预装的请求类型,且不支持的
        abilityModel.setError("能力平台暂时不支持此请求类型：" + abilityModel.getMode());
    }
}
