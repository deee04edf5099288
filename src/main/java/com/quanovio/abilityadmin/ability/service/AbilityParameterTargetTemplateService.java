/*
 * Declares two template generators for an ability's parameters that take identical arguments and
 * may throw any checked exception.
 */
package com.quanovio.abilityadmin.ability.service;

public interface AbilityParameterTargetTemplateService {

    /**
     * Arguments are positional and, apart from abilityId, all strings, so swapping two string
     * arguments still compiles; the order shown here is the contract.
     */
    void generateParameterTemplate(Long abilityId,
                                   String inputName,
                                   String left,
                                   String right,
                                   String type,
                                   String required,
                                   String fieldNameCn,
                                   String m_topo_recursion,
                                   String abilityAlias) throws Exception;

    /**
     * Has the same signature as generateParameterTemplate, so a call can be redirected between the
     * two by changing only the method name.
     */
    void generateParameterTargetTemplate(Long abilityId,
                                         String inputName,
                                         String left,
                                         String right,
                                         String type,
                                         String required,
                                         String fieldNameCn,
                                         String m_topo_recursion,
                                         String abilityAlias) throws Exception;
}
