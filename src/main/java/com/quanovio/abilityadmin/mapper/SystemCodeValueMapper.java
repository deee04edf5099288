/*
 * MyBatis mapper interface for system code value records, reached by code id, by lists of ids or
 * by a filter PO; some queries return request and response business objects instead of PO rows.
 * The @Param names records, keys and codeId are the names the SQL statements use to reach each
 * argument.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.SystemCodeValuePO;
import com.quanovio.abilityadmin.system.model.bo.ReqSystemCodeBO;
import com.quanovio.abilityadmin.system.model.bo.RspSystemCodeBO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SystemCodeValueMapper {

    /**
     * Returns a Long rather than the int row count that the other write methods return.
     */
    Long insertSelective(SystemCodeValuePO systemCodeValuePO);

    int insertRecords(@Param("records") List<SystemCodeValuePO> businessInfos);

    SystemCodeValuePO queryLimitOne(SystemCodeValuePO systemCodeValuePO);

    /**
     * Takes a list of code ids under the name keys, the same parameter name used by
     * deleteSystemCodeValueByIds.
     */
    List<SystemCodeValuePO> queryByCodeIds(@Param("keys") List<Long> abilityTagIds);

    List<SystemCodeValuePO> queryByCond(SystemCodeValuePO systemValuePO);

    SystemCodeValuePO queryByCodeId(@Param("codeId") Long codeId);

    int updateSystemCodeValueByCodeId(SystemCodeValuePO systemCodeValuePO);

    int deleteSystemCodeValueByCodeId(@Param("codeId") Long codeId);

    int deleteSystemCodeValueByIds(@Param("keys") List<Long> ids);

    /**
     * Takes a request business object as its filter and returns response business objects instead
     * of PO rows.
     */
    List<RspSystemCodeBO> queryLikeTypeName(ReqSystemCodeBO systemCodeBO);

    RspSystemCodeBO qrySystemCodeByCodeId(@Param("codeId") Long codeId);

    void updateByCodeId(SystemCodeValuePO systemCodeValuePO);
}
