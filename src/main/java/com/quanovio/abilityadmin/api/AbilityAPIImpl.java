/*
 * Returns the abilityEname value of each row the mapper yields for an empty AbilityPO condition,
 * in the order the mapper returns them.
 */
package com.quanovio.abilityadmin.api;

import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.portalcommon.api.AbilityAPI;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AbilityAPIImpl implements AbilityAPI {

    private static final Logger log = LoggerFactory.getLogger(AbilityAPIImpl.class);

    @Resource
    private AbilityMapper abilityMapper;

    @Override
    public List<String> getAbilityEnameList() {
        // The blank AbilityPO is passed as the query condition; which rows match is decided by the
        // mapper.
        return abilityMapper.queryByCond(new AbilityPO()).stream().map(AbilityPO::getAbilityEname).collect(Collectors.toList());
    }
}
