/*
 * Builds the dynamic page descriptions for the ability list, registration, detail and modify pages
 * from JSON templates on the classpath. getDynamicPage parses a template and, for each TySelect or
 * TyMultipleSelect item in the first element's first data group, fills its options from the
 * column's system_ext_column row. When upholdType is 0 the options come from SystemCodeMap,
 * otherwise from a remote list fetched through doPost. getAbilityDetail and getModifyPage first
 * call getDynamicPage, then walk the same items again and write the ability's stored extension
 * values into a DynamicPageFullModel attached to the page. The detail page gets display labels
 * (dicValue or "label", multi-selects joined with commas), while the modify page gets codes
 * (dicCode or "value", multi-selects as lists) so they match the option values built earlier.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.beust.jcommander.internal.Lists;
import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailReqBO;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.Dynamic;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicElements;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicElementsData;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicElementsDataDataItems;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicElementsDataDataItemsExtendOptions;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicPageFullModel;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicPageFullModelTemplateCache;
import com.quanovio.abilityadmin.ability.service.AbilityDynamicService;
import com.quanovio.abilityadmin.config.dynamic.DynamicPage;
import com.quanovio.abilityadmin.mapper.AbilityExtColumnMapper;
import com.quanovio.abilityadmin.mapper.SystemExtColumnMapper;
import com.quanovio.abilityadmin.model.po.AbilityExtColumnPO;
import com.quanovio.abilityadmin.model.po.SystemExtColumnPO;
import com.quanovio.atp.base.util.GetFileContentUtil;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.config.systemcode.SystemCodeMap;
import com.quanovio.portalcommon.config.systemcode.SystemCodeValue;
import com.quanovio.portalcommon.util.GsonUtil;
import com.quanovio.portalcommon.util.HttpUtil;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class AbilityDynamicServiceImpl implements AbilityDynamicService {

    /**
     * Used only by doPost, to log a failed remote call before it is rethrown.
     */
    private static Logger logger = LogManager.getLogger(AbilityDynamicServiceImpl.class);

    /**
     * None of the templates are cached: getDynamicPage reads and parses the resource again on
     * every page request.
     */
    @Value("classpath:data/ability-list.json")
    private Resource abilityListJson;

    @Value("classpath:data/ability-regist.json")
    private Resource abilityRegistJson;

    @Value("classpath:data/ability-detail.json")
    private Resource abilityDetailJson;

    @Value("classpath:data/ability-modify.json")
    private Resource abilityModifyJson;

    /**
     * Maps an item's prop to the typeCode that serves both as the colCode key in system_ext_column
     * and as the SystemCodeMap group key.
     */
    @javax.annotation.Resource
    DynamicPage dynamicPage;

    @javax.annotation.Resource
    private AbilityExtColumnMapper abilityExtColumnMapper;

    @javax.annotation.Resource
    private SystemExtColumnMapper systemExtColumnMapper;

    //配置化能力池列表
    @Override
    public Dynamic getListPage() throws Exception {
        // 获取 json 文件内容
        return getDynamicPage(abilityListJson);
    }

    //配置化能力池注册
    @Override
    public Dynamic getRegistPage() throws Exception {
        // 获取 json 文件内容
        return getDynamicPage(abilityRegistJson);
    }

    //配置化能力池详情
    @Override
    public Dynamic getAbilityDetail(AbilityDetailReqBO abilityDetailReqBO) throws Exception {
        // abilityId is required before any query runs, because it is the field that BeanMapper
        // copies into the extension-column query below.
        ValidBatchUtils.isNotEmpty(abilityDetailReqBO, "abilityId");
        // 1.通过能力ID查询个性化能力扩展字段表
        AbilityExtColumnPO abilityExtColumnQuery = BeanMapper.map(abilityDetailReqBO, AbilityExtColumnPO.class);
        // At most one row is returned. A null result means the ability has no stored extension
        // values.
        AbilityExtColumnPO abilityExtColumnPO = abilityExtColumnMapper.queryLimitOne(abilityExtColumnQuery);

        // 2.转换能力详情的动态化内容
        Dynamic dynamic = getDynamicPage(abilityDetailJson);

        // With no stored values the page keeps the filled select options but gets no fullModel.
        if (abilityExtColumnPO == null) {
            return dynamic;
        }

        // 获取要显示的值
        List<DynamicElementsDataDataItems> dynamicElementsDataDataItemsList = dynamic.getElements().get(0).getData().get(0).getData().getItems();
        // The item path elements[0].data[0].data.items is the same one getDynamicPage filled, so
        // these are the items whose options are already set.
        DynamicPageFullModel dynamicPageFullModel = new DynamicPageFullModel();
        // Unlike getDynamicPage, every item is looked up here, text inputs included. Each item
        // therefore needs a system_ext_column row for its typeCode before getColType is read.
        for (DynamicElementsDataDataItems dynamicElementsDataDataItems : dynamicElementsDataDataItemsList) {
            // 输入框内的数据保持不变，直接填充
            String prop = dynamicElementsDataDataItems.getProp();
            // 正向转换,获取 typeCode
            String typeCode = dynamicPage.getTypeCode(prop);

            // 判断是否是下拉下拉框 0：非 1：是
            SystemExtColumnPO systemExtColumnPO = new SystemExtColumnPO();
            systemExtColumnPO.setColCode(typeCode);
            systemExtColumnPO = systemExtColumnMapper.queryLimitOne(systemExtColumnPO);
            // colType picks the branch: 0 is a text input copied as stored, 1 is a single select,
            // and any other value is treated as a multi-select.
            if (systemExtColumnPO.getColType() == 0) {
                //输入框
                dynamicPageFullModel.setValue(prop, abilityExtColumnPO.getValue(prop));
            } else if (systemExtColumnPO.getColType() == 1) {
                //下拉框
                if (systemExtColumnPO.getUpholdType() == 0) {
                    //前端
                    SystemCodeValue systemCodeValue = SystemCodeMap.getSystemCode(typeCode, abilityExtColumnPO.getValue(prop));
                    // If the stored code is not in the SystemCodeMap group, the prop is left unset
                    // rather than shown as a raw code.
                    if (systemCodeValue != null) {
                        dynamicPageFullModel.setValue(prop, systemCodeValue.getDicValue());
                    }
                } else {
                    //后端
                    String url = systemExtColumnPO.getUrl();
                    // A backend-maintained select with no url configured aborts the whole page
                    // with a business exception.
                    if (StringUtils.isEmpty(url)) {
                        throw new ZTBusinessException("个性化字段配置失败");
                    }
                    // The remote list is fetched again for every such item; getDynamicPage has
                    // already fetched it once for the options.
                    List<Map<String, String>> mapList = doPost(url);
                    // Only the first entry whose "value" equals the stored value is used. Example:
                    // stored "2" against [{value:"1",label:"A"},{value:"2",label:"B"}] displays
                    // "B".
                    List<Map<String, String>> filterResult = mapList.stream().filter(map -> map.get("value").equals(abilityExtColumnPO.getValue(prop))).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(filterResult)) {
                        Map<String, String> map = filterResult.get(0);
                        dynamicPageFullModel.setValue(prop, map.get("label"));
                    }
                }

            } else {
                //多选
                if (systemExtColumnPO.getUpholdType() == 0) {
                    //前端
                    String value = abilityExtColumnPO.getValue(prop);
                    // A null stored value leaves the prop unset.
                    if (value != null) {
                        StringBuilder sb = new StringBuilder();
                        // Each comma-separated code is translated on its own, and unknown codes
                        // are skipped. Example: "a,b,x" where only a→A and b→B exist builds
                        // "A,B,", and the trailing comma is cut below to give "A,B".
                        String[] values = value.split(",");
                        for (String str : values) {
                            SystemCodeValue systemCodeValue = SystemCodeMap.getSystemCode(typeCode, str);
                            if (systemCodeValue != null) {
                                sb.append(systemCodeValue.getDicValue()).append(",");
                            }
                        }
                        String str = sb.toString();
                        // When no code matched the builder is empty, so the prop stays unset
                        // instead of receiving an empty string.
                        if (str.length() > 0) {
                            dynamicPageFullModel.setValue(prop, str.substring(0, str.length() - 1));
                        }
                    }
                } else {
                    //后端
                    String value = abilityExtColumnPO.getValue(prop);
                    if (value != null) {
                        String url = systemExtColumnPO.getUrl();
                        if (StringUtils.isEmpty(url)) {
                            throw new ZTBusinessException("个性化字段配置失败");
                        }
                        // The remote list is fetched once per prop and reused for every code in
                        // the stored value.
                        List<Map<String, String>> mapList = doPost(url);
                        StringBuilder sb = new StringBuilder();
                        String[] values = value.split(",");
                        for (String str : values) {
                            // Matching works the same way as the single-select case, but per split
                            // code; codes missing from the remote list are dropped.
                            List<Map<String, String>> filterResult = mapList.stream().filter(map -> map.get("value").equals(str)).collect(Collectors.toList());
                            if (!CollectionUtils.isEmpty(filterResult)) {
                                Map<String, String> map = filterResult.get(0);
                                sb.append(map.get("label")).append(",");
                            }
                        }
                        String str = sb.toString();
                        // The trailing comma is trimmed the same way as in the frontend branch.
                        if (str.length() > 0) {
                            dynamicPageFullModel.setValue(prop, str.substring(0, str.length() - 1));
                        }
                    }
                }
            }
        }
        // The fullModel always carries a template cache with an empty validators list.
        DynamicPageFullModelTemplateCache dynamicPageFullModelTemplateCache = new DynamicPageFullModelTemplateCache();
        List<Object> arrayList = new ArrayList<>();
        dynamicPageFullModelTemplateCache.setValidators(arrayList);
        dynamicPageFullModel.setTemplateCache(dynamicPageFullModelTemplateCache);
        // The filled model is placed on the page that was parsed from the template, and that same
        // object is returned.
        dynamic.getPage().setFullModel(dynamicPageFullModel);
        return dynamic;
    }

    //配置化能力池变更
    @Override
    public Dynamic getModifyPage(AbilityDetailReqBO abilityDetailReqBO) throws Exception {
        // Same precondition and lookup as getAbilityDetail; only the values written differ.
        ValidBatchUtils.isNotEmpty(abilityDetailReqBO, "abilityId");
        // 1.通过能力ID查询个性化能力扩展字段表
        AbilityExtColumnPO abilityExtColumnQuery = BeanMapper.map(abilityDetailReqBO, AbilityExtColumnPO.class);
        AbilityExtColumnPO abilityExtColumnPO = abilityExtColumnMapper.queryLimitOne(abilityExtColumnQuery);

        // 2.转换能力详情的动态化内容
        Dynamic dynamic = getDynamicPage(abilityModifyJson);

        // No stored values means the form is returned with its options and no preselected values.
        if (abilityExtColumnPO == null) {
            return dynamic;
        }

        // 获取要显示的值
        List<DynamicElementsDataDataItems> dynamicElementsDataDataItemsList = dynamic.getElements().get(0).getData().get(0).getData().getItems();
        DynamicPageFullModel dynamicPageFullModel = new DynamicPageFullModel();
        for (DynamicElementsDataDataItems dynamicElementsDataDataItems : dynamicElementsDataDataItemsList) {
            // 输入框内的数据保持不变，直接填充
            String prop = dynamicElementsDataDataItems.getProp();
            // 正向转换,获取 typeCode
            String typeCode = dynamicPage.getTypeCode(prop);

            // 判断是否是下拉下拉框 0：非 1：是
            SystemExtColumnPO systemExtColumnPO = new SystemExtColumnPO();
            systemExtColumnPO.setColCode(typeCode);
            systemExtColumnPO = systemExtColumnMapper.queryLimitOne(systemExtColumnPO);
            // The branches mirror getAbilityDetail, but this page writes option values instead of
            // labels so the form can preselect entries from the options built by getDynamicPage.
            if (systemExtColumnPO.getColType() == 0) {
                //输入框
                dynamicPageFullModel.setValue(prop, abilityExtColumnPO.getValue(prop));
            } else if (systemExtColumnPO.getColType() == 1) {
                //下拉框
                if (systemExtColumnPO.getUpholdType() == 0) {
                    //前端
                    SystemCodeValue systemCodeValue = SystemCodeMap.getSystemCode(typeCode, abilityExtColumnPO.getValue(prop));
                    if (systemCodeValue != null) {
                        // dicCode is written only if the stored code exists in the group, so
                        // unknown codes leave the field empty.
                        dynamicPageFullModel.setValue(prop, systemCodeValue.getDicCode());
                    }
                } else {
                    //后端
                    String url = systemExtColumnPO.getUrl();
                    if (StringUtils.isEmpty(url)) {
                        throw new ZTBusinessException("个性化字段配置失败");
                    }
                    List<Map<String, String>> mapList = doPost(url);
                    List<Map<String, String>> filterResult = mapList.stream().filter(map -> map.get("value").equals(abilityExtColumnPO.getValue(prop))).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(filterResult)) {
                        Map<String, String> map = filterResult.get(0);
                        // The written "value" equals the stored value, which is kept only when the
                        // remote list still offers it.
                        dynamicPageFullModel.setValue(prop, map.get("value"));
                    }
                }

            } else {
                //多选
                if (systemExtColumnPO.getUpholdType() == 0) {
                    //前端
                    String value = abilityExtColumnPO.getValue(prop);
                    if (value != null) {
                        // A raw list is used because the multi-select model value is a list of
                        // codes, not a comma string. Example: "a,b,x" with x unknown gives
                        // [dicCode(a), dicCode(b)].
                        List arr = Lists.newArrayList();
                        String[] values = value.split(",");
                        for (String str : values) {
                            SystemCodeValue systemCodeValue = SystemCodeMap.getSystemCode(typeCode, str);
                            if (systemCodeValue != null) {
                                arr.add(systemCodeValue.getDicCode());
                            }
                        }
                        // The list is written even when empty, so a non-null stored value always
                        // produces a field value here.
                        dynamicPageFullModel.setValue(prop, arr);
                    }
                } else {
                    //后端
                    String value = abilityExtColumnPO.getValue(prop);
                    if (value != null) {
                        String url = systemExtColumnPO.getUrl();
                        if (StringUtils.isEmpty(url)) {
                            throw new ZTBusinessException("个性化字段配置失败");
                        }
                        List<Map<String, String>> mapList = doPost(url);
                        // Same list form as the frontend branch, with the codes checked against
                        // one remote fetch.
                        List arr = Lists.newArrayList();
                        String[] values = value.split(",");
                        for (String str : values) {
                            List<Map<String, String>> filterResult = mapList.stream().filter(map -> map.get("value").equals(str)).collect(Collectors.toList());
                            if (!CollectionUtils.isEmpty(filterResult)) {
                                Map<String, String> map = filterResult.get(0);
                                arr.add(map.get("value"));
                            }
                        }
                        // As above, a possibly empty list is written whenever a value was stored.
                        dynamicPageFullModel.setValue(prop, arr);
                    }
                }
            }
        }
        // The model is finalised the same way as on the detail page.
        DynamicPageFullModelTemplateCache dynamicPageFullModelTemplateCache = new DynamicPageFullModelTemplateCache();
        List<Object> arrayList = new ArrayList<>();
        dynamicPageFullModelTemplateCache.setValidators(arrayList);
        dynamicPageFullModel.setTemplateCache(dynamicPageFullModelTemplateCache);
        dynamic.getPage().setFullModel(dynamicPageFullModel);
        return dynamic;
    }

    /**
     * Parses the resource's JSON into a Dynamic and replaces the options of each TySelect or
     * TyMultipleSelect item (type matched ignoring case) in elements[0].data[0].data.items. Other
     * items, and any other elements or groups, are returned as parsed. Each select item costs one
     * system_ext_column query and, when backend-maintained, one remote call.
     */
    private Dynamic getDynamicPage(Resource resource) {

        //构造dynamic对象，并加入能力池扩展字段列表
        String jsonTemplate = GetFileContentUtil.getFileContent(resource);
        // 将 jsonTemplate 转换成 Dynamic 对象，这样就方便了后续的修改，以及到时候返回 json 的时候直接返回对象即可
        Dynamic dynamic = GsonUtil.fromJson(jsonTemplate, Dynamic.class);
        List<DynamicElementsDataDataItems> dynamicElementsDataDataItemsList = dynamic.getElements().get(0).getData().get(0).getData().getItems();
        for (Integer i = 0; i < dynamicElementsDataDataItemsList.size(); i++) {
            DynamicElementsDataDataItems dynamicElementsDataDataItems = dynamicElementsDataDataItemsList.get(i);
            // 判断是否是下拉下拉框
            if ("TySelect".equalsIgnoreCase(dynamicElementsDataDataItems.getType()) ||
                    "TyMultipleSelect".equalsIgnoreCase(dynamicElementsDataDataItems.getType())) {
                // The options list is built fresh, so any options in the template are overwritten.
                List<DynamicElementsDataDataItemsExtendOptions> dynamicElementsDataDataItemsExtendOptionsList = new ArrayList<>();
                // 查询下拉框的 colCode
                String typeCode = dynamicPage.getTypeCode(dynamicElementsDataDataItems.getProp());
                // 查询 typeCode 所对应的 code key-value
                SystemExtColumnPO systemExtColumnPO = new SystemExtColumnPO();
                systemExtColumnPO.setColCode(typeCode);
                systemExtColumnPO = systemExtColumnMapper.queryLimitOne(systemExtColumnPO);
                // upholdType 0 means the codes are kept in SystemCodeMap; any other value means
                // they come from the column's url.
                if (systemExtColumnPO.getUpholdType() == 0) {
                    // Codes are sorted by ascending sort before they become options, with dicValue
                    // as the label and dicCode as the value. Example: {sort 2 "B", sort 1 "A"}
                    // yields options A, then B.
                    Map<String, SystemCodeValue> stringSystemCodeValueMap = SystemCodeMap.getSystemCode(typeCode);
                    List<SystemCodeValue> valueList = new ArrayList<>(stringSystemCodeValueMap.values());
                    //根据sort生序排列
                    valueList = valueList.stream().sorted(Comparator.comparing(SystemCodeValue::getSort)).collect(Collectors.toList());
                    for (SystemCodeValue value : valueList) {
                        DynamicElementsDataDataItemsExtendOptions dynamicElementsDataDataItemsExtendOptions = new DynamicElementsDataDataItemsExtendOptions();
                        dynamicElementsDataDataItemsExtendOptions.setLabel(value.getDicValue());
                        dynamicElementsDataDataItemsExtendOptions.setValue(value.getDicCode());
                        dynamicElementsDataDataItemsExtendOptionsList.add(dynamicElementsDataDataItemsExtendOptions);
                    }
                    dynamicElementsDataDataItems.getExtend().setOptions(dynamicElementsDataDataItemsExtendOptionsList);
                } else {
                    // Without a url the page cannot be built and a business exception is thrown.
                    String url = systemExtColumnPO.getUrl();
                    if(StringUtils.isEmpty(url)){
                        throw new ZTBusinessException("个性化字段配置失败");
                    }
                    // Remote entries keep the order returned, mapping "label" and "value" directly
                    // onto the option.
                    List<Map<String,String>> mapList = doPost(url);
                    for (Map<String, String> map : mapList) {
                        DynamicElementsDataDataItemsExtendOptions dynamicElementsDataDataItemsExtendOptions = new DynamicElementsDataDataItemsExtendOptions();
                        dynamicElementsDataDataItemsExtendOptions.setLabel(map.get("label"));
                        dynamicElementsDataDataItemsExtendOptions.setValue(map.get("value"));
                        dynamicElementsDataDataItemsExtendOptionsList.add(dynamicElementsDataDataItemsExtendOptions);
                    }
                    dynamicElementsDataDataItems.getExtend().setOptions(dynamicElementsDataDataItemsExtendOptionsList);
                }
            }
        }

        // Only the select items have been changed; the rest of the template is returned as parsed.
        return dynamic;
    }

    /**
     * Posts an empty JSON body to the url and expects a response object whose "code" equals "0"
     * and whose "data" is a list of maps with "label" and "value" keys. Any failure, including the
     * code check's own exception, is caught, logged and rethrown as the same generic business
     * exception.
     */
    @Override
    public List<Map<String, String>> doPost(String url) {
        try {
            // The handler lambda returns the response text unchanged and never looks at status.
            String result = HttpUtil.doPostJson(url, "", (status, str) -> str);
            Map resultMap = GsonUtil.fromJson(result, Map.class);
            // The comparison is against the string "0", so the code must arrive as that string to
            // pass.
            if (!"0".equals(resultMap.get("code"))) {
                throw new ZTBusinessException("调用查询接口失败");
            }
            // The cast is unchecked, so the element shape is not verified here; callers that read
            // "value" or "label" rely on it.
            List<Map<String, String>> mapList = (List<Map<String, String>>) resultMap.get("data");
            return mapList;
        } catch (Exception e) {
            logger.error(e);
            throw new ZTBusinessException("调用查询接口失败");
        }

    }
}
