/*
 * Manages regions for an application: their TLS certificate and truststore data, the landing
 * addresses under them, and their links to clusters. Requests arrive as request objects, are
 * mapped to persistence objects with BeanMapper and written through the mappers. Links between
 * apps and regions are stored by region code, app code, tenant and cluster id rather than by
 * region id, so renaming a region code means rewriting those links. List queries use PageHelper,
 * which pages the first query run after startPage on the same thread. Sign-in and sign-out changes
 * are published through PubSubMsgHandler after the database updates.
 */
package com.quanovio.abilityadmin.app.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.google.common.collect.Lists;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRepBO;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRspBO;
import com.quanovio.abilityadmin.app.model.bo.RegionAddrReqBO;
import com.quanovio.abilityadmin.app.model.bo.RegionAddrRspBO;
import com.quanovio.abilityadmin.app.service.AppRegionService;
import com.quanovio.abilityadmin.config.pubsub.PubSubMsgHandler;
import com.quanovio.abilityadmin.mapper.AgentNodeDubboMapper;
import com.quanovio.abilityadmin.mapper.AgentNodeHsfMapper;
import com.quanovio.abilityadmin.mapper.AgentNodeMapper;
import com.quanovio.abilityadmin.mapper.AgentProtocolMapper;
import com.quanovio.abilityadmin.mapper.AppMapper;
import com.quanovio.abilityadmin.mapper.AppRegionMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.RegionAddrMapper;
import com.quanovio.abilityadmin.mapper.RegionCertificateMapper;
import com.quanovio.abilityadmin.mapper.RegionMapper;
import com.quanovio.abilityadmin.model.po.AgentNodeDubboPO;
import com.quanovio.abilityadmin.model.po.AgentNodeHsfPO;
import com.quanovio.abilityadmin.model.po.AgentNodePO;
import com.quanovio.abilityadmin.model.po.AgentProtocolPO;
import com.quanovio.abilityadmin.model.po.AppPO;
import com.quanovio.abilityadmin.model.po.AppRegionPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.RegionAddrPO;
import com.quanovio.abilityadmin.model.po.RegionCertificatePO;
import com.quanovio.abilityadmin.model.po.RegionPO;
import com.quanovio.abilityadmin.system.model.bo.OptionRspBO;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.config.systemcode.SystemCodeMap;
import com.quanovio.portalcommon.config.systemcode.SystemCodeValue;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.constant.CodeMsg;
import com.quanovio.portalcommon.enums.FisrtLevelEnum;
import com.quanovio.portalcommon.enums.SecondLevelEnum;
import com.quanovio.portalcommon.model.bo.ModifyStatusBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.util.Base64Utils;
import com.quanovio.portalcommon.util.SqlUtil;
import com.quanovio.portalcommon.util.StrUtil;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class AppRegionServiceImpl implements AppRegionService {

    private Logger log = LogManager.getLogger(AppRegionServiceImpl.class);
    /**
     * App-to-region link rows, each holding region code, app code, tenant id and cluster id; there
     * is one row per cluster a region is linked to.
     */
    @Resource
    AppRegionMapper appRegionMapper;
    @Resource
    RegionMapper regionMapper;
    @Resource
    RegionAddrMapper regionAddrMapper;
    @Resource
    private AuthorityService authorityService;
    @Resource
    AppMapper appMapper;
    @Resource
    ClusterMapper clusterMapper;
    @Resource
    private AgentNodeHsfMapper agentNodeHsfMapper;
    @Resource
    private AgentNodeDubboMapper agentNodeDubboMapper;
    @Resource
    private AgentProtocolMapper agentProtocolMapper;
    @Resource
    private AgentNodeMapper agentNodeMapper;
    @Resource
    private RegionCertificateMapper regionCertificateMapper;
    /**
     * Used only by notifyModify to publish attend-status changes after a sign-in or sign-out.
     */
    @Autowired
    private PubSubMsgHandler pubSubMsgHandler;

    /**
     * 查询应用关联的所有分区相关的所有配置
     *
     * @param appRegionRepBO
     * @return
     */
    @Override
    public RspBO qryAppRegionList(AppRegionRepBO appRegionRepBO) {
        StringBuilder order = new StringBuilder();
        // 根据分区code分页查询
        if (!StringUtils.isEmpty(appRegionRepBO.getRegionCode())) {
            // Wraps the filter in % wildcards, so "bj" becomes "%bj%". The request object itself
            // is changed, so the second query below gets the same wrapped value.
            appRegionRepBO.setRegionCode("%" + appRegionRepBO.getRegionCode() + "%");
        }
        // 根据用户想要的排序字段进行排序查询
        if(!StringUtils.isEmpty(appRegionRepBO.getSortName()) && appRegionRepBO.getSortName().matches("\\w+")){
            order.append(StrUtil.CamelToUnderline(appRegionRepBO.getSortName()));
            if( !StringUtils.isEmpty(appRegionRepBO.getSortOrder()) && appRegionRepBO.getSortOrder().matches("(?i)asc|desc")){
                order.append(" ").append( appRegionRepBO.getSortOrder());
            }
            // 默认排序
        }else{
            order.append(SqlUtil.getDefaultOrderBy());
        }
        Page page;
        // 根据用户想要的排序字段和升降序进行排序分页查询
        if(!StringUtils.isEmpty(order)){
            // startPage must run directly before the query that is to be paged. PageHelper applies
            // it to the next statement on this thread, so the list query below is paged and the
            // cluster lookup after it is not.
            page =PageMethod.startPage(appRegionRepBO.getPageNo(), appRegionRepBO.getPageSize(), order.toString());
            // 默认排序
        }else{
            page =PageMethod.startPage(appRegionRepBO.getPageNo(), appRegionRepBO.getPageSize());
        }
        List<AppRegionRspBO> appRegionRspBOList = appRegionMapper.selectAppRegionRepBOByAppIdandCode(appRegionRepBO.getAppId(), appRegionRepBO.getRegionCode());
        // 所有应用关联的实例
        List<AppRegionRspBO> allAppRegionRspBOList = appRegionMapper.selectRegionIdByappIdandCode(appRegionRepBO.getAppId(), appRegionRepBO.getRegionCode());
        appRegionRspBOList.forEach(appRegionRspBO -> {
            // 关联集群
            List<String> clusterListName = new ArrayList<>();
            // Scans every unpaged row for each paged row and makes one cluster query per match.
            // For example, region 7 linked to clusters named A and B gets the label "A,B".
            allAppRegionRspBOList.forEach(allAppRegionRspBO -> {
                if (allAppRegionRspBO.getRegionId().equals(appRegionRspBO.getRegionId())){
                    ClusterPO clusterPO = clusterMapper.queryByClusterId(allAppRegionRspBO.getClusterId());
                    clusterListName.add(clusterPO.getClusterName());
                }
            });

            appRegionRspBO.setClusterListName(org.apache.commons.lang3.StringUtils.join(clusterListName, ","));
            // Looks up the display label for the policy value in system-code group "1011". If no
            // entry exists, the label stays unset.
            SystemCodeValue systemCode = SystemCodeMap.getSystemCode("1011", appRegionRspBO.getHaddrPolicy() + "");
            if (systemCode != null) {
                appRegionRspBO.setHaddrPolicyLabel(systemCode.getDicValue());
            }
        });
        // The total comes from the Page that PageHelper filled during the first query, not from
        // the size of the returned list.
        RspPage rspPage = new RspPage(appRegionRepBO.getPageSize(), appRegionRepBO.getPageNo(), appRegionRspBOList, page.getTotal());
        return RspBO.success(rspPage);
    }


    /**
     * 根据分区ID进行签到签退
     *
     * @param appRegionRepBO
     * @return
     */
    @Override
    @Transactional
    public RspBO signAppRegion(AppRegionRepBO appRegionRepBO) {
        // The current user becomes the updater. The same RegionPO is reused for every id, and only
        // its regionId changes between updates.
        appRegionRepBO.setUpdateUserId(Long.parseLong(UserHolder.getUserId()));
        RegionPO regionPO = BeanMapper.map(appRegionRepBO, RegionPO.class);
        regionPO.setUpdateTime(new Date());
        // 循环进行签到或者签退
        appRegionRepBO.getRegionIds().forEach(param -> {
            regionPO.setRegionId(param);
            int i = regionMapper.updateRegionByRegionId(regionPO);
            // If any id matches no row, the exception rolls back the updates already made for
            // earlier ids in the list.
            if (i < 1) {
                throw new ZTBusinessException("签到签退失败");
            }
        });
        // 进行签到签退之后，需要把是否走能力(能力正在使用 或能力不使用)的缓存信息通知给agent
        notifyModify(appRegionRepBO.getRegionIds(), 0, appRegionRepBO.getAttendStatus());
        return RspBO.success(null);
    }

    /**
     * 根据分区Id,应用Id,集群Id删除分区
     *
     * @param appRegionRepBO
     * @return
     */
    @Override
    @Transactional
    public RspBO deleteAppRegion(AppRegionRepBO appRegionRepBO) {
        // 必须要有应用ID
        if (StringUtils.isEmpty(appRegionRepBO.getAppId())) {
            throw new ZTBusinessException("未传入应用ID");
        }
        AppPO appPO = appMapper.queryByAppId(appRegionRepBO.getAppId());
        // StringUtils.isEmpty(Object) is true for null, so this rejects an app id that matches no
        // app.
        if (StringUtils.isEmpty(appPO)){
            throw new ZTBusinessException("未查询到对应的应用");
        }
        appRegionRepBO.getRegionIds().stream().forEach(reginId ->{
            RegionPO regionPO =regionMapper.queryByRegionId(reginId);
            AppRegionPO appRegionPO=new AppRegionPO();
            // The filter is scoped to the caller's tenant, the region's code and the app's code.
            // The tenant lookup runs again for every region id.
            appRegionPO.setHirerId(Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId()));
            appRegionPO.setClusterId(appRegionRepBO.getClusterId());
            appRegionPO.setRegionCode(regionPO.getRegionCode());
            appRegionPO.setAppCode(appPO.getAppCode());
            // 未指定集群时删除该分区在所有集群下的关联
            appRegionMapper.queryByCond(appRegionPO).forEach(po -> appRegionMapper.deleteAppRegionByAppRegionId(po.getAppRegionId()));
        });


        // Regions are removed only after their link rows. If no region row is deleted, the
        // exception also rolls back the link deletions above.
        int i = regionMapper.deleteRegionByIds(appRegionRepBO.getRegionIds());
        if (i < 1) {
            throw new ZTBusinessException("删除失败");
        }
        // Certificate rows are removed last, by region id, and the result is not checked.
        regionCertificateMapper.deleteByRegionIds(appRegionRepBO.getRegionIds());
        return RspBO.success(null);
    }

    /**
     * 流程，首先校验证书参数，然后新增分区，接着添加证书，
     * 然后将dubbo,hsf协议的地址添加到落地地址表中，最后添加应用分区关联
     *
     * @param appRegionRepBO
     * @return
     */
    @Override
    @Transactional
    public RspBO addAppRegion(AppRegionRepBO appRegionRepBO) {

        // Validation failures come back as an error RspBO rather than an exception, so nothing is
        // written. This call also fills in a default callProtocol, which the HTTPS check below
        // relies on.
        RspBO rspBO = validateRegion(appRegionRepBO);
        if(rspBO != null){
            return rspBO;
        }

        ValidBatchUtils.isNotEmpty(appRegionRepBO, "regionName", "regionCode", "haddrPolicy", "protocol", "appId");

        Date date = new Date();
        appRegionRepBO.setCreateUserId(Long.parseLong(UserHolder.getUserId()));

        // The center-address id from the request is stored as the region's protocolId. A new
        // region starts signed in, with its check-in time equal to its creation time.
        RegionPO regionPO = BeanMapper.map(appRegionRepBO, RegionPO.class);
        regionPO.setHirerId(Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId()));
        regionPO.setProtocolId(appRegionRepBO.getCenterAddr());
        regionPO.setCreateTime(date);
        regionPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_IN);
        regionPO.setCheckinTime(date);
        // The certificate row, the address rows and the link rows below all read
        // regionPO.getRegionId() after this insert, so they depend on the mapper writing the
        // generated id back into regionPO.
        regionMapper.insertSelective(regionPO);
        // A certificate row is written only for HTTPS and only if at least one file was uploaded.
        // Either file may be missing, and its fields are then left empty.
        if (appRegionRepBO.getCallProtocol().equals(AdminConstants.Http.HTTPS_INT) &&
                (appRegionRepBO.getTrustStoreFile() != null || appRegionRepBO.getCertificateFile() != null)) {
            RegionCertificatePO regionCertificatePO = new RegionCertificatePO();
            try {
                if (appRegionRepBO.getCertificateFile() != null) {
                    regionCertificatePO.setCertificateName(appRegionRepBO.getCertificateFile().getOriginalFilename());
                    regionCertificatePO.setCertificate(Base64Utils.encode(appRegionRepBO.getCertificateFile().getBytes()));
                    regionCertificatePO.setCerKeypass(appRegionRepBO.getCerKeypass());
                }
                if (appRegionRepBO.getTrustStoreFile() != null) {
                    regionCertificatePO.setTrustKeystoreName(appRegionRepBO.getTrustStoreFile().getOriginalFilename());
                    regionCertificatePO.setTrustKeystore(Base64Utils.encode(appRegionRepBO.getTrustStoreFile().getBytes()));
                    regionCertificatePO.setTrustKeystoreKeypass(appRegionRepBO.getTrustKeystoreKeypass());
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed file read becomes a business exception, which also rolls back the
                // region insert above.
                throw new ZTBusinessException(CodeMsg.SERVER_ERROR.getMessage() + ":文件读取异常");
            }
            regionCertificatePO.setRegionId(regionPO.getRegionId());
            regionCertificatePO.setCreateTime(date);
            regionCertificatePO.setCreateUserId(appRegionRepBO.getCreateUserId());
            regionCertificateMapper.insertSelective(regionCertificatePO);
        }

        String protocol = appRegionRepBO.getProtocol();

        List<Long> agentNodeIds = null;
        // Only dubbo and hsf regions get landing addresses copied from agent nodes. The lookup
        // finds protocol rows whose protocolId equals the chosen center address; for any other
        // protocol agentNodeIds stays null and the block below is skipped.
        if ("dubbo".equals(protocol) || "hsf".equals(protocol)) {
            Long centerAddr = appRegionRepBO.getCenterAddr();

            AgentProtocolPO agentProtocolPO = new AgentProtocolPO();
            agentProtocolPO.setProtocolId(centerAddr);
            agentProtocolPO.setProtocol(protocol);

            List<AgentProtocolPO> agentProtocolPOS = agentProtocolMapper.queryByCond(agentProtocolPO);
            agentNodeIds = agentProtocolPOS.stream().map(po -> po.getAgentNodeId()).collect(Collectors.toList());
        }

        if (CollectionUtils.isNotEmpty(agentNodeIds)) {
            List<AgentNodePO> agentNodePOS = agentNodeMapper.queryByAgentNodeIds(agentNodeIds);

            // Each matching agent node becomes one address row with its IP and port. Each row is
            // created signed in, with capacity 5 and address type 1, and the creator is recorded
            // as the updater too.
            List<RegionAddrPO> list = agentNodePOS.stream().map(po -> {
                RegionAddrPO bo = new RegionAddrPO();
                bo.setRegionId(regionPO.getRegionId());
                bo.setCapacity(5);
                bo.setAddrType(1);
                bo.setIp(po.getAgentNodeIp());
                bo.setPort(po.getPort());
                bo.setAttendStatus(po.getValidFlag());
                bo.setAttendStatus(AdminConstants.AttendStatus.SIGN_IN);
                bo.setCheckinTime(new Date());
                bo.setCreateTime(new Date());
                bo.setCreateUserId(appRegionRepBO.getCreateUserId());
                bo.setUpdateTime(new Date());
                bo.setUpdateUserId(appRegionRepBO.getCreateUserId());
                return bo;
            }).collect(Collectors.toList());

            if (CollectionUtils.isNotEmpty(list)) {
                regionAddrMapper.insertRecords(list);
            }
        }

        // Writes one link row per selected cluster id. The app is queried again on each pass to
        // get its code and tenant, and the tenant comes from the app, not from the caller.
        appRegionRepBO.getClusterIds().forEach(list -> {
            log.debug("regionId》》》》》》：{}", regionPO.getRegionId());

            AppRegionPO appRegionPO = BeanMapper.map(appRegionRepBO, AppRegionPO.class);
            appRegionPO.setClusterId(list);
            AppPO appPO = appMapper.queryByAppId(appRegionRepBO.getAppId());
            appRegionPO.setAppCode(appPO.getAppCode());
            appRegionPO.setHirerId(appPO.getHirerId());
            appRegionMapper.insertSelective(appRegionPO);
        });
        return RspBO.success(null);
    }


    /**
     * 查询分区详情
     *
     * @param appRegionRepBO
     * @return
     */
    @Override
    public RspBO qryRegionInfo(AppRegionRepBO appRegionRepBO) {
        RegionPO regionPO = regionMapper.queryByRegionId(appRegionRepBO.getRegionId());
        AppRegionRspBO appRegionRspBO = BeanMapper.map(regionPO, AppRegionRspBO.class);

        // Only certificate file names and passphrases are copied into the response; the encoded
        // file contents are not returned.
        RegionCertificatePO regionCertificatePO = regionCertificateMapper.queryByRegionId(regionPO.getRegionId());

        if (regionCertificatePO != null) {
            appRegionRspBO.setCertificateFileName(regionCertificatePO.getCertificateName());
            appRegionRspBO.setCerKeypass(regionCertificatePO.getCerKeypass());
            appRegionRspBO.setTrustStoreFileName(regionCertificatePO.getTrustKeystoreName());
            appRegionRspBO.setTrustKeystoreKeypass(regionCertificatePO.getTrustKeystoreKeypass());
        }

        // The link filter carries the fields mapped from the region, such as its code, plus the
        // caller's tenant. Duplicate cluster ids are removed before the names are looked up one by
        // one.
        AppRegionPO appRegionPO = BeanMapper.map(regionPO, AppRegionPO.class);
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        appRegionPO.setHirerId(tenantId);

        List<AppRegionPO> appRegionPOList = appRegionMapper.queryByCond(appRegionPO);
        List<Long> list = appRegionPOList.stream().map(po -> po.getClusterId()).distinct().collect(Collectors.toList());
        appRegionRspBO.setClusterIds(list);
        List<String> clusterListName = Lists.newArrayList();

        list.forEach(clusterId -> {
            ClusterPO clusterPO = clusterMapper.queryByClusterId(clusterId);

            clusterListName.add(clusterPO.getClusterName());

        });
        appRegionRspBO.setClusterIdsLabel(clusterListName);

        // Creator and updater ids are resolved to display names through the authority service, one
        // call each when the id is present.
        if (!StringUtils.isEmpty(appRegionRspBO.getCreateUserId())) {
            appRegionRspBO.setCreateUserName(authorityService.getUserInfoByUserId(String.valueOf(appRegionRspBO.getCreateUserId())).getName());
        }
        if (!StringUtils.isEmpty(appRegionRspBO.getUpdateUserId())) {
            appRegionRspBO.setUpdateUserName(authorityService.getUserInfoByUserId(String.valueOf(appRegionRspBO.getUpdateUserId())).getName());
        }

        SystemCodeValue systemCode = SystemCodeMap.getSystemCode("1011", regionPO.getHaddrPolicy() + "");
        if (systemCode != null) {
            appRegionRspBO.setHaddrPolicyLabel(systemCode.getDicValue());
        }
        // The region type gets its label from system-code group "1010", in the same way the policy
        // gets its label from "1011".
        SystemCodeValue systemCodeRegionType = SystemCodeMap.getSystemCode("1010", regionPO.getRegionType() + "");
        if (systemCodeRegionType != null) {
            appRegionRspBO.setRegionTypeLabel(systemCodeRegionType.getDicValue());
        }
        // The center address is returned as the agent record id, in string form, plus a label.
        // That label is the zk address for dubbo, or "<edasAddr>_<tenantId>" for hsf;
        // qryCenterAddr builds its option lists in the same formats.
        String protocol = regionPO.getProtocol();
        if ("dubbo".equals(protocol)) {
            AgentNodeDubboPO agentNodeDubboPO = agentNodeDubboMapper.queryByAgnetDubboId(regionPO.getProtocolId());
            appRegionRspBO.setCenterAddrLabel(agentNodeDubboPO.getZkAddr());
            appRegionRspBO.setCenterAddr(agentNodeDubboPO.getAgnetDubboId() + "");
        } else if ("hsf".equals(protocol)) {
            AgentNodeHsfPO agentNodeHsfPO = agentNodeHsfMapper.queryByAgnetHsfId(regionPO.getProtocolId());
            appRegionRspBO.setCenterAddrLabel(agentNodeHsfPO.getEdasAddr() + "_" + agentNodeHsfPO.getTenantId());
            appRegionRspBO.setCenterAddr(agentNodeHsfPO.getAgnetHsfId() + "");
        }
        return RspBO.success(appRegionRspBO);

    }


    /**
     * 分区修改信息
     *
     * @param appRegionRepBO
     * @return
     */
    @Override
    @Transactional
    public RspBO updateRegion(AppRegionRepBO appRegionRepBO) {
        // Required fields are checked before validateRegion here, while addAppRegion checks them
        // in the reverse order. Both operation codes must be present, because the branches below
        // unbox them.
        ValidBatchUtils.isNotEmpty(appRegionRepBO,"attendStatus", "regionName", "regionCode", "regionType", "haddrPolicy", "protocol", "certificateOperation", "trustStoreOperation");

        RspBO rspBO = validateRegion(appRegionRepBO);
        if(rspBO != null){
            return rspBO;
        }

        Date date = new Date();
        appRegionRepBO.setUpdateUserId(Long.parseLong(UserHolder.getUserId()));
        RegionPO regionPO = BeanMapper.map(appRegionRepBO, RegionPO.class);
        regionPO.setProtocolId(appRegionRepBO.getCenterAddr());
        regionPO.setUpdateTime(date);
        regionPO.setCheckinTime(date);
        // The stored row supplies the original creator and creation time, so the full update keeps
        // them. It also supplies the old region code, which is used later to find the existing
        // link rows.
        RegionPO region = regionMapper.queryByRegionId(regionPO.getRegionId());
        regionPO.setCreateUserId(region.getCreateUserId());
        regionPO.setCreateTime(region.getCreateTime());
        int i = regionMapper.updateRegionByRegionId(regionPO);
        if (i < 1) {
            throw new ZTBusinessException("分区修改失败");
        }
        // 操作类型：0 不修改，1 修改，2 删除
        try {
            // All nine pairs of the codes 0, 1 and 2 have a branch. Any other value changes
            // nothing about the certificates. When both codes are 0, an existing row that has
            // neither file is deleted.
            if (appRegionRepBO.getCertificateOperation() == 0 && appRegionRepBO.getTrustStoreOperation() == 0) {
                //不操作证书内容
                RegionCertificatePO regionCertificatePO = getCommonRegionCertificate(regionPO.getRegionId(), appRegionRepBO.getUpdateUserId());
                if (regionCertificatePO.getCertificate() == null && regionCertificatePO.getTrustKeystore() == null) {//空证书
                    if (regionCertificatePO.getRegionCertificateId() != null) {//空库记录
                        regionCertificateMapper.deleteByRegionId(regionPO.getRegionId());
                    }
                }
            } else if (appRegionRepBO.getCertificateOperation() == 2 && appRegionRepBO.getTrustStoreOperation() == 2) {
                //删除所有
                regionCertificateMapper.deleteByRegionId(regionPO.getRegionId());
            } else if (appRegionRepBO.getCertificateOperation() == 0
                    && appRegionRepBO.getTrustStoreOperation() == 1) {
                //更新信任库
                RegionCertificatePO regionCertificatePO = getCommonRegionCertificate(regionPO.getRegionId(), appRegionRepBO.getUpdateUserId());
                regionCertificatePO.setTrustKeystoreName(appRegionRepBO.getTrustStoreFile().getOriginalFilename());
                regionCertificatePO.setTrustKeystore(Base64Utils.encode(appRegionRepBO.getTrustStoreFile().getBytes()));
                regionCertificatePO.setTrustKeystoreKeypass(appRegionRepBO.getTrustKeystoreKeypass());
                saveOrUpdateRegionCertificate(regionCertificatePO, false);
            } else if (appRegionRepBO.getCertificateOperation() == 1
                    && appRegionRepBO.getTrustStoreOperation() == 0) {
                //更新证书
                RegionCertificatePO regionCertificatePO = getCommonRegionCertificate(regionPO.getRegionId(), appRegionRepBO.getUpdateUserId());
                regionCertificatePO.setCertificateName(appRegionRepBO.getCertificateFile().getOriginalFilename());
                regionCertificatePO.setCertificate(Base64Utils.encode(appRegionRepBO.getCertificateFile().getBytes()));
                regionCertificatePO.setCerKeypass(appRegionRepBO.getCerKeypass());
                saveOrUpdateRegionCertificate(regionCertificatePO, false);
            } else if (appRegionRepBO.getCertificateOperation() == 0
                    && appRegionRepBO.getTrustStoreOperation() == 2) {
                //不操作证书内容，删除信任库
                RegionCertificatePO regionCertificatePO = getCommonRegionCertificate(regionPO.getRegionId(), appRegionRepBO.getUpdateUserId());
                if (regionCertificatePO.getCertificate() == null) {//空证书
                    if (regionCertificatePO.getRegionCertificateId() != null) {//空库记录
                        regionCertificateMapper.deleteByRegionId(regionPO.getRegionId());
                    }
                } else {
                    regionCertificatePO.setTrustKeystoreName(null);
                    regionCertificatePO.setTrustKeystore(null);
                    regionCertificatePO.setTrustKeystoreKeypass(null);
                    // force is true wherever fields are set to null. The helper's contract is that
                    // only the forced update also writes null fields.
                    saveOrUpdateRegionCertificate(regionCertificatePO, true);
                }
            } else if (appRegionRepBO.getCertificateOperation() == 2
                    && appRegionRepBO.getTrustStoreOperation() == 0) {
                //不操作信任库内容，删除证书
                RegionCertificatePO regionCertificatePO = getCommonRegionCertificate(regionPO.getRegionId(), appRegionRepBO.getUpdateUserId());
                // This mirrors the branch above: with the certificate being removed, a row without
                // a trust store is deleted. Otherwise only the certificate fields are cleared.
                if (regionCertificatePO.getTrustKeystore() == null) {//空信任库
                    if (regionCertificatePO.getRegionCertificateId() != null) {//空库记录
                        regionCertificateMapper.deleteByRegionId(regionPO.getRegionId());
                    }
                } else {
                    regionCertificatePO.setCertificateName(null);
                    regionCertificatePO.setCertificate(null);
                    regionCertificatePO.setCerKeypass(null);
                    saveOrUpdateRegionCertificate(regionCertificatePO, true);
                }
            } else if (appRegionRepBO.getCertificateOperation() == 1
                    && appRegionRepBO.getTrustStoreOperation() == 1) {
                RegionCertificatePO regionCertificatePO = getCommonRegionCertificate(regionPO.getRegionId(), appRegionRepBO.getUpdateUserId());
                //更新证书和信任库
                regionCertificatePO.setCertificateName(appRegionRepBO.getCertificateFile().getOriginalFilename());
                regionCertificatePO.setCertificate(Base64Utils.encode(appRegionRepBO.getCertificateFile().getBytes()));
                regionCertificatePO.setCerKeypass(appRegionRepBO.getCerKeypass());
                regionCertificatePO.setTrustKeystoreName(appRegionRepBO.getTrustStoreFile().getOriginalFilename());
                regionCertificatePO.setTrustKeystore(Base64Utils.encode(appRegionRepBO.getTrustStoreFile().getBytes()));
                regionCertificatePO.setTrustKeystoreKeypass(appRegionRepBO.getTrustKeystoreKeypass());
                saveOrUpdateRegionCertificate(regionCertificatePO, false);
            } else if (appRegionRepBO.getCertificateOperation() == 1
                    && appRegionRepBO.getTrustStoreOperation() == 2) {
                // 更新证书，删除信任库
                RegionCertificatePO regionCertificatePO = getCommonRegionCertificate(regionPO.getRegionId(), appRegionRepBO.getUpdateUserId());
                regionCertificatePO.setCertificateName(appRegionRepBO.getCertificateFile().getOriginalFilename());
                regionCertificatePO.setCertificate(Base64Utils.encode(appRegionRepBO.getCertificateFile().getBytes()));
                regionCertificatePO.setCerKeypass(appRegionRepBO.getCerKeypass());
                regionCertificatePO.setTrustKeystoreName(null);
                regionCertificatePO.setTrustKeystore(null);
                regionCertificatePO.setTrustKeystoreKeypass(null);
                saveOrUpdateRegionCertificate(regionCertificatePO, true);
            } else if (appRegionRepBO.getCertificateOperation() == 2
                    && appRegionRepBO.getTrustStoreOperation() == 1) {
                //删除证书，更新信任库
                RegionCertificatePO regionCertificatePO = getCommonRegionCertificate(regionPO.getRegionId(), appRegionRepBO.getUpdateUserId());
                regionCertificatePO.setCertificateName(null);
                regionCertificatePO.setCertificate(null);
                regionCertificatePO.setCerKeypass(null);
                regionCertificatePO.setTrustKeystoreName(appRegionRepBO.getTrustStoreFile().getOriginalFilename());
                regionCertificatePO.setTrustKeystore(Base64Utils.encode(appRegionRepBO.getTrustStoreFile().getBytes()));
                regionCertificatePO.setTrustKeystoreKeypass(appRegionRepBO.getTrustKeystoreKeypass());
                saveOrUpdateRegionCertificate(regionCertificatePO, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new ZTBusinessException(CodeMsg.SERVER_ERROR.getMessage() + ":文件读取异常");
        }
        // 把该分区在当前应用下的关联删除之后再重建，其他应用的关联随分区编码变更
        AppPO currentApp = appMapper.queryByAppId(appRegionRepBO.getAppId());
        AppRegionPO oldAppRegion = new AppRegionPO();
        oldAppRegion.setRegionCode(region.getRegionCode());
        appRegionMapper.queryByCond(oldAppRegion).forEach(po -> {
            appRegionMapper.deleteAppRegionByAppRegionId(po.getAppRegionId());
            // A row is kept for re-insertion when either its app code or its tenant differs from
            // the current app's.
            if (!currentApp.getAppCode().equals(po.getAppCode()) || !currentApp.getHirerId().equals(po.getHirerId())) {
                po.setRegionCode(regionPO.getRegionCode());
                appRegionMapper.insertSelective(po);
            }
        });
        // The current app gets one fresh link row per requested cluster id, under the new region
        // code.
        appRegionRepBO.getClusterIds().forEach(list -> {
            AppRegionPO appRegionPO = new AppRegionPO();
            appRegionPO.setClusterId(list);

            appRegionPO.setRegionCode(regionPO.getRegionCode());
            appRegionPO.setAppCode(currentApp.getAppCode());
            appRegionPO.setHirerId(currentApp.getHirerId());
            appRegionMapper.insertSelective(appRegionPO);


        });

        return RspBO.success(null);
    }


    /**
     * 获得证书/信任库信息，如果原来不存在返回new对象
     *
     * @param regionId
     * @param userId
     * @return
     */
    private RegionCertificatePO getCommonRegionCertificate(Long regionId, Long userId) {
        // A new object gets the region id and creation data but no regionCertificateId. An
        // existing one gets update data. In both cases nothing is saved until
        // saveOrUpdateRegionCertificate is called.
        RegionCertificatePO regionCertificatePO = regionCertificateMapper.queryByRegionId(regionId);
        if (regionCertificatePO == null) {
            regionCertificatePO = new RegionCertificatePO();
            regionCertificatePO.setRegionId(regionId);
            regionCertificatePO.setCreateTime(new Date());
            regionCertificatePO.setCreateUserId(userId);
        } else {
            regionCertificatePO.setUpdateTime(new Date());
            regionCertificatePO.setUpdateUserId(userId);
        }
        return regionCertificatePO;
    }

    /**
     * 新增或更新证书和信任库，force为true时强制更新（含空值字段）
     *
     * @param regionCertificatePO
     * @param force
     */
    private void saveOrUpdateRegionCertificate(RegionCertificatePO regionCertificatePO, Boolean force) {
        // A missing id means the object came from the new-object path of
        // getCommonRegionCertificate, so it is inserted.
        if (regionCertificatePO.getRegionCertificateId() == null) {
            regionCertificateMapper.insertSelective(regionCertificatePO);
        } else {
            if (force) {
                regionCertificateMapper.updateRegionCertificateByRegionCertificateIdForcedly(regionCertificatePO);
            } else {
                regionCertificateMapper.updateRegionCertificateByRegionCertificateId(regionCertificatePO);
            }
        }
    }

    /**
     * 查询分区地址接口
     *
     * @param regionAddrReqBO
     * @return
     */
    @Override
    public RspBO qryRegionAddr(RegionAddrReqBO regionAddrReqBO) {
        StringBuilder order = new StringBuilder();
        // 根据用户想要的排序字段进行排序查询
        if(!StringUtils.isEmpty(regionAddrReqBO.getSortName()) && regionAddrReqBO.getSortName().matches("\\w+")){
            order.append(StrUtil.CamelToUnderline(regionAddrReqBO.getSortName()));
            if( !StringUtils.isEmpty(regionAddrReqBO.getSortOrder()) && regionAddrReqBO.getSortOrder().matches("(?i)asc|desc")){
                order.append(" ").append(regionAddrReqBO.getSortOrder());
            }
            // 默认排序
        }else{
            order.append(SqlUtil.getDefaultOrderBy());
        }
        int pageNo = regionAddrReqBO.getPageNo();
        int pageSize = regionAddrReqBO.getPageSize();
        // The region is loaded before startPage, so this lookup is not the paged query. Moving it
        // below startPage would make PageHelper page it instead of the address query.
        RegionPO regionPO = regionMapper.queryByRegionId(regionAddrReqBO.getRegionId());
        // The request mapped to RegionAddrPO serves as the query condition.
        RegionAddrPO regionAddrPO = BeanMapper.map(regionAddrReqBO, RegionAddrPO.class);
        Page page;
        // 根据用户想要的排序字段和升降序进行排序分页查询
        if(!StringUtils.isEmpty(order)){
            page = PageMethod.startPage(pageNo, pageSize, order.toString());
            // 默认排序
        }else{
            page = PageMethod.startPage(pageNo, pageSize);
        }
        List<RegionAddrPO> regionAddrPOList = regionAddrMapper.queryByCond(regionAddrPO);

        List<RegionAddrRspBO> regionAddrRspBOList = BeanMapper.mapList(regionAddrPOList, RegionAddrRspBO.class);
        // Every address row is labelled with the code and name of the one region loaded above.
        regionAddrRspBOList.stream().forEach(r -> {
            r.setRegionCode(regionPO.getRegionCode());
            r.setRegionName(regionPO.getRegionName());
        });
        RspPage rspPage = new RspPage(regionAddrReqBO.getPageSize(), regionAddrReqBO.getPageNo(), regionAddrRspBOList, page.getTotal());
        return RspBO.success(rspPage);
    }

    /**
     * 删除分区地址
     *
     * @param regionAddrReqBO
     * @return
     */
    @Override
    public RspBO deleteRegionAddr(RegionAddrReqBO regionAddrReqBO) {

        // All listed address ids are removed in one batch call.
        regionAddrMapper.deleteRegionAddrByIds(regionAddrReqBO.getRegionAddrIds());
        return RspBO.success(null);
    }


    /**
     * 根据分区地址ID进行签到签退
     *
     * @param regionAddrReqBO
     * @return
     */
    @Override
    public RspBO signRegionAddr(RegionAddrReqBO regionAddrReqBO) {
        // As in signAppRegion, one mapped object is reused for each address id, and the first id
        // that updates no row throws.
        regionAddrReqBO.setUpdateUserId(Long.parseLong(UserHolder.getUserId()));
        RegionAddrPO regionAddrPO = BeanMapper.map(regionAddrReqBO, RegionAddrPO.class);
        regionAddrPO.setUpdateTime(new Date());

        // 循环进行签到或者签退
        regionAddrReqBO.getRegionAddrIds().forEach(param -> {
            regionAddrPO.setRegionAddrId(param);
            int i = regionAddrMapper.updateStausByRegionAddrId(regionAddrPO);
            if (i < 1) {
                throw new ZTBusinessException("落地地址签到，签退失败");
            }
        });
        // 进行签到签退之后，需要把是否走能力(能力正在使用 或能力不使用)的缓存信息通知给agent
        notifyModify(regionAddrReqBO.getRegionAddrIds(), 1, regionAddrReqBO.getAttendStatus());
        return RspBO.success(null);
    }

    /**
     * 进行新增分区地址接口
     *
     * @param regionAddrReqBO
     * @return
     */
    @Override
    public RspBO addRegionAddr(RegionAddrReqBO regionAddrReqBO) {

        regionAddrReqBO.setCreateUserId(Long.parseLong(UserHolder.getUserId()));
        RegionAddrPO regionAddrPO = BeanMapper.map(regionAddrReqBO, RegionAddrPO.class);
        // A manually added address starts signed in, with the landing address type.
        regionAddrPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_IN);
        regionAddrPO.setCheckinTime(new Date());
        regionAddrPO.setCreateTime(new Date());
        regionAddrPO.setAddrType(AdminConstants.AddrType.LANDING);

        regionAddrMapper.insertSelective(regionAddrPO);
        return RspBO.success(null);
    }

    /**
     * 查询分区地址的更多信息
     *
     * @param regionAddrReqBO
     * @return
     */
    @Override
    public RspBO qryRegionAddrInfo(RegionAddrReqBO regionAddrReqBO) {

        RegionAddrPO regionAddrPO = regionAddrMapper.queryByRegionAddrId(regionAddrReqBO.getRegionAddrId());

        // 将查询对象转换为页面返回对象
        RegionAddrRspBO regionAddrRspBO = BeanMapper.map(regionAddrPO, RegionAddrRspBO.class);
        if (!StringUtils.isEmpty(regionAddrRspBO.getCreateUserId())) {
            regionAddrRspBO.setCreateUserName(authorityService.getUserInfoByUserId(String.valueOf(regionAddrRspBO.getCreateUserId())).getName());
        }
        if (!StringUtils.isEmpty(regionAddrRspBO.getUpdateUserId())) {
            regionAddrRspBO.setUpdateUserName(authorityService.getUserInfoByUserId(String.valueOf(regionAddrRspBO.getUpdateUserId())).getName());
        }
        return RspBO.success(regionAddrRspBO);
    }

    /**
     * 修改分区地址详情
     *
     * @param regionAddrReqBO
     * @return
     */
    @Override
    public RspBO updateRegionAddr(RegionAddrReqBO regionAddrReqBO) {

        regionAddrReqBO.setUpdateUserId(Long.parseLong(UserHolder.getUserId()));
        RegionAddrPO regionAddrPO = BeanMapper.map(regionAddrReqBO, RegionAddrPO.class);
        regionAddrPO.setUpdateTime(new Date());
        regionAddrPO.setCheckinTime(new Date());
        // The stored row supplies the creator fields so that the full update keeps them.
        RegionAddrPO regionAddr = regionAddrMapper.queryByRegionAddrId(regionAddrPO.getRegionAddrId());
        regionAddrPO.setCreateUserId(regionAddr.getCreateUserId());
        regionAddrPO.setCreateTime(regionAddr.getCreateTime());
        int i = regionAddrMapper.updateRegionAddrByRegionAddrId(regionAddrPO);
        if (i < 1) {
            throw new ZTBusinessException("落地地址修改失败");
        }
        return RspBO.success(null);
    }

    /**
     * 进行签到签退之后，需要把是否走能力(能力正在使用 或能力不使用)的缓存信息通知给agent
     *
     * @param list     primaryIds
     * @param type     0：分区，其他：分区地址
     * @param status
     */
    private void notifyModify(List<Long> list, int type, int status) {
        // The tenant comes from the current user. Both branches set the same first level, and type
        // only chooses the second level: APP_REGION for 0, APP_REGION_ADDR for anything else.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        ModifyStatusBO modifyStatusBO = new ModifyStatusBO();
        modifyStatusBO.setHirerId(tenantId);
        if (type == 0) {
            modifyStatusBO.setFirstLevel(FisrtLevelEnum.APP.getCode());

            modifyStatusBO.setSecondLevel(SecondLevelEnum.APP_REGION.getCode());
        } else {

            modifyStatusBO.setFirstLevel(FisrtLevelEnum.APP.getCode());

            modifyStatusBO.setSecondLevel(SecondLevelEnum.APP_REGION_ADDR.getCode());
        }
        modifyStatusBO.setPrimaryIds(list);
        modifyStatusBO.setStatus(status);

        // Published with the "CHECK_MODIFY" tag and the same status for every id in the list.
        pubSubMsgHandler.abilityStatus(modifyStatusBO, "CHECK_MODIFY");
    }

    /**
     * Builds select options for the app's regions, using the region name as the label and the
     * region code as the value.
     */
    @Override
    public RspBO qryAllRegionByAppId(Long appId) {

        List<RegionPO> regionPOS = regionMapper.queryByAppId(appId);

        List<OptionRspBO> bos = regionPOS.stream().map(po -> {
            OptionRspBO bo = new OptionRspBO();
            bo.setLabel(po.getRegionName());
            bo.setValue(po.getRegionCode());
            return bo;
        }).collect(Collectors.toList());

        return RspBO.success(bos);

    }

    @Override
    public RspBO qryCenterAddr(String protocol) {
        log.debug("AppRegionServiceImpl.qryCenterAddr:{}", protocol);
        // A protocol other than dubbo or hsf leaves bos null, so the response carries null data
        // instead of an empty list.
        List<OptionRspBO> bos = null;
        // 集群来源是dubbo协议
        if ("dubbo".equals(protocol)) {
            AgentNodeDubboPO agentNodeDubboPO = new AgentNodeDubboPO();
            // An empty condition object is passed. Each option value is the agent record id as a
            // string, the same form qryRegionInfo returns as centerAddr.
            List<AgentNodeDubboPO> agentNodeDubboPOS = agentNodeDubboMapper.queryByCond(agentNodeDubboPO);
            bos = agentNodeDubboPOS.stream().map(po -> {
                OptionRspBO bo = new OptionRspBO();
                bo.setLabel(po.getZkAddr());
                bo.setValue(po.getAgnetDubboId()+"");
                return bo;
            }).collect(Collectors.toList());
            // 集群来源是HSF协议
        } else if ("hsf".equals(protocol)) {
            AgentNodeHsfPO agentNodeHsfPO = new AgentNodeHsfPO();
            List<AgentNodeHsfPO> agentNodeHsfPOS = agentNodeHsfMapper.queryByCond(agentNodeHsfPO);
            bos = agentNodeHsfPOS.stream().map(po -> {
                OptionRspBO bo = new OptionRspBO();
                bo.setLabel(po.getEdasAddr() + "_" + po.getTenantId());
                bo.setValue(po.getAgnetHsfId()+"");
                return bo;
            }).collect(Collectors.toList());
        }
        return RspBO.success(bos);
    }


    /**
     * Returns null when the request passes, or an error RspBO for the first rule it breaks. It
     * also writes HTTP_INT into a null callProtocol, and its callers rely on that default. Only
     * HTTPS requests are checked further.
     */
    private RspBO validateRegion(AppRegionRepBO appRegionRepBO){
        if (appRegionRepBO.getCallProtocol() == null) {
            appRegionRepBO.setCallProtocol(AdminConstants.Http.HTTP_INT);
        }
        //校验证书
        if (appRegionRepBO.getCallProtocol().equals(AdminConstants.Http.HTTPS_INT)) {
            // Mutual authentication requires a certificate with a non-blank passphrase. When
            // updating, that is required only for certificate operation 1, since 0 keeps the
            // stored file and 2 removes it. When creating, it is always required.
            if (appRegionRepBO.getCallAuthenticate().equals(AdminConstants.HttpAuthenticate.DUBBO)) {
                //新建，或更新时修改证书的情况
                if (appRegionRepBO.getRegionId() != null) {
                    if (0 != appRegionRepBO.getCertificateOperation()
                            && 2 != appRegionRepBO.getCertificateOperation()) {
                        if (appRegionRepBO.getCertificateFile() == null) {
                            return RspBO.error("双向认证必须提供证书");
                        } else {
                            if (appRegionRepBO.getCerKeypass() == null || appRegionRepBO.getCerKeypass().trim().length() < 1) {
                                return RspBO.error("必须为证书提供口令");
                            }
                        }
                    }
                } else {
                    if (appRegionRepBO.getCertificateFile() == null) {
                        return RspBO.error("双向认证必须提供证书");
                    } else {
                        if (appRegionRepBO.getCerKeypass() == null || appRegionRepBO.getCerKeypass().trim().length() < 1) {
                            return RspBO.error("必须为证书提供口令");
                        }
                    }
                }

            }
            // Every HTTPS region must state whether all server certificates are trusted. A
            // trust-store operation of 1 requires a new file.
            if (appRegionRepBO.getTrustAllCertificate() == null) {
                return RspBO.error("必须指定是否信任所有服务端证书");
            } else {
                if (appRegionRepBO.getTrustStoreOperation() != null &&
                        appRegionRepBO.getTrustStoreOperation() == 1) {
                    if (appRegionRepBO.getTrustStoreFile() == null) {
                        return RspBO.error("请指定修改后的信任库内容");
                    }
                }

                // Any uploaded trust store needs a non-blank passphrase, whatever its operation
                // code.
                if (appRegionRepBO.getTrustStoreFile() != null &&
                        (appRegionRepBO.getTrustKeystoreKeypass() == null || appRegionRepBO.getTrustKeystoreKeypass().trim().length() < 1)) {
                    return RspBO.error("必须为信任库提供口令");
                }
            }
        }
        return null;
    }

}
