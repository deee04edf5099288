package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.AbilityAddReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityModifyReqBO;
import com.quanovio.abilityadmin.ability.model.bo.CurlImportReqBO;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.Date;
import java.util.List;

/**
 * 服务能力业务能力详情接口
 *
 */
public interface AbilityDetailService {

    /**
     * 查询服务能力基本信息
     *
     * @param abilityDetailReqBO
     * @return
     */
    RspBO qryAbilityInfo(AbilityDetailReqBO abilityDetailReqBO);

    /**
     * 签入
     *
     * @param abilityId
     */
    Integer checkIn(Long abilityId);

    /**
     * 签出
     *
     * @param abilityId
     */
    Integer checkOut(Long abilityId);

    /**
     * 批量签入
     *
     * @param abilityIds
     */
    Boolean checkInBatch(List<Long> abilityIds);

    /**
     * 批量签出
     *
     * @param abilityIds
     */
    Boolean checkOutBatch(List<Long> abilityIds);

    /**
     * 服务能力删除
     *
     * @param abilityId
     */
    void delAbility(Long abilityId);

    /**
     * 新增服务能力
     *
     * @param abilityAddReqBO
     */
    RspBO addAbility(AbilityAddReqBO abilityAddReqBO);

    /**
     * 提交服务能力
     *
     * @param abilityAddReqBO
     * @return
     */
    RspBO submitAbility(AbilityAddReqBO abilityAddReqBO);

    /**
     * 修改服务能力
     *
     * @param abilityAddReqBO
     * @return
     */
    RspBO modifyAbility(AbilityModifyReqBO abilityAddReqBO);

    /**
     * @param abilityAddReqBO
     * @return
     */
    RspBO qryAbilityOutputTransProtocal(AbilityAddReqBO abilityAddReqBO);

    /**
     * 服务能力变更记录
     *
     * @param abilityDetailReqBO
     * @return
     */
    RspBO abilityModifyList(AbilityDetailReqBO abilityDetailReqBO);

    /**
     * 服务能力更改记录
     */
    void abilityChangeRecord(Long abilityId, Integer operType, String operContent, Long operUserId, Date operTime);


    /**
     *  mock高效接入
     * @param abilityAddReqBO
     * @return
     */
    RspBO simpleRegister(AbilityAddReqBO abilityAddReqBO);

    /**
     * 服务能力check
     * @param abilityAddReqBO
     * @return
     */
    RspBO checkAbility(AbilityAddReqBO abilityAddReqBO);


    /**
     * curl解析方法
     * @param curlImportReqBO curl 返回bo类
     * @return 服务能力基础信息以及请求响应参数的信息
     */
    RspBO parseCurl(CurlImportReqBO curlImportReqBO);

    /**
     * curl提交保存方法
     * @param curlImportReqBO curl 返回bo类
     * @return 服务能力id
     */
    RspBO submitCurlAbility(CurlImportReqBO curlImportReqBO);

    /**
     * 根据 curl branchId 返回最匹配的节点信息
     * @param abilityId 服务能力编码
     * @param curlAddr curl地址
     * @param branchId branchId
     * @return 返回详细信息
     */
    RspBO matchRegionByCurlAddr(Long abilityId, String curlAddr,String branchId);

    /**
     * 没有匹配的节点直接注册新节点
     * @param abilityId 服务能力id
     * @param regionName 节点名称
     * @param regionCode 节点码
     * @param regionAddr 集群地址
     * @param belongBranchId 集群所属areaPath
     * @return 返回详细信息
     */
    RspBO createRegionForCurl(Long abilityId, String regionName, String regionCode, String regionAddr,String belongBranchId, Integer parentRegionId, Long abilityExtCustomId);
}
