/*
 * Declares the MyBatis statements for response code rows, each bound by method name, with id lists
 * bound as keys.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.RspCodePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RspCodeMapper {

    /**
     * The Long is the insert's affected-row count, not a generated id.
     */
    Long insertSelective(RspCodePO param);

    int insertRecords(@Param("records") List<RspCodePO> records);

    RspCodePO queryLimitOne(RspCodePO param);

    List<RspCodePO> queryByRspCodeIds(@Param("keys") List<Long> keys);

    List<RspCodePO> queryByCond(RspCodePO param);

    RspCodePO queryByRspCodeId(@Param("rspCodeId") Long rspCodeId);

    int updateRspCodeByRspCodeId(RspCodePO param);

    int deleteRspCodeByRspCodeId(@Param("rspCodeId") Long rspCodeId);

    int deleteRspCodeByIds(@Param("keys") List<Long> keys);

}
