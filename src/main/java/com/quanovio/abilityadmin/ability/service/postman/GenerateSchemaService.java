package com.quanovio.abilityadmin.ability.service.postman;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.quanovio.abilityadmin.ability.model.bo.postman.AbilityModel;

/**
 * 生成json_schema
 *
 * @param <T> 需要映射的类
 */
public interface GenerateSchemaService<T> {
    /**
     * 执行，填充json_schema和postmanItem
     *
     * @param abilityModel 能力平台的model， 填充
     * @param target       用户需要映射的对象
     */
    void invokGeenerateSchema(AbilityModel abilityModel , T target) throws JsonProcessingException;

}
