/*
 * Builds the JSON page descriptions for the app management list, register, detail and modify
 * screens from templates on the classpath. getDynamicPage parses a template and fills the options
 * of each select and multi-select item. Options come either from the SystemCodeMap cache or from a
 * remote list fetched by doPost, chosen by the item's system extension column. The detail and
 * modify pages also load the app's extension column row and put each item's stored value into a
 * full model. Detail writes display labels; modify writes codes so the form can preselect its
 * options. All item handling reads only the items of the first element's first data block.
 */
package com.quanovio.abilityadmin.app.service.impl;

import com.beust.jcommander.internal.Lists;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.Dynamic;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicElements;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicElementsData;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicElementsDataDataItems;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicElementsDataDataItemsExtendOptions;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicPageFullModel;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.DynamicPageFullModelTemplateCache;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.service.AppDynamicService;
import com.quanovio.abilityadmin.config.dynamic.DynamicPage;
import com.quanovio.abilityadmin.mapper.AppExtColumnMapper;
import com.quanovio.abilityadmin.mapper.SystemExtColumnMapper;
import com.quanovio.abilityadmin.model.po.AppExtColumnPO;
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
public class AppDynamicServiceImpl implements AppDynamicService {

    private static Logger logger = LogManager.getLogger(AppDynamicServiceImpl.class);

    /**
     * Each request parses the resource again, so the options and full model written into the
     * returned Dynamic never carry over between calls.
     */
    @Value("classpath:data/app-list.json")
    private Resource appListJson;
    @Value("classpath:data/app-regist.json")
    private Resource appRegistJson;
    @Value("classpath:data/app-detail.json")
    private Resource appDetailJson;
    @Value("classpath:data/app-modify.json")
    private Resource appModifyJson;

    /**
     * Maps an item's prop to the colCode of its system extension column; getDynamicPage and the
     * detail and modify loops both look up that column's type and source through it.
     */
    @javax.annotation.Resource
    DynamicPage dynamicPage;

    @javax.annotation.Resource
    private AppExtColumnMapper appExtColumnMapper;

    @javax.annotation.Resource
    private SystemExtColumnMapper systemExtColumnMapper;

    /**
     * 获取app管理列表页动态页面
     *
     */
    @Override
    public Dynamic getListPage() throws Exception {
        // The list page gets only its select options filled; no full model is attached.
        return getDynamicPage(appListJson);
    }

    /**
     * 获取app管理-注册app页面动态页
     *
     */
    @Override
    public Dynamic getRegistPage() throws Exception {
        // The register page is an empty form, so only its select options are filled.
        return getDynamicPage(appRegistJson);
    }

    /**
     * 获取app管理-app详情页面动态页
     *
     */
    @Override
    public Dynamic getDetailPage(AppReqBO appReqBO) throws Exception {

        //参数校验
        ValidBatchUtils.isNotEmpty(appReqBO, "appId");

        //查询扩展字段
        AppExtColumnPO appExtColumnPO1 = BeanMapper.map(appReqBO, AppExtColumnPO.class);
        // appId was checked non-empty above, so this looks up the app's single extension column
        // row.
        AppExtColumnPO appExtColumnPO = appExtColumnMapper.queryLimitOne(appExtColumnPO1);

        //组装动态页json
        Dynamic dynamic = getDynamicPage(appDetailJson);

        // With no extension row the page still has its options but no full model, so every field
        // renders empty.
        if(appExtColumnPO == null){
            return dynamic;
        }
        // Assumes the template has at least one element with at least one data block; the same
        // path is used in getDynamicPage.
        List<DynamicElementsDataDataItems> dynamicElementsDataDataItemsList =
                dynamic.getElements().get(0).getData().get(0).getData().getItems();
        DynamicPageFullModel dynamicPageFullModel = new DynamicPageFullModel();
        for(DynamicElementsDataDataItems dynamicElementsDataDataItems : dynamicElementsDataDataItemsList){

            String prop = dynamicElementsDataDataItems.getProp();

            //获取当前字段对应的系统扩展字段的code
            String typeCode = dynamicPage.getTypeCode(prop);

            //获取当前字段对应的系统扩展字段的信息
            SystemExtColumnPO systemExtColumnPO = new SystemExtColumnPO();
            systemExtColumnPO.setColCode(typeCode);
            // The result is used without a null check, so every prop in the template needs a
            // matching system extension column. colType 0 is plain, 1 is single select, and any
            // other value is treated as multi select. upholdType 0 reads the static cache; any
            // other value calls the column's url.
            systemExtColumnPO = systemExtColumnMapper.queryLimitOne(systemExtColumnPO);

            //0普通，1单选，2多选
            if(systemExtColumnPO.getColType() != 0){
                //单选
                if(systemExtColumnPO.getColType() == 1){
                    //0静态，1动态
                    if(systemExtColumnPO.getUpholdType() == 0){
                        //获取缓存中当前条数据
                        SystemCodeValue systemCodeValue = SystemCodeMap.getSystemCode(typeCode, appExtColumnPO.getValue(prop));
                        // If the stored code is not in the cache, the prop is left unset rather
                        // than showing the raw code.
                        if(systemCodeValue != null){
                            dynamicPageFullModel.setValue(prop, systemCodeValue.getDicValue());
                        }
                        //非静态数据需要调用方法获取数据然后设值
                    }else {
                        //调用获取url
                        String url = systemExtColumnPO.getUrl();
                        if(StringUtils.isEmpty(url)){
                            throw new ZTBusinessException("个性化字段配置失败");
                        }
                        // One POST is made for each remote-backed item, and the same url is called
                        // again in getDynamicPage for that page.
                        List<Map<String,String>> mapList = doPost(url);
                        //查询枚举DataList匹配数据
                        List<Map<String, String>> filterResult = mapList.stream().filter(map -> map.get("value").equals(appExtColumnPO.getValue(prop))).collect(Collectors.toList());
                        if(!CollectionUtils.isEmpty(filterResult)){
                            Map<String, String> map = filterResult.get(0);
                            dynamicPageFullModel.setValue(prop, map.get("label"));
                        }
                    }
                }else {
                    //多选

                    //0静态，1动态
                    if(systemExtColumnPO.getUpholdType() == 0){
                        // Multi-select values are stored as comma-separated codes; a null value
                        // leaves the prop unset.
                        String value = appExtColumnPO.getValue(prop);
                        if(value != null) {
                            StringBuilder sb = new StringBuilder();
                            String[] values = value.split(",");
                            for (String str : values) {
                                SystemCodeValue systemCodeValue = SystemCodeMap.getSystemCode(typeCode, str);
                                if (systemCodeValue != null) {
                                    // Each known code adds its label plus a comma; unknown codes
                                    // are skipped. For example, "A,B" with only A in the cache
                                    // builds "LabelA,".
                                    sb.append(systemCodeValue.getDicValue()).append(",");
                                }
                            }
                            String str = sb.toString();
                            // Trims the trailing comma, so the example gives "LabelA". If no code
                            // matched, the string is empty and the prop stays unset.
                            if (str.length() > 0) {
                                dynamicPageFullModel.setValue(prop, str.substring(0, str.length() - 1));
                            }
                        }
                        //非静态数据需要调用方法获取数据然后设值
                    }else {
                        String value = appExtColumnPO.getValue(prop);
                        if(value != null) {
                            //调用获取url
                            String url = systemExtColumnPO.getUrl();
                            if(StringUtils.isEmpty(url)){
                                throw new ZTBusinessException("个性化字段配置失败");
                            }
                            // The remote list is fetched once and then searched for each
                            // comma-separated code.
                            List<Map<String,String>> mapList = doPost(url);
                            StringBuilder sb = new StringBuilder();
                            String[] values = value.split(",");
                            for (String str : values) {
                                //查询枚举DataList匹配数据
                                List<Map<String, String>> filterResult = mapList.stream().filter(map -> map.get("value").equals(str)).collect(Collectors.toList());
                                if(!CollectionUtils.isEmpty(filterResult)){
                                    Map<String, String> map = filterResult.get(0);
                                    sb.append(map.get("label")).append(",");
                                }
                            }
                            String str = sb.toString();
                            if (str.length() > 0) {
                                dynamicPageFullModel.setValue(prop, str.substring(0, str.length() - 1));
                            }
                        }
                    }
                }
            }else {
                //普通字段，直接赋值
                dynamicPageFullModel.setValue(prop, appExtColumnPO.getValue(prop));
            }
        }

        //设置空校验器
        DynamicPageFullModelTemplateCache dynamicPageFullModelTemplateCache = new DynamicPageFullModelTemplateCache();
        // An empty validator list means the read-only detail view runs no field checks.
        List validators = new ArrayList<>();
        dynamicPageFullModelTemplateCache.setValidators(validators);
        dynamicPageFullModel.setTemplateCache(dynamicPageFullModelTemplateCache);

        // The model is attached only after every item is processed. An exception thrown for an
        // item with no url aborts the whole page.
        dynamic.getPage().setFullModel(dynamicPageFullModel);
        return dynamic;
    }

    /**
     * 获取app管理-修改app页面动态页
     *
     */
    @Override
    public Dynamic getModifyPage(AppReqBO appReqBO) throws Exception {

        //参数校验
        ValidBatchUtils.isNotEmpty(appReqBO, "appId");

        //查询扩展字段
        AppExtColumnPO appExtColumnPO1 = BeanMapper.map(appReqBO, AppExtColumnPO.class);
        // Uses the same lookup as the detail page; the difference is what gets written into the
        // model.
        AppExtColumnPO appExtColumnPO = appExtColumnMapper.queryLimitOne(appExtColumnPO1);

        //组装动态页json
        Dynamic dynamic = getDynamicPage(appModifyJson);

        // Without an extension row the modify form opens with options but no preselected values.
        if(appExtColumnPO == null){
            return dynamic;
        }

        List<DynamicElementsDataDataItems> dynamicElementsDataDataItemsList =
                dynamic.getElements().get(0).getData().get(0).getData().getItems();
        DynamicPageFullModel dynamicPageFullModel = new DynamicPageFullModel();
        //遍历待设值的动态页
        for(DynamicElementsDataDataItems dynamicElementsDataDataItems : dynamicElementsDataDataItemsList){

            String prop = dynamicElementsDataDataItems.getProp();

            //获取当前字段对应的系统扩展字段的code
            String typeCode = dynamicPage.getTypeCode(prop);

            //获取当前字段对应的系统扩展字段的信息
            SystemExtColumnPO systemExtColumnPO = new SystemExtColumnPO();
            systemExtColumnPO.setColCode(typeCode);
            systemExtColumnPO = systemExtColumnMapper.queryLimitOne(systemExtColumnPO);

            //0普通，1单选，2多选
            if(systemExtColumnPO.getColType() != 0){
                //单选
                if(systemExtColumnPO.getColType() == 1){
                    //0静态，1动态
                    if(systemExtColumnPO.getUpholdType() == 0){
                        //获取缓存中当前条数据
                        SystemCodeValue systemCodeValue = SystemCodeMap.getSystemCode(typeCode, appExtColumnPO.getValue(prop));
                        if(systemCodeValue != null){
                            // Writes dicCode instead of the label, because getDynamicPage sets
                            // each static option's value to dicCode, so the select can bind to it.
                            dynamicPageFullModel.setValue(prop, systemCodeValue.getDicCode());
                        }
                        //非静态数据需要调用方法获取数据然后设值
                    }else {
                        //调用获取url
                        String url = systemExtColumnPO.getUrl();
                        if(StringUtils.isEmpty(url)){
                            throw new ZTBusinessException("个性化字段配置失败");
                        }
                        List<Map<String,String>> mapList = doPost(url);
                        //查询枚举DataList匹配数据
                        List<Map<String, String>> filterResult = mapList.stream().filter(map -> map.get("value").equals(appExtColumnPO.getValue(prop))).collect(Collectors.toList());
                        if(!CollectionUtils.isEmpty(filterResult)){
                            Map<String, String> map = filterResult.get(0);
                            // Writes the matched entry's "value", which is what getDynamicPage
                            // stores as the remote option value.
                            dynamicPageFullModel.setValue(prop, map.get("value"));
                        }
                    }
                }else {
                    //多选

                    //0静态，1动态
                    if(systemExtColumnPO.getUpholdType() == 0){
                        String value = appExtColumnPO.getValue(prop);
                        if(value != null) {
                            // A multi select binds to a list of codes, not a joined string, so
                            // codes are collected into a list.
                            List arr = Lists.newArrayList();
                            String[] values = value.split(",");
                            for (String str : values) {
                                SystemCodeValue systemCodeValue = SystemCodeMap.getSystemCode(typeCode, str);
                                if (systemCodeValue != null) {
                                    arr.add(systemCodeValue.getDicCode());
                                }
                            }
                            // Unlike the detail page, this sets a list even when no code matched,
                            // so the prop becomes an empty list rather than staying unset.
                            dynamicPageFullModel.setValue(prop, arr);
                        }
                        //非静态数据需要调用方法获取数据然后设值
                    }else {
                        String value = appExtColumnPO.getValue(prop);
                        if(value != null) {
                            //调用获取url
                            String url = systemExtColumnPO.getUrl();
                            if(StringUtils.isEmpty(url)){
                                throw new ZTBusinessException("个性化字段配置失败");
                            }
                            List<Map<String,String>> mapList = doPost(url);
                            List arr = Lists.newArrayList();
                            String[] values = value.split(",");
                            for (String str : values) {
                                //查询枚举DataList匹配数据
                                List<Map<String, String>> filterResult = mapList.stream().filter(map -> map.get("value").equals(str)).collect(Collectors.toList());
                                if(!CollectionUtils.isEmpty(filterResult)){
                                    Map<String, String> map = filterResult.get(0);
                                    // Only codes present in the remote list are kept, so stale
                                    // codes drop out of the preselection.
                                    arr.add(map.get("value"));
                                }
                            }
                            // As in the static branch, an empty list is set when nothing matched.
                            dynamicPageFullModel.setValue(prop, arr);
                        }
                    }
                }
            }else {
                //普通字段，直接赋值
                dynamicPageFullModel.setValue(prop, appExtColumnPO.getValue(prop));
            }
        }

        DynamicPageFullModelTemplateCache dynamicPageFullModelTemplateCache = new DynamicPageFullModelTemplateCache();
        // Same empty validator list as the detail page.
        List validators = new ArrayList<>();
        dynamicPageFullModelTemplateCache.setValidators(validators);
        dynamicPageFullModel.setTemplateCache(dynamicPageFullModelTemplateCache);
        dynamic.getPage().setFullModel(dynamicPageFullModel);
        return dynamic;
    }

    /**
    * 根据资源文件获取动态页
    **/
    private Dynamic getDynamicPage(Resource resourceFile){

        //获取模版字符串
        String jsonTemplate = GetFileContentUtil.getFileContent(resourceFile);

        //声明动态页
        Dynamic dynamic = GsonUtil.fromJson(jsonTemplate, Dynamic.class);

        //动态页枚举字段list
        List<DynamicElementsDataDataItems> dynamicElementsDataDataItemsList =
                dynamic.getElements().get(0).getData().get(0).getData().getItems();
        // Only items of type TySelect or TyMultipleSelect (case-insensitive) get options; all
        // other items are returned as in the template.
        for(int i=0; i<dynamicElementsDataDataItemsList.size(); i++){
            DynamicElementsDataDataItems dynamicElementsDataDataItems =
                    dynamicElementsDataDataItemsList.get(i);
            if("TySelect".equalsIgnoreCase(dynamicElementsDataDataItems.getType())
                    || "TyMultipleSelect".equalsIgnoreCase(dynamicElementsDataDataItems.getType())){

                List<DynamicElementsDataDataItemsExtendOptions> dynamicElementsDataDataItemsExtendOptionsList = new ArrayList<>();

                String typeCode = dynamicPage.getTypeCode(dynamicElementsDataDataItems.getProp());

                //查询系统扩展字段信息
                SystemExtColumnPO systemExtColumnPO = new SystemExtColumnPO();
                systemExtColumnPO.setColCode(typeCode);
                // As in the detail loop, the column row must exist, because its upholdType is read
                // straight away.
                systemExtColumnPO = systemExtColumnMapper.queryLimitOne(systemExtColumnPO);
                // Static options come from the cached codes for typeCode, ordered by each code's
                // sort value in ascending order.
                if(systemExtColumnPO.getUpholdType() == 0){
                    Map<String, SystemCodeValue> stringSystemCodeValueMap =
                            SystemCodeMap.getSystemCode(typeCode);
                    //排序
                    List<SystemCodeValue> valueList = new ArrayList<>(stringSystemCodeValueMap.values());
                    valueList = valueList.stream().sorted(Comparator.comparing(SystemCodeValue::getSort)).collect(Collectors.toList());
                    for(SystemCodeValue value : valueList){
                        DynamicElementsDataDataItemsExtendOptions
                                dynamicElementsDataDataItemsExtendOptions = new DynamicElementsDataDataItemsExtendOptions();
                        dynamicElementsDataDataItemsExtendOptions.setLabel(value.getDicValue());
                        // The label shows dicValue and the value carries dicCode, which the modify
                        // page writes back as the selected value.
                        dynamicElementsDataDataItemsExtendOptions.setValue(value.getDicCode());
                        dynamicElementsDataDataItemsExtendOptionsList.add(dynamicElementsDataDataItemsExtendOptions);
                    }

                    //对枚举中的下拉框进行赋值
                    dynamicElementsDataDataItems.getExtend().setOptions(dynamicElementsDataDataItemsExtendOptionsList);
                }else {

                    //调用获取url
                    String url = systemExtColumnPO.getUrl();
                    // A remote-backed column without a url fails the whole page with a
                    // configuration error.
                    if(StringUtils.isEmpty(url)){
                        throw new ZTBusinessException("个性化字段配置失败");
                    }
                    // Each remote entry's "label" and "value" keys are copied into an option in
                    // the order the service returns them.
                    List<Map<String,String>> mapList = doPost(url);
                    for(Map map : mapList){
                        DynamicElementsDataDataItemsExtendOptions
                                dynamicElementsDataDataItemsExtendOptions = new DynamicElementsDataDataItemsExtendOptions();
                        dynamicElementsDataDataItemsExtendOptions.setLabel((String)map.get("label"));
                        dynamicElementsDataDataItemsExtendOptions.setValue((String)map.get("value"));
                        dynamicElementsDataDataItemsExtendOptionsList.add(dynamicElementsDataDataItemsExtendOptions);
                    }
                    //对枚举中的下拉框进行赋值
                    dynamicElementsDataDataItems.getExtend().setOptions(dynamicElementsDataDataItemsExtendOptionsList);
                }
            }
        }
        return dynamic;
    }

    /**
     * 调用查询接口系统扩展字段中获取配置DataList
     *
     */
    @Override
    public List<Map<String, String>> doPost(String url) {

        // Sends an empty body to the url, with a callback that returns the response body whatever
        // the status. The result is parsed as a map and the "data" list is returned. Every
        // failure, including the code check below, is logged and rethrown as the same business
        // exception, so callers see one message.
        try {

            String result = HttpUtil.doPostJson(url, "", (status, response) -> {
                return response;
            });
            //解析
            Map<String, Object> resultMap = GsonUtil.fromJson(result, Map.class);
            // The code is compared with the string "0", so it must come back as a JSON string for
            // the call to succeed.
            if (!"0".equals(resultMap.get("code"))) {
                throw new ZTBusinessException("调用查询接口失败");
            }
            // The cast is unchecked. Entries are used as String-to-String maps with "label" and
            // "value" keys.
            List<Map<String,String>> mapList = (List<Map<String,String>>)resultMap.get("data");
            return mapList;

        } catch (Exception e) {
            logger.error(e);
            throw new ZTBusinessException("调用查询接口失败");
        }
    }

}
