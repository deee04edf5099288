/*
 * Serializable holder of validation rule lists in fifteen fixed fields, ten ext-prefixed and five
 * app-prefixed, each a list of DynamicElementsDataDataRulesRule.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DynamicElementsDataDataRules implements Serializable {
    private List<DynamicElementsDataDataRulesRule> extOne;
    private List<DynamicElementsDataDataRulesRule> extTwo;
    private List<DynamicElementsDataDataRulesRule> extThree;
    private List<DynamicElementsDataDataRulesRule> extFour;
    private List<DynamicElementsDataDataRulesRule> extFive;
    private List<DynamicElementsDataDataRulesRule> extSix;
    private List<DynamicElementsDataDataRulesRule> extSeven;
    private List<DynamicElementsDataDataRulesRule> extEight;
    private List<DynamicElementsDataDataRulesRule> extNine;
    private List<DynamicElementsDataDataRulesRule> extTen;
    /**
     * The app fields are a separate group of five alongside the ten ext fields.
     */
    private List<DynamicElementsDataDataRulesRule> appOne;
    private List<DynamicElementsDataDataRulesRule> appTwo;
    private List<DynamicElementsDataDataRulesRule> appThree;
    private List<DynamicElementsDataDataRulesRule> appFour;
    private List<DynamicElementsDataDataRulesRule> appFive;
}
