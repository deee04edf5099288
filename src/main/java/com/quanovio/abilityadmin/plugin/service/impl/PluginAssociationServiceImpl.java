/*
 * Serves the plugin-to-ability association views and saves new bindings. Reads come in two forms:
 * inquire returns a flat list of bound and unbound ability rows, and queryAbilityList returns two
 * separately paged lists; both go through the ability mapper and convert rows with BeanMapper.
 * saveAbilityBindPlugin hands each binding to AbilityPluginService. For route-type plugins it then
 * looks up the ability-plugin record, the route record and the per-cluster deploy records, and
 * pushes route argument and extension updates through PluginService and PluginRouteService. The
 * save runs inside one Spring transaction.
 */
package com.quanovio.abilityadmin.plugin.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.quanovio.abilityadmin.ability.model.bo.AbilityBindPluginBO;
import com.quanovio.abilityadmin.ability.service.AbilityPluginService;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityPluginDeployMapper;
import com.quanovio.abilityadmin.mapper.AbilityPluginMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.PluginMapper;
import com.quanovio.abilityadmin.model.po.AbilityPluginDeployPO;
import com.quanovio.abilityadmin.model.po.AbilityPluginPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.PluginAbilityListPO;
import com.quanovio.abilityadmin.model.po.PluginPO;
import com.quanovio.abilityadmin.model.po.PluginsPO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginAbilityListReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginAbilityListRspBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginBindAbilityBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginRspBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginsReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginsRspBO;
import com.quanovio.abilityadmin.plugin.service.PluginAssociationService;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.plugin.mapper.PluginRouteMapper;
import com.quanovio.plugin.model.bo.req.PluginRouteExtBO;
import com.quanovio.plugin.model.po.PluginRoutePO;
import com.quanovio.plugin.service.PluginRouteService;
import com.quanovio.portalcommon.enums.ExtensionPointPositionEnum;
import com.quanovio.portalcommon.enums.PluginEnum;
import com.quanovio.portalcommon.model.bo.QryClusterReqBo;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.service.PluginService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
public class PluginAssociationServiceImpl implements PluginAssociationService {
    @Resource
    PluginService pluginService;
    @Autowired
    AbilityMapper abilityMapper;
    @Autowired
    PluginRouteMapper pluginRouteMapper;
    @Autowired
    PluginMapper pluginMapper;
    @Autowired
    ClusterMapper clusterMapper;

    @Autowired
    AbilityPluginMapper abilityPluginMapper;

    @Autowired
    private AbilityPluginService abilityPluginService;

    @Autowired
    private AbilityPluginDeployMapper abilityPluginDeployMapper;

    @Resource
    private PluginRouteService pluginRouteService;


    /**
     * 查询插件绑定能力信息
     * @param pluginsReqBO
     * @return
     */
    @Override
    public RspBO<Map<String,Object>> inquire(PluginsReqBO pluginsReqBO){

        // Each element is a map with a single key: "bound" for bound rows or "unBbound" for the
        // rest. Bound entries come first, so callers must check the key of every element.
        List<Object> list =new ArrayList<>();
        // Collects the ability id of every bound row, and UnBindAbility receives this list to
        // select the remaining abilities. If no rows are bound, an empty list is passed on.
        List<Long> abilityId = new ArrayList<>();
        //已绑定能力信息
        List<PluginsPO> pluginsPos = abilityMapper.BindAbility(pluginsReqBO);

        for (PluginsPO pluginsPo : pluginsPos) {
            Map<String, Object> map = new HashMap<>();
            QryClusterReqBo qryClusterReqBo = new QryClusterReqBo();
            qryClusterReqBo.setClusterId(pluginsPo.getClusterId());
            //获取集群名称
            ClusterPO clusterPo = clusterMapper.queryByClusterId(pluginsPo.getClusterId());
            // Requires every bound row's cluster id to exist in the cluster table. The name is
            // copied onto the row before mapping so the response object carries it.
            pluginsPo.setClusterName(clusterPo.getClusterName());
            //赋值返回
            PluginsRspBO pluginsRspBO = BeanMapper.map(pluginsPo, PluginsRspBO.class);
            map.put("bound", pluginsRspBO);

            list.add(map);
            //存储已绑定插件的能力ID
            abilityId.add(pluginsPo.getAbilityId());
        }
        //未绑定能力信息
        List<PluginsPO> pluginsPo1 = abilityMapper.UnBindAbility(abilityId);
        for (PluginsPO pluginsPo2 : pluginsPo1) {

            Map<String, Object> map = new HashMap<>();
            PluginRspBO pluginRspBO = BeanMapper.map(pluginsPo2, PluginRspBO.class);
            // Unbound entries use the key "unBbound", which differs from the "unBound" key used by
            // queryAbilityList.
            map.put("unBbound",pluginRspBO);
            list.add(map);
        }

        RspBO rspBO = RspBO.success(list);
        return rspBO;
    }

    /**
     * Returns a map holding a "bound" page and an "unBound" page. Each page takes its own page
     * number and size from the matching request sub-object, so both must be non-null.
     */
    @Override
    public RspBO<RspPage<PluginAbilityListRspBO>> queryAbilityList(PluginAbilityListReqBO pluginAbilityListReqBO) {
        //查询已绑定插件能力列表
        Page page = PageMethod.startPage(pluginAbilityListReqBO.getBound().getPageNo(), pluginAbilityListReqBO.getBound().getPageSize());
        List<PluginAbilityListRspBO> pluginAbilityListRspBos = new ArrayList<>();
        // PageHelper's startPage applies to the next query run on this thread, so queryAbility
        // must follow it directly. page.getTotal() then holds the full match count; for example,
        // page 2 with size 10 over 25 matching rows yields 10 rows and a total of 25.
        List<PluginAbilityListPO> pluginAbilityListPos = abilityMapper.queryAbility(pluginAbilityListReqBO);
        for (PluginAbilityListPO pluginAbilityListPo : pluginAbilityListPos) {
            PluginAbilityListRspBO pluginAbilityListRspBO = BeanMapper.map(pluginAbilityListPo,PluginAbilityListRspBO.class);
            pluginAbilityListRspBos.add(pluginAbilityListRspBO);
        }
        // RspPage takes the page size before the page number, the reverse of the startPage
        // argument order.
        RspPage<PluginAbilityListRspBO> rspPage =new RspPage(pluginAbilityListReqBO.getBound().getPageSize(),pluginAbilityListReqBO.getBound().getPageNo(), pluginAbilityListRspBos, page.getTotal());
        Map<String, Object> rspBoHashMap = new HashMap<>();
        rspBoHashMap.put("bound",rspPage);


        //查询未绑定插件能力列表
        Page page1 = PageMethod.startPage(pluginAbilityListReqBO.getUnBound().getPageNo(), pluginAbilityListReqBO.getUnBound().getPageSize());
        List<PluginAbilityListRspBO> pluginAbilityListRspBos1= new ArrayList<>();
        // A second startPage call is needed because paging is consumed by the first query. This
        // one pages queryAbility1 with the unBound settings.
        List<PluginAbilityListPO> pluginAbilityListPos1= abilityMapper.queryAbility1(pluginAbilityListReqBO);
        for (PluginAbilityListPO pluginAbilityListPo : pluginAbilityListPos1) {
            PluginAbilityListRspBO pluginAbilityListRspBo1 = BeanMapper.map(pluginAbilityListPo,PluginAbilityListRspBO.class);
            // Replaces each unbound row's clusterIds with a fresh list holding only the request's
            // cluster id, overwriting anything the mapping copied.
            pluginAbilityListRspBo1.setClusterIds(new LinkedList<>());
            pluginAbilityListRspBo1.getClusterIds().add(pluginAbilityListReqBO.getClusterId());
            pluginAbilityListRspBos1.add(pluginAbilityListRspBo1);
        }
        RspPage<PluginAbilityListRspBO> rspPage1 =new RspPage(pluginAbilityListReqBO.getUnBound().getPageSize(),pluginAbilityListReqBO.getUnBound().getPageNo(),pluginAbilityListRspBos1, page1.getTotal());
        rspBoHashMap.put("unBound",rspPage1);
        RspBO rspBO = RspBO.success(rspBoHashMap);
        return rspBO;
    }

    /**
     * 保存插件绑定能力
     *
     * @param pluginBindAbilityBO
     * @return
     */
    @Transactional
    @Override
    public RspBO<Boolean> saveAbilityBindPlugin(List<PluginBindAbilityBO> pluginBindAbilityBO) {
        //入参转换对象
        for (PluginBindAbilityBO pluginBindAbilityBo : pluginBindAbilityBO) {
            // Each request item is copied into an AbilityBindPluginBO. The plugin name comes from
            // the stored plugin record rather than the request, so every plugin id must exist.
            AbilityBindPluginBO abilityBindPluginBO = new AbilityBindPluginBO();
            abilityBindPluginBO.setPluginId(pluginBindAbilityBo.getPluginId());
            abilityBindPluginBO.setAbilityId(pluginBindAbilityBo.getAbilityId());
            abilityBindPluginBO.setPluginType(pluginBindAbilityBo.getPluginType());
            abilityBindPluginBO.setAbilityName(pluginBindAbilityBo.getAbilityName());
            PluginPO pluginPO = pluginMapper.queryByPluginId(pluginBindAbilityBo.getPluginId());
            abilityBindPluginBO.setPluginName(pluginPO.getPluginName());
            abilityBindPluginBO.setClusterIds(pluginBindAbilityBo.getClusterIds());
            abilityPluginService.saveAbilityBindPlugin(abilityBindPluginBO);
            // The binding is saved for every item, and only plugins whose stored type equals the
            // ROUTE_PLUGIN code take the steps below. The stored type must be non-null because
            // equals is called on it.
            if(pluginPO.getPluginType().equals(PluginEnum.ROUTE_PLUGIN.getCode())){
                //更新路由插件信息
                AbilityPluginPO abilityPluginPo = new AbilityPluginPO();
                // Finds the ability-plugin record by the ability's and plugin's English names,
                // taking at most one match. An empty result skips all route updates for this item.
                abilityPluginPo.setAbilityEname(abilityMapper.queryByAbilityId(pluginBindAbilityBo.getAbilityId()).getAbilityEname());
                abilityPluginPo.setPluginEname(pluginPO.getPluginEname());
                abilityPluginPo=abilityPluginMapper.queryLimitOne(abilityPluginPo);
                if(!ObjectUtils.isEmpty(abilityPluginPo)){
                    PluginRoutePO pluginRoutePo = new PluginRoutePO();
                    pluginRoutePo.setPluginId(pluginBindAbilityBo.getPluginId());
                    // Route configuration is found by plugin id alone, and its argsFirst value
                    // becomes a map key below.
                    pluginRoutePo = pluginRouteMapper.queryLimitOne(pluginRoutePo);
                    if(!ObjectUtils.isEmpty(pluginRoutePo)){
                        // One deploy record is looked up per requested cluster. Clusters with no
                        // deploy record for this ability-plugin pair are skipped without any
                        // update.
                        for (Long clusterId : pluginBindAbilityBo.getClusterIds()) {
                            AbilityPluginDeployPO abilityPluginDeployPo = new AbilityPluginDeployPO();
                            abilityPluginDeployPo.setAbilityPluginId(abilityPluginPo.getAbilityPluginId());
                            abilityPluginDeployPo.setClusterId(clusterId);
                            abilityPluginDeployPo = abilityPluginDeployMapper.queryLimitOne(abilityPluginDeployPo);
                            if(!ObjectUtils.isEmpty(abilityPluginDeployPo)){
                                //更新ROUTE_PLUGIN插件信息
                                Map<String,Object> map = new HashMap<>();
                                List<Long> abilityPluginDeployIds = new ArrayList<>();
                                abilityPluginDeployIds.add(abilityPluginDeployPo.getAbilityPluginDeployId());
                                map.put("abilityPluginDeployIds",abilityPluginDeployIds);
                                // The update map carries the single deploy id plus one entry keyed
                                // by the route's first argument name with the fixed value "/hsn".
                                // handleModify receives it together with the route plugin type
                                // code and the ability extension position code.
                                map.put(pluginRoutePo.getArgsFirst(),"/hsn");
                                pluginService.handleModify(map, PluginEnum.ROUTE_PLUGIN.getCode(), ExtensionPointPositionEnum.ABILITY_POSITION.getCode());
                                //更新插件自定义变量
                                PluginRouteExtBO pluginRouteExtBO = new PluginRouteExtBO();
                                pluginRouteExtBO.setAbilityPluginDeployIds(abilityPluginDeployIds);
                                // The extension key and value are both set to the fixed string "1"
                                // for this deploy id.
                                pluginRouteExtBO.setExtKey("1");
                                pluginRouteExtBO.setExtValue("1");
                                pluginRouteService.updatePluginRouteExtByAbilityPluginDeployId(pluginRouteExtBO);
                            }
                        }
                    }
                }
            }

        }
        // Returns success true once every item is processed. An unchecked exception from any step
        // propagates out, and under @Transactional it rolls back database writes made within this
        // call.
        return RspBO.success(true);
    }
}
