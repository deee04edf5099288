/*
 * Declares the system-level operations: option lists for dropdowns, rule and route lookups by
 * cluster, response-code maintenance, H2 sync and XML conversion. Most option queries take no
 * arguments and return RspBO wrapping a list of OptionRspBO. qryAbilityAppCodeSourceType uses
 * OptionGenerRspBO instead, qryClusterInfo returns raw maps, and rspCodeList returns a page. The
 * response-code methods share ReqSystemCodeBO as their request type for query, update, delete and
 * lookup by code. syncH2 is overloaded: one form returns a wrapped RspBO, the other takes an app
 * code and a response-code id and returns a NodeDataBO directly.
 */
package com.quanovio.abilityadmin.system.service;

import com.quanovio.abilityadmin.system.model.bo.ImportUrlReqBO;
import com.quanovio.abilityadmin.system.model.bo.OptionRspBO;
import com.quanovio.abilityadmin.system.model.bo.ReqSystemCodeBO;
import com.quanovio.abilityadmin.system.model.bo.RspCodeReqBO;
import com.quanovio.abilityadmin.system.model.bo.RspCodeRspBO;
import com.quanovio.abilityadmin.system.model.bo.SyncReqBO;
import com.quanovio.abilityadmin.system.model.bo.SysReqBO;
import com.quanovio.portalcommon.model.bo.NodeDataBO;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.util.List;
import java.util.Map;

public interface SysService {


    /**
     * 查询域下拉框
     *
     * @return
     */
    RspBO<List<OptionRspBO>> qryDomain();

    /**
     * 查询行业下拉框
     *
     * @return
     */
    RspBO<List<OptionRspBO>> qryIndustry();

    /**
     * 查询地区下拉框
     *
     * @return
     */
    RspBO<List<OptionRspBO>> qryAreaCode();

    /**
     * 取出输入协议
     *
     * @return
     */
    RspBO<List<OptionRspBO>> qryInputProtocal();


    /**
     * 取出输出协议
     *
     * @return
     */
    RspBO<List<OptionRspBO>> qryOutputProtocal();

    /**
     * 取出输出"in-httpservice”
     *
     * @return
     */
    RspBO<List<OptionRspBO>> qryOutputClient();

    /**
     * 查询插件类型
     * @return
     */
    RspBO<List<OptionRspBO>> qryPluginType();

    /**
     * 查询能力类型（独立部署00）
     * @return
     */
    RspBO<List<OptionRspBO>> qryAbilityType();

    /**
     * 查询能力类型和编码
     * @return
     */
    RspBO<List<OptionRspBO>> qrySubAbilityInfo();

    /**
     *  查询能力分类标识和能力类型
     * @return
     */
    RspBO<List<OptionGenerRspBO>> qryAbilityAppCodeSourceType();

    /**
     * 取出能力标签
     *
     * @return
     */
    RspBO<List<OptionRspBO>> qryPriority();

    /**
     * 根据能力编码和集群ID获取规则
     *
     * @param reqBO
     * @return
     */
    RspBO queryRegionByAbilityAndCluster(SysReqBO reqBO);

    /**
     * 根据集群ID和appId获取路由
     * @param reqBO
     * @return
     */
    RspBO queryRegionByAppIdAndCluster(ImportUrlReqBO reqBO);

    /**
     * 查询发布类型
     * @return
     */
    RspBO<List<OptionRspBO>> qryHaddrPolicy();

    /**
     * Option list of region types, in the same OptionRspBO list shape as the other dropdown
     * queries.
     */
    RspBO<List<OptionRspBO>> qryRegionType();

    /**
     * Cluster information comes back as untyped key-value maps rather than OptionRspBO entries, so
     * callers read its fields by key.
     */
    RspBO<List<Map<String,Object>>> qryClusterInfo();

    /**
     * Queries system codes with the same ReqSystemCodeBO request used by the by-id, by-code,
     * modify and delete operations below.
     */
    RspBO qrySystemCode(ReqSystemCodeBO reqSystemCodeBO);

    // 同步h2
    RspBO syncH2(SyncReqBO syncReqBO);

    /**
     * Overload of syncH2 scoped to one app code and response-code id that returns the NodeDataBO
     * itself instead of wrapping it in RspBO.
     */
    NodeDataBO syncH2(SyncReqBO syncReqBO, String appCode, Long rspCodeId);

    /**
     * 根据主键编码查询发布下线状态码
     * @param reqSystemCodeBO
     * @return
     */
    RspBO qrySystemCodeByCodeId(ReqSystemCodeBO reqSystemCodeBO);

    /**
     * 修改
     * @param reqSystemCodeBO
     * @return
     */
    RspBO modSystemCode(ReqSystemCodeBO reqSystemCodeBO);

    /**
     * 查询发布下线状态码列表
     * @param reqBO
     * @return
     */
    RspBO<RspPage<RspCodeRspBO>> rspCodeList(RspCodeReqBO reqBO);

    /**
     * 删除
     * @param reqSystemCodeBO
     * @return
     */
    RspBO delSystemCodeByCodeId(ReqSystemCodeBO reqSystemCodeBO);

    /**
     * xml转json并输出到浏览器
     * @param xml
     * @return
     */
    RspBO xml2json(String xml);

    /**
     * 刷新systemCode缓存
     * @return
     */
    RspBO refreshSystemCodeMap();

    /**
     * Lookup by code, as opposed to qrySystemCodeByCodeId, which goes by primary key; both take
     * ReqSystemCodeBO.
     */
    RspBO qrySystemCodeByCode(ReqSystemCodeBO reqSystemCodeBO);

    /**
     * 得到部署方式
     * @param id
     * @return
     */
    RspBO<List<OptionRspBO>> qryDeployType(Long id);

    /**
     * Option list of submit types; like the other dropdown queries it takes no arguments.
     */
    RspBO<List<OptionRspBO>> qrySubmitType();

    /**
     * Option list of consumer types, returned in the same OptionRspBO list shape.
     */
    RspBO<List<OptionRspBO>> qryConsumerType();
}
