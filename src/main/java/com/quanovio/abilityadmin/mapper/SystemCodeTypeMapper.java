/*
 * Declares the MyBatis statements for system code type rows, each bound by method name, with id
 * lists bound as keys.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.SystemCodeTypePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SystemCodeTypeMapper {

    Long insertSelective(SystemCodeTypePO record);

    int insertRecords(@Param("records") List<SystemCodeTypePO> records);

    SystemCodeTypePO queryLimitOne(SystemCodeTypePO param);

    List<SystemCodeTypePO> queryByTypeIds(@Param("keys") List<Long> keys);

    List<SystemCodeTypePO> queryByCond(SystemCodeTypePO param);

    /**
     * Single result, so MyBatis returns null when no type row matches.
     */
    SystemCodeTypePO queryByTypeId(@Param("typeId") Long typeId);

    int updateSystemCodeTypeByTypeId(SystemCodeTypePO param);

    int deleteSystemCodeTypeByTypeId(@Param("typeId") Long typeId);

    int deleteSystemCodeTypeByIds(@Param("keys") List<Long> keys);

    /**
     * Takes no argument, so it reads every type its statement selects. The result mapping decides
     * how code values are attached to each type.
     */
    List<SystemCodeTypePO> findAllSystemCodeTypeWithSystemCodeValue();
}
