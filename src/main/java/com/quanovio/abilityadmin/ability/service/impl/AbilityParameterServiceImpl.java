/*
 * Reads, edits and redeploys the parameter definitions of an ability, held in a source-side row
 * and a target-side row keyed by ability id, and turns them into document templates. The four
 * schema edit methods merge one edited JSON schema with the stored others and hand both rows to
 * reCompile, which converts every schema to an XSD and redeploys through AbilitySvcComponent; only
 * then is a modify record inserted. The WSDL edit follows the same order through reCompileWs. For
 * documents, getDocxTemplate gathers formatted parameters for the main and flattened abilities and
 * rewrites target schemas into typed templates via getChildProperties and getDocxType, while
 * getChildProperties(String) and getChildItems infer such templates from a sample JSON value. The
 * class keeps no state beyond its injected mappers and component.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterFormatReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterFormatRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterTemplateReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterTemplateRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityParameterService;
import com.quanovio.abilityadmin.component.deploy.AbilitySvcComponent;
import com.quanovio.abilityadmin.mapper.AbilityExtMapper;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityModifyMapper;
import com.quanovio.abilityadmin.mapper.AbilityParamMapper;
import com.quanovio.abilityadmin.mapper.AbilityWsExtMapper;
import com.quanovio.abilityadmin.model.po.AbilityExtPO;
import com.quanovio.abilityadmin.model.po.AbilityModifyPO;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.AbilityParamPO;
import com.quanovio.abilityadmin.model.po.AbilityWsExtPO;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.piscesplatform.mapper.AbilityInterfaceTaskMapper;
import com.quanovio.piscesplatform.mapper.AbilityParamTargetMapper;
import com.quanovio.piscesplatform.model.bo.InsertTaskReqBo;
import com.quanovio.piscesplatform.model.po.AbilityInterfaceTaskPo;
import com.quanovio.piscesplatform.model.po.AbilityParamTargetPo;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.enums.AbilityOperateTypeEnum;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.util.ValidBatchUtils;
import com.quanovio.portalcommon.util.json.JSONUtil;
import com.quanovio.portalcommon.util.xml.XMLUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Service
public class AbilityParameterServiceImpl implements AbilityParameterService {

    @Resource
    AbilityMapper abilityMapper;

    @Resource
    AbilityParamMapper abilityParamMapper;

    /**
     * Does the schema-to-XSD conversion and the redeployment of custom services for both recompile
     * helpers below; every parameter edit in this class ends in a call to it.
     */
    @Resource
    AbilitySvcComponent abilitySvcComponent;

    @Resource
    AbilityExtMapper abilityExtMapper;

    @Resource
    AbilityModifyMapper abilityModifyMapper;

    @Resource
    AbilityWsExtMapper abilityWsExtMapper;

    @Resource
    AbilityParamTargetMapper abilityParamTargetMapper;

    @Resource
    AbilityInterfaceTaskMapper abilityInterfaceTaskMapper;

    /**
     * Builds the parameter view of one ability from two required rows, the source-side parameter
     * row and the target-side parameter row, both fetched by ability id; either one missing raises
     * a business exception before anything else is read. Source fields are bean-mapped, target
     * fields are copied by hand, and the WSDL and the input protocol list come from two further
     * lookups.
     */
    @Override
    public QryAbilityParameterRspBO abilityParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO) {
        AbilityParamPO abilityParamPO = new AbilityParamPO();
        abilityParamPO.setAbilityId(qryAbilityParameterReqBO.getAbilityId());
        AbilityParamPO abilityParamRsp = abilityParamMapper.queryLimitOne(abilityParamPO);

        if (ObjectUtils.isEmpty(abilityParamRsp)) {
            throw new ZTBusinessException("不存在能力，请检查参数！");
        }

        AbilityParamTargetPo abilityParamTargetPo = new AbilityParamTargetPo();
        abilityParamTargetPo.setAbilityId(qryAbilityParameterReqBO.getAbilityId());
        AbilityParamTargetPo abilityParamTargetRsp = abilityParamTargetMapper.queryLimitOne(abilityParamTargetPo);
        if (ObjectUtils.isEmpty(abilityParamTargetRsp)) {
            throw new ZTBusinessException("不存在能力目标侧参数，请检查参数！");
        }

        // Bean mapping fills the response from the source-side row only, so the target-side XSDs,
        // schemas and JSON templates must be set one by one from the second row.
        QryAbilityParameterRspBO qryAbilityParameterRspBO = BeanMapper.map(abilityParamRsp, QryAbilityParameterRspBO.class);
        qryAbilityParameterRspBO.setTargetReqXsd(abilityParamTargetRsp.getTargetReqXsd());
        qryAbilityParameterRspBO.setTargetRspXsd(abilityParamTargetRsp.getTargetRspXsd());
        qryAbilityParameterRspBO.setTargetReqJsonschema(abilityParamTargetRsp.getTargetReqJsonschema());
        qryAbilityParameterRspBO.setTargetRspJsonschema(abilityParamTargetRsp.getTargetRspJsonschema());
        qryAbilityParameterRspBO.setTargetReqJsonTemplate(abilityParamTargetRsp.getTargetReqJsonTemplate());
        qryAbilityParameterRspBO.setTargetRspJsonTemplate(abilityParamTargetRsp.getTargetRspJsonTemplate());

        // All four root node names are fixed to "xml", the same root name reCompile passes when it
        // turns schemas into XSDs.
        qryAbilityParameterRspBO.setReqRootNodeName("xml");
        qryAbilityParameterRspBO.setRspRootNodeName("xml");

        qryAbilityParameterRspBO.setTargetReqRootNodeName("xml");
        qryAbilityParameterRspBO.setTargetRspRootNodeName("xml");

        // The web-service extension row is optional; without it the WSDL stays unset instead of
        // the call failing.
        AbilityWsExtPO abilityWsExtPO = abilityWsExtMapper.queryByAbilityId(qryAbilityParameterReqBO.getAbilityId());
        if (abilityWsExtPO != null) {
            qryAbilityParameterRspBO.setWsdl(abilityWsExtPO.getAbilityWsdl());
        }

        AbilityPO abilityPO = abilityMapper.queryByAbilityId(qryAbilityParameterReqBO.getAbilityId());
        // The input protocol column holds a comma-separated list, so a value of "json,xml" becomes
        // ["json", "xml"]; the tokens are not trimmed.
        List<String> inputProtocaList = Arrays.asList(abilityPO.getInputProtocal().split(","));


        qryAbilityParameterRspBO.setInputProtocaList(inputProtocaList);

        return qryAbilityParameterRspBO;
    }


    /**
     * Builds the document template for a debugging task, keyed first by "req" or "rsp" and then by
     * each ability's English name. reqOrRsp picks the stage: 1 and 2 use the target-side request
     * or response schema, 3 and 4 put a placeholder built from an empty schema into the request or
     * response map, and any other value raises a business exception.
     */
    @Override
    public Map<String, Map<String, JSONObject>> getDocxTemplate(InsertTaskReqBo insertTaskReqBo) {
        Map<String, Map<String, JSONObject>> docxTemplate = new HashMap<>();
        Map<String, JSONObject> req = new HashMap<>();
        Map<String, JSONObject> rsp = new HashMap<>();
        // The list holds the main ability and every ability in the task's flattened id list, each
        // already formatted, with the main ability last.
        List<QryAbilityParameterRspBO> parameterRspBOList = abilityParameterList(insertTaskReqBo);

        parameterRspBOList.forEach(qryAbilityParameterRspBO -> {
            // Entries are keyed by the English name looked up for each ability id, so two
            // abilities with the same name leave only the one handled later.
            String abilityEname = abilityMapper.queryAbilityRspByAbilityId(qryAbilityParameterRspBO.getAbilityId()).getAbilityEname();
            if (insertTaskReqBo.getReqOrRsp() == 1) {
                //   req,rsp存入模板
                req.put(abilityEname, getAbilityDocxTemplate(qryAbilityParameterRspBO.getTargetReqJsonschema(), qryAbilityParameterRspBO.getAbilityId()));
            } else if (insertTaskReqBo.getReqOrRsp() == 2) {
                //             req,rsp存入模板
                rsp.put(abilityEname, getAbilityDocxTemplate(qryAbilityParameterRspBO.getTargetRspJsonschema(), qryAbilityParameterRspBO.getAbilityId()));
            } else if (insertTaskReqBo.getReqOrRsp() == 3) {
                //             req,rsp存入模板
                req.put(abilityEname, getAbilityDocxTemplate("{}", qryAbilityParameterRspBO.getAbilityId()));
            } else if (insertTaskReqBo.getReqOrRsp() == 4) {
                //             req,rsp存入模板
                rsp.put(abilityEname, getAbilityDocxTemplate("{}", qryAbilityParameterRspBO.getAbilityId()));
            } else {
                throw new ZTBusinessException("请指定生成模板的阶段类型");
            }

        });


        // 整体模板
        if (req.isEmpty() && Boolean.FALSE.equals(rsp.isEmpty())) {
            docxTemplate.put("rsp", rsp);
        } else if (rsp.isEmpty() && Boolean.FALSE.equals(req.isEmpty())) {
            docxTemplate.put("req", req);
        } else {
            // A single call fills only one of the two maps because reqOrRsp is fixed for the whole
            // loop, so one of the first two branches is expected; this branch is reached when
            // neither map has entries or both do, and then no template is returned.
            throw new ZTBusinessException("生成模板出错了，数据为空或数据冲突");
        }


        return docxTemplate;
    }

    /**
     * 给jsonschema中节点增加title
     */

    public JSONObject getAbilityDocxTemplate(String jsonschema, Long abilityId) {
        // The schema must be JSON object text; "{}" parses to an empty object, which is how stages
        // 3 and 4 reach the placeholder branch.
        JSONObject jsonObject = JSON.parseObject(jsonschema);
        // An empty schema gets one placeholder property named filed1 of type String, the same
        // placeholder getChildProperties(String) produces for an empty JSON template.
        if (jsonObject.isEmpty()) {
            JSONObject properties = new JSONObject();
            JSONObject childString = new JSONObject();
            childString.put("type", "String");
            properties.put("filed1", childString);
            jsonObject.put("properties", properties);
        } else {
            // Otherwise the top-level properties are rewritten in place with document types; a
            // schema without properties passes null, which getChildProperties hands back
            // unchanged.
            JSONObject properties = (JSONObject) jsonObject.get("properties");
            jsonObject.put("properties", getChildProperties(properties));
        }
        // The title carries the ability id followed by "##", and the id is also stored as its own
        // field, so a schema for ability 42 gets title "42##" and abilityId 42.
        jsonObject.put("title", abilityId + "##");
        jsonObject.put("abilityId", abilityId);
        // Only "object" maps to Object at the top level; any other declared type, not only
        // "array", becomes Array, and a missing type defaults to Object.
        if (jsonObject.get("type") != null) {
            jsonObject.put("type", jsonObject.get("type").toString().equals("object") ? "Object" : "Array");
        } else {
            jsonObject.put("type", "Object");
        }
        return jsonObject;
    }

    /**
     * 迭代 获取子 properties
     */
    public JSONObject getChildProperties(JSONObject obj) {
        // Walks one JSON Schema properties object and rewrites it in place, returning the same
        // instance; a null input is passed back so callers can store it unchanged.
        if (obj == null) {
            return null;
        }
        for (Map.Entry<String, Object> entry : obj.entrySet()) {
            String key = entry.getKey();
            // Every property value must be a JSON object carrying a type field; the type read here
            // is the original lower-case schema type, and the branch tests below rely on that
            // value rather than on the converted one.
            JSONObject value = (JSONObject) entry.getValue();
            String type = value.get("type").toString();
            // For example {"age":{"type":"integer"}} becomes {"age":{"type":"Long"}}; getDocxType
            // raises a business exception for any type it does not know.
            value.put("type", getDocxType(type));
            // Nested objects recurse only when they declare properties; an object without
            // properties keeps just its converted type.
            if ("object".equals(type) && value.get("properties") != null) {
                //如果是json 并且properties不为空的情况下，继续转义子json
                value.put("properties", getChildProperties((JSONObject) value.get("properties")));
            } else if ("array".equals(type)) {
                //如果是array，继续转义子json
                if (value.get("items") == null) {
                    // An array schema must describe its items, since the document form needs an
                    // element type; without items the whole template request fails, naming the
                    // offending key.
                    throw new ZTBusinessException(key + "的数组类型中没有指定item，无法转换为文档数据，请检查！");
                }
                JSONObject items = (JSONObject) value.get("items");//将items子类型转义
                // Only a single items schema is handled here: its type is converted and, when it
                // is an object with properties, those properties recurse, while an array inside
                // items keeps its own items untouched.
                String itemsType = items.get("type").toString();
                items.put("type", getDocxType(itemsType));
                if ("object".equals(itemsType) && items.get("properties") != null) {
                    //如果是json 并且properties不为空的情况下，继续转义子json
                    items.put("properties", getChildProperties((JSONObject) items.get("properties")));
                }
            }
            // Putting back an existing key replaces the value without adding an entry, so writing
            // during the entry walk does not change the map's structure.
            obj.put(key, value);
        }
        return obj;
    }

    /**
     * Maps the six JSON Schema type names to the labels used in document templates: string to
     * String, integer to Long, boolean to Boolean, number to BigDecimal, object to Object and
     * array to Array. Matching is exact and case-sensitive, so "String" or "null" fall through to
     * the business exception.
     */
    public String getDocxType(String type) {
        if ("string".equals(type)) {
            return "String";
        } else if ("integer".equals(type)) {
            return "Long";
        } else if ("boolean".equals(type)) {
            return "Boolean";
        } else if ("number".equals(type)) {
            return "BigDecimal";
        } else if ("object".equals(type)) {
            return "Object";
        } else if ("array".equals(type)) {
            return "Array";
        }
        throw new ZTBusinessException("jsonschema中没有 " + type + " 类型，无法转换为文档数据，请检查！");
    }

    /**
     * 迭代 获取子 properties
     *
     * @param jsonTemplate
     */
    public JSONObject getChildProperties(String jsonTemplate) {
        // Infers a document-type schema from a sample JSON template rather than from a schema: the
        // Java type of each parsed value decides the node type, and maps and lists recurse through
        // their JSON text. For example {"id":7,"tags":["a"],"price":1.5} yields id Long, tags
        // Array with String items, and price BigDecimal.
        JSONObject jsonObject = JSON.parseObject(jsonTemplate);
        JSONObject resultObject = new JSONObject();//返回值
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // 设置当前节点
            if (value instanceof Map) {
                //元素是对象，则迭代
                JSONObject childObject = new JSONObject();
                childObject.put("type", "Object");
                // Nested maps are serialised back to JSON text and parsed again so this same
                // method can handle them.
                childObject.put("properties", getChildProperties(JSON.toJSONString(value)));
                resultObject.put(key, childObject);
            } else if (value instanceof List) {
                //元素是数组，则迭代
                JSONObject childArray = new JSONObject();
                childArray.put("type", "Array");
                childArray.put("items", getChildItems(JSON.toJSONString(value)));
                resultObject.put(key, childArray);
            } else if (value instanceof CharSequence) {
                // 是字符串 返回
                JSONObject childString = new JSONObject();
                childString.put("type", "String");
                resultObject.put(key, childString);
            } else if (value instanceof Long || value instanceof Integer) {
                // Whole numbers parsed as Integer or Long become Long; any other Number, such as
                // the decimal produced for 1.5, is checked next and becomes BigDecimal.
                JSONObject childLong = new JSONObject();
                childLong.put("type", "Long");
                resultObject.put(key, childLong);
            } else if (value instanceof Number) {
                JSONObject childNumber = new JSONObject();
                childNumber.put("type", "BigDecimal");
                resultObject.put(key, childNumber);
            } else if (value instanceof Boolean) {
                JSONObject childNumber = new JSONObject();
                childNumber.put("type", "Boolean");
                resultObject.put(key, childNumber);
            } else {
                // A value of any other kind, including a JSON null, matches no branch and the
                // whole conversion fails.
                throw new ZTBusinessException("json模板参数无法解析类型，请检查!");
            }
        }
        // An empty template object produces the filed1 String placeholder, because the ability's
        // parameter may be defined as an array, leaving nothing to infer from the object.
        if (jsonObject.isEmpty()) {
            //获取子类型,如果json模板为空，能力入参有可能是定义数组
            JSONObject childString = new JSONObject();
            childString.put("type", "String");
            resultObject.put("filed1", childString);
        }

        return resultObject;
    }


    /**
     * 处理数组类型
     *
     * @param value
     * @return
     */
    public JSONObject getChildItems(String value) {
        // Describes a JSON array by its first element only; later elements are not inspected, so
        // [1,"x"] is typed as an array of Long.
        JSONArray array = JSON.parseArray(value);
        JSONObject resultObject = new JSONObject();//返回值
        // An empty array gives an Object item with empty properties, since there is no element to
        // infer from.
        if (array.isEmpty()) {
            resultObject.put("type", "Object");
            resultObject.put("properties", new JSONObject());
        } else {
            //获取子类型
            Object o = array.get(0);
            // 设置当前节点
            if (o instanceof Map) {
                //元素是对象，则迭代
                resultObject.put("type", "Object");
                resultObject.put("properties", getChildProperties(JSON.toJSONString(o)));
            } else if (o instanceof List) {
                //元素是数组，则迭代
                resultObject.put("type", "Array");
                // Nested arrays recurse, so [[1]] becomes items of type Array whose own items have
                // type Long.
                resultObject.put("items", getChildItems(JSON.toJSONString(o)));
            } else if (o instanceof CharSequence) {
                // 是字符串 返回
                resultObject.put("type", "String");
            } else if (o instanceof Long || o instanceof Integer) {
                resultObject.put("type", "Long");
            } else if (o instanceof Number) {
                resultObject.put("type", "BigDecimal");
            } else {
                // Elements of any kind not listed above, such as null, raise a business exception.
                throw new ZTBusinessException("json模板下数组参数无法解析类型，请检查!");
            }
        }


        return resultObject;
    }


    /**
     * 获取主能力和扁平化后的能力参数列表
     *
     * @param insertTaskReqBo
     * @return
     */
    @Override
    public List<QryAbilityParameterRspBO> abilityParameterList(InsertTaskReqBo insertTaskReqBo) {
        // 新建集合用于测试结果数据返回
        List<QryAbilityParameterRspBO> qryAbilityParameterRspBOList = new ArrayList<>();
        // abilityParameter raises a business exception for the main ability or any listed ability
        // lacking parameter rows, so one missing ability fails the whole list.
        QryAbilityParameterReqBO qryAbilityParameterReqBO = new QryAbilityParameterReqBO();
        qryAbilityParameterReqBO.setAbilityId(insertTaskReqBo.getAbilityId());

        // 先存入主能力的入参
        qryAbilityParameterRspBOList.add(formatParameterJson(abilityParameter(qryAbilityParameterReqBO)));
        // 将扁平化后的满足调测任务的能力列表中的能力id的入参存入集合中
        insertTaskReqBo.getTaskVersionInfo().getAbilityIdList().forEach(abilityId -> {
            QryAbilityParameterReqBO qryParamReqBO = new QryAbilityParameterReqBO();
            qryParamReqBO.setAbilityId(abilityId);
            qryAbilityParameterRspBOList.add(formatParameterJson(abilityParameter(qryParamReqBO)));
        });
        /**
         * 集合反转---<目的为了将扁平化后底层的入参传入，也即集合的第一个数据是底层能力 集合的最后一个数据是主能力
         */
        Collections.reverse(qryAbilityParameterRspBOList);

        // With main ability 10 and flattened list [20, 30], the list is built as [10, 20, 30] and
        // returned as [30, 20, 10].
        return qryAbilityParameterRspBOList;
    }

    /**
     * 对列表中的每一个能力参数进行格式化
     */
    public QryAbilityParameterRspBO formatParameterJson(QryAbilityParameterRspBO qryAbilityParameterRspBO) {
        // Passes the four JSON schemas through AbilityTestServiceImpl.fomatJson and writes the
        // results back on the same object, which is then returned; templates and XSDs are left as
        // they were.
        qryAbilityParameterRspBO.setReqJsonschema(AbilityTestServiceImpl.fomatJson(qryAbilityParameterRspBO.getReqJsonschema()));
        qryAbilityParameterRspBO.setRspJsonschema(AbilityTestServiceImpl.fomatJson(qryAbilityParameterRspBO.getRspJsonschema()));
        qryAbilityParameterRspBO.setTargetReqJsonschema(AbilityTestServiceImpl.fomatJson(qryAbilityParameterRspBO.getTargetReqJsonschema()));
        qryAbilityParameterRspBO.setTargetRspJsonschema(AbilityTestServiceImpl.fomatJson(qryAbilityParameterRspBO.getTargetRspJsonschema()));

        return qryAbilityParameterRspBO;
    }

    /**
     * Guards task creation: looks up an existing debugging task for the ability and raises a
     * business exception if one is found, otherwise returns a success response.
     */
    @Override
    public RspBO checkTaskWithAbilityId(Long abilityId) {
        AbilityInterfaceTaskPo qryPo = new AbilityInterfaceTaskPo();
        qryPo.setAbilityId(abilityId);
        AbilityInterfaceTaskPo qryResultPo = abilityInterfaceTaskMapper.queryByTaskInfo(qryPo);
        if (Boolean.FALSE.equals(ObjectUtils.isEmpty(qryResultPo))) {
            throw new ZTBusinessException("该主能力已经存在任务了，请不要重复新建！");
        }
        return RspBO.success("校验通过");
    }

    /**
     * Replaces the source-side request schema of an ability and redeploys it. The response schema
     * is taken from the stored row so only the request side changes, the target side is passed as
     * stored, and a modify record with the request-XSD operation type is written after deployment.
     */
    @Override
    @Transactional
    public void modReqParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO) {
        // The current user id is read as a string and parsed, so it must be numeric or
        // Long.valueOf throws before any work is done.
        Long userId = Long.valueOf(UserHolder.getUserId());

        AbilityParamPO abilityParamReq = BeanMapper.map(qryAbilityParameterReqBO, AbilityParamPO.class);
        // 查询修改前能力参数信息
        AbilityParamPO abilityParam = new AbilityParamPO();
        abilityParam.setAbilityId(abilityParamReq.getAbilityId());
        AbilityParamPO abilityParamPO = abilityParamMapper.queryLimitOne(abilityParam);

        // Without this the mapped object would carry whatever response schema the request held,
        // and reCompile would turn that into the response XSD.
        abilityParamReq.setRspJsonschema(abilityParamPO.getRspJsonschema());

        // 查询修改前能力参数目标侧信息
        AbilityParamTargetPo abilityParamTarget = new AbilityParamTargetPo();
        abilityParamTarget.setAbilityId(qryAbilityParameterReqBO.getAbilityId());
        AbilityParamTargetPo abilityParamTargetPo = abilityParamTargetMapper.queryLimitOne(abilityParamTarget);
        // 重新编译部署自定义能力
        reCompile(abilityParamReq, abilityParamTargetPo);

        //操作记录
        AbilityModifyPO abilityModifyPO = new AbilityModifyPO();
        // The record is inserted only after reCompile returns, so a failed schema conversion or
        // deployment leaves no modify record behind.
        abilityModifyPO.setAbilityId(abilityParamReq.getAbilityId());
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.ABILITY_REQXSD_UPDATE.getValue());
        abilityModifyPO.setModifyRecord("");
        abilityModifyPO.setOperId(userId);
        abilityModifyPO.setOperTime(new Date());
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }

    /**
     * Mirror of modReqParameter for the source-side response schema: the request schema comes from
     * the stored row, and the record uses the response-XSD operation type.
     */
    @Override
    @Transactional
    public void modRspParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO) {
        Long userId = Long.valueOf(UserHolder.getUserId());

        AbilityParamPO abilityParamRsp = BeanMapper.map(qryAbilityParameterReqBO, AbilityParamPO.class);
        // 查询修改前能力参数信息
        AbilityParamPO abilityParam = new AbilityParamPO();
        abilityParam.setAbilityId(abilityParamRsp.getAbilityId());
        AbilityParamPO abilityParamPO = abilityParamMapper.queryLimitOne(abilityParam);

        abilityParamRsp.setReqJsonschema(abilityParamPO.getReqJsonschema());

        // 查询修改前能力参数目标侧信息
        AbilityParamTargetPo abilityParamTarget = new AbilityParamTargetPo();
        abilityParamTarget.setAbilityId(qryAbilityParameterReqBO.getAbilityId());
        AbilityParamTargetPo abilityParamTargetPo = abilityParamTargetMapper.queryLimitOne(abilityParamTarget);
        // 重新编译部署自定义能力
        reCompile(abilityParamRsp, abilityParamTargetPo);

        //操作记录
        AbilityModifyPO abilityModifyPO = new AbilityModifyPO();
        abilityModifyPO.setAbilityId(abilityParamRsp.getAbilityId());
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.ABILITY_RSPXSD_UPDATE.getValue());
        abilityModifyPO.setModifyRecord("");
        abilityModifyPO.setOperId(userId);
        abilityModifyPO.setOperTime(new Date());
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }

    /**
     * Replaces the target-side request schema and redeploys. The target row must exist, the stored
     * target response schema is kept, and the stored source-side row is passed to reCompile as it
     * is.
     */
    @Override
    @Transactional
    public void modTargetReqParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO) {
        Long userId = Long.valueOf(UserHolder.getUserId());

        AbilityParamTargetPo abilityParamTargetReq = BeanMapper.map(qryAbilityParameterReqBO, AbilityParamTargetPo.class);
        // 查询修改前能力参数信息
        AbilityParamPO abilityParam = new AbilityParamPO();
        abilityParam.setAbilityId(qryAbilityParameterReqBO.getAbilityId());
        AbilityParamPO abilityParamPO = abilityParamMapper.queryLimitOne(abilityParam);

        // 查询修改前能力参数目标侧信息
        AbilityParamTargetPo abilityParamTarget = new AbilityParamTargetPo();
        abilityParamTarget.setAbilityId(abilityParamTargetReq.getAbilityId());
        AbilityParamTargetPo abilityParamTargetPo = abilityParamTargetMapper.queryLimitOne(abilityParamTarget);
        if (ObjectUtils.isEmpty(abilityParamTargetPo)) {
            throw new ZTBusinessException("不存在能力目标侧参数，请检查参数！");
        }

        // Keeps the stored target response schema so that only the target request XSD is
        // regenerated from new input.
        abilityParamTargetReq.setTargetRspJsonschema(abilityParamTargetPo.getTargetRspJsonschema());

        // 重新编译部署自定义能力
        reCompile(abilityParamPO, abilityParamTargetReq);

        //操作记录
        AbilityModifyPO abilityModifyPO = new AbilityModifyPO();
        abilityModifyPO.setAbilityId(abilityParamTargetReq.getAbilityId());
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.ABILITY_TARGETREQXSD_UPDATE.getValue());
        abilityModifyPO.setModifyRecord("");
        abilityModifyPO.setOperId(userId);
        abilityModifyPO.setOperTime(new Date());
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }

    /**
     * Mirror of modTargetReqParameter for the target-side response schema, keeping the stored
     * target request schema and logging with the target-response-XSD operation type.
     */
    @Override
    @Transactional
    public void modTargetRspParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO) {
        Long userId = Long.valueOf(UserHolder.getUserId());

        AbilityParamTargetPo abilityParamTargetRsp = BeanMapper.map(qryAbilityParameterReqBO, AbilityParamTargetPo.class);
        // 查询修改前能力参数信息
        AbilityParamPO abilityParam = new AbilityParamPO();
        abilityParam.setAbilityId(qryAbilityParameterReqBO.getAbilityId());
        AbilityParamPO abilityParamPO = abilityParamMapper.queryLimitOne(abilityParam);

        // 查询修改前能力参数目标侧信息
        AbilityParamTargetPo abilityParamTarget = new AbilityParamTargetPo();
        abilityParamTarget.setAbilityId(abilityParamTargetRsp.getAbilityId());
        AbilityParamTargetPo abilityParamTargetPo = abilityParamTargetMapper.queryLimitOne(abilityParamTarget);
        if (ObjectUtils.isEmpty(abilityParamTargetPo)) {
            throw new ZTBusinessException("不存在能力目标侧参数，请检查参数！");
        }

        abilityParamTargetRsp.setTargetReqJsonschema(abilityParamTargetPo.getTargetReqJsonschema());

        // 重新编译部署自定义能力
        reCompile(abilityParamPO, abilityParamTargetRsp);

        //操作记录
        AbilityModifyPO abilityModifyPO = new AbilityModifyPO();
        abilityModifyPO.setAbilityId(abilityParamTargetRsp.getAbilityId());
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.ABILITY_TARGETRSPXSD_UPDATE.getValue());
        abilityModifyPO.setModifyRecord("");
        abilityModifyPO.setOperId(userId);
        abilityModifyPO.setOperTime(new Date());
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }

    /**
     * Replaces an ability's WSDL and redeploys it as a web-service ability. The WSDL and ability
     * id must both be present; the web-service extension row is updated first, then reCompileWs
     * deploys from the new WSDL, and then a modify record noting the WSDL change is written.
     */
    @Override
    @Transactional
    public void modWsdlParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO) {
        Long userId = Long.valueOf(UserHolder.getUserId());
        // 校验
        ValidBatchUtils.isNotEmpty(qryAbilityParameterReqBO, new String[]{"wsdl", "abilityId"});
        AbilityParamPO abilityParamRsp = BeanMapper.map(qryAbilityParameterReqBO, AbilityParamPO.class);
        // 查询修改前能力参数信息
        AbilityParamPO abilityParam = new AbilityParamPO();
        abilityParam.setAbilityId(abilityParamRsp.getAbilityId());
        AbilityParamPO abilityParamPO = abilityParamMapper.queryLimitOne(abilityParam);

        abilityParamRsp.setReqJsonschema(abilityParamPO.getReqJsonschema());

        // 修改wsdl
        AbilityWsExtPO abilityWsExtPO = new AbilityWsExtPO();
        abilityWsExtPO.setAbilityWsdl(qryAbilityParameterReqBO.getWsdl());
        abilityWsExtPO.setAbilityId(qryAbilityParameterReqBO.getAbilityId());
        // The extension row is updated before deployment, and deployment receives this same
        // object, which holds only the new WSDL and the ability id.
        abilityWsExtMapper.updateAbilityWsExtByAbilityId(abilityWsExtPO);

        // 重新编译部署自定义能力
        reCompileWs(abilityParamRsp, abilityWsExtPO);

        //操作记录
        AbilityModifyPO abilityModifyPO = new AbilityModifyPO();
        abilityModifyPO.setAbilityId(abilityParamRsp.getAbilityId());
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.ABILITY_RSPXSD_UPDATE.getValue());
        abilityModifyPO.setModifyRecord("修改ws能力wsdl");
        abilityModifyPO.setOperId(userId);
        abilityModifyPO.setOperTime(new Date());
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }

    /**
     * Returns the four sample templates of one ability in the format chosen by paramType: 1 gives
     * XML templates, 2 web-service templates and any other value JSON templates, the same codes
     * getOptionGener assigns. It returns null, not an exception, when either the source or the
     * target parameter row is missing.
     */
    @Override
    public QryAbilityParameterTemplateRspBO parameterTemplate(QryAbilityParameterTemplateReqBO qryAbilityParameterTemplateReqBO) {
        AbilityParamPO abilityParamPO = new AbilityParamPO();
        abilityParamPO.setAbilityId(qryAbilityParameterTemplateReqBO.getAbilityId());
        abilityParamPO = abilityParamMapper.queryLimitOne(abilityParamPO);

        if (abilityParamPO == null) {
            return null;
        }

        AbilityParamTargetPo abilityParamTargetPo = new AbilityParamTargetPo();
        abilityParamTargetPo.setAbilityId(qryAbilityParameterTemplateReqBO.getAbilityId());
        abilityParamTargetPo = abilityParamTargetMapper.queryLimitOne(abilityParamTargetPo);

        if (abilityParamTargetPo == null) {
            return null;
        }

        QryAbilityParameterTemplateRspBO qryAbilityParameterTemplateRspBO = new QryAbilityParameterTemplateRspBO();
        qryAbilityParameterTemplateRspBO.setAbilityId(abilityParamPO.getAbilityId());

        if (qryAbilityParameterTemplateReqBO.getParamType() == 1) {
            qryAbilityParameterTemplateRspBO.setReqTemplate(abilityParamPO.getReqXmlTemplate());
            qryAbilityParameterTemplateRspBO.setRspTemplate(abilityParamPO.getRspXmlTemplate());

            qryAbilityParameterTemplateRspBO.setTargetReqTemplate(abilityParamTargetPo.getTargetReqXmlTemplate());
            qryAbilityParameterTemplateRspBO.setTargetRspTemplate(abilityParamTargetPo.getTargetRspXmlTemplate());
        } else if (qryAbilityParameterTemplateReqBO.getParamType() == 2) {
            qryAbilityParameterTemplateRspBO.setReqTemplate(abilityParamPO.getReqWsTemplate());
            qryAbilityParameterTemplateRspBO.setRspTemplate(abilityParamPO.getRspWsTemplate());

            qryAbilityParameterTemplateRspBO.setTargetReqTemplate(abilityParamTargetPo.getTargetReqWsTemplate());
            qryAbilityParameterTemplateRspBO.setTargetRspTemplate(abilityParamTargetPo.getTargetRspWsTemplate());
        } else {
            qryAbilityParameterTemplateRspBO.setReqTemplate(abilityParamPO.getReqJsonTemplate());
            qryAbilityParameterTemplateRspBO.setRspTemplate(abilityParamPO.getRspJsonTemplate());

            qryAbilityParameterTemplateRspBO.setTargetReqTemplate(abilityParamTargetPo.getTargetReqJsonTemplate());
            qryAbilityParameterTemplateRspBO.setTargetRspTemplate(abilityParamTargetPo.getTargetRspJsonTemplate());
        }

        return qryAbilityParameterTemplateRspBO;
    }

    /**
     * Lists the parameter formats an ability accepts as label and code options, sorted by code.
     * For an input protocol value "xml,json" the result is [JSON 0, XML 1]; unknown tokens become
     * JSON 0, so "json,soap" yields two JSON entries.
     */
    @Override
    public List<OptionGenerRspBO<String, Integer>> paramType(QryAbilityParameterTemplateReqBO qryAbilityParameterTemplateReqBO) {
        List<OptionGenerRspBO<String, Integer>> paramType = new ArrayList<>();
        AbilityPO abilityPO = abilityMapper.queryByAbilityId(qryAbilityParameterTemplateReqBO.getAbilityId());
        List<String> inputProtocaList = Arrays.asList(abilityPO.getInputProtocal().split(","));
        inputProtocaList.stream().forEach(in -> {
            OptionGenerRspBO<String, Integer> optionGener = this.getOptionGener(in);
            paramType.add(optionGener);
        });

        return paramType.stream().sorted(Comparator.comparing(OptionGenerRspBO::getValue)).collect(Collectors.toList());
    }

    /**
     * Pretty-prints request text for display: type 0 goes through the JSON formatter, 1 through
     * the XML formatter, and any other type is returned unchanged. Empty text or a missing type
     * raises a business exception, and any failure while formatting is rewrapped with its message.
     */
    @Override
    public RspBO<QryAbilityParameterFormatRspBO> paramFormat(QryAbilityParameterFormatReqBO qryAbilityParameterFormatReqBO) {
        if (StringUtils.isEmpty(qryAbilityParameterFormatReqBO.getReqText())) {
            throw new ZTBusinessException("传入参数为空");
        }

        if (StringUtils.isEmpty(qryAbilityParameterFormatReqBO.getParamType())) {
            throw new ZTBusinessException("传入参数类型为空");
        }

        String s = "";

        try {
            switch (qryAbilityParameterFormatReqBO.getParamType()) {
                case 0:
                    s = JSONUtil.fomateByFastJson(qryAbilityParameterFormatReqBO.getReqText());
                    break;
                case 1:
                    s = XMLUtil.fomateXml(qryAbilityParameterFormatReqBO.getReqText());
                    break;
                default:
                    s = qryAbilityParameterFormatReqBO.getReqText();
            }
        } catch (Exception e) {
            throw new ZTBusinessException("格式化失败，传入参数异常，异常信息>>>" + e.getMessage());
        }

        QryAbilityParameterFormatRspBO qryAbilityParameterFormatRspBO = new QryAbilityParameterFormatRspBO();
        qryAbilityParameterFormatRspBO.setParamType(qryAbilityParameterFormatReqBO.getParamType());
        qryAbilityParameterFormatRspBO.setRspText(s);
        RspBO rspBO = RspBO.success(qryAbilityParameterFormatRspBO);
        return rspBO;
    }

    /**
     * Maps an input protocol token to its option: json to JSON 0, xml to XML 1, ws to WS 2, and
     * any other token to JSON 0. Matching is exact, so "JSON" or " xml" also end as JSON 0.
     */
    public OptionGenerRspBO<String, Integer> getOptionGener(String type) {
        OptionGenerRspBO<String, Integer> option = new OptionGenerRspBO<>("JSON",0);
        switch (type) {
            case "json":
                option = new OptionGenerRspBO<>("JSON", 0);
                break;
            case "xml":
                option = new OptionGenerRspBO<>("XML", 1);
                break;
            case "ws":
                option = new OptionGenerRspBO<>("WS", 2);
                break;
            default:
                option = new OptionGenerRspBO<>("JSON", 0);
        }

        return option;
    }

    /**
     * Regenerates all four XSDs from the JSON schemas carried by the two given objects, fills in
     * file names and XSD file fields from the stored rows, and deploys the custom service. Callers
     * pass one object holding the edited schema and the other as stored, so both sides are
     * redeployed together.
     */
    private void reCompile(AbilityParamPO abilityParam, AbilityParamTargetPo abilityParamTarget) {
        String reqXml = "";
        String rspXml = "";

        String targetReqXml = "";
        String targetRspXml = "";
        // The conversions run before any lookup or deployment, so an invalid schema stops the
        // change early; the original exception is replaced by a generic business exception asking
        // for correct parameters.
        try {
            reqXml = abilitySvcComponent.jsonSchemaToXsd(abilityParam.getReqJsonschema(), "xml");
            rspXml = abilitySvcComponent.jsonSchemaToXsd(abilityParam.getRspJsonschema(), "xml");

            targetReqXml = abilitySvcComponent.jsonSchemaToXsd(abilityParamTarget.getTargetReqJsonschema(), "xml");
            targetRspXml = abilitySvcComponent.jsonSchemaToXsd(abilityParamTarget.getTargetRspJsonschema(), "xml");
        } catch (Exception e) {
            throw new ZTBusinessException("请填写正确的报文参数！！！");
        }
        // 查询修改后能力扩展参数信息
        //request参数
        AbilityExtPO abilityExtPOReq = new AbilityExtPO();
        abilityExtPOReq.setAbilityId(abilityParam.getAbilityId());
        abilityExtPOReq = abilityExtMapper.queryLimitOne(abilityExtPOReq);

        AbilityPO abilityPO = abilityMapper.queryByAbilityId(abilityParam.getAbilityId());

        // 查询修改前能力参数源侧信息
        AbilityParamPO abilityParamPO = new AbilityParamPO();
        abilityParamPO.setAbilityId(abilityParam.getAbilityId());
        // The stored row supplies only the file-name and XSD-file fields; the XSD text placed
        // beside them is the freshly converted value.
        AbilityParamPO abilityParamBefore = abilityParamMapper.queryLimitOne(abilityParamPO);


        abilityParam.setReqJsonschemaFilename(abilityParamBefore.getReqJsonschemaFilename());
        abilityParam.setRspJsonschemaFilename(abilityParamBefore.getRspJsonschemaFilename());
        abilityParam.setReqXsdFile(abilityParamBefore.getReqXsdFile());
        abilityParam.setReqXsd(reqXml);
        abilityParam.setRespXsdFile(abilityParamBefore.getRespXsdFile());
        abilityParam.setRespXsd(rspXml);

        // 查询修改前能力参数目标侧信息
        AbilityParamTargetPo abilityParamTargetPo = new AbilityParamTargetPo();
        abilityParamTargetPo.setAbilityId(abilityParamTarget.getAbilityId());
        AbilityParamTargetPo abilityParamTargetBefore = abilityParamTargetMapper.queryLimitOne(abilityParamTargetPo);


        abilityParamTarget.setTargetReqJsonschemaFilename(abilityParamTargetBefore.getTargetReqJsonschemaFilename());
        abilityParamTarget.setTargetRspJsonschemaFilename(abilityParamTargetBefore.getTargetRspJsonschemaFilename());
        abilityParamTarget.setTargetReqXsdFile(abilityParamTargetBefore.getTargetReqXsdFile());
        abilityParamTarget.setTargetReqXsd(targetReqXml);
        abilityParamTarget.setTargetRspXsdFile(abilityParamTargetBefore.getTargetRspXsdFile());
        abilityParamTarget.setTargetRspXsd(targetRspXml);

        // Deployment receives the ability row, its extension row and both parameter objects
        // carrying the new XSDs.
        abilitySvcComponent.deployCustomSvc(abilityPO, abilityExtPOReq, abilityParam, abilityParamTarget);
    }


    /**
     * Redeploys a web-service ability from its WSDL by passing the ability row, the given
     * extension object with the new WSDL and the stored extension row to deployCustomSvcFromWsdl.
     * Both XSDs are rebuilt from the stored schemas, and an empty stored schema gives a null XSD
     * instead of a conversion.
     */
    private void reCompileWs(AbilityParamPO abilityParam, AbilityWsExtPO abilityWsExtPO) {
        AbilityPO abilityPO = abilityMapper.queryByAbilityId(abilityParam.getAbilityId());

        // 查询修改前能力参数信息
        AbilityParamPO abilityParamPO = new AbilityParamPO();
        abilityParamPO.setAbilityId(abilityParam.getAbilityId());
        AbilityParamPO abilityParamBefore = abilityParamMapper.queryLimitOne(abilityParamPO);

        abilityParam.setReqJsonschemaFilename(abilityParamBefore.getReqJsonschemaFilename());
        abilityParam.setRspJsonschemaFilename(abilityParamBefore.getRspJsonschemaFilename());
        abilityParam.setReqXsdFile(abilityParamBefore.getReqXsdFile());
        abilityParam.setReqXsd(StringUtils.isEmpty(abilityParamBefore.getReqJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityParamBefore.getReqJsonschema(), "xml"));
        abilityParam.setRespXsdFile(abilityParamBefore.getRespXsdFile());
        abilityParam.setRespXsd(StringUtils.isEmpty(abilityParamBefore.getRspJsonschema()) ? null : abilitySvcComponent.jsonSchemaToXsd(abilityParamBefore.getRspJsonschema(), "xml"));

        // 查询修改后能力扩展参数信息
        AbilityExtPO abilityExtPO = abilityExtMapper.queryByAbilityId(abilityParam.getAbilityId());

        abilitySvcComponent.deployCustomSvcFromWsdl(abilityPO, abilityWsExtPO, abilityExtPO);
    }

}
