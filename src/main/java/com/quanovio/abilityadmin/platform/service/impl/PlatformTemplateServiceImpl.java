/*
 * Manages stored JSON templates, keyed by template type and code, through AbilityTemplateMapper:
 * paged listing, creation with a snowflake id, lookup by id, data update and bulk delete. Codes
 * are stored and queried in upper case, and "DEFAULT" stands in for a missing code.
 * getAbilityTemplate and getManageTemplate read a template's data through getTemplate and parse it
 * into a map. getAbilityTemplate falls back to the DEFAULT code when the requested code yields
 * "{}".
 */
package com.quanovio.abilityadmin.platform.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.quanovio.abilityadmin.constant.TemplateEnum;
import com.quanovio.abilityadmin.mapper.AbilityTemplateMapper;
import com.quanovio.abilityadmin.model.po.AbilityTemplatePo;
import com.quanovio.abilityadmin.platform.model.bo.PlatformTemplateReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateDeleteReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateManagePageReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateManageReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateManageRspBo;
import com.quanovio.abilityadmin.platform.service.PlatformTemplateService;
import com.quanovio.atp.base.service.IdGenerator;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * @Description 接口参数配置管理
 */
@Service
public class PlatformTemplateServiceImpl implements PlatformTemplateService {

    @Autowired
    private AbilityTemplateMapper abilityTemplateMapper;

    @Autowired
    private IdGenerator idGenerator;

    @Override
    public RspBO<RspPage<TemplateManageRspBo>> selectList(TemplateManagePageReqBo reqBo) {

        // The type filter is optional. A blank type skips the check and lists all types, while a
        // type that is given but unknown to TemplateEnum is rejected.
        if (!ObjectUtils.isEmpty(reqBo.getTemplateType()) && ObjectUtils.isEmpty(TemplateEnum.getEnumByCode(reqBo.getTemplateType())))
            return RspBO.error("类型异常");
        AbilityTemplatePo abilityTemplatePo = new AbilityTemplatePo();
        abilityTemplatePo.setTemplateType(reqBo.getTemplateType());
        // Codes are stored upper-cased, so a request code "abc" is matched as "ABC"; a blank code
        // leaves the filter unset.
        if (StringUtils.isNotBlank(reqBo.getCode()))
            abilityTemplatePo.setTemplateCode(reqBo.getCode().toUpperCase());
        // PageHelper pages the next query run on this thread, so startPage must stay directly
        // before selectByAll; the returned Page carries the total row count used in the response.
        Page<Object> page = PageMethod.startPage(reqBo.getPageNo(), reqBo.getPageSize());
        List<AbilityTemplatePo> abilityTemplatePoList = abilityTemplateMapper.selectByAll(abilityTemplatePo);
        List<TemplateManageRspBo> templateManageRspBoList = new LinkedList<>();
        for (AbilityTemplatePo po : abilityTemplatePoList) {
            TemplateManageRspBo oneBo = (TemplateManageRspBo) BeanMapper.map(po, TemplateManageRspBo.class);
            templateManageRspBoList.add(oneBo);
        }
        RspPage<TemplateManageRspBo> rspPage = new RspPage<>(reqBo.getPageSize(), reqBo.getPageNo(), templateManageRspBoList, page.getTotal());
        return RspBO.success(rspPage);
    }

    @Override
    public RspBO<String> addTemplate(TemplateManageReqBo reqBo) {
        if (ObjectUtils.isEmpty(TemplateEnum.getEnumByCode(reqBo.getTemplateType())))
            return RspBO.error("类型异常");
        long id = idGenerator.snowflakeId();
        AbilityTemplatePo abilityTemplatePo = new AbilityTemplatePo();
        abilityTemplatePo.setTemplateId(String.valueOf(id));
        abilityTemplatePo.setTemplateType(reqBo.getTemplateType());
        // A blank code becomes "DEFAULT", the code getAbilityTemplate falls back to, so a template
        // added without a code serves as the fallback for its type.
        if (StringUtils.isBlank(reqBo.getCode()))
            abilityTemplatePo.setTemplateCode("DEFAULT");
        else
            abilityTemplatePo.setTemplateCode(reqBo.getCode().toUpperCase());
        abilityTemplatePo.setTemplateData(reqBo.getTemplateData());

        abilityTemplateMapper.insert(abilityTemplatePo);
        return RspBO.success("添加成功");
    }

    @Override
    public RspBO<Object> getDetail(TemplateManageReqBo reqBo) {
        AbilityTemplatePo abilityTemplatePo = new AbilityTemplatePo();
        abilityTemplatePo.setTemplateId(reqBo.getTemplateId());
        abilityTemplatePo = abilityTemplateMapper.selectOneByAll(abilityTemplatePo);
        if (ObjectUtils.isEmpty(abilityTemplatePo))
            return RspBO.error("获取失败");
        return RspBO.success(abilityTemplatePo);
    }

    @Override
    public RspBO<String> modifyTemplate(TemplateManageReqBo reqBo) {
        if (ObjectUtils.isEmpty(TemplateEnum.getEnumByCode(reqBo.getTemplateType())))
            return RspBO.error("类型异常");
        // Only the data is written, matched by id; the validated type and any code in the request
        // are not stored.
        abilityTemplateMapper.updateTemplateDataByTemplateId(reqBo.getTemplateData(), reqBo.getTemplateId());
        return RspBO.success("修改成功");
    }

    @Override
    public RspBO<String> deleteTemplate(TemplateDeleteReqBo reqBo) {
        // The mapper's row count goes into the success message, so ids that match nothing still
        // succeed, with a count of 0.
        int num = abilityTemplateMapper.deleteByTemplateId(reqBo.getTemplateIds());
        return RspBO.success("成功删除：" + num);
    }

    @Override
    public RspBO<Map<String, Object>> getAbilityTemplate(PlatformTemplateReqBo reqBo) {
        AbilityTemplatePo abilityTemplatePo = new AbilityTemplatePo();
        abilityTemplatePo.setTemplateType(TemplateEnum.ABILITY.getCode());
        // A blank template name is written back into the request as "default" and then
        // upper-cased, so it resolves to "DEFAULT".
        if (StringUtils.isBlank(reqBo.getTemplate()))
            reqBo.setTemplate("default");
        abilityTemplatePo.setTemplateCode(reqBo.getTemplate().toUpperCase());
        String regionResStr = getTemplate(abilityTemplatePo);

        // getTemplate returns "{}" when no row matches, so a code such as "EAST" with no row is
        // retried as "DEFAULT"; a stored template whose data is exactly "{}" takes the same
        // fallback.
        if (ObjectUtils.nullSafeEquals("{}", regionResStr)) {
            abilityTemplatePo.setTemplateCode("DEFAULT");
            regionResStr = getTemplate(abilityTemplatePo);
        }

        // If DEFAULT is missing too, "{}" parses to an empty map and is still returned as success.
        Map<String, Object> rsp = JSON.parseObject(regionResStr, new TypeReference<Map<String, Object>>() {});
        return RspBO.success(rsp);
    }

    @Override
    public RspBO<Map<String, Object>> getManageTemplate() {
        AbilityTemplatePo abilityTemplatePo = new AbilityTemplatePo();
        abilityTemplatePo.setTemplateType(TemplateEnum.MANAGE.getCode());
        // This endpoint takes no code from the request; only the DEFAULT row of the MANAGE type is
        // read.
        abilityTemplatePo.setTemplateCode("DEFAULT");
        String regionResStr = getTemplate(abilityTemplatePo);
        Map<String, Object> rsp = JSON.parseObject(regionResStr, new TypeReference<Map<String, Object>>() {});
        return RspBO.success(rsp);
    }

    /**
     * 获取模板json
     */
    @Override
    public String getTemplate(AbilityTemplatePo abilityTemplatePo) {

        abilityTemplatePo = abilityTemplateMapper.selectOneByAll(abilityTemplatePo);
        if (ObjectUtils.isEmpty(abilityTemplatePo))
            return "{}";
        return abilityTemplatePo.getTemplateData();
    }
}
