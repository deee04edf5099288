/*
 * Manages the lifecycle of abilities for the caller's tenant. It builds a detail view from the
 * ability row and its side tables, and it creates abilities through addAbility, simpleRegister, or
 * submitAbility, which sends a request to add or modify and then marks the result normal and
 * signed in. It also rewrites abilities on modify, deletes them together with their relations,
 * deployments, plugins and limits, and signs them in or out with a pub/sub status notice. The user
 * is read from UserHolder on each call and the tenant from AuthorityService, and most writes
 * append a history row through abilityChangeRecord. A curl import flow parses a command, fills an
 * add request with defaults, submits it, deploys it to chosen regions, and can find or create a
 * region for an ip and port.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.google.common.collect.Lists;
import com.quanovio.abilityadmin.ability.model.bo.AbilityAddReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailRspBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityModifyReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityModifyRspBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityRegionReqBO;
import com.quanovio.abilityadmin.ability.model.bo.CurlImportReqBO;
import com.quanovio.abilityadmin.ability.model.bo.CurlParseRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginReqBO;
import com.quanovio.abilityadmin.ability.model.bo.RegionMatchRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityDeployService;
import com.quanovio.abilityadmin.ability.service.AbilityDetailService;
import com.quanovio.abilityadmin.ability.service.AbilityPluginService;
import com.quanovio.abilityadmin.ability.util.CurlParserUtil;
import com.quanovio.abilityadmin.component.deploy.AbilitySvcComponent;
import com.quanovio.abilityadmin.config.pubsub.PubSubMsgHandler;
import com.quanovio.abilityadmin.mapper.AbilityAppMapper;
import com.quanovio.abilityadmin.mapper.AbilityExtColumnMapper;
import com.quanovio.abilityadmin.mapper.AbilityExtCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityExtDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityExtMapper;
import com.quanovio.abilityadmin.mapper.AbilityLogicMapper;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityModifyMapper;
import com.quanovio.abilityadmin.mapper.AbilityParamMapper;
import com.quanovio.abilityadmin.mapper.AbilityPluginDeployMapper;
import com.quanovio.abilityadmin.mapper.AbilityPluginMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDeployMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboCustomInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboDefaultInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfCustomInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfDefaultInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHttpCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHttpDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityToVegaMapper;
import com.quanovio.abilityadmin.mapper.AbilityTransMapper;
import com.quanovio.abilityadmin.mapper.AbilityWsExtMapper;
import com.quanovio.abilityadmin.mapper.AppMapper;
import com.quanovio.abilityadmin.mapper.AppRegionMapper;
import com.quanovio.abilityadmin.mapper.AppSubscribeDeployMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.RateLimiterAbilityDefaultMapper;
import com.quanovio.abilityadmin.mapper.RateLimiterAbilityMapper;
import com.quanovio.abilityadmin.mapper.RateLimiterSubscribeMapper;
import com.quanovio.abilityadmin.mapper.RegionAddrMapper;
import com.quanovio.abilityadmin.mapper.RegionMapper;
import com.quanovio.abilityadmin.mapper.SubAbilityMapper;
import com.quanovio.abilityadmin.model.po.AbilityAppPO;
import com.quanovio.abilityadmin.model.po.AbilityExtColumnPO;
import com.quanovio.abilityadmin.model.po.AbilityExtDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityExtPO;
import com.quanovio.abilityadmin.model.po.AbilityLogicPO;
import com.quanovio.abilityadmin.model.po.AbilityModifyPO;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.AbilityParamPO;
import com.quanovio.abilityadmin.model.po.AbilityPluginDeployPO;
import com.quanovio.abilityadmin.model.po.AbilityPluginPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDeployPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHttpDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityToVegaPo;
import com.quanovio.abilityadmin.model.po.AbilityWsExtPO;
import com.quanovio.abilityadmin.model.po.AppPO;
import com.quanovio.abilityadmin.model.po.AppRegionPO;
import com.quanovio.abilityadmin.model.po.AppSubscribeDeployPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.RateLimiterAbilityDefaultPO;
import com.quanovio.abilityadmin.model.po.RegionAddrPO;
import com.quanovio.abilityadmin.model.po.RegionPO;
import com.quanovio.abilityadmin.model.po.SubAbilityPO;
import com.quanovio.atp.base.service.IdGenerator;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.model.AuthorityUserInfoBO;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.piscesplatform.mapper.AbilityParamTargetMapper;
import com.quanovio.piscesplatform.model.po.AbilityParamTargetPo;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.config.systemcode.SystemCodeMap;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.enums.AbilityOperateTypeEnum;
import com.quanovio.portalcommon.enums.FisrtLevelEnum;
import com.quanovio.portalcommon.enums.SecondLevelEnum;
import com.quanovio.portalcommon.model.bo.ModifyStatusBO;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.service.AbilityHandlerService;
import com.quanovio.portalcommon.strategy.HandlerContext;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Spring service whose fields are all injected collaborators; no request data is stored on the
 * instance, so each method reads the current user from UserHolder and resolves the tenant itself.
 */
@Service
public class AbilityDetailServiceImpl implements AbilityDetailService {

    /**
     * Used to log the cause when the main-table update in modifyAbility fails, and to log each
     * region created by createRegionForCurl.
     */
    private static Logger logger = LogManager.getLogger(AbilityDetailServiceImpl.class);

    /**
     * The mappers below are data-access beans for the ability tables. Most child tables are keyed
     * by abilityId, while the app relation and plugin tables are looked up by tenant, ename and
     * version, as delAbility shows.
     */
    @Resource
    AbilityMapper abilityMapper;

    @Resource
    AbilityAppMapper abilityAppMapper;

    @Resource
    AppMapper appMapper;

    @Resource
    SubAbilityMapper subAbilityMapper;

    @Resource
    AbilityModifyMapper abilityModifyMapper;

    @Resource
    AbilityExtColumnMapper abilityExtColumnMapper;

    /**
     * Receives extendInfo plus the output protocol string: handleAdd in addAbility, simpleRegister
     * and modifyAbility, and handleDelete in modifyAbility (old protocol) and delAbility (rpc
     * transport only).
     */
    @Resource
    AbilityHandlerService abilityHandlerService;

    @Resource
    private AbilityExtDefaultMapper abilityExtDefaultMapper;
    @Resource
    private AbilityExtCustomMapper abilityExtCustomMapper;
    @Resource
    private AbilityProvideHttpDefaultMapper abilityProvideHttpDefaultMapper;
    @Resource
    private HandlerContext handlerContext;
    @Resource
    private AbilityProvideHsfDefaultMapper abilityProvideHsfDefaultMapper;
    @Resource
    private AbilityProvideHsfDefaultInputMapper abilityProvideHsfDefaultInputMapper;
    @Resource
    private AbilityProvideDubboDefaultMapper abilityProvideDubboDefaultMapper;
    @Resource
    private AbilityProvideDubboDefaultInputMapper abilityProvideDubboDefaultInputMapper;
    @Resource
    private AbilityExtMapper abilityExtMapper;
    @Resource
    private AuthorityService authorityService;
    /**
     * Converts request and response JSON schemas to XSD text with the "xml" argument, and deploys
     * the custom service after an add or modify, either from parameter rows or from the stored
     * WSDL.
     */
    @Resource
    private AbilitySvcComponent abilitySvcComponent;
    @Lazy
    @Resource
    private AbilityDeployService abilityDeployService;

    @Resource
    AbilityProvideDeployMapper abilityProvideDeployMapper;

    @Resource
    AbilityParamMapper abilityParamMapper;

    @Resource
    AbilityParamTargetMapper abilityParamTargetMapper;

    @Resource
    AbilityPluginMapper abilityPluginMapper;

    @Resource
    AbilityPluginDeployMapper abilityPluginDeployMapper;

    @Resource
    AbilityLogicMapper abilityLogicMapper;

    @Resource
    ClusterMapper clusterMapper;

    @Resource
    AppRegionMapper appRegionMapper;

    @Resource
    RegionMapper regionMapper;

    @Resource
    RegionAddrMapper regionAddrMapper;

    @Resource
    AbilityWsExtMapper abilityWsExtMapper;

    @Resource
    AppSubscribeDeployMapper appSubscribeDeployMapper;

    @Resource
    private RateLimiterAbilityDefaultMapper rateLimiterAbilityDefaultMapper;

    @Resource
    private RateLimiterSubscribeMapper rateLimiterSubscribeMapper;
    @Resource
    private RateLimiterAbilityMapper rateLimiterAbilityMapper;

    @Resource
    private AbilityProvideHsfCustomInputMapper abilityProvideHsfCustomInputMapper;
    @Resource
    private AbilityProvideHsfCustomMapper abilityProvideHsfCustomMapper;
    @Resource
    private AbilityProvideDubboCustomInputMapper abilityProvideDubboCustomInputMapper;
    @Resource
    private AbilityProvideDubboCustomMapper abilityProvideDubboCustomMapper;
    @Resource
    private AbilityProvideHttpCustomMapper abilityProvideHttpCustomMapper;

    @Resource
    private AbilityToVegaMapper abilityToVegaMapper;

    @Resource
    private AbilityPluginService abilityPluginService;

    /**
     * Only notifyModify uses it, to publish check-in and check-out status changes.
     */
    @Autowired
    private PubSubMsgHandler pubSubMsgHandler;

    @Resource
    private AbilityTransMapper abilityTransMapper;

    /**
     * Supplies the snowflake id that addDeploy writes as the primary key of the automatic
     * provide-deploy row.
     */
    @Autowired
    private IdGenerator idGenerator;

    /**
     * 能力详情
     *
     * @param abilityDetailReqBO
     * @return
     */
    @Override
    public RspBO qryAbilityInfo(AbilityDetailReqBO abilityDetailReqBO) {

        // The tenant id is used only to scope the provide-relation lookup below; getTenantId is
        // parsed with Long.valueOf, so a non-numeric value throws NumberFormatException.
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());

        // Two reads of the same ability: the PO supplies ename and version for the relation
        // lookup, and the response BO is the object that the rest of the method fills in and
        // returns.
        AbilityPO abilityPOReq = abilityMapper.queryByAbilityId(abilityDetailReqBO.getAbilityId()); //按照能力Id查询能力信息
        AbilityDetailRspBO abilityDetailRspBO = abilityMapper.queryAbilityRspByAbilityId(abilityDetailReqBO.getAbilityId());

        AbilityAppPO abilityAppPO = new AbilityAppPO();
        abilityAppPO.setHirerId(tenantId);
        abilityAppPO.setRelationType(AdminConstants.RelationType.PROVIDE);
        abilityAppPO.setAbilityEname(abilityPOReq.getAbilityEname());
        abilityAppPO.setAbilityVersion(abilityPOReq.getAbilityVersion());
        // The relation is matched on tenant, PROVIDE type, ename and version rather than on
        // abilityId, and queryLimitOne yields at most one row. When no row is found, appName and
        // appId stay unset in the response.
        abilityAppPO = abilityAppMapper.queryLimitOne(abilityAppPO); //按照能力标识和版本号 查询能力应用关联关系

        if (abilityAppPO != null) {
            // The relation's fields are copied into an AppPO, and that object becomes the
            // condition for the single app lookup whose name and id go into the response.
            AppPO appPO = BeanMapper.map(abilityAppPO, AppPO.class);
            appPO = appMapper.queryLimitOne(appPO);

            abilityDetailRspBO.setAppName(appPO.getAppName());
            abilityDetailRspBO.setAppId(appPO.getAppId());
        }

        RateLimiterAbilityDefaultPO rateLimiterAbilityDefaultPO = new RateLimiterAbilityDefaultPO();
        rateLimiterAbilityDefaultPO.setAbilityId(abilityDetailReqBO.getAbilityId());
        RateLimiterAbilityDefaultPO rateLimiterAbilityDefaultPO1 = rateLimiterAbilityDefaultMapper.queryLimitOne(rateLimiterAbilityDefaultPO);

        // Limits are optional. When present, the two limit values are turned into strings by
        // concatenating with an empty string, so a globalLimit of 100 becomes "100". The other six
        // values are copied unchanged.
        if (!Objects.isNull(rateLimiterAbilityDefaultPO1)) {
            abilityDetailRspBO.setGlobalLimit(rateLimiterAbilityDefaultPO1.getGlobalLimit() + "");
            abilityDetailRspBO.setSingleLimit(rateLimiterAbilityDefaultPO1.getSingleLimit() + "");
            abilityDetailRspBO.setRate(rateLimiterAbilityDefaultPO1.getRate());
            abilityDetailRspBO.setCapacity(rateLimiterAbilityDefaultPO1.getCapacity());
            abilityDetailRspBO.setDailyCapacity(rateLimiterAbilityDefaultPO1.getDailyCapacity());
            abilityDetailRspBO.setSingleMaxRate(rateLimiterAbilityDefaultPO1.getSingleMaxRate());
            abilityDetailRspBO.setSingleMaxCount(rateLimiterAbilityDefaultPO1.getSingleMaxCount());
            abilityDetailRspBO.setSingleDailyMaxCount(rateLimiterAbilityDefaultPO1.getSingleDailyMaxCount());
        }

        AbilityExtDefaultPO abilityExtDefaultPO = new AbilityExtDefaultPO();
        abilityExtDefaultPO.setAbilityId(abilityDetailReqBO.getAbilityId());
        abilityExtDefaultPO = abilityExtDefaultMapper.queryLimitOne(abilityExtDefaultPO);

        // The stored input protocol is a comma-joined string written by addAbility or
        // modifyAbility, so "http,ws" is split back into the list ["http", "ws"] for the client.
        abilityDetailRspBO.setOvertime(abilityExtDefaultPO.getOvertime());
        abilityDetailRspBO.setRetryTime(abilityExtDefaultPO.getRetryTime());
        abilityDetailRspBO.setInputProtocaList(Arrays.asList(abilityDetailRspBO.getInputProtocal().split(",")));

        //如果是组合能力需要返回子能力id
        if (AdminConstants.AbilityType.COMBINATION.equals(abilityDetailRspBO.getAbilityType())) {
            // For a combination ability, one sub-ability relation with this ability as parent is
            // read, and the child ability is loaded to return its id as subAbilityId.
            SubAbilityPO subAbilityPO = new SubAbilityPO();
            subAbilityPO.setParentAbilityId(abilityDetailReqBO.getAbilityId());
            subAbilityPO = subAbilityMapper.queryLimitOne(subAbilityPO);
            AbilityPO abilityPO = abilityMapper.queryByAbilityId(subAbilityPO.getAbilityId());
            abilityDetailRspBO.setSubAbilityId(abilityPO.getAbilityId());
        }

        // The output protocol picks the extra data. "hsf" and "dubbo" both return a map with
        // formData (the default config row) and inputParams (the input rows). Any other value
        // reads the http default row and returns only its eprPath.
        switch (abilityDetailRspBO.getOutputProtocal()) {
            case "hsf": // hsf能力
                AbilityProvideHsfDefaultPO abilityProvideHsfDefaultPO = new AbilityProvideHsfDefaultPO();
                abilityProvideHsfDefaultPO.setAbilityId(abilityDetailReqBO.getAbilityId());
                abilityProvideHsfDefaultPO = abilityProvideHsfDefaultMapper.queryLimitOne(abilityProvideHsfDefaultPO);

                //自定义入参通过能力id查询
                AbilityProvideHsfDefaultInputPO abilityProvideHsfDefaultInputPO = BeanMapper.map(abilityProvideHsfDefaultPO, AbilityProvideHsfDefaultInputPO.class);
                // The input-row query condition is built by copying the default config row into
                // the input PO type, so the inputs are matched on whatever fields the two types
                // share.
                List<AbilityProvideHsfDefaultInputPO> abilityProvideHsfDefaultInputPOS =
                    abilityProvideHsfDefaultInputMapper.queryByCond(abilityProvideHsfDefaultInputPO);

                Map hsfMap = new HashMap();
                hsfMap.put("formData", abilityProvideHsfDefaultPO);
                hsfMap.put("inputParams", abilityProvideHsfDefaultInputPOS);

                abilityDetailRspBO.setExtendInfo(hsfMap); // 设置出参对象

                break;
            case "dubbo":
                //默认dubbo配置
                AbilityProvideDubboDefaultPO abilityProvideDubboDefaultPO = new AbilityProvideDubboDefaultPO();
                abilityProvideDubboDefaultPO.setAbilityId(abilityDetailReqBO.getAbilityId());
                abilityProvideDubboDefaultPO = abilityProvideDubboDefaultMapper.queryLimitOne(abilityProvideDubboDefaultPO);

                //自定义入参通过能力id查询
                AbilityProvideDubboDefaultInputPO abilityProvideDubboDefaultInputPO = BeanMapper.map(abilityProvideDubboDefaultPO, AbilityProvideDubboDefaultInputPO.class);
                List<AbilityProvideDubboDefaultInputPO> abilityProvideDubboDefaultInputPOS =
                    abilityProvideDubboDefaultInputMapper.queryByCond(abilityProvideDubboDefaultInputPO);

                Map dubboMap = new HashMap();
                dubboMap.put("formData", abilityProvideDubboDefaultPO);
                dubboMap.put("inputParams", abilityProvideDubboDefaultInputPOS);

                abilityDetailRspBO.setExtendInfo(dubboMap); // 设置出参对象

                break;
            default:
                AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO = abilityProvideHttpDefaultMapper.selectHttpByAbilityId(abilityDetailReqBO.getAbilityId());

                abilityDetailRspBO.setEprPath(abilityProvideHttpDefaultPO.getEprPath());

                break;
        }

        //根据能力id查询转发表
        AbilityToVegaPo abilityToVegaPo = abilityToVegaMapper.queryByAbilityId(abilityDetailReqBO.getAbilityId());
        // ObjectUtils.isEmpty is true for null, so this branch runs only when a forwarding row
        // exists. Without a row, forwardStatus is reported as 0 and the router fields stay unset.
        if (Boolean.FALSE.equals(ObjectUtils.isEmpty(abilityToVegaPo))) {
            abilityDetailRspBO.setForwardStatus(abilityToVegaPo.getForwardStatus());
            abilityDetailRspBO.setRouterAddress(abilityToVegaPo.getRouterAddress());
            abilityDetailRspBO.setToVegaPath(abilityToVegaPo.getToVegaPath());
            abilityDetailRspBO.setRegionCodes(abilityToVegaPo.getRegionCodes());
        } else {
            abilityDetailRspBO.setForwardStatus(0);
        }

        //根据能力id查询wsdl
        AbilityWsExtPO abilityWsExtPO = abilityWsExtMapper.queryByAbilityId(abilityDetailReqBO.getAbilityId());
        // The WSDL row is optional, so wsdl stays unset for abilities that have none.
        if (abilityWsExtPO != null) {
            abilityDetailRspBO.setWsdl(abilityWsExtPO.getAbilityWsdl());
        }

        return RspBO.success(abilityDetailRspBO);
    }

    /**
     * 单个签入能力
     *
     * @param abilityId
     * @return
     */
    @Override
    @Transactional
    public Integer checkIn(Long abilityId) {
        // UserHolder gives the id as a string; it is parsed once and used both as the updater and
        // as the operator in the change record.
        Long userId = Long.valueOf(UserHolder.getUserId());
        AbilityPO abilityPO = new AbilityPO();
        abilityPO.setAbilityId(abilityId);
        abilityPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_IN);
        // One Date instance is shared by checkinTime, updateTime and the history row, so all three
        // carry the same timestamp.
        Date date = new Date();
        abilityPO.setCheckinTime(date);
        abilityPO.setUpdateTime(date);
        abilityPO.setUpdateUserId(userId);
        // The history row is written before the status update. Both happen inside this
        // @Transactional method, so an unchecked exception in a later step rolls back both.
        abilityChangeRecord(abilityId, AbilityOperateTypeEnum.CHECKIN.getValue(), null, userId, date);
        // The affected-row count is returned to the caller as is. An unknown id gives 0 without an
        // exception, unlike the batch variant, which throws.
        int num = abilityMapper.updateAbilityByAbilityId(abilityPO);

        //资源变更通知
        List<Long> ids = Lists.newArrayList();
        ids.add(abilityId);
        // Status 1 marks check-in for the notification; checkOut sends 0 for the same list shape.
        notifyModify(ids, 1);
        return num;
    }

    /**
     * 批量签入能力
     *
     * @param abilityIds
     * @return
     */
    @Override
    @Transactional
    public Boolean checkInBatch(List<Long> abilityIds) {
        Long userId = Long.valueOf(UserHolder.getUserId());
        // Each id gets its own Date and history row. Any id that updates no rows throws, which
        // rolls back every earlier update and record in the same batch.
        for (Long abilityId : abilityIds) {
            AbilityPO abilityPO = new AbilityPO();
            abilityPO.setAbilityId(abilityId);
            abilityPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_IN);
            Date date = new Date();
            abilityPO.setCheckinTime(date);
            abilityPO.setUpdateTime(date);
            abilityPO.setUpdateUserId(userId);
            abilityChangeRecord(abilityId, AbilityOperateTypeEnum.CHECKIN.getValue(), null, userId, date);
            int num = abilityMapper.updateAbilityByAbilityId(abilityPO);
            if (num < 1) {
                throw new ZTBusinessException("修改失败");
            }
        }

        //资源变更通知
        notifyModify(abilityIds, 1);
        return true;
    }


    /**
     * 单个签出能力
     *
     * @param abilityId
     * @return
     */
    @Override
    @Transactional
    public Integer checkOut(Long abilityId) {
        // Mirror of checkIn: SIGN_OUT status, checkoutTime instead of checkinTime, a CHECKOUT
        // history row, and notification status 0.
        Long userId = Long.valueOf(UserHolder.getUserId());
        Date date = new Date();
        AbilityPO abilityPO = new AbilityPO();
        abilityPO.setAbilityId(abilityId);
        abilityPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_OUT);
        abilityPO.setCheckoutTime(date);
        abilityPO.setUpdateTime(date);
        abilityPO.setUpdateUserId(userId);
        abilityChangeRecord(abilityId, AbilityOperateTypeEnum.CHECKOUT.getValue(), null, userId, date);
        int num = abilityMapper.updateAbilityByAbilityId(abilityPO);

        //资源变更通知
        List<Long> ids = Lists.newArrayList();
        ids.add(abilityId);
        notifyModify(ids, 0);
        return num;
    }

    @Override
    @Transactional
    public Boolean checkOutBatch(List<Long> abilityIds) {
        // Batch check-out follows checkInBatch: it throws on the first id that updates nothing, so
        // the transaction rolls back, and it notifies once with status 0 at the end.
        Long userId = Long.valueOf(UserHolder.getUserId());
        for (Long abilityId : abilityIds) {
            Date date = new Date();
            AbilityPO abilityPO = new AbilityPO();
            abilityPO.setAbilityId(abilityId);
            abilityPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_OUT);
            abilityPO.setCheckoutTime(date);
            abilityPO.setUpdateTime(date);
            abilityPO.setUpdateUserId(userId);
            abilityChangeRecord(abilityId, AbilityOperateTypeEnum.CHECKOUT.getValue(), null, userId, date);
            int num = abilityMapper.updateAbilityByAbilityId(abilityPO);
            if (num < 1) {
                throw new ZTBusinessException("修改失败");
            }

        }

        //资源变更通知
        notifyModify(abilityIds, 0);
        return true;
    }


    /**
     * 删除能力
     *
     * @param abilityId
     */
    @Override
    @Transactional
    public void delAbility(Long abilityId) {
        Long userId = Long.valueOf(UserHolder.getUserId());
        Date date = new Date();


        // The ability row is loaded first because its attend status, tenant, ename, version and
        // transport protocol drive every later step, and those values are gone once the row is
        // deleted.
        AbilityPO abilityPO_query = new AbilityPO();
        abilityPO_query.setAbilityId(abilityId);
        AbilityPO abilityPO = abilityMapper.queryLimitOne(abilityPO_query);  //获取能力信息


        if (abilityPO == null) {
            throw new ZTBusinessException("记录不存在");
        }
        // Status 1 is compared as the signed-in state, so an ability must be checked out before it
        // can be deleted.
        if (abilityPO.getAttendStatus() == 1) {
            throw new ZTBusinessException("签到状态不允许删除");
        }

        // A sub-ability row whose abilityId is this ability means some combination ability uses it
        // as a child, so deletion is refused while that link exists.
        SubAbilityPO subAbilityPO = new SubAbilityPO();
        subAbilityPO.setAbilityId(abilityId);
        subAbilityPO = subAbilityMapper.queryLimitOne(subAbilityPO);

        if (subAbilityPO != null) {
            throw new ZTBusinessException("该能力存在父能力不允许删除");
        }

        // The DELETE history row is written first; it keeps the abilityId even though the ability
        // row itself is removed at the end of the method.
        abilityChangeRecord(abilityId, AbilityOperateTypeEnum.DELETE.getValue(), null, userId, date);
        abilityTransMapper.deleteEntityByAbilityIds(Collections.singletonList(abilityId));

        abilityExtMapper.deleteByAbilityId(abilityId);
        abilityExtColumnMapper.deleteAbilityExtColumnByAbilityId(abilityId);
        abilityExtDefaultMapper.deleteByAbilityId(abilityId);
        abilityParamMapper.deleteByAbilitId(abilityId);
        abilityParamTargetMapper.deleteByAbilitId(abilityId);
        // Only rows where this ability is the parent are removed here; rows that use it as a child
        // were already excluded by the check above.
        subAbilityMapper.deleteByParentAbilityId(abilityId);
        abilityLogicMapper.deleteLogicScriptByAbilityId(abilityId);
        abilityWsExtMapper.deleteAbilityWsExtByAbilityId(abilityId);


        // The app relation and plugin tables are keyed by tenant, ename and version instead of
        // abilityId, so these three values are taken from the loaded row.
        Long hirerId = abilityPO.getHirerId();
        String abilityEname = abilityPO.getAbilityEname();
        String abilityVersion = abilityPO.getAbilityVersion();

        AbilityAppPO abilityAppPO = new AbilityAppPO();
        abilityAppPO.setHirerId(hirerId);
        abilityAppPO.setAbilityEname(abilityEname);
        abilityAppPO.setAbilityVersion(abilityVersion);
        List<AbilityAppPO> abilityAppPOList = abilityAppMapper.queryByCond(abilityAppPO);

        //不为空才需要级联删除
        if (abilityAppPOList != null && abilityAppPOList.size() > 0) {
            // 根据能力标识+租户+能力版本号 删除能力应用关系
            abilityAppMapper.deleteByAbility(abilityEname, hirerId, abilityVersion);
            // 根据能力应用关系id集合 批量查询能力应用部署
            List<Long> abilityAppIdList = abilityAppPOList.stream().map(AbilityAppPO::getAbilityAppId).collect(Collectors.toList());
            List<AbilityProvideDeployPO> abilityProvideDeployPOList = abilityProvideDeployMapper.queryByabilityAppIds(abilityAppIdList);
            if (abilityProvideDeployPOList != null && abilityProvideDeployPOList.size() > 0) {
                // For every provide deployment, the custom extension rows, the deployment rows and
                // the hsf, dubbo and http custom config rows are removed by the same id list.
                List<Long> abilityProvideDeployIds = abilityProvideDeployPOList.stream().map(AbilityProvideDeployPO::getProvideDeployId).collect(Collectors.toList());
                // 根据能力应用部署id 删除扩展字段 自定义
                abilityExtCustomMapper.deleteByProvideDeployIds(abilityProvideDeployIds);
                // 根据能力应用部署id 删除能力应用部署
                abilityProvideDeployMapper.deleteAbilityProvideDeployByIds(abilityProvideDeployIds);

                abilityProvideHsfCustomInputMapper.deleteByProvideDeployIds(abilityProvideDeployIds);

                abilityProvideHsfCustomMapper.deleteByProvideDeployIds(abilityProvideDeployIds);

                abilityProvideDubboCustomMapper.deleteByProvideDeployIds(abilityProvideDeployIds);

                abilityProvideDubboCustomInputMapper.deleteByProvideDeployIds(abilityProvideDeployIds);

                abilityProvideHttpCustomMapper.deleteByProvideDeployIds(abilityProvideDeployIds);


            }

            // Subscribe deployments tied to the same relations are removed too; their rate-limit
            // rows are deleted first, by subscribe deployment id.
            List<AppSubscribeDeployPO> appSubscribeDeployPOS = appSubscribeDeployMapper.queryByabilityAppIds(abilityAppIdList);

            if (appSubscribeDeployPOS != null && appSubscribeDeployPOS.size() > 0) {
                List<Long> collect = appSubscribeDeployPOS.stream().map(a -> a.getSubscribeDeployId()).collect(Collectors.toList());

                rateLimiterSubscribeMapper.deleteRateLimiterSubscribeBySubscribeDeployIds(collect);
                appSubscribeDeployMapper.deleteAppSubscribeDeployByIds(collect);
            }
        }

        //删除插件
        AbilityPluginPO abilityPluginPO = new AbilityPluginPO();
        abilityPluginPO.setHirerId(hirerId);
        abilityPluginPO.setAbilityEname(abilityEname);
        abilityPluginPO.setAbilityVersion(abilityVersion);
        List<AbilityPluginPO> abilityPluginPOList = abilityPluginMapper.queryByCond(abilityPluginPO);
        if (abilityPluginPOList != null && abilityPluginPOList.size() > 0) {
            // Plugin bindings are found by tenant, ename and version, and their deployment ids are
            // passed in one batch to the plugin service for removal.
            List<Long> abilityPluginIdList = abilityPluginPOList.stream().map(AbilityPluginPO::getAbilityPluginId).collect(Collectors.toList());
            List<AbilityPluginDeployPO> abilityPluginDeployPOs = abilityPluginDeployMapper.queryByabilityPluginIds(abilityPluginIdList);
            List<Long> abilityPluginDeployIdList =
                abilityPluginDeployPOs.stream().map(AbilityPluginDeployPO::getAbilityPluginDeployId).collect(Collectors.toList());
            QryPluginReqBO qryPluginReqBO = new QryPluginReqBO();
            qryPluginReqBO.setAbilityPluginDeployIds(abilityPluginDeployIdList);

            abilityPluginService.bathDeleteAbilityPlugin(qryPluginReqBO);
        }


        //删除能力输出
        if (!"rpc".equals(abilityPO.getOutputTransProtocal())) {
            // Abilities whose transport is not "rpc" hold an http default row, which is looked up
            // and deleted by its own id. For "rpc", the output-protocol handler removes its config
            // using a map that contains only abilityId.
            AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO = new AbilityProvideHttpDefaultPO();
            abilityProvideHttpDefaultPO.setAbilityId(abilityId);
            abilityProvideHttpDefaultPO = abilityProvideHttpDefaultMapper.queryLimitOne(abilityProvideHttpDefaultPO);
            if (abilityProvideHttpDefaultPO != null) {
                abilityProvideHttpDefaultMapper.deleteAbilityProvideHttpDefaultByHttpDefaultId(abilityProvideHttpDefaultPO.getHttpDefaultId());
            }
        } else {

            Map extendInfo = new HashMap();
            extendInfo.put("abilityId", abilityId);

            abilityHandlerService.handleDelete(extendInfo, abilityPO.getOutputProtocal());
        }

        //删除能力限流信息
        rateLimiterAbilityDefaultMapper.deleteRateLimiterAbilityDefaultByAbilityId(abilityId);
        //删除环境限流信息
        rateLimiterAbilityMapper.deleteRateLimiterAbilityByAbilityId(abilityId);

        //删除能力
        abilityMapper.deleteAbilityByAbilityId(abilityId);


    }

    /**
     * 能力定义 --- 能力添加
     *
     * @param abilityAddReqBO
     * @return
     */
    @Override
    @Transactional
    public RspBO addAbility(AbilityAddReqBO abilityAddReqBO) {
        //获取用户Id和租户Id
        Long userId = Long.valueOf(UserHolder.getUserId());
        // The tenant id is resolved from the current user and stamped on the request as hirerId;
        // the duplicate check and the relation, cluster and region lookups are all scoped by it.
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        if (StringUtils.isEmpty(userId)) {
            throw new ZTBusinessException("获取用户id失败");
        }
        if (tenantId == null) {
            throw new ZTBusinessException("获取租户id失败");
        }
        // The caller's request object is mutated. submitAbility and submitCurlAbility rely on
        // createUserId and hirerId being set on that same object afterwards.
        abilityAddReqBO.setCreateUserId(userId);
        abilityAddReqBO.setHirerId(tenantId);
        Date date = new Date();
        AbilityPO abilityPO = BeanMapper.map(abilityAddReqBO, AbilityPO.class);
        AbilityPO ability = new AbilityPO();
        ability.setAbilityEname(abilityPO.getAbilityEname());
        ability.setAbilityVersion(abilityPO.getAbilityVersion());
        ability.setHirerId(abilityAddReqBO.getHirerId());
        // Uniqueness is per tenant on ename plus version. Any existing match, draft or not,
        // rejects the add.
        List<AbilityPO> abilityPOS = abilityMapper.queryByCond(ability);
        if (abilityPOS.size() > 0) {
            StringBuilder errInfo = new StringBuilder();
            errInfo.append(ability.getAbilityEname()).append("_");
            // The label only adds "v" when the version has no v or V: ename "order" with version
            // "1.0" gives "order_v1.0", and with "V2" gives "order_V2". The same rule builds every
            // label in this class.
            if (ability.getAbilityVersion().toUpperCase().indexOf("V") >= 0) {
                errInfo.append(ability.getAbilityVersion()).append("已经存在!");
            } else {
                errInfo.append("v").append(ability.getAbilityVersion()).append("已经存在!");
            }
            throw new ZTBusinessException(errInfo.toString());
        }
        abilityPO.setCreateTime(date);
        abilityPO.setUpdateTime(date);
        abilityPO.setUpdateUserId(userId);
        // New abilities start as drafts and signed out (set below); submitAbility is the path that
        // switches them to normal and signed in.
        abilityPO.setIsDraft(AdminConstants.AbilityDraftType.DRAFT);
        // At least one input protocol is required, otherwise the else branch throws. The list is
        // stored as a comma-joined string, so ["http","ws"] becomes "http,ws".
        if (abilityAddReqBO.getInputProtocal() != null && abilityAddReqBO.getInputProtocal().size() > 0) {
            String collect = abilityAddReqBO.getInputProtocal().stream().collect(Collectors.joining(","));
            abilityPO.setInputProtocal(collect);
            abilityPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_OUT);
            abilityMapper.insertSelective(abilityPO);
            // The generated id is read back from the PO after insertSelective; every child row
            // below is keyed by this value.
            Long abilityId = abilityPO.getAbilityId();

            // 插入能力扩展字段
            AbilityExtColumnPO abilityExtColumnPO = abilityAddReqBO.getExtInfo();
            // An extension-column row is always inserted, empty when the request has none, so
            // every ability has one to update later.
            if (abilityExtColumnPO == null) {
                abilityExtColumnPO = new AbilityExtColumnPO();
            }
            abilityExtColumnPO.setAbilityId(abilityId);
            abilityExtColumnMapper.insertSelective(abilityExtColumnPO);

            //把创建能力的应用和能力关联
            AbilityAppPO abilityAppPO = new AbilityAppPO();
            abilityAppPO.setRelationType(AdminConstants.RelationType.PROVIDE);
            abilityAppPO.setAbilityVersion(ability.getAbilityVersion());
            abilityAppPO.setAbilityEname(ability.getAbilityEname());
            abilityAppPO.setHirerId(ability.getHirerId());
            // The relation stores the app's appCode, looked up from the requested appId, together
            // with the ability's tenant, ename and version.
            AppPO appPO = appMapper.queryByAppId(abilityAddReqBO.getAppId());
            abilityAppPO.setAppCode(appPO.getAppCode());
            abilityAppMapper.insertSelective(abilityAppPO);

            //扩展字段
            AbilityExtDefaultPO abilityExtDefaultPO = new AbilityExtDefaultPO();
            abilityExtDefaultPO.setAbilityId(abilityId);
            abilityExtDefaultPO.setOvertime(abilityAddReqBO.getOvertime());
            abilityExtDefaultPO.setRetryTime(abilityAddReqBO.getRetryTime());
            abilityExtDefaultMapper.insertSelective(abilityExtDefaultPO);

            //限流默认值
            RateLimiterAbilityDefaultPO rateLimiterAbilityDefaultPO = new RateLimiterAbilityDefaultPO();
            rateLimiterAbilityDefaultPO.setAbilityId(abilityId);
            rateLimiterAbilityDefaultPO.setGlobalLimit(abilityAddReqBO.getGlobalLimit());
            rateLimiterAbilityDefaultPO.setSingleLimit(abilityAddReqBO.getSingleLimit());
            rateLimiterAbilityDefaultPO.setRate(abilityAddReqBO.getRate());
            rateLimiterAbilityDefaultPO.setCapacity(abilityAddReqBO.getCapacity());
            rateLimiterAbilityDefaultPO.setDailyCapacity(abilityAddReqBO.getDailyCapacity());
            rateLimiterAbilityDefaultPO.setSingleMaxRate(abilityAddReqBO.getSingleMaxRate());
            rateLimiterAbilityDefaultPO.setSingleMaxCount(abilityAddReqBO.getSingleMaxCount());
            rateLimiterAbilityDefaultPO.setSingleDailyMaxCount(abilityAddReqBO.getSingleDailyMaxCount());
            rateLimiterAbilityDefaultMapper.insertSelective(rateLimiterAbilityDefaultPO);

            //输出协议处理
            Map extendInfo = abilityAddReqBO.getExtendInfo();

            // A null extendInfo is replaced by a new map. abilityId is then added so that both the
            // protocol handler and the http-default mapping below receive it.
            if (StringUtils.isEmpty(extendInfo)) {
                extendInfo = new HashMap();
            }

            extendInfo.put("abilityId", abilityId);

            abilityHandlerService.handleAdd(extendInfo, abilityAddReqBO.getOutputProtocal());

            if (!"rpc".equals(abilityAddReqBO.getOutputTransProtocal())) {

                //能力落地协议处理
                AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO = BeanMapper.map(extendInfo, AbilityProvideHttpDefaultPO.class);
                abilityProvideHttpDefaultMapper.insertSelective(abilityProvideHttpDefaultPO);

            }

            //组合能力
            if (!StringUtils.isEmpty(abilityAddReqBO.getAbilityType()) && AdminConstants.AbilityType.COMBINATION.equals(abilityAddReqBO.getAbilityType())) {

                // A combination ability stores one parent-child link to the requested sub-ability
                // plus its logic script; other types skip both rows.
                SubAbilityPO subAbilityPO = new SubAbilityPO();
                subAbilityPO.setParentAbilityId(abilityId);
                subAbilityPO.setAbilityId(abilityAddReqBO.getSubAbilityId());
                subAbilityMapper.insertSelective(subAbilityPO);

                AbilityLogicPO abilityLogicPO = new AbilityLogicPO();
                abilityLogicPO.setAbilityId(abilityId);
                abilityLogicPO.setLogicScript(abilityAddReqBO.getLogicScript());
                abilityLogicMapper.insertSelective(abilityLogicPO);

            }

            AbilityExtPO abilityExtPO = new AbilityExtPO();
            abilityExtPO.setAbilityId(abilityId);
            abilityExtMapper.insertSelective(abilityExtPO);


            //添加请求协议
            AbilityParamPO abilityParamPO = new AbilityParamPO();
            // File names are fixed to "req" and "rsp". XSD is generated only for a non-empty
            // schema; an empty one stores null instead of calling the converter.
            abilityParamPO.setAbilityId(abilityId);
            abilityParamPO.setReqXsdFile("req");
            abilityParamPO.setRespXsdFile("rsp");
            abilityParamPO.setReqJsonschemaFilename("req");
            abilityParamPO.setRspJsonschemaFilename("rsp");
            abilityParamPO.setReqJsonschema(abilityAddReqBO.getReqJsonschema());
            abilityParamPO.setRspJsonschema(abilityAddReqBO.getRspJsonschema());
            abilityParamPO.setReqXsd(StringUtils.isEmpty(abilityAddReqBO.getReqJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityAddReqBO.getReqJsonschema(), "xml"));
            abilityParamPO.setRespXsd(StringUtils.isEmpty(abilityAddReqBO.getRspJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityAddReqBO.getRspJsonschema(), "xml"));
            abilityParamMapper.insertSelective(abilityParamPO);

            //添加目标协议
            AbilityParamTargetPo abilityParamTargetPo = new AbilityParamTargetPo();
            // Target parameters follow the same pattern with "targetReq" and "targetRsp" names and
            // the same empty-schema rule.
            abilityParamTargetPo.setAbilityId(abilityId);
            abilityParamTargetPo.setTargetReqXsdFile("targetReq");
            abilityParamTargetPo.setTargetRspXsdFile("targetRsp");
            abilityParamTargetPo.setTargetReqJsonschemaFilename("targetReq");
            abilityParamTargetPo.setTargetRspJsonschemaFilename("targetRsp");
            abilityParamTargetPo.setTargetReqJsonschema(abilityAddReqBO.getTargetReqJsonschema());
            abilityParamTargetPo.setTargetRspJsonschema(abilityAddReqBO.getTargetRspJsonschema());
            abilityParamTargetPo.setTargetReqXsd(StringUtils.isEmpty(abilityAddReqBO.getTargetReqJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityAddReqBO.getTargetReqJsonschema(), "xml"));
            abilityParamTargetPo.setTargetRspXsd(StringUtils.isEmpty(abilityAddReqBO.getTargetRspJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityAddReqBO.getTargetRspJsonschema(), "xml"));
            abilityParamTargetMapper.insertSelective(abilityParamTargetPo);

            // A WSDL row is always inserted, holding null when the request has no WSDL;
            // modifyAbility later updates this row rather than inserting one.
            AbilityWsExtPO abilityWsExtPO = new AbilityWsExtPO();
            abilityWsExtPO.setAbilityId(abilityId);
            abilityWsExtPO.setAbilityWsdl(abilityAddReqBO.getWsdl());
            abilityWsExtMapper.insertSelective(abilityWsExtPO);

            //部署自定义服务
            if (abilityAddReqBO.getInputProtocal().contains("ws")) {
                // contains tests list elements, so only an exact "ws" entry selects deployment
                // from the WSDL. Otherwise the service is deployed from the parameter and target
                // rows.
                abilitySvcComponent.deployCustomSvcFromWsdl(abilityPO, abilityWsExtPO, abilityExtPO);
            } else {
                abilitySvcComponent.deployCustomSvc(abilityPO, abilityExtPO, abilityParamPO, abilityParamTargetPo);
            }

            //修改能力信息记录
            abilityChangeRecord(abilityId, AbilityOperateTypeEnum.ADD.getValue(), null, abilityAddReqBO.getCreateUserId(), date);
            // addDeploy runs after the relation insert because it uses the relation's generated
            // abilityAppId for the deployment row.
            addDeploy(abilityAddReqBO, appPO, abilityAppPO);

            // The returned PO carries the generated abilityId; submitAbility and submitCurlAbility
            // read it back from the response data.
            return RspBO.success(abilityPO);
        } else {
            StringBuilder label = new StringBuilder();
            label.append(ability.getAbilityEname()).append("_");
            if (ability.getAbilityVersion().toUpperCase().indexOf("V") >= 0) {
                label.append(ability.getAbilityVersion());
            } else {
                label.append("v").append(ability.getAbilityVersion());
            }
            throw new ZTBusinessException("能力" + label.toString() + "接入协议未配置");
        }

    }

    @Override
    @Transactional
    public RspBO submitAbility(AbilityAddReqBO abilityAddReqBO) {

        //获取用户Id和租户Id
        Long userId = Long.valueOf(UserHolder.getUserId());

        // Same caller resolution as addAbility. Because the fields are set on the shared request,
        // the add or modify call below sees them too.
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        if (StringUtils.isEmpty(userId)) {
            throw new ZTBusinessException("获取用户id失败");
        }
        if (StringUtils.isEmpty(tenantId)) {
            throw new ZTBusinessException("获取租户id失败");
        }

        abilityAddReqBO.setCreateUserId(userId);
        abilityAddReqBO.setHirerId(tenantId);

        // The request is copied into a modify request. A missing abilityId sends it to addAbility,
        // and any other value to modifyAbility.
        AbilityModifyReqBO map = BeanMapper.map(abilityAddReqBO, AbilityModifyReqBO.class);

        RspBO rspBO = null;

        if (StringUtils.isEmpty(map.getAbilityId())) {
            // Both calls go through this instance rather than the Spring proxy, so they run inside
            // this method's transaction: a failure while promoting below also rolls back the
            // insert or update.
            rspBO = addAbility(abilityAddReqBO);
        } else {
            rspBO = modifyAbility(map);
        }

        // A response code of "1" is treated as failure and turned into an exception that carries
        // the response message.
        if ("1".equals(rspBO.getCode())) {
            throw new ZTBusinessException("能力提交异常，异常信息为" + rspBO.getMessage());
        }

        AbilityPO ability = BeanMapper.map(rspBO.getData(), AbilityPO.class);
        if (StringUtils.isEmpty(ability.getAbilityId())) {
            throw new ZTBusinessException("能力提交异常，异常信息，请联系管理员");
        }

        // Whatever draft state add or modify wrote, the submitted ability becomes NORMAL and
        // signed in. The whole PO taken from the response is written back by abilityId.
        ability.setIsDraft(AdminConstants.AbilityDraftType.NORMAL);
        ability.setAttendStatus(AdminConstants.AttendStatus.SIGN_IN);

        abilityMapper.updateAbilityByAbilityId(ability);

        // A second history row of type ABILITY_SUBMIT is added on top of the ADD or UPDATE row
        // written by the inner call; it carries the caller's modifyRecord.
        abilityChangeRecord(ability.getAbilityId(), AbilityOperateTypeEnum.ABILITY_SUBMIT.getValue(), abilityAddReqBO.getModifyRecord(), abilityAddReqBO.getCreateUserId(), new Date());

        return RspBO.success(ability);
    }

    /**
     * 能力定义 --- 能力修改
     *
     * @param abilityModifyReqBO
     * @return
     */
    @Override
    @Transactional
    public RspBO modifyAbility(AbilityModifyReqBO abilityModifyReqBO) {

        //获取用户Id和租户Id
        Long userId = Long.valueOf(UserHolder.getUserId());
        // Caller resolution matches addAbility, but the user is stored as the updater rather than
        // the creator.
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        if (StringUtils.isEmpty(userId)) {
            throw new ZTBusinessException("获取用户id失败");
        }
        if (StringUtils.isEmpty(tenantId)) {
            throw new ZTBusinessException("获取租户id失败");
        }

        abilityModifyReqBO.setUpdateUserId(userId);
        abilityModifyReqBO.setHirerId(tenantId);

        Date date = new Date();  //获取当前时间
        Long abilityId = abilityModifyReqBO.getAbilityId();

        AbilityPO abilityPO = BeanMapper.map(abilityModifyReqBO, AbilityPO.class);
        AbilityPO ability = new AbilityPO();
        ability.setAbilityEname(abilityPO.getAbilityEname());
        ability.setAbilityVersion(abilityPO.getAbilityVersion());
        ability.setHirerId(abilityModifyReqBO.getHirerId());
        List<AbilityPO> abilityPOS = abilityMapper.queryByCond(ability);
        if (abilityPOS.size() > 0) {
            // Matches that belong to this ability itself are ignored: if ids 5 and 9 share the
            // ename and version and abilityId is 5, id 9 remains and the rename is rejected; if
            // only 5 matches, it passes.
            List<AbilityPO> collect = abilityPOS.stream().filter(a -> !abilityId.equals(a.getAbilityId())).collect(Collectors.toList());
            if (collect.size() > 0) {
                StringBuilder errInfo = new StringBuilder();
                errInfo.append(ability.getAbilityEname()).append("_");
                if (ability.getAbilityVersion().toUpperCase().indexOf("V") >= 0) {
                    errInfo.append(ability.getAbilityVersion()).append("已经存在!");
                } else {
                    errInfo.append("v").append(ability.getAbilityVersion()).append("已经存在!");
                }
                throw new ZTBusinessException(errInfo.toString());
            }
        }

        // As in addAbility, input protocols are required and stored comma-joined; an empty list
        // ends in the "not configured" exception.
        if (abilityModifyReqBO.getInputProtocal() != null && abilityModifyReqBO.getInputProtocal().size() > 0) {
            String collect = abilityModifyReqBO.getInputProtocal().stream().collect(Collectors.joining(","));
            abilityPO.setInputProtocal(collect);

            //获取能力原有信息
            AbilityPO abilityPOBefor = abilityMapper.queryByAbilityId(abilityModifyReqBO.getAbilityId());
            // A null previous row means the ability id is unknown, so the method stops before
            // writing anything.
            if (StringUtils.isEmpty(abilityPOBefor)) {
                StringBuilder label = new StringBuilder();
                label.append(ability.getAbilityEname()).append("_");
                if (ability.getAbilityVersion().toUpperCase().indexOf("V") >= 0) {
                    label.append(ability.getAbilityVersion());
                } else {
                    label.append("v").append(ability.getAbilityVersion());
                }

                throw new ZTBusinessException("能力" + label.toString() + "不存在！");
            }

            // The PO built from the request has no status or timestamps, so attendStatus, checkin,
            // checkout and create times are copied from the stored row, while isDraft comes from
            // the request.
            abilityPO.setUpdateTime(date);
            abilityPO.setUpdateUserId(abilityModifyReqBO.getUpdateUserId());
            abilityPO.setIsDraft(abilityModifyReqBO.getIsDraft());
            abilityPO.setAttendStatus(abilityPOBefor.getAttendStatus());
            abilityPO.setCheckoutTime(abilityPOBefor.getCheckoutTime());
            abilityPO.setCreateTime(abilityPOBefor.getCreateTime());
            abilityPO.setCheckinTime(abilityPOBefor.getCheckinTime());


            // Any exception from the main-table update is logged and rethrown as a business
            // exception whose text includes the ename_version label and the cause message.
            try {
                abilityMapper.updateAbilityByAbilityId(abilityPO);  //修改能力主表
            } catch (Exception e) {
                logger.error(e);

                StringBuilder sb = new StringBuilder();
                sb.append(abilityPO.getAbilityEname()).append("_");
                if (abilityPO.getAbilityVersion().toUpperCase().indexOf("V") >= 0) {
                    sb.append(abilityPO.getAbilityVersion());
                } else {
                    sb.append("v").append(abilityPO.getAbilityVersion());
                }

                throw new ZTBusinessException("能力" + sb.toString() + "更新异常，异常信息：" + e.getMessage());
            }

            //更新扩展字段
            AbilityExtColumnPO abilityExtColumnPO = abilityModifyReqBO.getExtInfo();

            // Extension columns are updated only when the request includes them; otherwise the
            // existing row is left as it is.
            if (!StringUtils.isEmpty(abilityExtColumnPO)) {

                abilityExtColumnPO.setAbilityId(abilityId);
                abilityExtColumnMapper.updateAbilityExtColumnByAbilityId(abilityExtColumnPO);
            }


            Long hirerId = abilityPO.getHirerId();
            String abilityEname = abilityPO.getAbilityEname();
            String abilityVersion_ = abilityPO.getAbilityVersion();
            AbilityAppPO abilityAppPO = new AbilityAppPO();
            abilityAppPO.setRelationType(AdminConstants.RelationType.PROVIDE);
            abilityAppPO.setHirerId(hirerId);
            abilityAppPO.setAbilityEname(abilityEname);
            abilityAppPO.setAbilityVersion(abilityVersion_);
            // The provide relation is located by tenant, ename and version (possibly new values).
            // If found, its appCode is updated; otherwise a new relation is inserted for the
            // requested app.
            AbilityAppPO abilityAppBefor = abilityAppMapper.queryLimitOne(abilityAppPO);
            //如果存在则更新
            if (abilityAppBefor != null) {

                AppPO appPO = appMapper.queryByAppId(abilityModifyReqBO.getAppId());
                abilityAppPO.setAppCode(appPO.getAppCode());

                abilityAppPO.setAbilityAppId(abilityAppBefor.getAbilityAppId());
                abilityAppMapper.updateAbilityAppByAbilityAppId(abilityAppPO);
            } else {
                AppPO appPO = appMapper.queryByAppId(abilityModifyReqBO.getAppId());
                abilityAppPO.setAppCode(appPO.getAppCode());
                abilityAppMapper.insertSelective(abilityAppPO);
            }

            //扩展字段
            AbilityExtDefaultPO abilityExtDefaultPO = new AbilityExtDefaultPO();
            // Timeout and retry values are overwritten by abilityId with whatever the request
            // holds.
            abilityExtDefaultPO.setAbilityId(abilityId);
            abilityExtDefaultPO.setOvertime(abilityModifyReqBO.getOvertime());
            abilityExtDefaultPO.setRetryTime(abilityModifyReqBO.getRetryTime());

            abilityExtDefaultMapper.updateAbilityExtDefaultByAbilityId(abilityExtDefaultPO);

            //限流默认值
            RateLimiterAbilityDefaultPO rateLimiterAbilityDefaultPO = new RateLimiterAbilityDefaultPO();
            // All eight limit values are overwritten from the request in one update keyed by
            // abilityId.
            rateLimiterAbilityDefaultPO.setAbilityId(abilityId);
            rateLimiterAbilityDefaultPO.setGlobalLimit(abilityModifyReqBO.getGlobalLimit());
            rateLimiterAbilityDefaultPO.setSingleLimit(abilityModifyReqBO.getSingleLimit());
            rateLimiterAbilityDefaultPO.setRate(abilityModifyReqBO.getRate());
            rateLimiterAbilityDefaultPO.setCapacity(abilityModifyReqBO.getCapacity());
            rateLimiterAbilityDefaultPO.setDailyCapacity(abilityModifyReqBO.getDailyCapacity());
            rateLimiterAbilityDefaultPO.setSingleMaxRate(abilityModifyReqBO.getSingleMaxRate());
            rateLimiterAbilityDefaultPO.setSingleMaxCount(abilityModifyReqBO.getSingleMaxCount());
            rateLimiterAbilityDefaultPO.setSingleDailyMaxCount(abilityModifyReqBO.getSingleDailyMaxCount());

            rateLimiterAbilityDefaultMapper.updateRateLimiterAbilityDefaultByAbilityId(rateLimiterAbilityDefaultPO);


            //输出协议处理
            Map extendInfo = abilityModifyReqBO.getExtendInfo();
            // extendInfo gets the abilityId, as in addAbility, before it is passed to both handler
            // calls and to the http-default mapping.
            if (StringUtils.isEmpty(extendInfo)) {
                extendInfo = new HashMap();
            }
            extendInfo.put("abilityId", abilityId);

            // The old protocol's config is deleted before the new one is added, so switching from
            // "hsf" to "dubbo" leaves no hsf config; with the same protocol, the config is simply
            // recreated.
            abilityHandlerService.handleDelete(extendInfo, abilityPOBefor.getOutputProtocal());

            abilityHandlerService.handleAdd(extendInfo, abilityModifyReqBO.getOutputProtocal());

            //能力落地协议处理
            //如果更新之前是http落地协议
            if (
                "POST".equals(abilityPOBefor.getOutputTransProtocal())
                    || "GET".equals(abilityPOBefor.getOutputTransProtocal())
                    || "Kafka".equals(abilityPOBefor.getOutputTransProtocal())
                    || "RocketMq".equals(abilityPOBefor.getOutputTransProtocal())) {

                // If the previous transport was POST, GET, Kafka or RocketMq, its http default row
                // is deleted.
                AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO = new AbilityProvideHttpDefaultPO();
                abilityProvideHttpDefaultPO.setAbilityId(abilityId);
                AbilityProvideHttpDefaultPO abilityProvideHttpDefault = abilityProvideHttpDefaultMapper.queryLimitOne(abilityProvideHttpDefaultPO);
                if (!StringUtils.isEmpty(abilityProvideHttpDefault)) {
                    abilityProvideHttpDefaultMapper.deleteAbilityProvideHttpDefaultByHttpDefaultId(abilityProvideHttpDefault.getHttpDefaultId());
                }
            }

            //更新之后是http落地协议
            if ("POST".equals(abilityModifyReqBO.getOutputTransProtocal())
                || "GET".equals(abilityModifyReqBO.getOutputTransProtocal())
                || "Kafka".equals(abilityModifyReqBO.getOutputTransProtocal())
                || "RocketMq".equals(abilityModifyReqBO.getOutputTransProtocal())) {

                // If the new transport is one of those four, the row is rebuilt from extendInfo
                // and upserted. For POST to POST, the block above deletes the row, so this lookup
                // finds none and inserts a fresh one.
                AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO = BeanMapper.map(extendInfo, AbilityProvideHttpDefaultPO.class);
                abilityProvideHttpDefaultPO.setAbilityId(abilityId);
                AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPOBefor = abilityProvideHttpDefaultMapper.queryLimitOne(abilityProvideHttpDefaultPO);
                if (StringUtils.isEmpty(abilityProvideHttpDefaultPOBefor)) {
                    abilityProvideHttpDefaultMapper.insertSelective(abilityProvideHttpDefaultPO);
                } else {
                    abilityProvideHttpDefaultPO.setHttpDefaultId(abilityProvideHttpDefaultPOBefor.getHttpDefaultId());
                    abilityProvideHttpDefaultMapper.updateAbilityProvideHttpDefaultByHttpDefaultId(abilityProvideHttpDefaultPO);
                }
            }


            //组合能力
            abilityLogicMapper.deleteLogicScriptByAbilityId(abilityId);
            // The logic script is always removed first and recreated only for a combination
            // ability, so changing to another type drops the script.
            if (!StringUtils.isEmpty(abilityModifyReqBO.getAbilityType()) && AdminConstants.AbilityType.COMBINATION.equals(abilityModifyReqBO.getAbilityType())) {
                //查询已有子能力并删除后重新关联
                SubAbilityPO subAbilityPO = new SubAbilityPO();
                subAbilityPO.setParentAbilityId(abilityModifyReqBO.getAbilityId());
                // Every existing child link of this parent is deleted by its own id. The same PO,
                // now carrying the new sub-ability id, is inserted as the single replacement link.
                List<SubAbilityPO> subAbilityPOS = subAbilityMapper.queryByCond(subAbilityPO);
                subAbilityPOS.forEach(s -> subAbilityMapper.deleteSubAbilityByAppSubscribeId(s.getSubAbilityId()));

                subAbilityPO.setAbilityId(abilityModifyReqBO.getSubAbilityId());
                subAbilityMapper.insertSelective(subAbilityPO);

                AbilityLogicPO abilityLogicPO = new AbilityLogicPO();
                abilityLogicPO.setAbilityId(abilityId);
                abilityLogicPO.setLogicScript(abilityModifyReqBO.getLogicScript());
                abilityLogicMapper.insertSelective(abilityLogicPO);
            }

            //更新wsdl字段
            AbilityWsExtPO abilityWsExtPO = new AbilityWsExtPO();
            // The WSDL row written by addAbility is updated in place; a null wsdl in the request
            // is passed to the update as is.
            abilityWsExtPO.setAbilityId(abilityId);
            abilityWsExtPO.setAbilityWsdl(abilityModifyReqBO.getWsdl());
            abilityWsExtMapper.updateAbilityWsExtByAbilityId(abilityWsExtPO);

            AbilityExtPO abilityExtPO = new AbilityExtPO();
            abilityExtPO.setAbilityId(abilityId);
            // The stored extension row is loaded so the deploy calls below receive the persisted
            // record, not a new one.
            AbilityExtPO abilityExtReq = abilityExtMapper.queryLimitOne(abilityExtPO);

            //更新自定义服务
            if (abilityModifyReqBO.getInputProtocal().contains("ws")) {
                // With an exact "ws" entry, the service is redeployed from the WSDL and the
                // parameter and target tables are left untouched. Otherwise both are rewritten and
                // the service is deployed from them.
                abilitySvcComponent.deployCustomSvcFromWsdl(abilityPO, abilityWsExtPO, abilityExtReq);
            } else {
                //更新请求协议
                AbilityParamPO abilityParamPO = new AbilityParamPO();
                abilityParamPO.setAbilityId(abilityId);
                abilityParamPO.setReqJsonschema(abilityModifyReqBO.getReqJsonschema());
                abilityParamPO.setRspJsonschema(abilityModifyReqBO.getRspJsonschema());
                // XSD is regenerated only for non-empty schemas; empty ones store null, the same
                // rule addAbility uses.
                abilityParamPO.setReqXsd(StringUtils.isEmpty(abilityModifyReqBO.getReqJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityModifyReqBO.getReqJsonschema(), "xml"));
                abilityParamPO.setRespXsd(StringUtils.isEmpty(abilityModifyReqBO.getRspJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityModifyReqBO.getRspJsonschema(), "xml"));
                abilityParamMapper.updateByAbilityId(abilityParamPO);

                //更新目标协议
                AbilityParamTargetPo abilityParamTargetPo = new AbilityParamTargetPo();
                abilityParamTargetPo.setAbilityId(abilityId);
                abilityParamTargetPo.setTargetReqJsonschema(abilityModifyReqBO.getTargetReqJsonschema());
                abilityParamTargetPo.setTargetRspJsonschema(abilityModifyReqBO.getTargetRspJsonschema());
                abilityParamTargetPo.setTargetReqXsd(StringUtils.isEmpty(abilityModifyReqBO.getTargetReqJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityModifyReqBO.getTargetReqJsonschema(), "xml"));
                abilityParamTargetPo.setTargetRspXsd(StringUtils.isEmpty(abilityModifyReqBO.getTargetRspJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityModifyReqBO.getTargetRspJsonschema(), "xml"));
                abilityParamTargetMapper.updateByAbilityId(abilityParamTargetPo);

                abilitySvcComponent.deployCustomSvc(abilityPO, abilityExtReq, abilityParamPO, abilityParamTargetPo);
            }

            // Forwarding settings come from the request, and a missing forwardStatus defaults to
            // 0. The row is updated only when one already exists for this ability; no row is
            // created here.
            AbilityToVegaPo change = BeanMapper.map(abilityModifyReqBO, AbilityToVegaPo.class);

            if (ObjectUtils.isEmpty(change.getForwardStatus())) {
                change.setForwardStatus(0);
            }

            AbilityToVegaPo abilityToVegaPo = abilityToVegaMapper.queryByAbilityId(change.getAbilityId());
            if (!ObjectUtils.isEmpty(abilityToVegaPo)) {
                change.setAbilityToVegaId(abilityToVegaPo.getAbilityToVegaId());
                abilityToVegaMapper.updateByPrimaryKeySelective(change);
            }

            // The UPDATE history row carries the caller's modifyRecord; submitAbility adds its own
            // ABILITY_SUBMIT row after this one.
            abilityChangeRecord(abilityId, AbilityOperateTypeEnum.UPDATE.getValue(), abilityModifyReqBO.getModifyRecord(), userId, date);

            return RspBO.success(abilityPO);
        } else {
            StringBuffer label = new StringBuffer();
            label.append(ability.getAbilityEname()).append("_");
            if (ability.getAbilityVersion().toUpperCase().indexOf("V") >= 0) {
                label.append(ability.getAbilityVersion());
            } else {
                label.append("v").append(ability.getAbilityVersion());
            }

            throw new ZTBusinessException("能力" + label.toString() + "接入协议未配置");
        }

    }

    /**
     * 能力修改信息表 增加信息记录
     *
     * @param abilityId
     * @param operType
     * @param modifyRecord
     * @param userId
     * @param date
     */
    @Override
    public void abilityChangeRecord(Long abilityId, Integer operType, String modifyRecord, Long userId, Date date) {
        // Appends one history row per operation with its type, optional text, operator and time.
        // Callers pass null text except for update and submit, and abilityModifyList pages over
        // these rows.
        AbilityModifyPO abilityModifyPO = new AbilityModifyPO();
        abilityModifyPO.setAbilityId(abilityId);
        abilityModifyPO.setOperType(operType);
        abilityModifyPO.setModifyRecord(modifyRecord);
        abilityModifyPO.setOperId(userId);
        abilityModifyPO.setOperTime(date);
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }

    @Override
    @Transactional
    public RspBO simpleRegister(AbilityAddReqBO abilityAddReqBO) {
        //获取用户Id和租户Id
        Long userId = Long.valueOf(UserHolder.getUserId());
        // Same caller resolution and request stamping as addAbility; this path creates an ability
        // that is NORMAL at once instead of a draft.
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        if (StringUtils.isEmpty(userId)) {
            throw new ZTBusinessException("获取用户id失败");
        }
        if (tenantId == null) {
            throw new ZTBusinessException("获取租户id失败");
        }

        abilityAddReqBO.setCreateUserId(userId);
        abilityAddReqBO.setHirerId(tenantId);
        Date date = new Date();
        AbilityPO abilityPO = BeanMapper.map(abilityAddReqBO, AbilityPO.class);

        AbilityPO ability = new AbilityPO();
        ability.setAbilityEname(abilityPO.getAbilityEname());
        ability.setAbilityVersion(abilityPO.getAbilityVersion());
        ability.setHirerId(abilityAddReqBO.getHirerId());
        // Uniqueness uses queryLimitOne on tenant, ename and version. The variable is reused, so
        // the error label is built from the existing row's values.
        ability = abilityMapper.queryLimitOne(ability);

        if (ability != null) {
            StringBuilder errInfo = new StringBuilder();
            errInfo.append(ability.getAbilityEname()).append("_");
            if (ability.getAbilityVersion().toUpperCase().indexOf("V") >= 0) {
                errInfo.append(ability.getAbilityVersion()).append("已经存在!");
            } else {
                errInfo.append("v").append(ability.getAbilityVersion()).append("已经存在!");
            }
            throw new ZTBusinessException(errInfo.toString());
        }
        abilityPO.setCreateTime(date);
        abilityPO.setIsDraft(AdminConstants.AbilityDraftType.NORMAL);
        if (abilityAddReqBO.getInputProtocal() != null && abilityAddReqBO.getInputProtocal().size() > 0) {
            String collect = abilityAddReqBO.getInputProtocal().stream().collect(Collectors.joining(","));
            abilityPO.setInputProtocal(collect);
            abilityPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_OUT);
            // appCodeSource and abilityType default to 0 when the request leaves them null.
            if (abilityPO.getAppCodeSource() == null) {
                abilityPO.setAppCodeSource(0);
            }

            if (abilityPO.getAbilityType() == null) {
                abilityPO.setAbilityType(0);
            }
            abilityMapper.insertSelective(abilityPO);
            Long abilityId = abilityPO.getAbilityId();

            // 插入能力扩展字段
            AbilityExtColumnPO abilityExtColumnPO = abilityAddReqBO.getExtInfo();
            if (abilityExtColumnPO == null) {
                abilityExtColumnPO = new AbilityExtColumnPO();
            }
            abilityExtColumnPO.setAbilityId(abilityId);
            abilityExtColumnMapper.insertSelective(abilityExtColumnPO);

            //把创建能力的应用和能力关联
            AbilityAppPO abilityAppPO = new AbilityAppPO();
            abilityAppPO.setRelationType(AdminConstants.RelationType.PROVIDE);
            abilityAppPO.setAbilityVersion(abilityPO.getAbilityVersion());
            abilityAppPO.setAbilityEname(abilityPO.getAbilityEname());
            abilityAppPO.setHirerId(abilityPO.getHirerId());
            AppPO appPO = appMapper.queryByAppId(abilityAddReqBO.getAppId());
            abilityAppPO.setAppCode(appPO.getAppCode());
            abilityAppMapper.insertSelective(abilityAppPO);

            //扩展字段
            AbilityExtDefaultPO abilityExtDefaultPO = new AbilityExtDefaultPO();
            abilityExtDefaultPO.setAbilityId(abilityId);
            // Timeout and retry fall back to entries of system dictionary "1038"; the stored text
            // is parsed with Integer.valueOf, so a non-numeric entry throws NumberFormatException.
            if (abilityAddReqBO.getOvertime() != null) {
                abilityExtDefaultPO.setOvertime(abilityAddReqBO.getOvertime());
            } else {
                abilityExtDefaultPO.setOvertime(Integer.valueOf(SystemCodeMap.getSystemCode("1038", "overtime").getDicValue()));
            }
            if (abilityAddReqBO.getRetryTime() != null) {
                abilityExtDefaultPO.setRetryTime(abilityAddReqBO.getRetryTime());
            } else {
                abilityExtDefaultPO.setRetryTime(Integer.valueOf(SystemCodeMap.getSystemCode("1038", "retryTime").getDicValue()));
            }
            abilityExtDefaultMapper.insertSelective(abilityExtDefaultPO);

            //限流默认值
            RateLimiterAbilityDefaultPO rateLimiterAbilityDefaultPO = new RateLimiterAbilityDefaultPO();
            rateLimiterAbilityDefaultPO.setAbilityId(abilityId);
            // Only rate and capacity are set for limits, with dictionary fallbacks; the other six
            // limit fields are not set on this row.
            if (abilityAddReqBO.getRate() != null) {
                rateLimiterAbilityDefaultPO.setRate(abilityAddReqBO.getRate());
            } else {
                rateLimiterAbilityDefaultPO.setRate(Integer.valueOf(SystemCodeMap.getSystemCode("1038", "rate").getDicValue()));
            }
            if (abilityAddReqBO.getCapacity() != null) {
                rateLimiterAbilityDefaultPO.setCapacity(abilityAddReqBO.getCapacity());
            } else {
                rateLimiterAbilityDefaultPO.setCapacity(Integer.valueOf(SystemCodeMap.getSystemCode("1038", "capacity").getDicValue()));
            }
            rateLimiterAbilityDefaultMapper.insertSelective(rateLimiterAbilityDefaultPO);

            //输出协议处理
            Map extendInfo = abilityAddReqBO.getExtendInfo();
            if (StringUtils.isEmpty(extendInfo)) {
                extendInfo = new HashMap();
            }
            extendInfo.put("abilityId", abilityId);
            abilityHandlerService.handleAdd(extendInfo, abilityAddReqBO.getOutputProtocal());

            if (!"rpc".equals(abilityAddReqBO.getOutputTransProtocal())) {
                //能力落地协议处理
                AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO = BeanMapper.map(extendInfo, AbilityProvideHttpDefaultPO.class);
                abilityProvideHttpDefaultMapper.insertSelective(abilityProvideHttpDefaultPO);
            }

            //组合能力
            if (AdminConstants.AbilityType.COMBINATION.equals(abilityAddReqBO.getAbilityType())) {

                // Equals on the constant accepts a null ability type, which was already defaulted
                // to 0 above, so only a combination type creates the link and script.
                SubAbilityPO subAbilityPO = new SubAbilityPO();
                subAbilityPO.setParentAbilityId(abilityId);
                subAbilityPO.setAbilityId(abilityAddReqBO.getSubAbilityId());
                subAbilityMapper.insertSelective(subAbilityPO);

                AbilityLogicPO abilityLogicPO = new AbilityLogicPO();
                abilityLogicPO.setAbilityId(abilityId);
                abilityLogicPO.setLogicScript(abilityAddReqBO.getLogicScript());
                abilityLogicMapper.insertSelective(abilityLogicPO);

            }

            AbilityExtPO abilityExtPO = new AbilityExtPO();
            abilityExtPO.setAbilityId(abilityId);
            abilityExtMapper.insertSelective(abilityExtPO);

            //添加请求协议
            AbilityParamPO abilityParamPO = new AbilityParamPO();
            // Unlike addAbility, request and response XSD are generated without an empty check, so
            // the converter also receives null or empty schemas; the target XSD keeps the empty
            // check.
            abilityParamPO.setAbilityId(abilityId);
            abilityParamPO.setReqXsdFile("req");
            abilityParamPO.setRespXsdFile("rsp");
            abilityParamPO.setReqJsonschemaFilename("req");
            abilityParamPO.setRspJsonschemaFilename("rsp");
            abilityParamPO.setReqJsonschema(abilityAddReqBO.getReqJsonschema());
            abilityParamPO.setRspJsonschema(abilityAddReqBO.getRspJsonschema());
            abilityParamPO.setReqXsd(abilitySvcComponent.jsonSchemaToXsd(abilityAddReqBO.getReqJsonschema(), "xml"));
            abilityParamPO.setRespXsd(abilitySvcComponent.jsonSchemaToXsd(abilityAddReqBO.getRspJsonschema(), "xml"));
            abilityParamMapper.insertSelective(abilityParamPO);

            //添加目标协议
            AbilityParamTargetPo abilityParamTargetPo = new AbilityParamTargetPo();
            abilityParamTargetPo.setAbilityId(abilityId);
            abilityParamTargetPo.setTargetReqXsdFile("targetReq");
            abilityParamTargetPo.setTargetRspXsdFile("targetRsp");
            abilityParamTargetPo.setTargetReqJsonschemaFilename("targetReq");
            abilityParamTargetPo.setTargetRspJsonschemaFilename("targetRsp");
            abilityParamTargetPo.setTargetReqJsonschema(abilityAddReqBO.getTargetReqJsonschema());
            abilityParamTargetPo.setTargetRspJsonschema(abilityAddReqBO.getTargetRspJsonschema());
            abilityParamTargetPo.setTargetReqXsd(StringUtils.isEmpty(abilityAddReqBO.getTargetReqJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityAddReqBO.getTargetReqJsonschema(), "xml"));
            abilityParamTargetPo.setTargetRspXsd(StringUtils.isEmpty(abilityAddReqBO.getTargetRspJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityAddReqBO.getTargetRspJsonschema(), "xml"));
            abilityParamTargetMapper.insertSelective(abilityParamTargetPo);

            //部署自定义服务
            abilitySvcComponent.deployCustomSvc(abilityPO, abilityExtPO, abilityParamPO, abilityParamTargetPo);
            addDeploy(abilityAddReqBO, appPO, abilityAppPO);

            return RspBO.success(abilityPO);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(abilityAddReqBO.getAbilityEname()).append("_");
            if (abilityAddReqBO.getAbilityVersion().toUpperCase().indexOf("V") >= 0) {
                sb.append(abilityAddReqBO.getAbilityVersion());
            } else {
                sb.append("v").append(abilityAddReqBO.getAbilityVersion());
            }

            throw new ZTBusinessException("能力" + sb.toString() + "接入协议未配置");
        }

    }

    @Override
    public RspBO checkAbility(AbilityAddReqBO abilityAddReqBO) {
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());

        // 参数校验
        ValidBatchUtils.isNotEmpty(abilityAddReqBO, new String[]{"abilityEname", "abilityVersion",});

        // Returns success(true) when the ename and version pair is free for the tenant and
        // success(false) when it is already taken, after checking that both fields are present.
        AbilityPO ability = new AbilityPO();
        ability.setAbilityEname(abilityAddReqBO.getAbilityEname());
        ability.setAbilityVersion(abilityAddReqBO.getAbilityVersion());
        ability.setHirerId(tenantId);
        ability = abilityMapper.queryLimitOne(ability);
        if (ability != null) {
            return RspBO.success(false);
        }
        return RspBO.success(true);
    }

    @Override
    public RspBO qryAbilityOutputTransProtocal(AbilityAddReqBO abilityAddReqBO) {

        List<OptionGenerRspBO<String, String>> list = null;

        // The null check runs first because a switch on a null String throws NullPointerException.
        if (abilityAddReqBO.getOutputClient() == null) {
            throw new ZTBusinessException("落地客户端选项为空!");
        }

        // PushClient offers RocketMq and Kafka; HttpClient and WebClient share POST and GET. These
        // four values are the transports that modifyAbility treats as having an http default row.
        switch (abilityAddReqBO.getOutputClient()) {
            case "PushClient":
                list = Lists.newArrayList(
                        new OptionGenerRspBO<>("RocketMq", "RocketMq"),
                        new OptionGenerRspBO<>("Kafka", "Kafka"));
                break;
            case "HttpClient":
            case "WebClient":
                list = Lists.newArrayList(
                        new OptionGenerRspBO<>("POST", "POST"),
                        new OptionGenerRspBO<>("GET", "GET"));
                break;
            default:
                throw new ZTBusinessException("没有找到此落地协议处理类型：" + abilityAddReqBO.getOutputClient());
        }

        return RspBO.success(list);
    }

    @Override
    public RspBO abilityModifyList(AbilityDetailReqBO abilityDetailReqBO) {
        // 设置排序
        StringBuilder order = new StringBuilder();

        if (abilityDetailReqBO.getSortName() != null) {
            String sortName = abilityDetailReqBO.getSortName();
            // sortName goes into the ORDER BY text, so only identifier-like names pass:
            // "oper_time" and "t.oper_time" are accepted, while anything with spaces or symbols is
            // rejected. An empty name is allowed.
            if (!sortName.isEmpty() && !sortName.matches("^[A-Za-z_][A-Za-z0-9_.]*$")) {
                throw new ZTBusinessException("排序字段不合法：" + sortName);
            }
            order.append(sortName);
            if (abilityDetailReqBO.getSortOrder() != null) {
                String sortOrder = abilityDetailReqBO.getSortOrder();
                // sortOrder may be empty or ASC/DESC in any case: sortName "oper_time" with "asc"
                // yields the order "oper_time asc".
                if (!sortOrder.isEmpty() && !"ASC".equalsIgnoreCase(sortOrder) && !"DESC".equalsIgnoreCase(sortOrder)) {
                    throw new ZTBusinessException("排序方式不合法：" + sortOrder);
                }
                order.append(" ");
                order.append(sortOrder);
            }
        } else {
            // Without sortName, history is ordered newest first by oper_time.
            order.append("oper_time").append(" DESC");
        }
        Page page = null;
        if (!StringUtils.isEmpty(order)) {
            // PageHelper's startPage binds paging and ordering to the next query run on this
            // thread, so the mapper call below must be the first query after it.
            page = PageMethod.startPage(abilityDetailReqBO.getPageNo(), abilityDetailReqBO.getPageSize(), order.toString());
        } else {
            page = PageMethod.startPage(abilityDetailReqBO.getPageNo(), abilityDetailReqBO.getPageSize());
        }
        AbilityModifyPO abilityModifyPO = BeanMapper.map(abilityDetailReqBO, AbilityModifyPO.class);
        // This is the paged query; the returned list holds only the requested page, and the total
        // row count is read from page afterwards.
        List<AbilityModifyPO> abilityModifyPOS = abilityModifyMapper.queryByCond(abilityModifyPO);
        List<AbilityModifyRspBO> abilityModifyRspBOS = BeanMapper.mapList(abilityModifyPOS, AbilityModifyRspBO.class);
        abilityModifyRspBOS.forEach(parm -> {
            // Each row with an operator id costs one user lookup to fill the display name.
            if (!StringUtils.isEmpty(parm.getOperId())) {
                parm.setOperName(authorityService.getUserInfoByUserId(parm.getOperId().toString()).getName());
            }
            // The operation type name is read from system dictionary "1038" using the type number
            // as its key.
            parm.setOperTypeName(SystemCodeMap.getSystemCode("1038", parm.getOperType().toString()).getDicValue());
        });
        RspPage rspPage = new RspPage(abilityDetailReqBO.getPageSize(), abilityDetailReqBO.getPageNo(), abilityModifyRspBOS, page.getTotal());
        return RspBO.success(rspPage);
    }

    /**
     * 签入签出消息通知
     *
     * @param abilityIds
     * @param status
     */
    private void notifyModify(List<Long> abilityIds, int status) {
        //通知
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        // The notice is scoped to the current user's tenant and sent with fixed ability category
        // codes. Status 1 is used by check-in and 0 by check-out.
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        ModifyStatusBO modifyStatusBO = new ModifyStatusBO();
        modifyStatusBO.setHirerId(tenantId);
        modifyStatusBO.setFirstLevel(FisrtLevelEnum.ABILITY.getCode());
        modifyStatusBO.setSecondLevel(SecondLevelEnum.ABILITY_BASIC.getCode());
        modifyStatusBO.setPrimaryIds(abilityIds);
        modifyStatusBO.setStatus(status);
        pubSubMsgHandler.abilityStatus(modifyStatusBO, "CHECK_MODIFY");
    }

    private void addDeploy(AbilityAddReqBO abilityAddReqBO, AppPO appPO, AbilityAppPO abilityAppPO) {
        // Clusters are listed per tenant; with zero or more than one cluster the method returns
        // without creating any deployment.
        ClusterPO clusterPO = new ClusterPO();
        clusterPO.setHirerId(abilityAddReqBO.getHirerId());
        List<ClusterPO> clusterPOS = clusterMapper.queryByCond(clusterPO);

        // 只有唯一集群时才自动部署
        if (CollectionUtils.isEmpty(clusterPOS) || clusterPOS.size() > 1) {
            return;
        }
        clusterPO = clusterPOS.get(0);

        AppRegionPO appRegionPO = new AppRegionPO();
        appRegionPO.setAppCode(appPO.getAppCode());
        appRegionPO.setHirerId(appPO.getHirerId());
        appRegionPO.setClusterId(clusterPO.getClusterId());
        // Only regions linked to the app's code and tenant within that one cluster are considered;
        // with none, nothing is deployed.
        List<AppRegionPO> appRegionPOS = appRegionMapper.queryByCond(appRegionPO);

        if (CollectionUtils.isEmpty(appRegionPOS)) {
            return;
        }

        for (AppRegionPO tmp : appRegionPOS) {

            RegionPO regionPO = new RegionPO();
            regionPO.setRegionCode(tmp.getRegionCode());
            regionPO.setHirerId(abilityAddReqBO.getHirerId());
            regionPO = regionMapper.queryLimitOne(regionPO);

            // The first region whose type is 0 gets a provide-deploy row with status 0 and a
            // snowflake id, and the loop stops: for regions A (type 1), B (type 0) and C (type 0),
            // only B is deployed.
            if (regionPO.getRegionType().equals(0)) {
                AbilityProvideDeployPO abilityProvideDeployPO = new AbilityProvideDeployPO();


                abilityProvideDeployPO.setAbilityAppId(abilityAppPO.getAbilityAppId());
                abilityProvideDeployPO.setRegionCode(regionPO.getRegionCode());
                abilityProvideDeployPO.setClusterId(clusterPO.getClusterId());
                abilityProvideDeployPO.setDeployStatus(0);
                abilityProvideDeployPO.setCreateUserId(1L);
                abilityProvideDeployPO.setCreateTime(new Date());

                abilityProvideDeployPO.setProvideDeployId(idGenerator.snowflakeId());
                abilityProvideDeployMapper.insertSelective(abilityProvideDeployPO);
                break;
            }
        }

    }

    @Override
    public RspBO parseCurl(CurlImportReqBO curlImportReqBO) {
        // Parsing is delegated to CurlParserUtil, and its result is wrapped in a success response.
        CurlParseRspBO parseResult = CurlParserUtil.parse(curlImportReqBO.getCurlString());
        return RspBO.success(parseResult);
    }

    @Override
    @Transactional
    public RspBO submitCurlAbility(CurlImportReqBO curlImportReqBO) {
        // Caller and tenant are resolved here because the cluster fallback below needs the tenant
        // and the built request needs both.
        Long userId = Long.valueOf(UserHolder.getUserId());

        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        if (StringUtils.isEmpty(userId)) {
            throw new ZTBusinessException("获取用户id失败");
        }
        if (tenantId == null) {
            throw new ZTBusinessException("获取租户id失败");
        }

        // The import fields are copied into an add request, with defaults for missing values:
        // WebClient client, type 0, message check 0, timeout 30, limits "0", retry 0,
        // appCodeSource 2, and -1 for the six other limit values.
        AbilityAddReqBO abilityAddReqBO = new AbilityAddReqBO();

        abilityAddReqBO.setAppId(curlImportReqBO.getAppId());
        abilityAddReqBO.setAbilityEname(curlImportReqBO.getAbilityEname());
        abilityAddReqBO.setAbilityName(curlImportReqBO.getAbilityName());
        abilityAddReqBO.setAbilityVersion(curlImportReqBO.getAbilityVersion());
        abilityAddReqBO.setInputProtocal(curlImportReqBO.getInputProtocal());
        abilityAddReqBO.setOutputProtocal(curlImportReqBO.getOutputProtocal());
        abilityAddReqBO.setOutputTransProtocal(curlImportReqBO.getOutputTransProtocal());
        abilityAddReqBO.setOutputClient(curlImportReqBO.getOutputClient() != null ?
            curlImportReqBO.getOutputClient() : "WebClient");
        abilityAddReqBO.setAbilityType(curlImportReqBO.getAbilityType() != null ?
            curlImportReqBO.getAbilityType() : 0);
        abilityAddReqBO.setIsMessageCheck(curlImportReqBO.getIsMessageCheck() != null ?
            curlImportReqBO.getIsMessageCheck() : 0);
        abilityAddReqBO.setAppCodeSource(2);
        abilityAddReqBO.setReqJsonschema(curlImportReqBO.getReqJsonschema());
        abilityAddReqBO.setRspJsonschema(curlImportReqBO.getRspJsonschema());
        abilityAddReqBO.setTargetReqJsonschema(curlImportReqBO.getTargetReqJsonschema());
        abilityAddReqBO.setTargetRspJsonschema(curlImportReqBO.getTargetRspJsonschema());
        abilityAddReqBO.setOvertime(curlImportReqBO.getOvertime() != null ?
            curlImportReqBO.getOvertime() : 30);
        abilityAddReqBO.setRetryTime(0);
        abilityAddReqBO.setGlobalLimit(curlImportReqBO.getGlobalLimit() != null ?
            curlImportReqBO.getGlobalLimit() : "0");
        abilityAddReqBO.setSingleLimit(curlImportReqBO.getSingleLimit() != null ?
            curlImportReqBO.getSingleLimit() : "0");
        abilityAddReqBO.setRate(-1);
        abilityAddReqBO.setCapacity(-1);
        abilityAddReqBO.setDailyCapacity(-1);
        abilityAddReqBO.setSingleMaxRate(-1);
        abilityAddReqBO.setSingleMaxCount(-1);
        abilityAddReqBO.setSingleDailyMaxCount(-1);
        abilityAddReqBO.setCreateUserId(userId);
        abilityAddReqBO.setHirerId(tenantId);
        abilityAddReqBO.setRemark(curlImportReqBO.getRemark() != null ? curlImportReqBO.getRemark() : "创建能力");

        // 设置扩展字段默认值
        AbilityExtColumnPO abilityExtColumnPO = new AbilityExtColumnPO();
        abilityExtColumnPO.setExtFive("1");
        abilityExtColumnPO.setExtFour("1");
        abilityExtColumnPO.setExtOne("extOne1");
        abilityExtColumnPO.setExtThree("extThree1");
        abilityExtColumnPO.setExtTwo("extTwo1");
        abilityAddReqBO.setExtInfo(abilityExtColumnPO);

        Map extendInfo = curlImportReqBO.getExtendInfo();
        if (extendInfo == null) {
            extendInfo = new HashMap();
        }
        // A given eprPath is added to extendInfo, the map that addAbility converts into the http
        // default row.
        if (curlImportReqBO.getEprPath() != null) {
            extendInfo.put("eprPath", curlImportReqBO.getEprPath());
        }
        abilityAddReqBO.setExtendInfo(extendInfo);

        // The request has no abilityId, so submitAbility takes the add path, then promotes the
        // ability to normal and signed in.
        RspBO rspBO = submitAbility(abilityAddReqBO);

        if (curlImportReqBO.getRegionIds() != null && !curlImportReqBO.getRegionIds().isEmpty()) {
            // The new id is read from the submit response so that the existing deployments can be
            // listed before any regions are added.
            AbilityPO ability = BeanMapper.map(rspBO.getData(), AbilityPO.class);
            Long abilityId = ability.getAbilityId();
            // addAbility may already have deployed the ability to the app's first region (addDeploy)
            List<AbilityProvideDeployPO> deployed = abilityMapper.queryAbilityWithProvideDeployByAbilityId(abilityId).getAbilityProvideDeployPOList();

            for (Long regionId : curlImportReqBO.getRegionIds()) {
                AbilityRegionReqBO regionReqBO = new AbilityRegionReqBO();
                regionReqBO.setAbilityId(abilityId);
                regionReqBO.setRegionId(regionId);
                regionReqBO.setAppId(curlImportReqBO.getAppId());
                regionReqBO.setPath(curlImportReqBO.getEprPath());

                // Without an explicit cluster, the first cluster listed for the tenant is used; if
                // the tenant has none, the region is skipped without deploying.
                Long clusterId = curlImportReqBO.getClusterId();
                if (clusterId == null) {
                    ClusterPO clusterPO = new ClusterPO();
                    clusterPO.setHirerId(tenantId);
                    List<ClusterPO> clusters = clusterMapper.queryByCond(clusterPO);
                    if (!CollectionUtils.isEmpty(clusters)) {
                        clusterId = clusters.get(0).getClusterId();
                    }
                }

                Long deployClusterId = clusterId;
                String regionCode = regionMapper.queryByRegionId(regionId).getRegionCode();
                // A region is skipped when a deployment already exists for the same cluster and
                // region code, so the row added by addDeploy is not duplicated. deployClusterId is
                // a final copy for use in the lambda.
                if (deployed.stream().anyMatch(dp -> dp.getClusterId().equals(deployClusterId) && regionCode.equals(dp.getRegionCode()))) {
                    continue;
                }
                if (clusterId != null) {
                    regionReqBO.setClusterId(Arrays.asList(clusterId));
                    abilityDeployService.AbilityUnbindRegion(Arrays.asList(regionReqBO));
                }
            }
        }

        return rspBO;
    }

    @Override
    public RspBO matchRegionByCurlAddr(Long appId, String ip, String port) {
        // appId and ip are required; port is optional and narrows the match.
        if (appId == null || StringUtils.isEmpty(ip)) {
            throw new ZTBusinessException("appId和ip不能为空");
        }

        // The port is trimmed and parsed, so "8080 " gives 8080, while a non-numeric port becomes
        // null and the search matches on ip only.
        Integer portInt = null;
        if (!StringUtils.isEmpty(port)) {
            try {
                portInt = Integer.parseInt(port.trim());
            } catch (NumberFormatException e) {
                portInt = null;
            }
        }

        AppPO appPO = appMapper.queryByAppId(appId);
        if (appPO == null) {
            throw new ZTBusinessException("应用不存在");
        }

        AppRegionPO appRegionQuery = new AppRegionPO();
        appRegionQuery.setAppCode(appPO.getAppCode());
        // App regions are looked up by appCode only; their codes form the set used to filter the
        // matched addresses.
        List<AppRegionPO> appRegionList = appRegionMapper.queryByCond(appRegionQuery);
        Set<String> appRegionCodes = new HashSet<>();
        if (!CollectionUtils.isEmpty(appRegionList)) {
            for (AppRegionPO ar : appRegionList) {
                if (ar.getRegionCode() != null) {
                    appRegionCodes.add(ar.getRegionCode());
                }
            }
        }

        List<RegionAddrPO> matched = regionAddrMapper.selectByIpAndPort(ip, portInt);
        List<RegionMatchRspBO> matchedRegions = new ArrayList<>();
        if (!CollectionUtils.isEmpty(matched)) {
            for (RegionAddrPO addr : matched) {
                // An address is kept when it has no region code, when the app has no regions, or
                // when its code is in the app's set: with app regions {r1} and matches in r1 and
                // r2, only r1 is returned.
                if (addr.getRegionCode() != null && !appRegionCodes.isEmpty() && !appRegionCodes.contains(addr.getRegionCode())) {
                    continue;
                }
                RegionMatchRspBO matchBO = new RegionMatchRspBO();
                matchBO.setRegionId(addr.getRegionId());
                matchBO.setRegionCode(addr.getRegionCode());
                matchBO.setRegionName(addr.getRegionName());
                matchBO.setIp(addr.getIp());
                matchBO.setPort(addr.getPort() != null ? String.valueOf(addr.getPort()) : "");
                matchedRegions.add(matchBO);
            }
        }

        Map<String, Object> result = new HashMap<>();
        result.put("matchedRegions", matchedRegions);
        // needCreate is true when nothing matched, and matchType reports whether a numeric port
        // took part in the search.
        result.put("needCreate", matchedRegions.isEmpty());
        result.put("ip", ip);
        result.put("port", port);
        result.put("matchType", portInt == null ? "ip_only" : "ip_and_port");

        return RspBO.success(result);
    }

    @Override
    @Transactional
    public RspBO createRegionForCurl(Long appId, String ip, String port, String regionCode, String regionName, Integer callProtocol, Long clusterId) {
        if (appId == null || StringUtils.isEmpty(ip)) {
            throw new ZTBusinessException("appId和ip不能为空");
        }

        if (StringUtils.isEmpty(regionName)) {
            throw new ZTBusinessException("地址分组名不能为空");
        }
        // The name is trimmed before the 64-character check, so "  east  " is stored as "east".
        regionName = regionName.trim();
        if (regionName.length() > 64) {
            throw new ZTBusinessException("地址分组名不能超过64个字符");
        }

        Long userId = Long.valueOf(UserHolder.getUserId());
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        Date date = new Date();

        AppPO appPO = appMapper.queryByAppId(appId);
        if (appPO == null) {
            throw new ZTBusinessException("应用不存在");
        }

        String finalRegionCode = regionCode;
        // Without a given code, one is built from "arg" plus a minute-precision timestamp: 3
        // letters and 12 digits, 15 characters in all, within the 6 to 16 allowed by the pattern
        // below.
        if (StringUtils.isEmpty(finalRegionCode)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            finalRegionCode = "arg" + sdf.format(date);
        }

        if (!finalRegionCode.matches("^[a-zA-Z][a-zA-Z0-9]{5,15}$")) {
            throw new ZTBusinessException("分区编码格式不正确，需字母开头，6-16位字母数字组合");
        }

        // The existence check uses the region code alone, without the tenant, so codes are unique
        // across all tenants.
        RegionPO existRegion = new RegionPO();
        existRegion.setRegionCode(finalRegionCode);
        existRegion = regionMapper.queryLimitOne(existRegion);
        if (existRegion != null) {
            throw new ZTBusinessException("分区编码已存在：" + finalRegionCode);
        }

        RegionPO regionPO = new RegionPO();
        regionPO.setHirerId(tenantId);
        regionPO.setRegionName(regionName);
        regionPO.setRegionCode(finalRegionCode);
        regionPO.setRegionType(0);
        regionPO.setHaddrPolicy(0);
        regionPO.setProtocol("json");
        regionPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_IN);
        regionPO.setCheckinTime(date);
        regionPO.setCreateTime(date);
        regionPO.setCreateUserId(userId);
        // callProtocol defaults to 0; only the value 1 also sets the authentication and
        // certificate flags.
        regionPO.setCallProtocol(callProtocol != null ? callProtocol : 0);
        if (regionPO.getCallProtocol() == 1) {
            regionPO.setCallAuthenticate(0);
            regionPO.setTrustAllCertificate(1);
        }
        regionMapper.insertSelective(regionPO);
        // The new region's generated id is read back from the PO and links the address row below.
        Long regionId = regionPO.getRegionId();

        // The region is attached to the app's code under the given cluster id, which may be null.
        AppRegionPO appRegionPO = new AppRegionPO();
        appRegionPO.setHirerId(tenantId);
        appRegionPO.setAppCode(appPO.getAppCode());
        appRegionPO.setRegionCode(finalRegionCode);
        appRegionPO.setClusterId(clusterId);
        appRegionMapper.insertSelective(appRegionPO);

        RegionAddrPO regionAddrPO = new RegionAddrPO();
        regionAddrPO.setRegionId(regionId);
        regionAddrPO.setAddrType(0);
        regionAddrPO.setIp(ip);
        // A non-numeric port leaves the address without a port instead of failing, unlike the
        // required-name and code checks above.
        if (!StringUtils.isEmpty(port)) {
            try {
                regionAddrPO.setPort(Integer.parseInt(port));
            } catch (NumberFormatException e) {
                // 端口非数字时不设置端口
            }
        }
        regionAddrPO.setCapacity(5);
        regionAddrPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_IN);
        regionAddrPO.setCheckinTime(date);
        regionAddrPO.setCreateTime(date);
        regionAddrPO.setCreateUserId(userId);
        regionAddrMapper.insertSelective(regionAddrPO);

        Map<String, Object> result = new HashMap<>();
        result.put("regionId", regionId);
        result.put("regionCode", finalRegionCode);
        result.put("regionName", regionName);
        result.put("ip", ip);
        result.put("port", port);

        logger.info("curl导入自动创建分区成功：regionId={}, regionCode={}, regionName={}, ip={}, port={}",
            regionId, finalRegionCode, regionName, ip, port);

        return RspBO.success(result);
    }


}
