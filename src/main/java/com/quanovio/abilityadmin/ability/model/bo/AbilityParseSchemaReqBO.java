/*
 * Request that carries schema text as a single string field.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class AbilityParseSchemaReqBO implements Serializable {

    /**
     * schema文本
     */
    private String schemaText;
}
