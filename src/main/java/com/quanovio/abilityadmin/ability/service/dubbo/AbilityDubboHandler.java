/*
 * Saves, removes and lists settings for abilities of type dubbo. handleAdd maps the request map
 * into a BO, writes one default row, then writes one input row for each listed parameter, all
 * keyed by the ability id. handleDelete undoes this for one ability id: it removes the default
 * row, then the input rows found for that id, and hands the call to the base handler when the id
 * or the row is missing. Modify and info calls go straight to the base handler.
 */
package com.quanovio.abilityadmin.ability.service.dubbo;

import com.google.common.collect.Lists;
import com.quanovio.abilityadmin.ability.model.bo.protocal.dubbo.AbilityProvideDubboDefaultBO;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboDefaultInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboDefaultMapper;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultPO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.annotation.AbilityHandlerType;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.strategy.AbstractAbilityHandler;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Registers this handler under the type key dubbo, with the raw request map as input and the
 * default PO as result.
 */
@AbilityHandlerType("dubbo")
@Component
public class AbilityDubboHandler extends AbstractAbilityHandler<Map, AbilityProvideDubboDefaultPO> {
    private static final Logger log = LogManager.getLogger(AbilityDubboHandler.class);
    @Resource
    private AbilityProvideDubboDefaultMapper abilityProvideDubboDefaultMapper;
    @Resource
    private AbilityProvideDubboDefaultInputMapper abilityProvideDubboDefaultInputMapper;
    @Override
    public RspBO<AbilityProvideDubboDefaultPO> handleAdd(Map map) throws ZTBusinessException {
        //1.数据转换
        AbilityProvideDubboDefaultBO abilityProvideDubboDefaultBO = BeanMapper.map(map,AbilityProvideDubboDefaultBO.class);
        // A null mapping result stops the add before any row is written.
        if (abilityProvideDubboDefaultBO==null){
            throw new ZTBusinessException("错误：请添加Dubbo参数配置,服务名，方法名，版本号");
        }
        //2.数据校验
        AbilityProvideDubboDefaultPO abilityProvideDubboDefaultPO = abilityProvideDubboDefaultBO.getFormData();
        // The ability id is checked on the BO, because the form data may not carry it. It is then
        // copied into the PO, so the next check and the insert see the same id.
        ValidBatchUtils.isNotEmpty(abilityProvideDubboDefaultBO,"abilityId");
        abilityProvideDubboDefaultPO.setAbilityId(abilityProvideDubboDefaultBO.getAbilityId());
        ValidBatchUtils.isNotEmpty(abilityProvideDubboDefaultPO, "abilityId","interfaceName", "methodName", "groupName", "version");
        log.debug("添加dubbo落地扩展协议："+map );
        //3.数据入库
        abilityProvideDubboDefaultMapper.insertSelective(abilityProvideDubboDefaultPO);
        //4.入参表
        if (abilityProvideDubboDefaultBO.getInputParams()==null||abilityProvideDubboDefaultBO.getInputParams().size()<1){
            // A null or empty list is allowed: only the default row is written, and the warning
            // records that the method is called with no arguments.
            log.warn("警告：未添加Dubbo参数配置,入参类型，入参路径，顺序，此方法为无参调用");
        }else {
            // Every input row gets the same ability id as the default row, which is how
            // handleDelete finds them later.
            Long abilityId = abilityProvideDubboDefaultPO.getAbilityId();
            List<AbilityProvideDubboDefaultInputPO> abilityProvideDubboDefaultInputPOS = abilityProvideDubboDefaultBO.getInputParams();
            // Each parameter is checked just before its own insert, so rows for earlier parameters
            // are already written when a later one is checked.
            for (AbilityProvideDubboDefaultInputPO abilityProvideDubboDefaultInputPO : abilityProvideDubboDefaultInputPOS){
                //数据校验
                ValidBatchUtils.isNotEmpty(abilityProvideDubboDefaultInputPO, "argsName", "argsPath", "sort");
                //插入abilityId
                abilityProvideDubboDefaultInputPO.setAbilityId(abilityId);
                //入参
                abilityProvideDubboDefaultInputMapper.insertSelective(abilityProvideDubboDefaultInputPO);
            }
        }
        return RspBO.success(abilityProvideDubboDefaultPO);
    }

    @Override
    public RspBO<AbilityProvideDubboDefaultPO> handleModify(Map map) throws ZTBusinessException {
        return super.handleModify(map);
    }

    @Override
    public RspBO<AbilityProvideDubboDefaultPO> handleDelete(Map map) throws ZTBusinessException {
        Object abilityIdStr = map.get("abilityId");
        // Spring's StringUtils.isEmpty is true for null or an empty string; either case goes to
        // the base handler.
        if(StringUtils.isEmpty(abilityIdStr)){
            return super.handleDelete(map);
        }
        // This accepts a string or a number, e.g. "42" or the Integer 42 both give 42L.
        // Non-numeric text makes Long.valueOf throw NumberFormatException.
        Long abilityId = Long.valueOf(String.valueOf(abilityIdStr));
        //1.查询DubboDefault
        AbilityProvideDubboDefaultPO abilityProvideDubboDefaultPO = new AbilityProvideDubboDefaultPO();
        abilityProvideDubboDefaultPO.setAbilityId(abilityId);
        AbilityProvideDubboDefaultPO abilityProvideDubboDefault = abilityProvideDubboDefaultMapper.queryLimitOne(abilityProvideDubboDefaultPO);
        // For an object, isEmpty amounts to a null test, so finding no row sends the call to the
        // base handler.
        if (StringUtils.isEmpty(abilityProvideDubboDefault)) {
            return super.handleDelete(map);
        }
        //2.删除DubboDefault
        abilityProvideDubboDefaultMapper.deleteAbilityProvideDubboDefaultByDubboDefaultId(abilityProvideDubboDefault.getDubboDefaultId());
        //3.查询inputParams
        AbilityProvideDubboDefaultInputPO abilityProvideDubboDefaultInputPO = new AbilityProvideDubboDefaultInputPO();
        abilityProvideDubboDefaultInputPO.setAbilityId(abilityId);
        // Input rows are matched by ability id, the key handleAdd stamped on them, and each is
        // deleted by its own id.
        List<AbilityProvideDubboDefaultInputPO> abilityProvideDubboDefaultInputPOS = abilityProvideDubboDefaultInputMapper.queryByCond(abilityProvideDubboDefaultInputPO);
        //4.循环删除InputParams
        abilityProvideDubboDefaultInputPOS.forEach(item ->
                abilityProvideDubboDefaultInputMapper.deleteAbilityProvideDubboDefaultInputByDubboDefaultInputId(item.getDubboDefaultInputId())
        );
        // Returns the default row as it was read before deletion.
        return RspBO.success(abilityProvideDubboDefault);
    }

    @Override
    public RspBO<AbilityProvideDubboDefaultPO> handleGetInfo() throws ZTBusinessException {
        return super.handleGetInfo();
    }

    /**
     * Returns a fixed list with one option whose value and label are both rpc.
     */
    public RspBO<List> handleGetTransferProtocolInfo() throws ZTBusinessException {
        List<OptionGenerRspBO<String, String>> list = Lists.newArrayList(
                new OptionGenerRspBO<>("rpc", "rpc")

        );
        return RspBO.success(list);
    }
}
