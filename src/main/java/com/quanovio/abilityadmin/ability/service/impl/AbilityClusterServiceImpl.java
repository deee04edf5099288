/*
 * Serves the admin view and editing of per-cluster settings for one ability: timeout, retry count
 * and rate limits. The query takes each provide-deploy row with its attached custom extension,
 * region and rate-limit record, and falls back to the ability's default rows where a deploy has no
 * custom values. The custom setter upserts the extension row, keyed by provide deploy id, and the
 * rate-limit row, keyed by ability and cluster, then appends a modify record. The default setter
 * deletes both custom rows so that the query falls back to defaults again, and it also logs a
 * modify record. Both writers take the operator id from UserHolder.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.quanovio.abilityadmin.ability.model.bo.AbilityProvideDeployWithExtCustomAndRegionBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityClusterReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityClusterRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityClusterService;
import com.quanovio.abilityadmin.mapper.AbilityAppMapper;
import com.quanovio.abilityadmin.mapper.AbilityExtCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityExtDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityModifyMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDeployMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.RateLimiterAbilityDefaultMapper;
import com.quanovio.abilityadmin.mapper.RateLimiterAbilityMapper;
import com.quanovio.abilityadmin.model.po.AbilityAppPO;
import com.quanovio.abilityadmin.model.po.AbilityExtCustomPO;
import com.quanovio.abilityadmin.model.po.AbilityExtDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityModifyPO;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.RateLimiterAbilityDefaultPO;
import com.quanovio.abilityadmin.model.po.RateLimiterAbilityPO;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.enums.AbilityOperateTypeEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AbilityClusterServiceImpl implements AbilityClusterService {

    private static Logger logger = LogManager.getLogger(AbilityClusterServiceImpl.class);

    @Resource
    AbilityProvideDeployMapper abilityProvideDeployMapper;

    @Resource
    AbilityExtDefaultMapper abilityExtDefaultMapper;

    @Resource
    AbilityExtCustomMapper abilityExtCustomMapper;

    @Resource
    AbilityModifyMapper abilityModifyMapper;

    @Resource
    AbilityAppMapper abilityAppMapper;

    @Resource
    private AbilityMapper abilityMapper;

    @Resource
    private ClusterMapper clusterMapper;

    @Resource
    private RateLimiterAbilityDefaultMapper rateLimiterAbilityDefaultMapper;

    @Resource
    private RateLimiterAbilityMapper rateLimiterAbilityMapper;

    /**
     * Builds one response per deploy row, in the order the mapper returns them, so an ability with
     * no deploy rows gives an empty list rather than null. Timeout and retry come from the custom
     * extension if present, else from the ability default. Rate limits come from the attached
     * rate-limit record, else from the default rate-limit row, else stay unset.
     */
    @Override
    public List<QryAbilityClusterRspBO> queryAbilityClusterList(Long abilityId) {

        List<QryAbilityClusterRspBO> qryAbilityClusterRspBOList = new ArrayList<QryAbilityClusterRspBO>();

        //本地缓存默认扩展信息
        AbilityExtDefaultPO abilityExtDefaultPO = null;

        // Each returned row already carries its custom extension, region and rate-limit record, so
        // only the cluster name and the defaults need separate queries.
        List<AbilityProvideDeployWithExtCustomAndRegionBO> abilityProvideDeployPOList = abilityProvideDeployMapper.queryAbilityProvideDeployWithAbilityExtCustomPOByAbilityId(abilityId);
        for(AbilityProvideDeployWithExtCustomAndRegionBO abilityProvideDeployPO : abilityProvideDeployPOList) {
            QryAbilityClusterRspBO qryAbilityClusterRspBO = new QryAbilityClusterRspBO();
            qryAbilityClusterRspBO.setClusterId(abilityProvideDeployPO.getClusterId());
            qryAbilityClusterRspBO.setProvideDeployId(abilityProvideDeployPO.getProvideDeployId());
            // One cluster query runs per deploy row, and its name is read directly, so every
            // deploy's cluster id is expected to have a cluster record.
            ClusterPO clusterPO = clusterMapper.queryByClusterId(abilityProvideDeployPO.getClusterId());
            qryAbilityClusterRspBO.setClusterName(clusterPO.getClusterName());
            // The cluster and region names are joined with an underscore, so cluster c1 in region
            // r2 gives c1_r2.
            qryAbilityClusterRspBO.setFullName(qryAbilityClusterRspBO.getClusterName()  + "_" + abilityProvideDeployPO.getRegionPO().getRegionName());
            if(abilityProvideDeployPO.getAbilityExtCustomPO() != null) {
                qryAbilityClusterRspBO.setOvertime(abilityProvideDeployPO.getAbilityExtCustomPO().getOvertime());
                qryAbilityClusterRspBO.setRetryTime(abilityProvideDeployPO.getAbilityExtCustomPO().getRetryTime());
            } else {
                // The default extension is fetched only when a row first lacks a custom one, and
                // once found it is reused for the remaining rows of this call. The lookup object
                // is replaced by the query result.
                if(abilityExtDefaultPO == null) {
                    abilityExtDefaultPO = new AbilityExtDefaultPO();
                    abilityExtDefaultPO.setAbilityId(abilityId);
                    abilityExtDefaultPO = abilityExtDefaultMapper.queryLimitOne(abilityExtDefaultPO);
                }
                qryAbilityClusterRspBO.setOvertime(abilityExtDefaultPO.getOvertime());
                qryAbilityClusterRspBO.setRetryTime(abilityExtDefaultPO.getRetryTime());
            }
            if (abilityProvideDeployPO.getRateLimiterAbilityPO() != null) {
                qryAbilityClusterRspBO.setCapacity(abilityProvideDeployPO.getRateLimiterAbilityPO().getCapacity());
                qryAbilityClusterRspBO.setDailyCapacity(abilityProvideDeployPO.getRateLimiterAbilityPO().getDailyCapacity());
                qryAbilityClusterRspBO.setRate(abilityProvideDeployPO.getRateLimiterAbilityPO().getRate());
                qryAbilityClusterRspBO.setSingleMaxRate(abilityProvideDeployPO.getRateLimiterAbilityPO().getSingleMaxRate());
                qryAbilityClusterRspBO.setSingleMaxCount(abilityProvideDeployPO.getRateLimiterAbilityPO().getSingleMaxCount());
                qryAbilityClusterRspBO.setSingleDailyMaxCount(abilityProvideDeployPO.getRateLimiterAbilityPO().getSingleDailyMaxCount());
            } else {
                // Unlike the extension default, the rate-limit default is queried again for every
                // row without an attached rate-limit record. If no default exists, the six limit
                // fields stay unset for that row.
                RateLimiterAbilityDefaultPO rateLimiterAbilityDefaultPO =new RateLimiterAbilityDefaultPO();
                rateLimiterAbilityDefaultPO.setAbilityId(abilityId);
                RateLimiterAbilityDefaultPO rateLimiterAbilityDefaultPO1 = rateLimiterAbilityDefaultMapper.queryLimitOne(rateLimiterAbilityDefaultPO);
                if (!Objects.isNull(rateLimiterAbilityDefaultPO1)) {
                    qryAbilityClusterRspBO.setCapacity(rateLimiterAbilityDefaultPO1.getCapacity());
                    qryAbilityClusterRspBO.setDailyCapacity(rateLimiterAbilityDefaultPO1.getDailyCapacity());
                    qryAbilityClusterRspBO.setRate(rateLimiterAbilityDefaultPO1.getRate());
                    qryAbilityClusterRspBO.setSingleMaxRate(rateLimiterAbilityDefaultPO1.getSingleMaxRate());
                    qryAbilityClusterRspBO.setSingleMaxCount(rateLimiterAbilityDefaultPO1.getSingleMaxCount());
                    qryAbilityClusterRspBO.setSingleDailyMaxCount(rateLimiterAbilityDefaultPO1.getSingleDailyMaxCount());
                }
            }
            qryAbilityClusterRspBOList.add(qryAbilityClusterRspBO);
        }
        return qryAbilityClusterRspBOList;
    }

    /**
     * The extension upsert, the rate-limit upsert and the modify record run in one transaction, so
     * they commit or roll back together.
     */
    @Override
    @Transactional
    public void setAbilityExtCustom(QryAbilityClusterReqBO qryAbilityClusterReqBO) {
        // The user id is held as a string and parsed here, and Long.valueOf throws
        // NumberFormatException if it is not numeric.
        Long userId = Long.valueOf(UserHolder.getUserId());

        // The same object first serves as the lookup key by provide deploy id. After the new
        // timeout and retry values are set, it becomes the row that is inserted or updated, so the
        // deploy id carries into an insert.
        AbilityExtCustomPO query = new AbilityExtCustomPO();
        query.setProvideDeployId(qryAbilityClusterReqBO.getProvideDeployId());
        AbilityExtCustomPO abilityExtCustomPO = abilityExtCustomMapper.queryLimitOne(query);
        Date date = new Date();
        query.setOvertime(qryAbilityClusterReqBO.getOvertime());
        query.setRetryTime(qryAbilityClusterReqBO.getRetryTime());
        // A new row is stamped with the deploy user and time. An existing row is updated through
        // its found id and stamped with the update user and time.
        if(abilityExtCustomPO == null) {
            query.setDeployUserId(userId);
            query.setDeployTime(date);
            abilityExtCustomMapper.insertSelective(query);
        } else {
            query.setAbilityExtCustomId(abilityExtCustomPO.getAbilityExtCustomId());
            query.setUpdateUserId(userId);
            query.setUpdateTime(date);
            abilityExtCustomMapper.updateAbilityExtCustomByAbilityExtCustomId(query);
        }

        // The rate-limit row is found by the ability id and cluster id pair, not by provide deploy
        // id. The object is then reused to carry the new limits.
        RateLimiterAbilityPO rateLimiterAbilityPO = new RateLimiterAbilityPO();
        rateLimiterAbilityPO.setAbilityId(qryAbilityClusterReqBO.getAbilityId());
        rateLimiterAbilityPO.setClusterId(qryAbilityClusterReqBO.getClusterId());
        RateLimiterAbilityPO rateLimiterAbilityPO1 = rateLimiterAbilityMapper.queryLimitOne(rateLimiterAbilityPO);
        rateLimiterAbilityPO.setCapacity(qryAbilityClusterReqBO.getCapacity());
        rateLimiterAbilityPO.setDailyCapacity(qryAbilityClusterReqBO.getDailyCapacity());
        rateLimiterAbilityPO.setRate(qryAbilityClusterReqBO.getRate());
        rateLimiterAbilityPO.setSingleMaxRate(qryAbilityClusterReqBO.getSingleMaxRate());
        rateLimiterAbilityPO.setSingleMaxCount(qryAbilityClusterReqBO.getSingleMaxCount());
        rateLimiterAbilityPO.setSingleDailyMaxCount(qryAbilityClusterReqBO.getSingleDailyMaxCount());
        rateLimiterAbilityPO.setAbilityId(qryAbilityClusterReqBO.getAbilityId());
        rateLimiterAbilityPO.setClusterId(qryAbilityClusterReqBO.getClusterId());
        // The insert path stamps the create user and time. The update path reuses the found row's
        // id and stamps the update user and time.
        if (Objects.isNull(rateLimiterAbilityPO1))
        {
            rateLimiterAbilityPO.setCreateTime(date);
            rateLimiterAbilityPO.setCreateUserId(userId);
            rateLimiterAbilityMapper.insertSelective(rateLimiterAbilityPO);
        } else {
            rateLimiterAbilityPO.setRateLimiterAbilityId(rateLimiterAbilityPO1.getRateLimiterAbilityId());
            rateLimiterAbilityPO.setUpdateUserId(userId);
            rateLimiterAbilityPO.setUpdateTime(date);
            rateLimiterAbilityMapper.updateRateLimiterAbilityByRateLimiterAbilityDefaultId(rateLimiterAbilityPO);
        }
        // The ability id for the modify record is reached through the deploy. The app row for the
        // deploy is copied by property name into an AbilityPO, which then serves as a query
        // example. Both lookups are expected to find a row before abilityPO1 is read.
        AbilityAppPO abilityAppPO = abilityAppMapper.findByDeployId(qryAbilityClusterReqBO.getProvideDeployId());
        AbilityPO abilityPO = BeanMapper.map(abilityAppPO, AbilityPO.class);
        AbilityPO abilityPO1 = abilityMapper.queryLimitOne(abilityPO);
        AbilityModifyPO  abilityModifyPO = new AbilityModifyPO();
        abilityModifyPO.setAbilityId(abilityPO1.getAbilityId());
        // The change is logged as a cluster update, with the caller-supplied modify record text
        // and the same timestamp used for the writes above.
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.ABILITY_CLUSTER_UPDATE.getValue());
        abilityModifyPO.setModifyRecord(qryAbilityClusterReqBO.getModifyRecord());
        abilityModifyPO.setOperId(userId);
        abilityModifyPO.setOperTime(date);
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }

    /**
     * Restores defaults by deleting this deploy's custom rate-limit and extension rows. After
     * that, queryAbilityClusterList falls back to the ability's default rows for it.
     */
    @Override
    public void setAbilityExtDefault(QryAbilityClusterReqBO qryAbilityClusterReqBO) {
        Long userId = Long.valueOf(UserHolder.getUserId());
        // The request is copied by property name into a RateLimiterAbilityPO, which is then passed
        // as the delete criteria. The mapper decides which of its fields the delete matches.
        RateLimiterAbilityPO rateLimiterAbilityPO = BeanMapper.map(qryAbilityClusterReqBO,RateLimiterAbilityPO.class);
        rateLimiterAbilityMapper.deleteRateLimiterAbilityByRateLimiter(rateLimiterAbilityPO);
        abilityExtCustomMapper.deleteAbilityExtCustomByProvideDeployId(qryAbilityClusterReqBO.getProvideDeployId());
        AbilityModifyPO  abilityModifyPO = new AbilityModifyPO();
        abilityModifyPO.setAbilityId(qryAbilityClusterReqBO.getAbilityId());
        // The restore is logged with the general UPDATE type and a fixed record text instead of
        // the caller's modify record.
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.UPDATE.getValue());
        abilityModifyPO.setModifyRecord("恢复默认集群扩展信息");
        abilityModifyPO.setOperId(userId);
        abilityModifyPO.setOperTime(new Date());
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }
}
