// Replacement for the maker's library class com.quanovio.piscesplatform.mapper.AbilityInterfaceTaskMapper (not served by any registry): written from its callers.
package com.quanovio.piscesplatform.mapper;

import com.quanovio.piscesplatform.model.po.AbilityInterfaceTaskPo;

public interface AbilityInterfaceTaskMapper {

    /** First task matching every non-null property, or null. */
    AbilityInterfaceTaskPo queryByTaskInfo(AbilityInterfaceTaskPo abilityInterfaceTaskPo);
}
