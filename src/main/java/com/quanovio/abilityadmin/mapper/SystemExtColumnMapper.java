/*
 * Mapper interface for SystemExtColumnPO rows, offering primary-key insert, select, update and
 * delete. It also has two filtered reads that take a PO as the filter.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.SystemExtColumnPO;

import java.util.List;

public interface SystemExtColumnMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SystemExtColumnPO record);

    int insertSelective(SystemExtColumnPO record);

    SystemExtColumnPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(SystemExtColumnPO record);

    int updateByPrimaryKey(SystemExtColumnPO record);

    /**
     * queryLimitOne returns a single PO and queryByCond returns a list, both filtered by the same
     * PO type.
     */
    SystemExtColumnPO queryLimitOne(SystemExtColumnPO systemExtColumnPO);
    
    List<SystemExtColumnPO> queryByCond(SystemExtColumnPO systemExtColumnPO);
    
}
