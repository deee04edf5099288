/*
 * Contract for managing ability templates: paged listing, create, detail, edit and delete, plus
 * two template queries, one filtered by a request object and one returning every template as a
 * map. Create, edit and delete report a String payload inside RspBO, detail returns an untyped
 * Object, and the paged listing returns an RspPage.
 */
package com.quanovio.abilityadmin.platform.service;

import com.quanovio.abilityadmin.model.po.AbilityTemplatePo;
import com.quanovio.abilityadmin.platform.model.bo.PlatformTemplateReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateDeleteReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateManagePageReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateManageReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateManageRspBo;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.util.Map;

/**
 * getTemplate differs from the other members: it takes a persisted AbilityTemplatePo directly and
 * returns a plain String rather than an RspBO wrapper, so a caller gets no response status to
 * check.
 */
public interface PlatformTemplateService {

    /**
     * 查询
     *
     *
     * @return
     */
    RspBO<RspPage<TemplateManageRspBo>> selectList(TemplateManagePageReqBo templateManagePageReqBo);


    /**
     * 新增模板
     *
     *
     * @return
     */
    RspBO<String> addTemplate(TemplateManageReqBo templateManageReqBo);


    /**
     * 模板详情
     *
     *
     * @return
     */
    RspBO<Object> getDetail(TemplateManageReqBo templateManageReqBo);

    /**
     * 模板 编辑
     *
     *
     * @return
     */
    RspBO<String> modifyTemplate(TemplateManageReqBo templateManageReqBo);

    /**
     * 模板 删除
     *
     *
     * @return
     */
    RspBO<String> deleteTemplate(TemplateDeleteReqBo templateDeleteReqBo);

    /**
     * 模板 查询
     *
     * @return
     */
    RspBO<Map<String, Object>> getAbilityTemplate(PlatformTemplateReqBo platformTemplateReqBo);

    /**
     * 查询所有模板
     *
     * @return
     */
    RspBO<Map<String, Object>> getManageTemplate();


    /**
     * 模板转换
     *
     * @return
     */
    String getTemplate(AbilityTemplatePo abilityTemplatePo);
}
