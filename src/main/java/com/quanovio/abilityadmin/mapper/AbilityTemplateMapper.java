/*
 * Declares the MyBatis statements for ability templates, whose primary key is the pair
 * templateCode and templateType. Besides row and batch writes, it offers condition queries, where
 * selectOneByAll must match at most one row because MyBatis throws TooManyResultsException when a
 * single-object method gets several. Templates can also be updated or bulk-deleted through a
 * separate String templateId.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityTemplatePo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityTemplateMapper {
    int deleteByPrimaryKey(@Param("templateCode") String templateCode, @Param("templateType") String templateType);

    int insert(AbilityTemplatePo record);

    int insertOrUpdate(AbilityTemplatePo record);

    int insertOrUpdateSelective(AbilityTemplatePo record);

    int insertSelective(AbilityTemplatePo record);

    AbilityTemplatePo selectByPrimaryKey(@Param("templateCode") String templateCode, @Param("templateType") String templateType);

    int updateByPrimaryKeySelective(AbilityTemplatePo record);

    int updateByPrimaryKey(AbilityTemplatePo record);

    int updateBatch(List<AbilityTemplatePo> list);

    int updateBatchSelective(List<AbilityTemplatePo> list);

    int batchInsert(@Param("list") List<AbilityTemplatePo> list);

    /**
     * 根据实体动态查找
     * @param condition
     * @return
     */
    List<AbilityTemplatePo> selectByAll(AbilityTemplatePo condition);

    /**
     * 根据实体动态查找-只返回第一个结果
     * @param condition
     * @return
     */
    AbilityTemplatePo selectOneByAll(AbilityTemplatePo condition);

    /**更新单条模板数据
     * @param updatedTemplateData 更新的模板数据
     * @param templateId          更新的模板ID
     * @return 修改影响行数
     */
    int updateTemplateDataByTemplateId(@Param("updatedTemplateData") String updatedTemplateData,
                                       @Param("templateId") String templateId);

    /**
     * 根据模板Id批量删除模板
     * @param templateIds 模板id集合
     * @return
     */
    int deleteByTemplateId(@Param("templateIds") List<String> templateIds);
}
