/*
 * Holds one validation rule: whether the field is required, the message to show, and the event
 * that triggers the check.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;

import lombok.Data;

/**
 * 表单校验规则
 */
@Data
public class DynamicElementsDataDataRulesRule implements Serializable {
    private Boolean required;
    private String message;
    private String trigger;
}
