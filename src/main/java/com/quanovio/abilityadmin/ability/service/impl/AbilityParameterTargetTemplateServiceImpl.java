/*
 * Builds sample request and response payload templates for an ability and saves them with its
 * schemas. Each method fills a record with the given JSON schemas and XSDs, loads the named
 * classes from two jar files, gets an instance of each through ObjectUtil, and serializes it once
 * with Gson and once with JAXB. The record is then written by ability id: the first method writes
 * the ability's own parameters, and the second writes its target parameters.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.quanovio.abilityadmin.ability.service.AbilityParameterTargetTemplateService;
import com.quanovio.abilityadmin.mapper.AbilityParamMapper;
import com.quanovio.abilityadmin.model.po.AbilityParamPO;
import com.quanovio.piscesplatform.mapper.AbilityParamTargetMapper;
import com.quanovio.piscesplatform.model.po.AbilityParamTargetPo;
import com.quanovio.portalcommon.util.GsonUtil;
import com.quanovio.portalcommon.util.JaxbUtil;
import com.quanovio.portalcommon.util.ObjectUtil;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class AbilityParameterTargetTemplateServiceImpl implements AbilityParameterTargetTemplateService {

    @Resource
    AbilityParamMapper abilityParamMapper;

    @Resource
    AbilityParamTargetMapper abilityParamTargetMapper;

    /**
     * Both class names must resolve through the jars or the parent loader, or loadClass throws
     * ClassNotFoundException to the caller.
     */
    @Override
    public void generateParameterTemplate(Long abilityId, String reqJsonSchema, String rspJsonSchema, String reqXsd, String rspXsd, String reqJarPath, String reqClassName,
                                          String rspJarPath, String rspClassName) throws Exception {
        AbilityParamPO abilityParamPO = new AbilityParamPO();
        abilityParamPO.setAbilityId(abilityId);
        abilityParamPO.setReqJsonschema(reqJsonSchema);
        abilityParamPO.setReqXsd(reqXsd);
        abilityParamPO.setRspJsonschema(rspJsonSchema);
        abilityParamPO.setRespXsd(rspXsd);

        // Both paths must be non-null, because File throws NullPointerException on a null path
        // before any class is loaded.
        URL reqUrl = new File(reqJarPath).toURI().toURL();
        URL rspUrl = new File(rspJarPath).toURI().toURL();

        // Both jars share one loader whose parent is the thread's context loader, so under
        // standard delegation the parent's copy of a class wins.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {reqUrl,rspUrl}, Thread.currentThread().getContextClassLoader())){
            Class<?> reqClass = loader.loadClass(reqClassName);
            Class<?> rspClass = loader.loadClass(rspClassName);

            // Each instance feeds both its JSON and its XML template, so the two formats show the
            // same sample data.
            Object repObject= ObjectUtil.getObject(reqClass);
            Object rspObject = ObjectUtil.getObject(rspClass);

            abilityParamPO.setReqJsonTemplate(GsonUtil.toJson(repObject));
            abilityParamPO.setRspJsonTemplate(GsonUtil.toJson(rspObject));

            abilityParamPO.setReqXmlTemplate(JaxbUtil.beanToXml(repObject));
            abilityParamPO.setRspXmlTemplate(JaxbUtil.beanToXml(rspObject));

            // 更新数据库的JsonTemplate
            abilityParamMapper.updateByAbilityId(abilityParamPO);

        } catch (Exception e) {
            // The exception is printed and rethrown unchanged, so the update below runs only when
            // every step above succeeded.
            e.printStackTrace();
            throw  e;
        }
        // Runs after the loader is closed and writes the same record again.
        abilityParamMapper.updateByAbilityId(abilityParamPO);
    }

    /**
     * Follows the same flow as generateParameterTemplate, but builds each side only when its
     * target JSON schema is non-empty. With both schemas empty, only the schemas and XSDs are
     * written.
     */
    @Override
    public void generateParameterTargetTemplate(Long abilityId, String targetReqJsonSchema, String targetRspJsonSchema, String targetReqXsd, String targetRspXsd, String targetReqJarPath, String targetReqClassName, String targetRspJarPath, String targetRspClassName) throws Exception {
        AbilityParamTargetPo abilityParamTargetPo=new AbilityParamTargetPo();
        abilityParamTargetPo.setAbilityId(abilityId);
        abilityParamTargetPo.setTargetReqJsonschema(targetReqJsonSchema);
        abilityParamTargetPo.setTargetReqXsd(targetReqXsd);
        abilityParamTargetPo.setTargetRspJsonschema(targetRspJsonSchema);
        abilityParamTargetPo.setTargetRspXsd(targetRspXsd);

        // Both paths are converted even when a schema is empty, so both must still be non-null.
        URL reqUrl = new File(targetReqJarPath).toURI().toURL();
        URL rspUrl = new File(targetRspJarPath).toURI().toURL();

        try (URLClassLoader loader = new URLClassLoader(new URL[] {reqUrl,rspUrl}, Thread.currentThread().getContextClassLoader())){
            // An empty target schema has no generated class (and a null XSD): its templates stay unset.
            if (StringUtils.hasLength(targetReqJsonSchema)) {
                // The class name is read only in this branch, so it may be null when the request
                // schema is empty.
                Object repObject = ObjectUtil.getObject(loader.loadClass(targetReqClassName));
                abilityParamTargetPo.setTargetReqJsonTemplate(GsonUtil.toJson(repObject));
                abilityParamTargetPo.setTargetReqXmlTemplate(JaxbUtil.beanToXml(repObject));
            }
            if (StringUtils.hasLength(targetRspJsonSchema)) {
                Object rspObject = ObjectUtil.getObject(loader.loadClass(targetRspClassName));
                abilityParamTargetPo.setTargetRspJsonTemplate(GsonUtil.toJson(rspObject));
                abilityParamTargetPo.setTargetRspXmlTemplate(JaxbUtil.beanToXml(rspObject));
            }

            // 更新数据库的JsonTemplate
            abilityParamTargetMapper.updateByAbilityId(abilityParamTargetPo);

        } catch (Exception e) {
            e.printStackTrace();
            throw  e;
        }
        abilityParamTargetMapper.updateByAbilityId(abilityParamTargetPo);
    }
}
