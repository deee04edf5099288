/*
 * Backs the ability test console: it builds the option lists (clusters an ability is deployed to,
 * subscribing apps, mock modes), the call path and headers for a test request, then posts the
 * request and returns the formatted response. generatePath loads the ability and cluster, fills
 * the request object and hands it to generateAbilityPath. generateWebHead combines a Content-Type,
 * the app code and headers returned by plugins. webRequest checks the target URL against the
 * chosen cluster before callWeb posts it. The numeric paramType is shared across these steps: 0 is
 * JSON, 1 and 2 are XML, and 3 appears only as a multipart Content-Type.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.quanovio.abilityadmin.ability.model.bo.AbilityTestFormatTemplateReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityTestFormatTemplateRspBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityTestRequestBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilitySubscribeRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityTypeReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryTestAbilityParameterTemplateReqBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityProvideDeployClusterBO;
import com.quanovio.abilityadmin.ability.service.AbilityTestService;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityParamMapper;
import com.quanovio.abilityadmin.mapper.AbilityPluginMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDeployMapper;
import com.quanovio.abilityadmin.mapper.AppMapper;
import com.quanovio.abilityadmin.mapper.AppSecretMapper;
import com.quanovio.abilityadmin.mapper.AppSubscribeDeployMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.NodeMapper;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.AbilityParamPO;
import com.quanovio.abilityadmin.model.po.AbilityPluginTestPO;
import com.quanovio.abilityadmin.model.po.AppPO;
import com.quanovio.abilityadmin.model.po.AppSecretPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.NodePO;
import com.quanovio.piscesplatform.mapper.AbilityParamTargetMapper;
import com.quanovio.piscesplatform.model.po.AbilityParamTargetPo;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.enums.AbilityMockEnum;
import com.quanovio.portalcommon.enums.AbilityProtocalEnum;
import com.quanovio.portalcommon.enums.ExtensionPointPositionEnum;
import com.quanovio.portalcommon.model.bo.AbilityHeadBO;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.service.PluginService;
import com.quanovio.portalcommon.util.HttpUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Service
public class AbilityTestServiceImpl implements AbilityTestService {

    private static final Logger log = LogManager.getLogger(AbilityTestServiceImpl.class);

    @Resource
    AbilityProvideDeployMapper abilityProvideDeployMapper;
    @Resource
    AbilityMapper abilityMapper;
    @Resource
    AppSubscribeDeployMapper appSubscribeDeployMapper;
    @Resource
    AbilityParamMapper abilityParamMapper;
    @Resource
    AbilityParamTargetMapper abilityParamTargetMapper;
    @Resource
    AppMapper appMapper;
    @Resource
    ClusterMapper clusterMapper;
    @Resource
    AppSecretMapper appSecretMapper;
    @Resource
    PluginService pluginService;
    @Resource
    AbilityPluginMapper abilityPluginMapper;
    @Resource
    NodeMapper nodeMapper;

    /**
     * Base URL used when the chosen cluster has no center address; comes from the ability.web.path
     * property, or the literal after the colon when that property is unset.
     */
    @Value("${ability.web.path:http://ability-web.example:8080}")
    private String defaultAddress;


    @Override
    public List<OptionGenerRspBO<String, Long>> qryClusterType(QryAbilityTypeReqBO qryAbilityTypeReqBO) throws ZTBusinessException {
        //根据能力id查找能力信息对应的提供者和能力号和版本号，根据提供者和能力部署表查询集群id

        AbilityPO abilityPO = new AbilityPO();
        abilityPO.setAbilityId(qryAbilityTypeReqBO.getAbilityId());
        // The lookup object is replaced by the stored row, whose hirerId, English name and version
        // key the deployment query below.
        abilityPO = abilityMapper.queryLimitOne(abilityPO);
        List<QryAbilityProvideDeployClusterBO> clusterDeployScope = abilityProvideDeployMapper.getClusterDeployScope(abilityPO.getHirerId(), abilityPO.getAbilityEname(), abilityPO.getAbilityVersion());
        // Each deployment row becomes a (cluster name, cluster id) option; distinct() drops
        // repeats as judged by OptionGenerRspBO's equals, so an ability deployed several times on
        // one cluster lists that cluster once.
        List<OptionGenerRspBO<String, Long>> collect = clusterDeployScope.stream().map(deploy -> {
            return new OptionGenerRspBO<>(deploy.getClusterName(), deploy.getClusterId());
        }).distinct().collect(Collectors.toList());
        log.info(clusterDeployScope);
        return collect;
    }

    @Override
    public List<OptionGenerRspBO<String, String>> qrySubscribeType(QryAbilityTypeReqBO qryAbilityTypeReqBO) throws ZTBusinessException {
        // The mapper receives the request as is, so its filters are whatever fields the caller
        // set; each subscription becomes an (app name, app id) option with no de-duplication.
        List<QryAbilitySubscribeRspBO> qryAbilitySubscribeRspBOS = appSubscribeDeployMapper.queryAbilitySubscribeTest(qryAbilityTypeReqBO);
        log.info(qryAbilitySubscribeRspBOS);
        List<OptionGenerRspBO<String, String>> collect = qryAbilitySubscribeRspBOS.stream().map(subscribe -> {
            return new OptionGenerRspBO<>(subscribe.getAppName(), subscribe.getAppId());
        }).collect(Collectors.toList());
        return collect;
    }

    @Override
    public List<OptionGenerRspBO<String, Integer>> qryProMockType() throws ZTBusinessException {
        List<OptionGenerRspBO<String, Integer>> mockSlect = AbilityMockEnum.getMockSlect();
        log.info(mockSlect);
        return mockSlect;
    }

    @Override
    public Map<String, String> generatePath(QryAbilityTypeReqBO qryAbilityTypeReqBO) throws ZTBusinessException {

        AbilityPO abilityPO = new AbilityPO();
        abilityPO.setAbilityId(qryAbilityTypeReqBO.getAbilityId());
        // generatePath mutates the caller's request: ename and version come from the stored
        // ability, and the cluster's center address is copied only if the cluster exists,
        // otherwise generateAbilityPath falls back to defaultAddress.
        abilityPO = abilityMapper.queryLimitOne(abilityPO);
        qryAbilityTypeReqBO.setAbilityEname(abilityPO.getAbilityEname());
        qryAbilityTypeReqBO.setAbilityVersion(abilityPO.getAbilityVersion());
        ClusterPO clusterPo = clusterMapper.queryByClusterId(qryAbilityTypeReqBO.getClusterId());
        if (!ObjectUtils.isEmpty(clusterPo)) {
            qryAbilityTypeReqBO.setCenterAddr(clusterPo.getCenterAddr());
        }
        return generateAbilityPath(qryAbilityTypeReqBO);
    }

    @Override
    public Map<String, String> generateAbilityPath(QryAbilityTypeReqBO qryAbilityTypeReqBO) throws ZTBusinessException {
        // Builds "[/mockCode]/<protocol>/<ename with _ turned into />/<version>". Example: mock
        // request, JSON protocol, ename "a_b", version "1.0" gives "/" + MOCK code +
        // "/OSN/api/a/b/1.0"; a non-mock XML call uses the protocol code in place of "OSN/api".
        String enumCode = AbilityProtocalEnum.getEnumCode(qryAbilityTypeReqBO.getParamType());
        StringBuilder stringBuilder = new StringBuilder();
        // The mock prefix is added only when requestType is set and equals the MOCK value; a null
        // requestType means a normal call.
        if (qryAbilityTypeReqBO.getRequestType() != null && qryAbilityTypeReqBO.getRequestType().equals(AbilityMockEnum.MOCK.getValue())) {
            stringBuilder.append("/").append(AbilityMockEnum.MOCK.getCode());
        }
        stringBuilder.append("/");
        if ("json".equals(enumCode)) {
            stringBuilder.append("OSN/api");
        } else {
            stringBuilder.append(enumCode);
        }
        stringBuilder.append("/").append(qryAbilityTypeReqBO.getAbilityEname().replaceAll("_", "/")).append("/").append(qryAbilityTypeReqBO.getAbilityVersion());
        // "path" is the full URL (base address plus the built path) and "simple" is the path
        // alone, which webRequest can append to a node address.
        Map<String, String> map = new HashMap<>(2);
        if (ObjectUtils.isEmpty(qryAbilityTypeReqBO.getCenterAddr())) {
            map.put("path", defaultAddress + stringBuilder);
        } else {
            map.put("path", qryAbilityTypeReqBO.getCenterAddr() + stringBuilder);
        }
        map.put("simple", stringBuilder.toString());
        return map;
    }

    @Override
    public RspBO updateParameter(QryTestAbilityParameterTemplateReqBO qryTestAbilityParameterTemplateReqBO) {
        AbilityParamPO abilityParamPO = new AbilityParamPO();
        abilityParamPO.setAbilityId(qryTestAbilityParameterTemplateReqBO.getAbilityId());
        AbilityParamTargetPo abilityParamTargetPo = new AbilityParamTargetPo();
        abilityParamTargetPo.setAbilityId(qryTestAbilityParameterTemplateReqBO.getAbilityId());
        // paramType picks which column family the templates go into: 0 JSON, 1 XML, 2 WS; any
        // other value throws before anything is written. paramType must be non-null because the
        // switch unboxes it.
        switch (qryTestAbilityParameterTemplateReqBO.getParamType()) {
            case 0:
                abilityParamPO.setReqJsonTemplate(qryTestAbilityParameterTemplateReqBO.getReqTemplate());
                abilityParamPO.setRspJsonTemplate(qryTestAbilityParameterTemplateReqBO.getRspTemplate());
                abilityParamTargetPo.setTargetReqJsonTemplate(qryTestAbilityParameterTemplateReqBO.getTargetReqTemplate());
                abilityParamTargetPo.setTargetRspJsonTemplate(qryTestAbilityParameterTemplateReqBO.getTargetRspTemplate());
                break;
            case 1:
                abilityParamPO.setReqXmlTemplate(qryTestAbilityParameterTemplateReqBO.getReqTemplate());
                abilityParamPO.setRspXmlTemplate(qryTestAbilityParameterTemplateReqBO.getRspTemplate());
                abilityParamTargetPo.setTargetReqXmlTemplate(qryTestAbilityParameterTemplateReqBO.getTargetReqTemplate());
                abilityParamTargetPo.setTargetRspXmlTemplate(qryTestAbilityParameterTemplateReqBO.getTargetRspTemplate());
                break;
            case 2:
                abilityParamPO.setReqWsTemplate(qryTestAbilityParameterTemplateReqBO.getReqTemplate());
                abilityParamPO.setRspWsTemplate(qryTestAbilityParameterTemplateReqBO.getRspTemplate());
                abilityParamTargetPo.setTargetReqWsTemplate(qryTestAbilityParameterTemplateReqBO.getTargetReqTemplate());
                abilityParamTargetPo.setTargetRspWsTemplate(qryTestAbilityParameterTemplateReqBO.getTargetRspTemplate());
                break;
            default:
                throw new ZTBusinessException("同步参数模版异常，同步参数异常");
        }

        // 保存 能力参数
        if (!(StringUtils.isEmpty(qryTestAbilityParameterTemplateReqBO.getReqTemplate())
                && StringUtils.isEmpty(qryTestAbilityParameterTemplateReqBO.getRspTemplate()))) {
            abilityParamMapper.updateByAbilityId(abilityParamPO);
        }
        // 保存 目标地址请求参数和返回参数
        if (!(StringUtils.isEmpty(qryTestAbilityParameterTemplateReqBO.getTargetReqTemplate())
                && StringUtils.isEmpty(qryTestAbilityParameterTemplateReqBO.getTargetRspTemplate()))) {
            // Target templates are upserted by ability id: inserted when no row exists yet,
            // otherwise updated in place, so one target row per ability is kept.
            AbilityParamTargetPo query = new AbilityParamTargetPo();
            query.setAbilityId(abilityParamTargetPo.getAbilityId());
            AbilityParamTargetPo existRecord = abilityParamTargetMapper.queryLimitOne(query);
            if (existRecord == null) {
                abilityParamTargetMapper.insertSelective(abilityParamTargetPo);
            } else {
                abilityParamTargetMapper.updateByAbilityId(abilityParamTargetPo);
            }
        }
        return RspBO.success(null);
    }

    @Override
    public List<AbilityHeadBO> generateWebHead(QryAbilityTypeReqBO qryAbilityTypeReqBO) throws ZTBusinessException {
        List<AbilityHeadBO> list = new ArrayList<>();
        AbilityHeadBO abilityHeadBO = new AbilityHeadBO();
        abilityHeadBO.setHeadKey("Content-Type");
        // The Content-Type header is always the first entry; unknown paramType values fall back to
        // application/json.
        switch (qryAbilityTypeReqBO.getParamType()) {
            case 0:
                abilityHeadBO.setHeadValue("application/json");
                break;
            case 1:
                abilityHeadBO.setHeadValue("application/xml");
                break;
            case 2:
                abilityHeadBO.setHeadValue("text/xml");
                break;
            case 3:
                abilityHeadBO.setHeadValue("multipart/form-data");
                break;
            default:
                abilityHeadBO.setHeadValue("application/json");
        }
        list.add(abilityHeadBO);
        AbilityHeadBO abilityHeadBOS = new AbilityHeadBO();
        //查app_code
        AppPO appPO = appMapper.queryByAppId(Long.valueOf(qryAbilityTypeReqBO.getAppId()));
        abilityHeadBOS.setHeadKey("appCode");
        abilityHeadBOS.setHeadValue(StringUtils.isEmpty(appPO) ? null : appPO.getAppCode());
        list.add(abilityHeadBOS);
        //查app_secret
        AppSecretPO appSecretPO = appSecretMapper.selectByAppIdAndClusterId(Long.valueOf(qryAbilityTypeReqBO.getAppId()), qryAbilityTypeReqBO.getClusterId());
        if (appSecretPO == null){
            throw new ZTBusinessException("根据应用未查询到密钥。请核查请求应用是否正常");
        }

        //查同步能力是否有插件
        AbilityPO abilityPO = new AbilityPO();
        abilityPO.setAbilityId(qryAbilityTypeReqBO.getAbilityId());
        abilityPO = abilityMapper.queryLimitOne(abilityPO);
        // 根据能力名称，hirerId，能力版本，集群id
        List<AbilityPluginTestPO> abilityPluginTestPOS = abilityPluginMapper.queryByAbilityName(abilityPO.getHirerId(), abilityPO.getAbilityEname(), abilityPO.getAbilityVersion(), qryAbilityTypeReqBO.getClusterId());
        //调用插件接口封装头
        abilityPluginTestPOS.stream().forEach(abilityPluginTest -> {
            RspBO<Map<String, String>> mapRspBO;
            // Inputs handed to each plugin; the key names are what handleHeadInfo reads, so they
            // must stay spelled exactly as here, including "appSercret" and "publicSercret".
            Map map = new HashMap(16);
            map.put("appCode", appPO == null ? null : appPO.getAppCode());
            map.put("appSercret", appSecretPO.getAppSecret());
            map.put("publicSercret", appSecretPO.getPublicSecrets());
            map.put("abilityPluginDeployId", abilityPluginTest.getAbilityPluginDeployId());
            map.put("clusterId", qryAbilityTypeReqBO.getClusterId());
            mapRspBO = pluginService.handleHeadInfo(map,abilityPluginTest.getPluginType(),ExtensionPointPositionEnum.ABILITY_TEST_POSITION.getCode());
            // Plugin headers are appended only on response code "0" with non-null data; a failing
            // plugin is skipped silently, and keys already present are added again rather than
            // replaced.
            if (mapRspBO != null && "0".equals(mapRspBO.getCode())){
                if (mapRspBO.getData() != null){
                    mapRspBO.getData().forEach((key, value) ->list.add(AbilityHeadBO.builder().headKey(key).headValue(value).build()));
                }
            }
        });
        return list;
    }

    @Override
    public RspBO webRequest(AbilityTestRequestBO abilityTestRequestBO) {
        String json = abilityTestRequestBO.getReqTemplate();

        // Header list becomes a map, so a repeated header key keeps only its last value.
        Map heads = new HashMap(16);
        abilityTestRequestBO.getHeads().forEach((head) -> {
            heads.put(head.getHeadKey(), head.getHeadValue());
        });
        ClusterPO clusterPo = clusterMapper.queryByClusterId(abilityTestRequestBO.getClusterId());
        // A placeholder non-blank address marks a missing cluster; it steers control into the else
        // branch below, where a missing cluster is checked against defaultAddress instead.
        String centerAddr = "集群配置地址异常:";

        if (!ObjectUtils.isEmpty(clusterPo)) {
            centerAddr = clusterPo.getCenterAddr();
        }
        String url;
        if (org.apache.commons.lang3.StringUtils.isBlank(centerAddr)) {
            NodePO nodePO = nodeMapper.queryByClusterId(abilityTestRequestBO.getClusterId());
            if (nodePO == null){
                throw new ZTBusinessException("调用错误，请查看所选集群是否存在有效节点");
            }

            String path = abilityTestRequestBO.getPath().trim();
            if (!path.startsWith("/")) {
                throw new ZTBusinessException("调用错误，请求路径与所选集群不符");
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("http://").append(nodePO.getNodeIp().trim()).append(":").append(nodePO.getPort()).append(path);
            url = stringBuilder.toString();
        } else {
            // With a center address the path must be a full URL under that address (or under
            // defaultAddress when the cluster is missing); anything else is rejected before any
            // call is made.
            url = abilityTestRequestBO.getPath().trim();
            String baseAddr = ObjectUtils.isEmpty(clusterPo) ? defaultAddress : centerAddr;
            if (!isUnderAddress(url, baseAddr)) {
                throw new ZTBusinessException("调用错误，请求地址与所选集群地址不符");
            }
        }

        Map map = callWeb(json, url, heads, abilityTestRequestBO.getParamType());
        return RspBO.success(map);
    }

    @Override
    public RspBO formatParamTemplate(AbilityTestFormatTemplateReqBO abilityTestFormatTemplateReqBO) {
        AbilityTestFormatTemplateRspBO abilityTestFormatTemplateRspBO = new AbilityTestFormatTemplateRspBO();
        abilityTestFormatTemplateRspBO.setReqTemplate(fomat(abilityTestFormatTemplateReqBO.getReqTemplate(), abilityTestFormatTemplateReqBO.getParamType()));
        abilityTestFormatTemplateRspBO.setRspTemplate(fomat(abilityTestFormatTemplateReqBO.getRspTemplate(), abilityTestFormatTemplateReqBO.getParamType()));
        return RspBO.success(abilityTestFormatTemplateRspBO);
    }

    private static boolean isUnderAddress(String url, String baseAddr) {
        if (baseAddr == null || org.apache.commons.lang3.StringUtils.isBlank(baseAddr)) {
            return false;
        }
        String base = baseAddr.trim();
        if (!url.startsWith(base)) {
            return false;
        }
        return base.endsWith("/") || url.length() == base.length() || "/?#".indexOf(url.charAt(base.length())) >= 0;
    }

    private Map callWeb(String json, String addr, Map headers, Integer paramsType) {
        log.info("调用web请求数据>>>" + json);
        log.info("调用web请求地址>>>" + addr);
        log.info("调用web请求head>>>" + headers);
        Map rsp = null;
        try {
            // The callback turns the HTTP status and body into a map {status, response}, with the
            // body formatted by paramType; that map is what webRequest returns to the caller.
            rsp = (Map) HttpUtil.doPostJson(addr, json, (status, response) -> {
                Map map = new HashMap<>();
                map.put("status", status);
                response = fomat(response, paramsType);
                map.put("response", response);
                log.info("调用web返回数据>>>" + map);

                return map;
            }, headers);
            // Any exception thrown out of doPostJson, including a formatting failure raised inside
            // the callback, is rethrown as ZTBusinessException carrying the original message.
            return rsp;
        } catch (Exception e) {
            throw new ZTBusinessException("调用web节点错误，错误信息：" + e.getMessage());
        }
    }

    /**
     * Empty or null input returns null instead of formatting; types 1 and 2 share the XML
     * formatter, and any other type, including 3, throws.
     */
    private String fomat(String str, Integer type) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        switch (type) {
            case 0:
                return fomatJson(str);
            case 1:
                return fomatXml(str);
            case 2:
                return fomatXml(str);
            default:
                throw new ZTBusinessException("协议类型不支持");
        }
    }


    public static String fomatXml(String xml) {

        try {

            Source xmlInput = new StreamSource(new StringReader(xml));

            StreamResult xmlOutput = new StreamResult(new StringWriter());
            TransformerFactory transformerFactory = TransformerFactory.newInstance();

            // These attributes list the protocols the factory may use to load external DTDs and
            // stylesheets; they are set before newTransformer so the transformer built from this
            // factory carries them.
            transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");

            transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");

            // A transformer created without a stylesheet copies the input unchanged, so only the
            // output properties below alter the text.
            Transformer transformer = transformerFactory.newTransformer();

            transformer.setOutputProperty(OutputKeys.INDENT, "yes");

            // Indent width is an Apache-specific output property; without it INDENT alone may add
            // line breaks but no spaces.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

            transformer.transform(xmlInput, xmlOutput);

            // Inserts a line break after the first ">", which is normally the end of the XML
            // declaration the transformer writes on the same line as the root element.
            return xmlOutput.getWriter().toString().replaceFirst(">", ">\n");

        } catch (TransformerException e) {

            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    public static String fomatJson(String json) {

        ObjectMapper mapper = new ObjectMapper();

        try {

            mapper.enable(SerializationFeature.INDENT_OUTPUT);

            // Reading into Object yields plain maps, lists and scalars, so re-serialising keeps
            // the content but rewrites the spacing; malformed JSON surfaces as a
            // ZTBusinessException with the parser's message.
            Object obj = mapper.readValue(json, Object.class);

            return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);

        } catch (IOException e) {

            throw new ZTBusinessException("格式化json失败，错误信息:" + e.getMessage());
        }

    }

}
