/*
 * Imports abilities into the platform from three sources: an Excel workbook with one sheet per
 * table, a Postman collection, and JSON fetched from a URL. The Postman and URL flows take two
 * steps. importPostman or importUrl only returns parsed data, and a checkout or confirm call then
 * checks the reviewed models against the tenant's abilities by ename and version, deduplicates
 * them by ename and submits each one through abilityDetailService. The Excel flow reads every
 * sheet through one shared reader and listener. It inserts new abilities with their child rows
 * remapped to generated ids, optionally overwrites existing ones, and deploys each ability it
 * touches through abilitySvcComponent.
 */
package com.quanovio.abilityadmin.ability.service.export.impl;

import com.alibaba.excel.EasyExcelFactory;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.metadata.Sheet;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quanovio.abilityadmin.ability.model.bo.AbilityAddReqBO;
import com.quanovio.abilityadmin.ability.model.bo.export.ImportAbilityReqBO;
import com.quanovio.abilityadmin.ability.model.bo.export.ImportPostmanCheckReqBO;
import com.quanovio.abilityadmin.ability.model.bo.export.ImportUrlReqBO;
import com.quanovio.abilityadmin.ability.model.bo.postman.AbilityModel;
import com.quanovio.abilityadmin.ability.model.bo.postman.PostmanCollection;
import com.quanovio.abilityadmin.ability.service.AbilityDetailService;
import com.quanovio.abilityadmin.ability.service.export.AbilityImportService;
import com.quanovio.abilityadmin.ability.service.postman.ParseAbilityList;
import com.quanovio.abilityadmin.app.model.bo.AppExtColumnReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRepBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.service.AppRegionService;
import com.quanovio.abilityadmin.app.service.AppService;
import com.quanovio.abilityadmin.component.deploy.AbilitySvcComponent;
import com.quanovio.abilityadmin.mapper.AbilityAppMapper;
import com.quanovio.abilityadmin.mapper.AbilityExtColumnMapper;
import com.quanovio.abilityadmin.mapper.AbilityExtDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityExtMapper;
import com.quanovio.abilityadmin.mapper.AbilityLogicMapper;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityParamMapper;
import com.quanovio.abilityadmin.mapper.AbilityPluginMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDeployMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboDefaultInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfDefaultInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHttpCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHttpDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityTransMapper;
import com.quanovio.abilityadmin.mapper.AppMapper;
import com.quanovio.abilityadmin.mapper.PluginMapper;
import com.quanovio.abilityadmin.mapper.RateLimiterAbilityDefaultMapper;
import com.quanovio.abilityadmin.mapper.RegionMapper;
import com.quanovio.abilityadmin.mapper.SubAbilityMapper;
import com.quanovio.abilityadmin.model.po.AbilityAppPO;
import com.quanovio.abilityadmin.model.po.AbilityExtColumnPO;
import com.quanovio.abilityadmin.model.po.AbilityExtDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityExtPO;
import com.quanovio.abilityadmin.model.po.AbilityLogicPO;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.AbilityParamPO;
import com.quanovio.abilityadmin.model.po.AbilityPluginDeployPO;
import com.quanovio.abilityadmin.model.po.AbilityPluginPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDeployPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHttpCustomPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHttpDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityTransPO;
import com.quanovio.abilityadmin.model.po.AppPO;
import com.quanovio.abilityadmin.model.po.PluginPO;
import com.quanovio.abilityadmin.model.po.RateLimiterAbilityDefaultPO;
import com.quanovio.abilityadmin.model.po.RegionPO;
import com.quanovio.abilityadmin.model.po.SubAbilityPO;
import com.quanovio.abilityadmin.platform.service.PlatformTemplateService;
import com.quanovio.abilityadmin.plugin.model.bo.PluginAddReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginBindAbilityBO;
import com.quanovio.abilityadmin.plugin.service.PluginAdminService;
import com.quanovio.abilityadmin.plugin.service.PluginAssociationService;
import com.quanovio.abilityadmin.system.service.SysService;
import com.quanovio.abilityadmin.util.HttpUtil;
import com.quanovio.abilityadmin.util.MultipartFileUtil;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.piscesplatform.mapper.AbilityParamTargetMapper;
import com.quanovio.piscesplatform.model.po.AbilityParamTargetPo;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.api.AppAPI;
import com.quanovio.portalcommon.config.ExcelListener;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.enums.PluginEnum;
import com.quanovio.portalcommon.model.AppBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Holds no per-call data in fields. Each public method resolves the tenant and user from
 * UserHolder and authorityService when it starts, and all results go either to the database or
 * into the returned RspBO.
 */
@Service
public class AbilityImportServiceImpl implements AbilityImportService {

    /**
     * Receives a warning for each row the Excel import skips (existing app, region or plugin
     * codes, unresolved owners, empty cluster sets) and the errors swallowed by the app, region
     * and plugin-binding steps. The response itself does not list those rows.
     */
    private static Logger logger = LogManager.getLogger(AbilityImportServiceImpl.class);

    @Resource
    private AbilityMapper abilityMapper;
    @Resource
    private AbilityLogicMapper abilityLogicMapper;
    @Resource
    private SubAbilityMapper subAbilityMapper;
    @Resource
    private AbilityParamMapper abilityParamMapper;
    /**
     * Mapper for parameter target rows. The Excel import inserts and updates these next to
     * ability_param rows, and both new and overwritten abilities read one back to pass to
     * deployCustomSvc.
     */
    @Resource
    private AbilityParamTargetMapper abilityParamTargetMapper;
    @Resource
    private AbilityExtColumnMapper abilityExtColumnMapper;
    @Resource
    private AbilityExtDefaultMapper abilityExtDefaultMapper;
    @Resource
    private AbilityProvideHsfDefaultMapper abilityProvideHsfDefaultMapper;
    @Resource
    private AbilityProvideHsfDefaultInputMapper abilityProvideHsfDefaultInputMapper;
    @Resource
    private AbilityProvideDubboDefaultMapper abilityProvideDubboDefaultMapper;
    @Resource
    private AbilityProvideDubboDefaultInputMapper abilityProvideDubboDefaultInputMapper;
    @Resource
    private AbilityProvideHttpDefaultMapper abilityProvideHttpDefaultMapper;
    @Resource
    private AbilityProvideHttpCustomMapper abilityProvideHttpCustomMapper;
    /**
     * Used in two ways: to probe whether a deploy row already exists (queryLimitOne with the row's
     * id cleared), and to batch insert the new rows once their abilityAppId has been translated.
     */
    @Resource
    private AbilityProvideDeployMapper abilityProvideDeployMapper;
    @Resource
    private RateLimiterAbilityDefaultMapper rateLimiterAbilityDefaultMapper;
    @Resource
    private AbilityTransMapper abilityTransMapper;
    @Resource
    private AbilityExtMapper abilityExtMapper;
    @Resource
    private AbilityAppMapper abilityAppMapper;

    /**
     * Deploys an ability's service from its ability, ext, param and param-target rows. The Excel
     * import calls it last, for each new ability and for each overwritten one, after all of that
     * ability's rows are written.
     */
    @Resource
    AbilitySvcComponent abilitySvcComponent;

    /**
     * Used only by the Postman and URL flows. Each model becomes an AbilityAddReqBO passed to
     * submitAbility, instead of being inserted row by row through the mappers as the Excel flow
     * does.
     */
    @Resource
    AbilityDetailService abilityDetailService;

    @Resource
    private AuthorityService authorityService;

    @Autowired
    private PlatformTemplateService platformTemplateService;

    /**
     * Creates regions from the region sheet, once their clusters and owning app have been
     * resolved.
     */
    @Resource
    AppRegionService appRegionService;

    /**
     * Registers the apps listed on the app sheet whose appCode is not yet in the app table.
     */
    @Resource
    private AppService appService;
    /**
     * Resolves the app that owns a region code within a tenant. Its app id becomes the first
     * element of a new plugin's appRegion pair.
     */
    @Autowired
    private AppAPI appApi;

    @Resource
    private AppMapper appMapper;
    @Resource
    private RegionMapper regionMapper;
    @Resource
    private PluginMapper pluginMapper;
    /**
     * Creates the plugins listed on the plugin sheet that the tenant does not yet have.
     */
    @Resource
    private PluginAdminService pluginAdminService;
    @Resource
    private AbilityPluginMapper abilityPluginMapper;
    /**
     * Receives every collected plugin-to-ability binding in a single call after new abilities are
     * deployed.
     */
    @Autowired
    PluginAssociationService pluginAssociationService;
    /**
     * Supplies the cluster list whose value entries decide which cluster ids a new region may
     * keep.
     */
    @Resource
    SysService sysService;

    /**
     * By default Spring rolls back on unchecked exceptions, and rollbackFor adds
     * ZTBusinessException. Every throw that leaves importFromAbility therefore undoes the database
     * writes made in this transaction. Exceptions caught inside it (app stage, region stage,
     * plugin binding) never reach the proxy, so they roll nothing back. The transaction applies
     * because this public method is called through the Spring proxy; importFromAbility is private
     * and has no transaction of its own.
     */
    @Override
    @Transactional(rollbackFor = ZTBusinessException.class)
    public RspBO importAbility(ImportAbilityReqBO importAbilityReqBO) {
        return importFromAbility(importAbilityReqBO);
    }


    /**
     * First step of the Postman flow. It parses the uploaded collection and returns its abilities
     * for review without writing anything. The reviewed list comes back later through
     * checkoutImportPostman or confirmImportPostman.
     */
    @Override
    public RspBO importPostman(ImportAbilityReqBO importAbilityReqBO) {
        // Reads the whole upload into one string before parsing.
        String multipartFileContent = MultipartFileUtil.getMultipartFileContent(importAbilityReqBO.getFile());
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // JSON that is malformed or does not bind to PostmanCollection throws
            // JsonProcessingException. That exception is caught below and turned into the generic
            // error response. Any other runtime exception from parsing propagates to the caller.
            PostmanCollection postmanCollection = objectMapper.readValue(multipartFileContent, PostmanCollection.class);
            ParseAbilityList parseAbilityList = new ParseAbilityList();
            parseAbilityList.parsePostmanCollection(postmanCollection);

            List<AbilityModel> abilityList = parseAbilityList.getAbilityList();
            // Numbers the models by position, so a collection that yields three abilities returns
            // them with ids 0, 1 and 2. These ids are positions within this response, not database
            // ids.
            for (int i = 0; i < abilityList.size(); i++) {
                AbilityModel abilityModel = abilityList.get(i);
                abilityModel.setId(i);
                abilityList.set(i, abilityModel);
            }

            return RspBO.success(abilityList);
        } catch (JsonProcessingException e) {
            // The stack trace goes to standard error only. The caller receives the generic Postman
            // error returned below.
            e.printStackTrace();
        }
        return RspBO.error("导入postman接口失败！");
    }

    /**
     * POSTs the caller's headers and body to the given URL and returns the response parsed as
     * JSON, without importing anything. The caller reviews this data before checkoutImportUrl.
     */
    @Override
    public RspBO importUrl(ImportUrlReqBO importUrlReqBO) {
        String respond = HttpUtil.sendPostJson(importUrlReqBO.getUrl(), importUrlReqBO.getHeaders(), importUrlReqBO.getBody(), 5, 10, Boolean.TRUE);
        // fastjson parses the body as a JSON object. A body that is not valid JSON makes
        // parseObject throw, and that exception propagates to the caller.
        JSONObject jsonObject = JSONObject.parseObject(respond);
        return RspBO.success(jsonObject);
    }

    /**
     * Second step of the URL flow. Models are imported only when none of them reports a message.
     * Otherwise the models are returned with their messages under code "2" and nothing is
     * imported.
     */
    @Override
    public RspBO checkoutImportUrl(ImportPostmanCheckReqBO importPostmanCheckReqBO) {
        // The tenant id comes from the logged-in user's record and must parse as a long. This
        // lookup runs before the request is checked, so even an empty request needs a resolvable
        // user.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());

        // The user id is parsed from UserHolder and becomes createUserId on every submitted
        // ability.
        Long userId = Long.parseLong(UserHolder.getUserId());

        // A null request, a null list and an empty list all return the same error response before
        // any database access.
        if ((importPostmanCheckReqBO == null || importPostmanCheckReqBO.getAbility() == null) || importPostmanCheckReqBO.getAbility().size() <= 0)
        {
            return RspBO.error("导入能力为空！");
        }
        List<AbilityModel> ability = importPostmanCheckReqBO.getAbility();
        // Only flagged models continue. If every model is unflagged, the list is empty, passes
        // every check, and the method returns success without importing anything.
        List<AbilityModel> collect = filterAbilityModels(ability);

        // For each model, checkAbilityModel looks up its ename and version within the tenant; on a
        // hit it attaches a note and calls paresMsg. The join then collects getMsg from every
        // model whose message is non-empty, separated by the Chinese enumeration comma.
        checkAbilityModel(tenantId, collect);
        String errorMsg = collect.stream().filter(a -> !StringUtils.isEmpty(a.getMsg())).map(a -> a.getMsg()).collect(Collectors.joining("、"));

        // A single collected message blocks the whole batch, so no model is submitted.
        if (StringUtils.isEmpty(errorMsg)) {
            // 去重
            collect = collect.stream()
                    .collect(Collectors.collectingAndThen(
                            Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(AbilityModel::getAbilityEname))), ArrayList::new)
                    );
            // The deduplication just above keeps the first model for each ename and sorts the
            // result by ename. Two models with the same ename but different versions are therefore
            // imported as one. importUrlToAbility only forwards to importApiToAbility.
            importUrlToAbility(importPostmanCheckReqBO, tenantId, userId, collect);
            return RspBO.success("能力导入成功");
        } else {
            // Code "2" is set directly, not through RspBO.success or error, which gives callers a
            // third outcome. data holds every flagged model with its message, in input order and
            // without deduplication.
            RspBO rspBO = new RspBO();
            rspBO.setCode("2");
            rspBO.setMessage(errorMsg);
            rspBO.setData(collect);
            return rspBO;
        }
    }

    /**
     * Same check-then-import logic as checkoutImportUrl, applied to models that came from
     * importPostman. Both end in importApiToAbility, so a change to its defaults affects both
     * flows.
     */
    @Override
    public RspBO checkoutImportPostman(ImportPostmanCheckReqBO importPostmanCheckReqBO) {
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());

        Long userId = Long.parseLong(UserHolder.getUserId());

        if ((importPostmanCheckReqBO == null || importPostmanCheckReqBO.getAbility() == null) || importPostmanCheckReqBO.getAbility().size() <= 0)
        {
            return RspBO.error("导入能力为空！");
        }
        List<AbilityModel> ability = importPostmanCheckReqBO.getAbility();
        List<AbilityModel> collect = filterAbilityModels(ability);

        checkAbilityModel(tenantId, collect);
        String errorMsg = collect.stream().filter(a -> !StringUtils.isEmpty(a.getMsg())).map(a -> a.getMsg()).collect(Collectors.joining("、"));

        if (StringUtils.isEmpty(errorMsg))
        {
            // 去重
            collect = collect.stream()
                    .collect(Collectors.collectingAndThen(
                            Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(AbilityModel::getAbilityEname))), ArrayList::new)
                    );
            // importApiToAbility throws ZTBusinessException at the first model that fails. This
            // method carries no @Transactional, so models already submitted before the failure are
            // not undone here.
            importApiToAbility(importPostmanCheckReqBO, tenantId, userId, collect);
            return RspBO.success("能力导入成功");
        }
        else
        {
            RspBO rspBO = new RspBO();
            rspBO.setCode("2");
            rspBO.setMessage(errorMsg);
            rspBO.setData(collect);
            return rspBO;
        }
    }

    /**
     * Final Postman step after a conflict report. Unlike the checkout methods, it imports every
     * model the tenant does not already have and reports duplicates in the success message instead
     * of refusing the batch.
     */
    @Override
    public RspBO confirmImportPostman(ImportPostmanCheckReqBO importPostmanCheckReqBO) {
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());

        Long userId = Long.parseLong(UserHolder.getUserId());

        if ((importPostmanCheckReqBO == null || importPostmanCheckReqBO.getAbility() == null) || importPostmanCheckReqBO.getAbility().size() <= 0)
        {
            return RspBO.error("导入能力为空！");
        }
        List<AbilityModel> ability = importPostmanCheckReqBO.getAbility();
        List<AbilityModel> collect1 = filterAbilityModels(ability);

        // confirmAbilityModel attaches an error, not a success note, to each model whose ename and
        // version the tenant already has, then calls paresMsg. The next line reads getFlag, so the
        // split between imported and reported models depends on each flag as it stands after that
        // call.
        confirmAbilityModel(tenantId, collect1);

        // collect1 held only flagged models a moment ago. The models unflagged now are therefore
        // exactly those whose flag changed during confirmAbilityModel, and their messages make up
        // errorMsg.
        String errorMsg = collect1.stream().filter(a -> !a.getFlag()).map(a -> a.getMsg()).collect(Collectors.joining("、"));

        // Filtering again keeps only models that are still flagged, so a model named in errorMsg
        // is never imported. With two models where the second already exists, the first is
        // imported and the success message names the second.
        List<AbilityModel> collect2 = filterAbilityModels(collect1);
        // 去重
        collect2 = collect2.stream()
                .collect(Collectors.collectingAndThen(
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(AbilityModel::getAbilityEname))), ArrayList::new)
                );
        importApiToAbility(importPostmanCheckReqBO, tenantId, userId, collect2);

        // The response is success either way; duplicates only change the message text.
        if (StringUtils.isEmpty(errorMsg)) {
            return RspBO.success("能力导入成功！");
        } else {
            return RspBO.success("能力导入成功，存在重复能力：" + errorMsg);
        }
    }

    /**
     * Separate entry point for the URL flow that adds nothing to importApiToAbility.
     */
    private void importUrlToAbility(ImportPostmanCheckReqBO importPostmanCheckReqBO, Long tenantId, Long userId, List<AbilityModel> collect) {
        importApiToAbility(importPostmanCheckReqBO, tenantId, userId, collect);
    }

    /**
     * Keeps the models whose getFlag is true, in input order, in a new list; the input list is
     * left unchanged.
     */
    private List<AbilityModel> filterAbilityModels(List<AbilityModel> ability) {
        List<AbilityModel> collect = ability.stream().filter(a -> a.getFlag()).collect(Collectors.toList());
        return collect;
    }

    /**
     * Turns each model into an AbilityAddReqBO and submits the models in list order. Only the
     * names, version, protocols, schemas and eprPath come from the model. Tenant, creator and app
     * come from the caller, and every other field is a fixed value shared by all abilities
     * imported this way.
     */
    private void importApiToAbility(ImportPostmanCheckReqBO importPostmanCheckReqBO, Long tenantId, Long userId, List<AbilityModel> collect) {

        collect.forEach(abilityModel -> {
            AbilityAddReqBO abilityAddReqBO = new AbilityAddReqBO();
            abilityAddReqBO.setReqJsonschema(abilityModel.getReqJsonschema());
            abilityAddReqBO.setRspJsonschema(abilityModel.getRspJsonschema());
            // 对接方报文与接入报文相同（同curl导入），否则部署时缺少TargetReq/TargetRsp类
            abilityAddReqBO.setTargetReqJsonschema(abilityModel.getReqJsonschema());
            abilityAddReqBO.setTargetRspJsonschema(abilityModel.getRspJsonschema());
            // The tenant resolved from the logged-in user, so abilities always land in the
            // caller's tenant.
            abilityAddReqBO.setHirerId(tenantId);
            abilityAddReqBO.setIsDraft(AdminConstants.AbilityDraftType.NORMAL);
            abilityAddReqBO.setAttendStatus(AdminConstants.AttendStatus.SIGN_IN);
            abilityAddReqBO.setOutputProtocal(abilityModel.getOutputProtocal());
            abilityAddReqBO.setAbilityVersion(abilityModel.getAbilityVersion());
            abilityAddReqBO.setAbilityEname(abilityModel.getAbilityEname());
            abilityAddReqBO.setInputProtocal(abilityModel.getInputProtocal());
            abilityAddReqBO.setAbilityName(abilityModel.getAbilityName());
            abilityAddReqBO.setOutputTransProtocal(abilityModel.getOutputTransProtocal());
            // The -1 capacity and rate values, the "0" limit strings, retry 0 and overtime 100 are
            // the same for every imported ability. Changing them changes all future imports.
            abilityAddReqBO.setIsMessageCheck(0);
            abilityAddReqBO.setAbilityType(0);
            abilityAddReqBO.setAppCodeSource(0);
            abilityAddReqBO.setRemark("导入能力");
            abilityAddReqBO.setCreateUserId(userId);
            abilityAddReqBO.setCapacity(-1);
            abilityAddReqBO.setDailyCapacity(-1);
            abilityAddReqBO.setRetryTime(0);
            abilityAddReqBO.setOvertime(100);
            abilityAddReqBO.setAppId(importPostmanCheckReqBO.getAppId());
            abilityAddReqBO.setGlobalLimit("0");
            abilityAddReqBO.setSingleDailyMaxCount(-1);
            abilityAddReqBO.setSingleLimit("0");
            abilityAddReqBO.setRate(-1);
            abilityAddReqBO.setSingleMaxCount(-1);
            abilityAddReqBO.setSingleMaxRate(-1);
            // eprPath is the only model field carried in extendInfo. A new map is built for each
            // ability, so models never share one.
            Map map = new HashMap();
            map.put("eprPath", abilityModel.getEprPath());
            abilityAddReqBO.setExtendInfo(map);
            // Costs one mapper query per model, because the template row is fetched again for each
            // ability.
            setDefaultExtColumn(abilityAddReqBO);

            try {
                // ValidBatchUtils receives the names of the fields to check. Validation and
                // submission share one try, so a failure in either is rethrown as
                // ZTBusinessException naming the ability. That throw ends forEach and leaves the
                // later models unsubmitted.
                ValidBatchUtils.isNotEmpty(abilityAddReqBO, "abilityName", "abilityEname", "abilityVersion",
                        "outputProtocal", "outputTransProtocal", "isMessageCheck", "abilityType", "appCodeSource", "overtime", "retryTime", "appId",
                        "reqJsonschema", "rspJsonschema");
                abilityDetailService.submitAbility(abilityAddReqBO);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                logger.error("服务导入错误服务：{}", abilityModel.getAbilityName(), e.getMessage());
                throw new ZTBusinessException("服务导入错误服务：" + abilityModel.getAbilityName());
            }

        });
    }

    /**
     * Chooses extension column values for a new ability. It probes abilityExtColumnMapper with a
     * PO that has no fields set and copies the returned row's values. When the mapper returns
     * null, it uses "0" for all ten columns instead.
     */
    private void setDefaultExtColumn(AbilityAddReqBO abilityAddReqBO) {
        AbilityExtColumnPO abilityExtColumnPO = new AbilityExtColumnPO();
        AbilityExtColumnPO abilityExtColumnPO1 = abilityExtColumnMapper.queryLimitOne(abilityExtColumnPO);

        if (abilityExtColumnPO1!=null) {
            // Clearing both ids lets the row's values be attached to an ability that does not
            // exist yet, without carrying over the source row's keys.
            abilityExtColumnPO1.setAbilityExtColumnId(null);
            abilityExtColumnPO1.setAbilityId(null);
            abilityAddReqBO.setExtInfo(abilityExtColumnPO1);
        }else {
            // The PO that served as the probe is reused as the fallback, so it carries no ids
            // either.
            abilityExtColumnPO.setExtOne("0");
            abilityExtColumnPO.setExtTwo("0");
            abilityExtColumnPO.setExtThree("0");
            abilityExtColumnPO.setExtFour("0");
            abilityExtColumnPO.setExtFive("0");
            abilityExtColumnPO.setExtSix("0");
            abilityExtColumnPO.setExtSeven("0");
            abilityExtColumnPO.setExtEight("0");
            abilityExtColumnPO.setExtNine("0");
            abilityExtColumnPO.setExtTen("0");
            abilityAddReqBO.setExtInfo(abilityExtColumnPO);
        }
    }

    /**
     * Marks each model whose ename and version already exist in the tenant by setting its error
     * and calling paresMsg. A null or zero count leaves the model untouched. Issues one query per
     * model.
     */
    private void confirmAbilityModel(Long tenantId, List<AbilityModel> collect) {
        collect.forEach(abilityModel -> {
            Integer integer = abilityMapper.selectByAbilityAndVersion(abilityModel.getAbilityEname(), abilityModel.getAbilityVersion(), tenantId);
            if (null != integer && integer > 0) {
                abilityModel.setError("能力平台已经存在此能力:" + abilityModel.getAbilityEname() + "_" + abilityModel.getAbilityVersion());
                abilityModel.paresMsg();
            }

        });
    }

    /**
     * Same lookup as confirmAbilityModel, but a hit is recorded with setSuccessMsg instead of
     * setError. The checkout callers then read getMsg, while confirmImportPostman reads getFlag.
     */
    private void checkAbilityModel(Long tenantId, List<AbilityModel> collect) {
        collect.forEach(abilityModel -> {
            Integer integer = abilityMapper.selectByAbilityAndVersion(abilityModel.getAbilityEname(), abilityModel.getAbilityVersion(), tenantId);
            if (null != integer && integer > 0) {
                abilityModel.setSuccessMsg("能力平台已经存在此能力:" + abilityModel.getAbilityEname() + "_" + abilityModel.getAbilityVersion());
                abilityModel.paresMsg();
            }

        });
    }

    /**
     * Runs the Excel import in five stages over one reader and one listener: register apps, create
     * regions, split ability rows into new and existing by tenant, ename and version, insert new
     * abilities with every child sheet remapped to their generated ids, then optionally overwrite
     * the existing ones. Returns the existing abilities found in the file. The app and region
     * stages log and swallow their failures. From the ability sheet on, most failures throw.
     */
    private RspBO importFromAbility(ImportAbilityReqBO importAbilityReqBO) {
        // isCover, importModules and file are the field names passed to ValidBatchUtils.
        // importModules is not read again in this method.
        ValidBatchUtils.isNotEmpty(importAbilityReqBO,"isCover", "importModules", "file");
        MultipartFile excel = importAbilityReqBO.getFile();
        Integer isCover = importAbilityReqBO.getIsCover();
        String filename = excel.getOriginalFilename();
        // Resolved before the extension check, so even a rejected file needs a user whose tenant
        // id parses as a long.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());

        // Case-insensitive suffix check on the client's file name: "Export.XLSX" passes, while
        // "export.csv" or a missing name throws. The content is not inspected here.
        if (filename == null || !(filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx"))) {
            throw new ZTBusinessException("文件格式错误！");
        }
        // This one listener serves every sheet read below. Each step calls getDatas right after
        // its own read, so the reads must stay sequential and each getDatas call must follow its
        // own sheet's read.
        ExcelListener excelListener = new ExcelListener();
        ExcelReader excelReader = null;
        // try-with-resources closes the stream. The finally block below calls finish on the reader
        // whether or not an exception occurs.
        try (InputStream inputStream = new BufferedInputStream(excel.getInputStream())){
            excelReader = EasyExcelFactory.getReader(inputStream, excelListener);
            List<Sheet> sheetList = excelReader.getSheets();
            // Sheets are looked up by name. Collectors.toMap throws IllegalStateException if two
            // sheets share a name, and get returns null for a name the workbook lacks.
            Map<String, Sheet> sheetMap = sheetList.stream().collect(Collectors.toMap(Sheet::getSheetName, sheet1 -> sheet1));
            //应用注册逻辑
            Sheet appSheet = sheetMap.get("app");
            // The whole app stage is one try. An exception on any row stops the remaining app rows
            // but not the import: a missing cell makes toString throw, and a non-integer
            // isProvider makes valueOf throw.
            try {
                excelReader.read(appSheet);
                List<Map<String, Object>> apps = excelListener.getDatas();
                // The contact and phone of every new app come from the platform's manage template,
                // fetched once before the loop. A template missing either key throws and ends the
                // app stage.
                Map<String, Object> managesTemplate = platformTemplateService.getManageTemplate().getData();
                for (Map<String, Object> app : apps) {
                    String appCode = app.get("appCode").toString();
                    AppPO appPO = new AppPO();
                    appPO.setAppCode(appCode);
                    // Existence is checked by appCode alone, without the tenant. A code that
                    // already exists is skipped, not updated.
                    appPO = appMapper.queryLimitOne(appPO);
                    if (!ObjectUtils.isEmpty(appPO)) {
                        logger.warn("appCode:{} 已存在！", appCode);
                        continue;
                    }
                    AppReqBO appRegisterReqBO = new AppReqBO();
                    appRegisterReqBO.setAppName(app.get("appName").toString());
                    appRegisterReqBO.setAppCode(appCode);
                    appRegisterReqBO.setAppContact(managesTemplate.get("appContact").toString());
                    appRegisterReqBO.setAppPhone(managesTemplate.get("appPhone").toString());
                    appRegisterReqBO.setIsProvider(Integer.valueOf(app.get("isProvider").toString()));
                    appRegisterReqBO.setRemark(Objects.toString(app.get("remark"),""));
                    AppExtColumnReqBO appExtColumnReqBO = new AppExtColumnReqBO();
                    // All five app extension columns receive the same fixed text for imported
                    // apps.
                    appExtColumnReqBO.setAppOne("默认");
                    appExtColumnReqBO.setAppTwo("默认");
                    appExtColumnReqBO.setAppThree("默认");
                    appExtColumnReqBO.setAppFour("默认");
                    appExtColumnReqBO.setAppFive("默认");
                    appRegisterReqBO.setAppExtColumnReqBO(appExtColumnReqBO);
                    // The result is only logged. A registration that appService refuses does not
                    // stop the loop.
                    RspBO<Boolean> appRegisteRspBO = appService.appRegiste(appRegisterReqBO);
                    logger.info(appRegisteRspBO);
                }
            } catch (Exception e) {
                logger.error("自动创建分区异常！");
                logger.error(e.getMessage(), e);
            }
            //落地
            try {
                //app_region
                Sheet appRegionSheet = sheetMap.get("app_region");
                excelReader.read(appRegionSheet);
                List<Map<String, Object>> appRegions = excelListener.getDatas();
                // Groups the app_region rows by regionCode twice, once for cluster ids and once
                // for app codes. Rows (R1, cluster 3, appA) and (R1, cluster 5, appB) give R1 →
                // [3, 5] and R1 → [appA, appB]. Later, only appA is used as R1's owner.
                Map<String, List<Long>> appRegionClusterMap = appRegions.stream().
                        collect(Collectors.groupingBy(map1 -> map1.get("regionCode").toString(), Collectors.mapping(m -> Long.parseLong(m.get("clusterId").toString()), Collectors.toList())));
                Map<String, List<String>> appRegionMap = appRegions.stream().
                        collect(Collectors.groupingBy(map1 -> map1.get("regionCode").toString(), Collectors.mapping(m -> m.get("appCode").toString(), Collectors.toList())));
                //region
                Sheet regionSheet = sheetMap.get("region");
                excelReader.read(regionSheet);
                List<Map<String, Object>> regions = excelListener.getDatas();
                // An empty region sheet skips the cluster lookup and creates no regions.
                if (!CollectionUtils.isEmpty(regions)) {
                    // Known clusters are the numeric value entries of the system's cluster list.
                    // Entries without a value key are ignored.
                    Set<Long> clusters = sysService.qryClusterInfo().getData().stream().filter(m -> m.containsKey("value"))
                            .map(m -> Long.parseLong(m.get("value").toString())).collect(Collectors.toSet());
                    for (Map<String, Object> region : regions) {
                        String regionCode = region.get("regionCode").toString();
                        RegionPO regionPO = new RegionPO();
                        regionPO.setRegionCode(regionCode);
                        // Existing region codes are skipped, checked without the tenant.
                        regionPO = regionMapper.queryLimitOne(regionPO);
                        if (!ObjectUtils.isEmpty(regionPO)) {
                            logger.warn("regionCode:{} 已存在！", regionCode);
                            continue;
                        }
                        AppRegionRepBO appRegionRepBO = new AppRegionRepBO();
                        appRegionRepBO.setRegionName(region.get("regionName").toString());
                        appRegionRepBO.setRegionCode(regionCode);
                        appRegionRepBO.setProtocol(region.get("protocol").toString());
                        List<Long> regionClusters = appRegionClusterMap.get(regionCode);
                        // A region with no app_region rows has neither clusters nor an owner, so
                        // it is skipped with a warning.
                        if (regionClusters == null) {
                            logger.warn("regionCode:{},落地分组不存在！", regionCode);
                            continue;
                        }
                        // Drops cluster ids the system does not know by editing the grouped list
                        // in place. With known clusters {3} and file clusters [3, 5], the region
                        // is sent with [3]. If none survive, an empty list is still passed to
                        // addAppRegion.
                        regionClusters.removeIf(clusterId -> !clusters.contains(clusterId));
                        appRegionRepBO.setClusterIds(regionClusters);
                        appRegionRepBO.setCallAuthenticate(Integer.valueOf(region.get("callAuthenticate").toString()));
                        appRegionRepBO.setTrustAllCertificate(Integer.valueOf(region.get("trustAllCertificate").toString()));
                        appRegionRepBO.setCallProtocol(Integer.valueOf(region.get("callProtocol").toString()));
                        appRegionRepBO.setHaddrPolicy(Integer.valueOf(region.get("haddrPolicy").toString()));
                        appRegionRepBO.setRegionType(Integer.valueOf(region.get("regionType").toString()));

                        // The owner is the first app code grouped under this region, looked up by
                        // code. If that code is not in the app table (for example because its
                        // registration failed above), the region is skipped.
                        String appCode = appRegionMap.get(region.get("regionCode").toString()).get(0);
                        AppPO appPO = new AppPO();
                        appPO.setAppCode(appCode);
                        appPO = appMapper.queryLimitOne(appPO);
                        if (ObjectUtils.isEmpty(appPO)) {
                            logger.warn("appCode:{},不存在！", appCode);
                            continue;
                        }
                        appRegionRepBO.setAppId(appPO.getAppId());
                        // The response is only logged, so a rejected region does not stop the
                        // loop. An exception, by contrast, ends the whole region stage through the
                        // catch below.
                        RspBO appRegionRsp = appRegionService.addAppRegion(appRegionRepBO);
                        logger.info(appRegionRsp);
                    }
                }
            } catch (Exception e) {
                logger.error("自动创建落地分组异常！");
                logger.error(e.getMessage(), e);
            }
            //能力
            Sheet sheet = sheetMap.get("ability");
            // The ability sheet is the only mandatory sheet. Without it the method throws before
            // any ability is written.
            if (sheet == null || !"ability".equals(sheet.getSheetName())) {
                throw new ZTBusinessException("请选择正确的文件！");
            }
            excelReader.read(sheet);
            List<Map<String, Object>> abilitys = excelListener.getDatas();
            // Collects the file rows of abilities that already exist. This list is the method's
            // result and stays empty when the sheet has no rows.
            List<AbilityPO> oldAbilityList = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(abilitys)) {
                // BeanMapper maps each row's columns onto AbilityPO properties. The abilityId
                // values from the file survive here and are the keys every child sheet refers to.
                List<AbilityPO> abilityPOList = BeanMapper.mapList(abilitys, AbilityPO.class);
                // 新能力
                List<AbilityPO> newAbilityList = Lists.newArrayList();
                // 已存在能力
                Map<Long, AbilityPO> oldAbilityMap = Maps.newHashMap();
                // 数据库中获取能力
                for (AbilityPO po : abilityPOList) {
                    // An ability counts as existing when this tenant already has a row with the
                    // same ename and version. oldAbilityMap is keyed by that row's database id and
                    // holds the file row, whose abilityId is still the file's id. For example,
                    // file id 17 for orderQuery v1, stored in the database as 205, gives the entry
                    // 205 → row with id 17.
                    po.setHirerId(tenantId);
                    AbilityPO tmp = new AbilityPO();
                    tmp.setHirerId(tenantId);
                    tmp.setAbilityEname(po.getAbilityEname());
                    tmp.setAbilityVersion(po.getAbilityVersion());
                    tmp = abilityMapper.queryLimitOne(tmp);
                    if (tmp != null) {
                        oldAbilityMap.put(tmp.getAbilityId(), po);
                    } else {
                        newAbilityList.add(po);
                    }
                }
                // 新增能力相关参数
                List<AbilityLogicPO> newabilityLogicPOList = Lists.newArrayList();
                List<AbilityLogicPO> oldabilityLogicPOList = Lists.newArrayList();
                List<SubAbilityPO> newSubAbilityList = Lists.newArrayList();
                List<SubAbilityPO> oldSubAbilityList = Lists.newArrayList();
                List<AbilityParamPO> newAbilityParamList = Lists.newArrayList();
                List<AbilityParamPO> oldAbilityParamList = Lists.newArrayList();
                List<AbilityParamTargetPo> newAbilityParamTargetList = Lists.newArrayList();
                List<AbilityParamTargetPo> oldAbilityParamTargetList = Lists.newArrayList();
                List<AbilityExtColumnPO> newAbilityExtColumnList = Lists.newArrayList();
                List<AbilityExtColumnPO> oldAbilityExtColumnList = Lists.newArrayList();
                List<AbilityExtDefaultPO> newAbilityExtDefaultList = Lists.newArrayList();
                List<AbilityExtDefaultPO> oldAbilityExtDefaultList = Lists.newArrayList();
                List<AbilityProvideHsfDefaultPO> newAbilityProvideHsfDefaultList = Lists.newArrayList();
                List<AbilityProvideHsfDefaultPO> oldAbilityProvideHsfDefaultList = Lists.newArrayList();
                List<AbilityProvideHsfDefaultInputPO> newAbilityProvideHsfDefaultInputList = Lists.newArrayList();
                List<AbilityProvideHsfDefaultInputPO> oldAbilityProvideHsfDefaultInputList = Lists.newArrayList();
                List<AbilityProvideDubboDefaultPO> newAbilityProvideDubboDefaultList = Lists.newArrayList();
                List<AbilityProvideDubboDefaultPO> oldAbilityProvideDubboDefaultList = Lists.newArrayList();
                List<AbilityProvideDubboDefaultInputPO> newAbilityProvideDubboDefaultInputList = Lists.newArrayList();
                List<AbilityProvideDubboDefaultInputPO> oldAbilityProvideDubboDefaultInputList = Lists.newArrayList();
                List<AbilityProvideHttpDefaultPO> newAbilityProvideHttpDefaultList = Lists.newArrayList();
                List<AbilityProvideHttpDefaultPO> oldAbilityProvideHttpDefaultList = Lists.newArrayList();
                List<AbilityProvideDeployPO> newAbilityProvideDeployList = Lists.newArrayList();
                List<AbilityProvideDeployPO> oldAbilityProvideDeployList = Lists.newArrayList();
                List<AbilityProvideHttpCustomPO> newAbilityProvideHttpCustomList = Lists.newArrayList();
                List<AbilityProvideHttpCustomPO> oldAbilityProvideHttpCustomList = Lists.newArrayList();

                // Maps a concatenated key of tenant, ename, version, appCode and relationType to
                // the ability_app id from the file. After reinsertion, this map translates file
                // ability_app ids into the new ones.
                Map<String, Long> oldAbilityAppIdMap = new LinkedHashMap<>();


                List<RateLimiterAbilityDefaultPO> newRateLimiterAbilityDefaultList = Lists.newArrayList();
                List<RateLimiterAbilityDefaultPO> oldRateLimiterAbilityDefaultList = Lists.newArrayList();
                List<AbilityTransPO> newAbilityTransList = Lists.newArrayList();
                List<AbilityTransPO> oldAbilityTransList = Lists.newArrayList();
                List<AbilityAppPO> newAbilityAppList = Lists.newArrayList();
                List<AbilityAppPO> oldAbilityAppList = Lists.newArrayList();

                //插件
                List<PluginBindAbilityBO> newPluginBindAbilityBOList = new ArrayList<>();

                // With no new abilities, every child row goes unchanged into the old lists, which
                // only the overwrite stage reads. The deploy, HTTP custom, plugin, plugin deploy
                // and ability plugin sheets are not read in this branch, so a file whose abilities
                // all exist changes no deploy scopes or plugin bindings.
                if (CollectionUtils.isEmpty(newAbilityList)) {
                    //能力逻辑
                    excelReader.read(sheetMap.get("ability_logic"));
                    // Each block in this branch has the same shape: read the sheet, map its rows
                    // to the PO type, and append them all to the matching old list.
                    List<Map<String, Object>> abilityLogics = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityLogics)) {
                        List<AbilityLogicPO> abilityLogicPOList = BeanMapper.mapList(abilityLogics, AbilityLogicPO.class);
                        oldabilityLogicPOList.addAll(abilityLogicPOList);
                    }
                    //关联能力
                    excelReader.read(sheetMap.get("sub_ability"));
                    List<Map<String, Object>> subAbility = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(subAbility)) {
                        List<SubAbilityPO> subAbilityList = BeanMapper.mapList(subAbility, SubAbilityPO.class);
                        oldSubAbilityList.addAll(subAbilityList);
                    }
                    //能力参数
                    excelReader.read(sheetMap.get("ability_param"));
                    List<Map<String, Object>> abilityParam = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityParam)) {
                        List<AbilityParamPO> abilityParamList = BeanMapper.mapList(abilityParam, AbilityParamPO.class);
                        oldAbilityParamList.addAll(abilityParamList);
                    }
                    //能力参数目标映射表
                    excelReader.read(sheetMap.get("ability_param_target"));
                    List<Map<String, Object>> abilityParamTarget = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityParamTarget)) {
                        List<AbilityParamTargetPo> abilityParamTargetList = BeanMapper.mapList(abilityParamTarget, AbilityParamTargetPo.class);
                        oldAbilityParamTargetList.addAll(abilityParamTargetList);
                    }
                    //能力扩展字段配置表
                    excelReader.read(sheetMap.get("ability_ext_column"));
                    List<Map<String, Object>> abilityExtColumn = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityExtColumn)) {
                        List<AbilityExtColumnPO> abilityExtColumnList = BeanMapper.mapList(abilityExtColumn, AbilityExtColumnPO.class);
                        oldAbilityExtColumnList.addAll(abilityExtColumnList);
                    }
                    //能力扩展默认值配置表
                    excelReader.read(sheetMap.get("ability_ext_default"));
                    List<Map<String, Object>> abilityExtDefault = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityExtDefault)) {
                        List<AbilityExtDefaultPO> abilityExtDefaultList = BeanMapper.mapList(abilityExtDefault, AbilityExtDefaultPO.class);
                        oldAbilityExtDefaultList.addAll(abilityExtDefaultList);
                    }
                    // hsf输出配置
                    excelReader.read(sheetMap.get("ability_provide_hsf_default"));
                    List<Map<String, Object>> abilityProvideHsfDefault = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideHsfDefault)) {
                        List<AbilityProvideHsfDefaultPO> abilityProvideHsfDefaultList = BeanMapper.mapList(abilityProvideHsfDefault, AbilityProvideHsfDefaultPO.class);
                        oldAbilityProvideHsfDefaultList.addAll(abilityProvideHsfDefaultList);
                    }
                    //hsf输入配置
                    excelReader.read(sheetMap.get("hsf_default_input"));
                    List<Map<String, Object>> abilityProvideHsfDefaultInput = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideHsfDefaultInput)) {
                        List<AbilityProvideHsfDefaultInputPO> abilityProvideHsfDefaultInputList = BeanMapper.mapList(abilityProvideHsfDefaultInput, AbilityProvideHsfDefaultInputPO.class);
                        oldAbilityProvideHsfDefaultInputList.addAll(abilityProvideHsfDefaultInputList);
                    }
                    // dubbo输出配置
                    excelReader.read(sheetMap.get("ability_provide_dubbo_default"));
                    List<Map<String, Object>> abilityProvideDubboDefault = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideDubboDefault)) {
                        List<AbilityProvideDubboDefaultPO> abilityProvideDubboDefaultList = BeanMapper.mapList(abilityProvideDubboDefault, AbilityProvideDubboDefaultPO.class);
                        oldAbilityProvideDubboDefaultList.addAll(abilityProvideDubboDefaultList);
                    }
                    //dubbo输入配置
                    excelReader.read(sheetMap.get("dubbo_default_input"));
                    List<Map<String, Object>> abilityProvideDubboDefaultInput = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideDubboDefaultInput)) {
                        List<AbilityProvideDubboDefaultInputPO> abilityProvideDubboDefaultInputList = BeanMapper.mapList(abilityProvideDubboDefaultInput, AbilityProvideDubboDefaultInputPO.class);
                        oldAbilityProvideDubboDefaultInputList.addAll(abilityProvideDubboDefaultInputList);
                    }
                    //http输入配置
                    excelReader.read(sheetMap.get("ability_provide_http_default"));
                    List<Map<String, Object>> abilityProvideHttpDefault = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideHttpDefault)) {
                        List<AbilityProvideHttpDefaultPO> abilityProvideHttpDefaultList = BeanMapper.mapList(abilityProvideHttpDefault, AbilityProvideHttpDefaultPO.class);
                        oldAbilityProvideHttpDefaultList.addAll(abilityProvideHttpDefaultList);
                    }
                    //App对能力、能力调用属性微服务流控绑定关系表
                    excelReader.read(sheetMap.get("rate_limiter_ability_default"));
                    List<Map<String, Object>> rateLimiterAbilityDefault = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(rateLimiterAbilityDefault)) {
                        List<RateLimiterAbilityDefaultPO> abilityProvideHttpDefaultList = BeanMapper.mapList(rateLimiterAbilityDefault, RateLimiterAbilityDefaultPO.class);
                        oldRateLimiterAbilityDefaultList.addAll(abilityProvideHttpDefaultList);
                    }
                    //能力转换策略
                    excelReader.read(sheetMap.get("ability_trans"));
                    List<Map<String, Object>> abilityTrans = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityTrans)) {
                        List<AbilityTransPO> abilityTransList = BeanMapper.mapList(abilityTrans, AbilityTransPO.class);
                        oldAbilityTransList.addAll(abilityTransList);
                    }
                    //能力绑定
                    excelReader.read(sheetMap.get("ability_app"));
                    List<Map<String, Object>> abilityApp = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityApp)) {
                        List<AbilityAppPO> abilityAppList = BeanMapper.mapList(abilityApp, AbilityAppPO.class);
                        oldAbilityAppList.addAll(abilityAppList);
                    }
                } else {
                    // The file ids of the new abilities. A child row belongs to a new ability
                    // exactly when its ability id (the parent id for sub_ability) is in this list.
                    List<Long> newAbilityIds = newAbilityList.stream().map(AbilityPO::getAbilityId).collect(Collectors.toList());
                    /***Ability 表 数据转换***/
                    Map<Long, AbilityPO> map = Maps.newHashMap();
                    for (AbilityPO tmp : newAbilityList) {
                        // Each new ability is inserted with a null id so the database assigns one,
                        // and map ties the file id to the inserted PO. Every remap below reads
                        // getAbilityId from that PO, so it depends on insertSelective writing the
                        // generated key back into tmp.
                        Long oldAbilityId = tmp.getAbilityId();
                        tmp.setAbilityId(null);
                        tmp.setHirerId(tenantId);
                        tmp.setCreateUserId(Long.valueOf(UserHolder.getUserId()));
                        tmp.setCreateTime(new java.util.Date());
                        tmp.setUpdateUserId(tmp.getCreateUserId());
                        tmp.setUpdateTime(tmp.getCreateTime());
                        // Imported abilities get attendStatus 1 and isDraft 1, with the current
                        // user and time as both creator and updater, whatever the file holds.
                        tmp.setAttendStatus(1);
                        tmp.setCheckinTime(new java.util.Date());
                        tmp.setIsDraft(1);
                        abilityMapper.insertSelective(tmp);
                        map.put(oldAbilityId, tmp);
                    }
                    //能力逻辑
                    excelReader.read(sheetMap.get("ability_logic"));
                    List<Map<String, Object>> abilityLogics = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityLogics)) {
                        List<AbilityLogicPO> abilityLogicPOList = BeanMapper.mapList(abilityLogics, AbilityLogicPO.class);
                        // Rows of new abilities get the generated ability id and a null primary
                        // key for a fresh insert. Other rows keep the file's ids and go to the old
                        // list. With file id 17 stored as 205, a logic row for ability 17 becomes
                        // ability 205, while a row for ability 9 is kept unchanged for the
                        // overwrite stage.
                        for (AbilityLogicPO po : abilityLogicPOList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setAbilityLogicId(null);
                                newabilityLogicPOList.add(po);
                            } else {
                                oldabilityLogicPOList.add(po);
                            }
                        }
                    }
                    //关联能力
                    excelReader.read(sheetMap.get("sub_ability"));
                    List<Map<String, Object>> subAbility = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(subAbility)) {
                        List<SubAbilityPO> subAbilityList = BeanMapper.mapList(subAbility, SubAbilityPO.class);
                        // sub_ability rows are matched on parentAbilityId, which is the field
                        // remapped. subAbilityId is cleared, not translated.
                        for (SubAbilityPO po : subAbilityList) {
                            if (newAbilityIds.contains(po.getParentAbilityId())) {
                                po.setParentAbilityId(map.get(po.getParentAbilityId()).getAbilityId());
                                po.setSubAbilityId(null);
                                newSubAbilityList.add(po);
                            } else {
                                oldSubAbilityList.add(po);
                            }
                        }
                    }
                    //能力参数
                    excelReader.read(sheetMap.get("ability_param"));
                    List<Map<String, Object>> abilityParam = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityParam)) {
                        List<AbilityParamPO> abilityParamList = BeanMapper.mapList(abilityParam, AbilityParamPO.class);
                        for (AbilityParamPO po : abilityParamList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setAbilityParamId(null);
                                newAbilityParamList.add(po);
                            } else {
                                oldAbilityParamList.add(po);
                            }
                        }
                    }
                    //能力参数目标映射表
                    excelReader.read(sheetMap.get("ability_param_target"));
                    List<Map<String, Object>> abilityParamTarget = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityParamTarget)) {
                        List<AbilityParamTargetPo> abilityParamTargetList = BeanMapper.mapList(abilityParamTarget, AbilityParamTargetPo.class);
                        // The parameter target sheet follows the same split. Rows of new abilities
                        // become required inserts further down.
                        for (AbilityParamTargetPo po : abilityParamTargetList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setAbilityParamTargetId(null);
                                newAbilityParamTargetList.add(po);
                            } else {
                                oldAbilityParamTargetList.add(po);
                            }
                        }
                    }
                    //能力扩展字段配置表
                    excelReader.read(sheetMap.get("ability_ext_column"));
                    List<Map<String, Object>> abilityExtColumn = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityExtColumn)) {
                        List<AbilityExtColumnPO> abilityExtColumnList = BeanMapper.mapList(abilityExtColumn, AbilityExtColumnPO.class);
                        for (AbilityExtColumnPO po : abilityExtColumnList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setAbilityExtColumnId(null);
                                newAbilityExtColumnList.add(po);
                            } else {
                                oldAbilityExtColumnList.add(po);
                            }
                        }
                    }
                    //能力扩展默认值配置表
                    excelReader.read(sheetMap.get("ability_ext_default"));
                    List<Map<String, Object>> abilityExtDefault = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityExtDefault)) {
                        List<AbilityExtDefaultPO> abilityExtDefaultList = BeanMapper.mapList(abilityExtDefault, AbilityExtDefaultPO.class);
                        for (AbilityExtDefaultPO po : abilityExtDefaultList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setAbilityExtDefaultId(null);
                                newAbilityExtDefaultList.add(po);
                            } else {
                                oldAbilityExtDefaultList.add(po);
                            }
                        }
                    }
                    // hsf输出配置
                    excelReader.read(sheetMap.get("ability_provide_hsf_default"));
                    List<Map<String, Object>> abilityProvideHsfDefault = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideHsfDefault)) {
                        List<AbilityProvideHsfDefaultPO> abilityProvideHsfDefaultList = BeanMapper.mapList(abilityProvideHsfDefault, AbilityProvideHsfDefaultPO.class);
                        // The HSF and Dubbo output and input sheets follow the same remap. Each
                        // row type clears its own id field before insertion.
                        for (AbilityProvideHsfDefaultPO po : abilityProvideHsfDefaultList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setHsfDefaultId(null);
                                newAbilityProvideHsfDefaultList.add(po);
                            } else {
                                oldAbilityProvideHsfDefaultList.add(po);
                            }
                        }
                    }
                    //hsf输入配置
                    excelReader.read(sheetMap.get("hsf_default_input"));
                    List<Map<String, Object>> abilityProvideHsfDefaultInput = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideHsfDefaultInput)) {
                        List<AbilityProvideHsfDefaultInputPO> abilityProvideHsfDefaultInputList = BeanMapper.mapList(abilityProvideHsfDefaultInput, AbilityProvideHsfDefaultInputPO.class);
                        for (AbilityProvideHsfDefaultInputPO po : abilityProvideHsfDefaultInputList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setHsfDefaultInputId(null);
                                newAbilityProvideHsfDefaultInputList.add(po);
                            } else {
                                oldAbilityProvideHsfDefaultInputList.add(po);
                            }
                        }
                    }
                    // dubbo输出配置
                    excelReader.read(sheetMap.get("ability_provide_dubbo_default"));
                    List<Map<String, Object>> abilityProvideDubboDefault = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideDubboDefault)) {
                        List<AbilityProvideDubboDefaultPO> abilityProvideDubboDefaultList = BeanMapper.mapList(abilityProvideDubboDefault, AbilityProvideDubboDefaultPO.class);
                        for (AbilityProvideDubboDefaultPO po : abilityProvideDubboDefaultList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setDubboDefaultId(null);
                                newAbilityProvideDubboDefaultList.add(po);
                            } else {
                                oldAbilityProvideDubboDefaultList.add(po);
                            }
                        }
                    }
                    //dubbo输入配置
                    excelReader.read(sheetMap.get("dubbo_default_input"));
                    List<Map<String, Object>> abilityProvideDubboDefaultInput = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideDubboDefaultInput)) {
                        List<AbilityProvideDubboDefaultInputPO> abilityProvideDubboDefaultInputList = BeanMapper.mapList(abilityProvideDubboDefaultInput, AbilityProvideDubboDefaultInputPO.class);
                        for (AbilityProvideDubboDefaultInputPO po : abilityProvideDubboDefaultInputList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setDubboDefaultInputId(null);
                                newAbilityProvideDubboDefaultInputList.add(po);
                            } else {
                                oldAbilityProvideDubboDefaultInputList.add(po);
                            }
                        }
                    }
                    //http输入配置
                    excelReader.read(sheetMap.get("ability_provide_http_default"));
                    List<Map<String, Object>> abilityProvideHttpDefault = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideHttpDefault)) {
                        List<AbilityProvideHttpDefaultPO> abilityProvideHttpDefaultList = BeanMapper.mapList(abilityProvideHttpDefault, AbilityProvideHttpDefaultPO.class);
                        for (AbilityProvideHttpDefaultPO po : abilityProvideHttpDefaultList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setHttpDefaultId(null);
                                newAbilityProvideHttpDefaultList.add(po);
                            } else {
                                oldAbilityProvideHttpDefaultList.add(po);
                            }
                        }
                    }
                    //落地配置
                    excelReader.read(sheetMap.get("ability_provide_deploy"));
                    List<Map<String, Object>> abilityProvideDeploy = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideDeploy)) {
                        List<AbilityProvideDeployPO> abilityProvideDeployPOList = BeanMapper.mapList(abilityProvideDeploy, AbilityProvideDeployPO.class);
                        for (AbilityProvideDeployPO po : abilityProvideDeployPOList) {
                            // Deploy rows are not matched on ability id. Each row is probed with
                            // its id cleared, so the lookup uses its remaining columns, and the
                            // file id is then restored. Unmatched rows become new with
                            // deployStatus 2; matched rows go to the old list. The id is kept
                            // because the HTTP custom rows refer to it, and abilityAppId still
                            // holds the file's ability_app id until it is translated later.
                            long provideDeployId = po.getProvideDeployId();
                            po.setProvideDeployId(null);
                            if (abilityProvideDeployMapper.queryLimitOne(po) == null) {
                                po.setProvideDeployId(provideDeployId);
                                po.setDeployStatus(2);
                                newAbilityProvideDeployList.add(po);
                            } else {
                                po.setProvideDeployId(provideDeployId);
                                oldAbilityProvideDeployList.add(po);
                            }
                        }
                    }
                    excelReader.read(sheetMap.get("ability_provide_http_custom"));
                    List<Map<String, Object>> abilityProvideHttpCustom = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityProvideHttpCustom)) {
                        List<AbilityProvideHttpCustomPO> abilityProvideHttpCustomPOList = BeanMapper.mapList(abilityProvideHttpCustom, AbilityProvideHttpCustomPO.class);
                        // Taken before the loop, so removing a deploy row below does not change
                        // which custom rows count as new.
                        List<Long> newProvideDeployId = newAbilityProvideDeployList.stream().map(AbilityProvideDeployPO::getProvideDeployId).collect(Collectors.toList());
                        for (AbilityProvideHttpCustomPO po : abilityProvideHttpCustomPOList) {
                            if (newProvideDeployId.contains(po.getProvideDeployId())) {
                                // A custom row with an mqId removes its deploy row from the new
                                // list and is not kept itself. A row without an mqId is kept with
                                // a cleared id and the file's provideDeployId. For example, deploy
                                // 40 with a custom row carrying an mqId is never inserted.
                                if (po.getMqId() != null) {
                                    newAbilityProvideDeployList = newAbilityProvideDeployList.stream().filter(abilityProvideDeployPO -> !abilityProvideDeployPO.getProvideDeployId().equals(po.getProvideDeployId())).collect(Collectors.toList());
                                } else {
                                    po.setHttpCustomId(null);
                                    newAbilityProvideHttpCustomList.add(po);
                                }
                            } else {
                                oldAbilityProvideHttpCustomList.add(po);
                            }
                        }
                    }
                    //App对能力、能力调用属性微服务流控绑定关系表
                    excelReader.read(sheetMap.get("rate_limiter_ability_default"));
                    List<Map<String, Object>> rateLimiterAbilityDefault = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(rateLimiterAbilityDefault)) {
                        List<RateLimiterAbilityDefaultPO> rateLimiterAbilityDefaultList = BeanMapper.mapList(rateLimiterAbilityDefault, RateLimiterAbilityDefaultPO.class);
                        for (RateLimiterAbilityDefaultPO po : rateLimiterAbilityDefaultList) {
                            // Rate limiter rows are split the same way. A non-empty new list is
                            // required later whenever the file has new abilities.
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setRateLimiterAbilityDefaultId(null);
                                newRateLimiterAbilityDefaultList.add(po);
                            } else {
                                oldRateLimiterAbilityDefaultList.add(po);
                            }
                        }
                    }
                    //能力转换策略
                    excelReader.read(sheetMap.get("ability_trans"));
                    List<Map<String, Object>> abilityTrans = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityTrans)) {
                        List<AbilityTransPO> abilityTransList = BeanMapper.mapList(abilityTrans, AbilityTransPO.class);
                        for (AbilityTransPO po : abilityTransList) {
                            if (newAbilityIds.contains(po.getAbilityId())) {
                                po.setAbilityId(map.get(po.getAbilityId()).getAbilityId());
                                po.setAbilityTransId(null);
                                newAbilityTransList.add(po);
                            } else {
                                oldAbilityTransList.add(po);
                            }
                        }
                    }
                    //能力绑定
                    excelReader.read(sheetMap.get("ability_app"));
                    List<Map<String, Object>> abilityApp = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityApp)) {
                        List<AbilityAppPO> abilityAppList = BeanMapper.mapList(abilityApp, AbilityAppPO.class);
                        for (AbilityAppPO po : abilityAppList) {
                            // Bindings are matched to new abilities by ename and version, not by
                            // id. count reaches newAbilityList.size() only when no new ability
                            // matched. With three new abilities and no match, the row goes to the
                            // old list; a match breaks out early with count below the size.
                            int count = 0;
                            for (AbilityPO ability : newAbilityList) {
                                if (po.getAbilityEname().equals(ability.getAbilityEname()) &&
                                        po.getAbilityVersion().equals(ability.getAbilityVersion())) {
                                    // The key is plain concatenation. Tenant 8, ename orderQuery,
                                    // version v1, app APP01 and relationType 1 give
                                    // "8orderQueryv1APP011". The same expression is rebuilt from
                                    // the reinserted row to recover the file id.
                                    oldAbilityAppIdMap.put(tenantId + po.getAbilityEname() + po.getAbilityVersion() + po.getAppCode() + po.getRelationType(), po.getAbilityAppId());
                                    po.setAbilityAppId(null);
                                    newAbilityAppList.add(po);
                                    break;
                                }
                                count++;
                            }

                            if (count == newAbilityList.size()) {
                                oldAbilityAppList.add(po);
                            }
                        }
                    }

                    //插件
                    excelReader.read(sheetMap.get("plugin"));
                    List<Map<String, Object>> plugin = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(plugin)) {
                        List<PluginPO> pluginList = BeanMapper.mapList(plugin, PluginPO.class);
                        // Plugins are matched by ename within the tenant, and an existing one is
                        // left as it is. A plugin whose type matches neither check type below is
                        // read but never created.
                        for (PluginPO pluginPo : pluginList) {
                            PluginPO entity = new PluginPO();
                            entity.setPluginEname(pluginPo.getPluginEname());
                            entity.setHirerId(tenantId);
                            entity = pluginMapper.queryLimitOne(entity);
                            if (!ObjectUtils.isEmpty(entity)) {
                                logger.warn("插件已存在：{},跳过绑定", pluginPo.getPluginEname());
                                continue;
                            }
                            PluginAddReqBO pluginAddReqBo = new PluginAddReqBO();
                            pluginAddReqBo.setPluginName(pluginPo.getPluginName());
                            pluginAddReqBo.setPluginEname(pluginPo.getPluginEname());
                            pluginAddReqBo.setPluginType(pluginPo.getPluginType());
                            pluginAddReqBo.setRemark(pluginPo.getRemark());

                            Map<String, Object> extInfo = new HashMap<>();
                            // The plugin's appRegion is the pair [app id, region code] for the app
                            // that owns the row's region in this tenant.
                            AppBO appBO = appApi.queryAppByRegionCode(tenantId, pluginPo.getRegionCode());
                            String[] appRegion = {String.valueOf(appBO.getAppId()), pluginPo.getRegionCode()};
                            extInfo.put("appRegion", appRegion);
                            // Every created plugin starts with the same fixed client and schedule
                            // entries and taskSwitch "0". The file supplies only the name, ename,
                            // type, remark and region.
                            extInfo.put("clientId", "you-should-change");
                            extInfo.put("clientSecret", "you-should-change");
                            extInfo.put("refreshInterval", "0 */5 * * * ?");
                            extInfo.put("tokenPath", "/accessToken");
                            extInfo.put("taskSwitch", "0");
                            // The HPARTY check type adds callProtocol "0", fixed user entries and
                            // the appended contents token and appkey.
                            if (Objects.equals(pluginPo.getPluginType(), PluginEnum.HPARTY_CHECK_PLUGIN.getCode())) {
                                extInfo.put("callProtocol", "0");
                                extInfo.put("userName", "you-should-change");
                                extInfo.put("userPassword", "you-should-change");
                                List<String> appendContents = new ArrayList<>();
                                appendContents.add("token");
                                appendContents.add("appkey");
                                extInfo.put("appendContents", appendContents);
                                pluginAddReqBo.setExtInfo(extInfo);
                                // The result of addPlugin is not checked. An exception from it is
                                // not caught here, so it fails the whole import.
                                pluginAdminService.addPlugin(pluginAddReqBo);
                                logger.info("插件创建成功：{}", pluginPo.getPluginEname());
                            }
                            // The JD check type adds only callProtocol "1" to the shared entries
                            // before the plugin is created.
                            if (Objects.equals(pluginPo.getPluginType(), PluginEnum.JD_HPARTY_CHECK_PLUGIN.getCode())) {
                                extInfo.put("callProtocol", "1");
                                pluginAddReqBo.setExtInfo(extInfo);
                                pluginAdminService.addPlugin(pluginAddReqBo);
                                logger.info("插件创建成功：{}", pluginPo.getPluginEname());
                            }
                        }
                    }

                    //插件落地
                    excelReader.read(sheetMap.get("ability_plugin_deploy"));
                    List<Map<String, Object>> abilityPluginDeploy = excelListener.getDatas();
                    Map<Long, List<AbilityPluginDeployPO>> abilityPluginDeployMap = new HashMap<>();
                    if (!CollectionUtils.isEmpty(abilityPluginDeploy)) {
                        List<AbilityPluginDeployPO> abilityPluginDeployList = BeanMapper.mapList(abilityPluginDeploy, AbilityPluginDeployPO.class);
                        // Groups plugin deploy rows by the file's abilityPluginId; each group's
                        // clusters become one binding's clusters. The map stays empty when the
                        // sheet has no rows.
                        abilityPluginDeployMap = abilityPluginDeployList.stream().collect(Collectors.groupingBy(AbilityPluginDeployPO::getAbilityPluginId));
                    }

                    //能力绑定插件
                    excelReader.read(sheetMap.get("ability_plugin"));
                    List<Map<String, Object>> abilityPlugin = excelListener.getDatas();
                    if (!CollectionUtils.isEmpty(abilityPlugin)) {
                        List<AbilityPluginPO> abilityPluginList = BeanMapper.mapList(abilityPlugin, AbilityPluginPO.class);
                        for (AbilityPluginPO po : abilityPluginList) {
                            PluginPO existPluginPo = new PluginPO();
                            existPluginPo.setPluginEname(po.getPluginEname());
                            // The plugin is looked up by ename only, without the tenant, unlike
                            // the creation step above. A missing plugin skips the binding.
                            existPluginPo = pluginMapper.queryLimitOne(existPluginPo);
                            if (ObjectUtils.isEmpty(existPluginPo)) {
                                logger.warn("能力：{},插件不存在：{},跳过绑定", po.getAbilityEname(), po.getPluginEname());
                                continue;
                            }
                            // A binding counts as existing when a row matches all of the file
                            // row's columns except its id. Such rows are skipped, not rebound.
                            AbilityPluginPO existAbilityPluginPo = BeanMapper.map(po, AbilityPluginPO.class);
                            existAbilityPluginPo.setAbilityPluginId(null);
                            existAbilityPluginPo = abilityPluginMapper.queryLimitOne(existAbilityPluginPo);
                            if (!ObjectUtils.isEmpty(existAbilityPluginPo)) {
                                logger.warn("能力：{},插件绑定存在：{},跳过绑定", po.getAbilityEname(), po.getPluginEname());
                                continue;
                            }
                            AbilityPO existAbilityPo = new AbilityPO();
                            existAbilityPo.setAbilityEname(po.getAbilityEname());
                            existAbilityPo.setAbilityVersion(po.getAbilityVersion());
                            existAbilityPo.setHirerId(tenantId);
                            // The ability is found by ename, version and tenant, so a binding can
                            // target an ability created earlier in this import or one that already
                            // existed.
                            existAbilityPo = abilityMapper.queryLimitOne(existAbilityPo);
                            if (ObjectUtils.isEmpty(existAbilityPo)) {
                                logger.warn("能力：{},能力Id获取异常", po.getAbilityEname());
                                continue;
                            }
                            // Cluster ids come from the plugin deploy rows that share the file's
                            // abilityPluginId, deduplicated by the set. Deploy rows for clusters
                            // 3, 3 and 5 give the binding [3, 5]; with no rows, the binding is
                            // skipped.
                            Set<Long> clusterIds = abilityPluginDeployMap.getOrDefault(po.getAbilityPluginId(), new ArrayList<>()).stream().map(AbilityPluginDeployPO::getClusterId).collect(Collectors.toSet());
                            if (CollectionUtils.isEmpty(clusterIds)) {
                                logger.warn("能力：{},能力绑定集群为空", po.getAbilityEname());
                                continue;
                            }
                            //能力绑定信息构造
                            PluginBindAbilityBO pluginBindAbilityBo = new PluginBindAbilityBO();
                            pluginBindAbilityBo.setAbilityId(existAbilityPo.getAbilityId());
                            pluginBindAbilityBo.setAbilityName(existAbilityPo.getAbilityName());
                            pluginBindAbilityBo.setClusterIds(new ArrayList<>(clusterIds));
                            pluginBindAbilityBo.setPluginId(existPluginPo.getPluginId());
                            pluginBindAbilityBo.setPluginType(existPluginPo.getPluginType());
                            newPluginBindAbilityBOList.add(pluginBindAbilityBo);
                        }
                    }
                }
                // Everything from here to the plugin binding runs only when the file has new
                // abilities. The collected lists are written in batches only after all sheets have
                // been read.
                if (!CollectionUtils.isEmpty(newAbilityList)) {
                    //批量插入新纪录
                    if (!CollectionUtils.isEmpty(newabilityLogicPOList)) {
                        abilityLogicMapper.insertRecords(newabilityLogicPOList);
                    }
                    if (!CollectionUtils.isEmpty(newSubAbilityList)) {
                        subAbilityMapper.insertRecords(newSubAbilityList);
                    }
                    // Parameter, parameter target, extension column, extension default and rate
                    // limiter rows are required. If any of those lists is empty, the method
                    // throws, and the ability rows inserted above roll back with the rest of
                    // importAbility's transaction.
                    if (!CollectionUtils.isEmpty(newAbilityParamList)) {
                        abilityParamMapper.insertRecords(newAbilityParamList);
                    } else {
                        throw new ZTBusinessException("请导入正确的文件！");
                    }

                    if (!CollectionUtils.isEmpty(newAbilityParamTargetList)) {
                        abilityParamTargetMapper.insertRecords(newAbilityParamTargetList);
                    } else {
                        throw new ZTBusinessException("请导入正确的文件！");
                    }

                    if (!CollectionUtils.isEmpty(newAbilityExtColumnList)) {
                        abilityExtColumnMapper.insertRecords(newAbilityExtColumnList);
                    } else {
                        throw new ZTBusinessException("请导入正确的文件！");
                    }
                    if (!CollectionUtils.isEmpty(newAbilityExtDefaultList)) {
                        abilityExtDefaultMapper.insertRecords(newAbilityExtDefaultList);
                    } else {
                        throw new ZTBusinessException("请导入正确的文件！");
                    }

                    if (!CollectionUtils.isEmpty(newAbilityProvideHsfDefaultList)) {
                        abilityProvideHsfDefaultMapper.insertRecords(newAbilityProvideHsfDefaultList);
                    }
                    if (!CollectionUtils.isEmpty(newAbilityProvideHsfDefaultInputList)) {
                        abilityProvideHsfDefaultInputMapper.insertRecords(newAbilityProvideHsfDefaultInputList);
                    }
                    if (!CollectionUtils.isEmpty(newAbilityProvideDubboDefaultList)) {
                        abilityProvideDubboDefaultMapper.insertRecords(newAbilityProvideDubboDefaultList);
                    }
                    if (!CollectionUtils.isEmpty(newAbilityProvideDubboDefaultInputList)) {
                        abilityProvideDubboDefaultInputMapper.insertRecords(newAbilityProvideDubboDefaultInputList);
                    }
                    if (!CollectionUtils.isEmpty(newAbilityProvideHttpDefaultList)) {
                        abilityProvideHttpDefaultMapper.insertRecords(newAbilityProvideHttpDefaultList);
                    }
                    if (!CollectionUtils.isEmpty(newAbilityProvideHttpCustomList)) {
                        abilityProvideHttpCustomMapper.insertRecords(newAbilityProvideHttpCustomList);
                    }
                    if (!CollectionUtils.isEmpty(newAbilityTransList)) {
                        abilityTransMapper.insertRecords(newAbilityTransList);
                    }

                    if (!CollectionUtils.isEmpty(newRateLimiterAbilityDefaultList)) {
                        rateLimiterAbilityDefaultMapper.insertRecords(newRateLimiterAbilityDefaultList);
                    } else {
                        throw new ZTBusinessException("请导入正确的文件！");
                    }

                    //能力绑定导入
                    Map<Long, Long> newAbilityAppIdMap = new LinkedHashMap<>();
                    if (!CollectionUtils.isEmpty(newAbilityAppList)) {
                        // Only bindings with relationType 1 are written. Other new bindings are
                        // dropped, and deploy rows that pointed at them are removed below.
                        List<AbilityAppPO> provider = newAbilityAppList.stream().filter(po -> po.getRelationType().intValue() == 1).collect(Collectors.toList());
                        provider = provider.stream()
                                .map(tmp -> {
                                    tmp.setHirerId(tenantId);
                                    // Before the batch insert, each provider binding is stamped
                                    // with the tenant and any matching provider binding is
                                    // deleted, so the insert replaces rows instead of adding them.
                                    // map performs these side effects while collect consumes the
                                    // stream.
                                    abilityAppMapper.deleteAbilityAppByProvide(tmp);
                                    return tmp;
                                })
                                .collect(Collectors.toList());
                        // All deletions have run by this point, because collect above finished the
                        // stream.
                        abilityAppMapper.insertRecords(provider);

                        provider.forEach(po -> {
                            // Each inserted binding is read back to learn its generated id, and
                            // the key rebuilt from the read row finds the file id. That value is
                            // unboxed into a long, so the rebuilt key must equal the stored one.
                            // For example, file binding 40 reinserted as 311 gives 40 → 311.
                            po = abilityAppMapper.queryLimitOne(po);
                            if (!ObjectUtils.isEmpty(po)) {
                                long oldAppAbilityId = oldAbilityAppIdMap.get(po.getHirerId() + po.getAbilityEname() + po.getAbilityVersion() + po.getAppCode() + po.getRelationType());
                                newAbilityAppIdMap.put(oldAppAbilityId, po.getAbilityAppId());
                            }
                        });
                    }

                    // Deploy rows still carry file ability_app ids. Each one is translated through
                    // newAbilityAppIdMap, and a row with no translation is removed with a warning.
                    // Continuing the example, a deploy row on binding 40 now points to 311.
                    Iterator<AbilityProvideDeployPO> iterator = newAbilityProvideDeployList.iterator();
                    while (iterator.hasNext()) {
                        AbilityProvideDeployPO po = iterator.next();
                        if (!ObjectUtils.isEmpty(newAbilityAppIdMap.get(po.getAbilityAppId()))) {
                            po.setAbilityAppId(newAbilityAppIdMap.get(po.getAbilityAppId()));
                        } else {
                            logger.warn("落地范围绑定参数校验失败！{}", po);
                            iterator.remove();
                        }
                    }

                    // Only deploy rows whose binding was translated reach this insert. They carry
                    // the file's provideDeployId, deployStatus 2 and the new abilityAppId.
                    if (!CollectionUtils.isEmpty(newAbilityProvideDeployList)) {
                        abilityProvideDeployMapper.insertRecords(newAbilityProvideDeployList);
                    }

                    // Deployment waits until all child rows are written because it reads them
                    // back. Each new ability is re-queried by ename and version, given a fresh
                    // empty ext row, and deployed with its first parameter and parameter target
                    // rows.
                    for (AbilityPO newAbilityPO : newAbilityList) {
                        AbilityPO po = new AbilityPO();
                        po.setAbilityEname(newAbilityPO.getAbilityEname());
                        po.setAbilityVersion(newAbilityPO.getAbilityVersion());
                        po.setHirerId(tenantId);
                        newAbilityPO = abilityMapper.queryLimitOne(po);
                        AbilityExtPO abilityExtPO = new AbilityExtPO();
                        abilityExtPO.setAbilityId(newAbilityPO.getAbilityId());
                        abilityExtMapper.insertSelective(abilityExtPO);
                        AbilityParamPO abilityParamPO = new AbilityParamPO();
                        abilityParamPO.setAbilityId(newAbilityPO.getAbilityId());
                        abilityParamPO = abilityParamMapper.queryLimitOne(abilityParamPO);
                        AbilityParamTargetPo abilityParamTargetPo = new AbilityParamTargetPo();
                        abilityParamTargetPo.setAbilityId(newAbilityPO.getAbilityId());
                        abilityParamTargetPo = abilityParamTargetMapper.queryLimitOne(abilityParamTargetPo);
                        abilitySvcComponent.deployCustomSvc(newAbilityPO, abilityExtPO, abilityParamPO, abilityParamTargetPo);
                    }

                    /****插件服务部分*****/
                    try {
                        // Binding failures are logged and swallowed, so they neither fail the
                        // import nor roll it back. If no binding qualified, an empty list is
                        // passed on.
                        RspBO<Boolean> saveAbilityBindPluginRsp = pluginAssociationService.saveAbilityBindPlugin(newPluginBindAbilityBOList);
                        logger.warn("{}",saveAbilityBindPluginRsp);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                }
                //已存在能力处理部分
                if (!CollectionUtils.isEmpty(oldAbilityMap)) {
                    //覆盖
                    if (isCover.intValue() == 1) {
                        // Overwriting happens only when isCover is 1. Any other value leaves
                        // existing abilities untouched but still returns them. In each entry, the
                        // key is the database id and the value is the file row, whose abilityId is
                        // still the file's id.
                        for (Map.Entry<Long, AbilityPO> entry : oldAbilityMap.entrySet()) {
                            Long oldAbilityId = entry.getKey();
                            AbilityPO po = oldAbilityMap.get(oldAbilityId);
                            AbilityLogicPO abilityLogicPO = null;
                            SubAbilityPO subAbilityPO = null;
                            AbilityParamPO abilityParamPO = null;
                            AbilityParamTargetPo abilityParamTargetPo = null;
                            AbilityExtColumnPO abilityExtColumnPO = null;
                            AbilityExtDefaultPO abilityExtDefaultPO = null;
                            AbilityProvideHsfDefaultPO abilityProvideHsfDefaultPO = null;
                            AbilityProvideHsfDefaultInputPO abilityProvideHsfDefaultInputPO = null;
                            AbilityProvideDubboDefaultPO abilityProvideDubboDefaultPO = null;
                            AbilityProvideDubboDefaultInputPO abilityProvideDubboDefaultInputPO = null;
                            AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO = null;
                            RateLimiterAbilityDefaultPO rateLimiterAbilityDefaultPO = null;
                            AbilityTransPO abilityTransPO = null;
                            //abilityId校验
                            if (!oldAbilityId.equals(po.getAbilityId())) {
                                //能力逻辑
                                if (!CollectionUtils.isEmpty(oldabilityLogicPOList)) {
                                    // When the file id differs from the database id, the first
                                    // child row of each type that carries the file id is taken and
                                    // moved onto the database id. Further rows of the same type
                                    // for that ability are ignored.
                                    List<AbilityLogicPO> list = oldabilityLogicPOList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityLogicPO = list.get(0);
                                        abilityLogicPO.setAbilityId(oldAbilityId);
                                    }
                                }
                                //关联能力
                                if (!CollectionUtils.isEmpty(oldSubAbilityList)) {
                                    List<SubAbilityPO> list = oldSubAbilityList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getParentAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        subAbilityPO = list.get(0);
                                        subAbilityPO.setParentAbilityId(oldAbilityId);
                                    }
                                }
                                //能力参数
                                if (!CollectionUtils.isEmpty(oldAbilityParamList)) {
                                    // Unlike the optional tables, the parameter, parameter target,
                                    // extension column and extension default rows are required. An
                                    // empty list throws ZTBusinessException, and a list with no
                                    // row for this ability makes get(0) throw
                                    // IndexOutOfBoundsException, which also rolls back.
                                    abilityParamPO = oldAbilityParamList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList()).get(0);
                                    abilityParamPO.setAbilityId(oldAbilityId);
                                } else {
                                    throw new ZTBusinessException("请导入正确的文件！");
                                }
                                //能力参数目标映射表
                                if (!CollectionUtils.isEmpty(oldAbilityParamTargetList)) {
                                    abilityParamTargetPo = oldAbilityParamTargetList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList()).get(0);
                                    abilityParamTargetPo.setAbilityId(oldAbilityId);
                                } else {
                                    throw new ZTBusinessException("请导入正确的文件！");
                                }
                                //能力扩展字段配置表
                                if (!CollectionUtils.isEmpty(oldAbilityExtColumnList)) {
                                    abilityExtColumnPO = oldAbilityExtColumnList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList()).get(0);
                                    abilityExtColumnPO.setAbilityId(oldAbilityId);
                                } else {
                                    throw new ZTBusinessException("请导入正确的文件！");
                                }
                                //能力扩展默认值配置表
                                if (!CollectionUtils.isEmpty(oldAbilityExtDefaultList)) {
                                    abilityExtDefaultPO = oldAbilityExtDefaultList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList()).get(0);
                                    abilityExtDefaultPO.setAbilityId(oldAbilityId);
                                } else {
                                    throw new ZTBusinessException("请导入正确的文件！");
                                }
                                // hsf输出配置
                                if (!CollectionUtils.isEmpty(oldAbilityProvideHsfDefaultList)) {
                                    List<AbilityProvideHsfDefaultPO> list = oldAbilityProvideHsfDefaultList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityProvideHsfDefaultPO = list.get(0);
                                        abilityProvideHsfDefaultPO.setAbilityId(oldAbilityId);
                                    }
                                }
                                //hsf输入配置
                                if (!CollectionUtils.isEmpty(oldAbilityProvideHsfDefaultInputList)) {
                                    List<AbilityProvideHsfDefaultInputPO> list = oldAbilityProvideHsfDefaultInputList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityProvideHsfDefaultInputPO = list.get(0);
                                        abilityProvideHsfDefaultInputPO.setAbilityId(oldAbilityId);
                                    }
                                }
                                // dubbo输出配置
                                if (!CollectionUtils.isEmpty(oldAbilityProvideDubboDefaultList)) {
                                    List<AbilityProvideDubboDefaultPO> list = oldAbilityProvideDubboDefaultList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityProvideDubboDefaultPO = list.get(0);
                                        abilityProvideDubboDefaultPO.setAbilityId(oldAbilityId);
                                    }
                                }
                                //dubbo输入配置
                                if (!CollectionUtils.isEmpty(oldAbilityProvideDubboDefaultInputList)) {
                                    List<AbilityProvideDubboDefaultInputPO> list = oldAbilityProvideDubboDefaultInputList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityProvideDubboDefaultInputPO = list.get(0);
                                        abilityProvideDubboDefaultInputPO.setAbilityId(oldAbilityId);
                                    }
                                }
                                //http输入配置
                                if (!CollectionUtils.isEmpty(oldAbilityProvideHttpDefaultList)) {
                                    List<AbilityProvideHttpDefaultPO> list = oldAbilityProvideHttpDefaultList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityProvideHttpDefaultPO = list.get(0);
                                        abilityProvideHttpDefaultPO.setAbilityId(oldAbilityId);
                                    }
                                }
                                //App对能力、能力调用属性微服务流控绑定关系表
                                if (!CollectionUtils.isEmpty(oldRateLimiterAbilityDefaultList)) {
                                    List<RateLimiterAbilityDefaultPO> list = oldRateLimiterAbilityDefaultList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        rateLimiterAbilityDefaultPO = list.get(0);
                                        rateLimiterAbilityDefaultPO.setAbilityId(oldAbilityId);
                                    }
                                }
                                //能力转换策略
                                if (!CollectionUtils.isEmpty(oldAbilityTransList)) {
                                    List<AbilityTransPO> list = oldAbilityTransList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityTransPO = list.get(0);
                                        abilityTransPO.setAbilityId(oldAbilityId);
                                    }
                                }
                            } else {
                                //能力逻辑
                                if (!CollectionUtils.isEmpty(oldabilityLogicPOList)) {
                                    // Same selection as above, without rewriting ids; this branch
                                    // is reached when the file id already equals the database id.
                                    List<AbilityLogicPO> list = oldabilityLogicPOList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityLogicPO = list.get(0);
                                    }
                                }
                                //关联能力
                                if (!CollectionUtils.isEmpty(oldSubAbilityList)) {
                                    List<SubAbilityPO> list = oldSubAbilityList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getParentAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        subAbilityPO = list.get(0);
                                    }
                                }
                                //能力参数
                                if (!CollectionUtils.isEmpty(oldAbilityParamList)) {
                                    abilityParamPO = oldAbilityParamList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList()).get(0);
                                } else {
                                    throw new ZTBusinessException("请导入正确的文件！");
                                }
                                //能力参数目标映射表
                                if (!CollectionUtils.isEmpty(oldAbilityParamTargetList)) {
                                    abilityParamTargetPo = oldAbilityParamTargetList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList()).get(0);
                                } else {
                                    throw new ZTBusinessException("请导入正确的文件！");
                                }
                                //能力扩展字段配置表
                                if (!CollectionUtils.isEmpty(oldAbilityExtColumnList)) {
                                    abilityExtColumnPO = oldAbilityExtColumnList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList()).get(0);
                                } else {
                                    throw new ZTBusinessException("请导入正确的文件！");
                                }
                                //能力扩展默认值配置表
                                if (!CollectionUtils.isEmpty(oldAbilityExtDefaultList)) {
                                    abilityExtDefaultPO = oldAbilityExtDefaultList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList()).get(0);
                                } else {
                                    throw new ZTBusinessException("请导入正确的文件！");
                                }
                                // hsf输出配置
                                if (!CollectionUtils.isEmpty(oldAbilityProvideHsfDefaultList)) {
                                    List<AbilityProvideHsfDefaultPO> list = oldAbilityProvideHsfDefaultList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityProvideHsfDefaultPO = list.get(0);
                                    }
                                }
                                //hsf输入配置
                                if (!CollectionUtils.isEmpty(oldAbilityProvideHsfDefaultInputList)) {
                                    List<AbilityProvideHsfDefaultInputPO> list = oldAbilityProvideHsfDefaultInputList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityProvideHsfDefaultInputPO = list.get(0);
                                    }
                                }
                                // dubbo输出配置
                                if (!CollectionUtils.isEmpty(oldAbilityProvideDubboDefaultList)) {
                                    List<AbilityProvideDubboDefaultPO> list = oldAbilityProvideDubboDefaultList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityProvideDubboDefaultPO = list.get(0);
                                    }
                                }
                                //dubbo输入配置
                                if (!CollectionUtils.isEmpty(oldAbilityProvideDubboDefaultInputList)) {
                                    List<AbilityProvideDubboDefaultInputPO> list = oldAbilityProvideDubboDefaultInputList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityProvideDubboDefaultInputPO = list.get(0);
                                    }
                                }
                                //http输入配置
                                if (!CollectionUtils.isEmpty(oldAbilityProvideHttpDefaultList)) {
                                    List<AbilityProvideHttpDefaultPO> list = oldAbilityProvideHttpDefaultList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityProvideHttpDefaultPO = list.get(0);
                                    }
                                }
                                //App对能力、能力调用属性微服务流控绑定关系表
                                if (!CollectionUtils.isEmpty(oldRateLimiterAbilityDefaultList)) {
                                    List<RateLimiterAbilityDefaultPO> list = oldRateLimiterAbilityDefaultList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        rateLimiterAbilityDefaultPO = list.get(0);
                                    }
                                }
                                //能力转换策略
                                if (!CollectionUtils.isEmpty(oldAbilityTransList)) {
                                    List<AbilityTransPO> list = oldAbilityTransList.stream().filter(tmp -> po.getAbilityId().equals(tmp.getAbilityId())).collect(Collectors.toList());
                                    if (!CollectionUtils.isEmpty(list)) {
                                        abilityTransPO = list.get(0);
                                    }
                                }
                            }
                            // Writes the file row over the existing ability under its database id,
                            // with the current user and time as updater. po is the same object
                            // that is returned in the result, so returned rows of overwritten
                            // abilities carry database ids.
                            po.setUpdateUserId(Long.valueOf(UserHolder.getUserId()));
                            po.setUpdateTime(new java.util.Date());
                            po.setAbilityId(oldAbilityId);
                            abilityMapper.updateAbilityByAbilityId(po);
                            if (abilityLogicPO != null) {
                                // Each child update is keyed by ability id and skipped when no row
                                // was selected. For ability_logic, only the script is updated.
                                abilityLogicMapper.modLogic(abilityLogicPO.getAbilityId(), abilityLogicPO.getLogicScript());
                            }
                            if (subAbilityPO != null) {
                                subAbilityMapper.updateSubAbilityByAppSubscribeId(subAbilityPO);
                            }
                            if (abilityParamPO != null) {
                                abilityParamMapper.updateByAbilityId(abilityParamPO);
                            }
                            if (abilityParamTargetPo != null) {
                                abilityParamTargetMapper.updateByAbilityId(abilityParamTargetPo);
                            }
                            if (abilityExtColumnPO != null) {
                                // Ext column and ext default ids from the file are cleared before
                                // the update by ability id, so the file's row ids are not written.
                                abilityExtColumnPO.setAbilityExtColumnId(null);
                                abilityExtColumnMapper.updateAbilityExtColumnByAbilityId(abilityExtColumnPO);
                            }
                            if (abilityExtDefaultPO != null) {
                                abilityExtDefaultPO.setAbilityExtDefaultId(null);
                                abilityExtDefaultMapper.updateAbilityExtDefaultByAbilityId(abilityExtDefaultPO);
                            }
                            if (abilityProvideHsfDefaultPO != null) {
                                abilityProvideHsfDefaultMapper.updateByAbilityId(abilityProvideHsfDefaultPO);
                            }
                            if (abilityProvideHsfDefaultInputPO != null) {
                                abilityProvideHsfDefaultInputMapper.updateByAbilityId(abilityProvideHsfDefaultInputPO);
                            }
                            if (abilityProvideDubboDefaultPO != null) {
                                abilityProvideDubboDefaultMapper.updateByAbilityId(abilityProvideDubboDefaultPO);
                            }
                            if (abilityProvideDubboDefaultInputPO != null) {
                                abilityProvideDubboDefaultInputMapper.updateByAbilityId(abilityProvideDubboDefaultInputPO);
                            }
                            if (abilityProvideHttpDefaultPO != null) {
                                abilityProvideHttpDefaultMapper.updateByAbilityId(abilityProvideHttpDefaultPO);
                            }
                            if (rateLimiterAbilityDefaultPO != null) {
                                rateLimiterAbilityDefaultMapper.updateByAbilityId(rateLimiterAbilityDefaultPO);
                            }
                            if (abilityTransPO != null) {
                                abilityTransMapper.updateByAbilityId(abilityTransPO);
                            }
                            // The ability's ext row is replaced by a new empty one instead of
                            // being updated. The ability is then redeployed with the selected
                            // parameter rows, the same way new abilities are deployed.
                            abilityExtMapper.deleteByAbilityId(po.getAbilityId());
                            AbilityExtPO abilityExtPO = new AbilityExtPO();
                            abilityExtPO.setAbilityId(po.getAbilityId());
                            abilityExtMapper.insertSelective(abilityExtPO);
                            abilitySvcComponent.deployCustomSvc(po, abilityExtPO, abilityParamPO, abilityParamTargetPo);//刷新能力

                        }
                    }
                    //返回已存在能力
                    for (Map.Entry<Long, AbilityPO> entry : oldAbilityMap.entrySet()) {
                        // Every existing ability is returned, whether overwritten or not. When
                        // isCover is not 1, their abilityId still holds the file's id.
                        oldAbilityList.add(entry.getValue());
                    }
                }

            }

            // The list is empty when the ability sheet has no rows or when none of its abilities
            // already existed.
            return RspBO.success(oldAbilityList);

        } catch (IOException e) {
            // Failures reading the stream or workbook become a business exception, which rolls
            // back importAbility's transaction.
            throw new ZTBusinessException("文件操作失败！");
        } finally {
            if (excelReader != null) {
                // finish ends EasyExcel's reading on both success and failure. excelReader is
                // still null if getReader itself threw, hence the check.
                excelReader.finish();
            }
        }
    }

}
