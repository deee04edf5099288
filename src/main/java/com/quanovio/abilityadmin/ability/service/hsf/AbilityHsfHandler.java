/*
 * Saves, removes and lists settings for abilities of type hsf. handleAdd maps the request map into
 * a BO, checks the default PO and every input parameter, then writes one default row and one input
 * row per parameter, all keyed by the ability id. handleDelete undoes this for one ability id,
 * deleting the default row and then the matching input rows, and hands the call to the base
 * handler when the id or the row is missing. Modify and info calls go straight to the base
 * handler.
 */
package com.quanovio.abilityadmin.ability.service.hsf;

import com.google.common.collect.Lists;
import com.quanovio.abilityadmin.ability.model.bo.protocal.hsf.AbilityProvideHsfDefaultBO;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfDefaultInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfDefaultMapper;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultPO;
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
 * Registers this handler under the type key hsf, with the raw request map as input and the default
 * PO as result.
 */
@AbilityHandlerType("hsf")
@Component
public class AbilityHsfHandler extends AbstractAbilityHandler<Map, AbilityProvideHsfDefaultPO> {
    private static final Logger log = LogManager.getLogger(AbilityHsfHandler.class);
    @Resource
    private AbilityProvideHsfDefaultMapper abilityProvideHsfDefaultMapper;
    @Resource
    private AbilityProvideHsfDefaultInputMapper abilityProvideHsfDefaultInputMapper;
    @Override
    public RspBO<AbilityProvideHsfDefaultPO> handleAdd(Map map) throws ZTBusinessException {
        //1.数据转换
        AbilityProvideHsfDefaultBO abilityProvideHsfDefaultBO = BeanMapper.map(map,AbilityProvideHsfDefaultBO.class);
        // A null mapping result stops the add before any row is written.
        if (abilityProvideHsfDefaultBO==null){
            throw new ZTBusinessException("错误：请添加Hsf参数配置,服务名，方法名，版本号");
        }
        //2.数据校验
        AbilityProvideHsfDefaultPO abilityProvideHsfDefaultPO = abilityProvideHsfDefaultBO.getFormData();
        // A BO without form data is rejected with the same message, before any field is set on the
        // PO.
        if (abilityProvideHsfDefaultPO==null){
            throw new ZTBusinessException("错误：请添加Hsf参数配置,服务名，方法名，版本号");
        }
        // The ability id comes from the BO, not the form data, so it is copied in before the
        // five-field check.
        abilityProvideHsfDefaultPO.setAbilityId(abilityProvideHsfDefaultBO.getAbilityId());
        ValidBatchUtils.isNotEmpty(abilityProvideHsfDefaultPO, "abilityId","interfaceName", "methodName", "groupName", "version");
        log.debug("添加hsf落地扩展协议："+map );
        // Each parameter is checked here, ahead of both inserts. A null list skips the loop; an
        // empty list passes it.
        if (abilityProvideHsfDefaultBO.getInputParams()!=null){
            for (AbilityProvideHsfDefaultInputPO inputParam : abilityProvideHsfDefaultBO.getInputParams()){
                ValidBatchUtils.isNotEmpty(inputParam, "argsName", "argsPath", "sort");
            }
        }
        //3.数据入库
        abilityProvideHsfDefaultMapper.insertSelective(abilityProvideHsfDefaultPO);
        //4.入参表
        if (abilityProvideHsfDefaultBO.getInputParams()==null||abilityProvideHsfDefaultBO.getInputParams().size()<1){
            log.warn("警告：未添加HSF参数配置,入参类型，入参路径，顺序，此操作为无参调用");
        }else {
            // Every input row gets the default row's ability id, which is the key handleDelete
            // later queries on.
            Long abilityAppId = abilityProvideHsfDefaultPO.getAbilityId();
            List<AbilityProvideHsfDefaultInputPO> abilityProvideHsfDefaultInputPOS = abilityProvideHsfDefaultBO.getInputParams();
            // Params were all validated before the default row was inserted.
            for (AbilityProvideHsfDefaultInputPO abilityProvideHsfDefaultInputPO : abilityProvideHsfDefaultInputPOS){
                //插入abilityId
                abilityProvideHsfDefaultInputPO.setAbilityId(abilityAppId);
                //入参
                abilityProvideHsfDefaultInputMapper.insertSelective(abilityProvideHsfDefaultInputPO);
            }
        }
        return RspBO.success(abilityProvideHsfDefaultPO);
    }

    @Override
    public RspBO<AbilityProvideHsfDefaultPO> handleModify(Map map) throws ZTBusinessException {
        return super.handleModify(map);
    }

    @Override
    public RspBO<AbilityProvideHsfDefaultPO> handleDelete(Map map) throws ZTBusinessException {
        Object abilityIdStr = map.get("abilityId");
        // Spring's StringUtils.isEmpty is true for null or an empty string; either case goes to
        // the base handler.
        if(StringUtils.isEmpty(abilityIdStr)){
            return super.handleDelete(map);
        }
        // This accepts a string or a number, e.g. "7" or the Long 7 both give 7L. Non-numeric text
        // makes Long.valueOf throw NumberFormatException.
        Long abilityId = Long.valueOf(String.valueOf(abilityIdStr));
        //查询HsfDefault
        AbilityProvideHsfDefaultPO abilityProvideHsfDefaultPO = new AbilityProvideHsfDefaultPO();
        abilityProvideHsfDefaultPO.setAbilityId(abilityId);
        AbilityProvideHsfDefaultPO abilityProvideHsfDefault = abilityProvideHsfDefaultMapper.queryLimitOne(abilityProvideHsfDefaultPO);
        // For an object, isEmpty amounts to a null test, so finding no row sends the call to the
        // base handler.
        if (StringUtils.isEmpty(abilityProvideHsfDefault)) {
            return super.handleDelete(map);
        }
        //删除HsfDefault
        abilityProvideHsfDefaultMapper.deleteAbilityProvideHsfDefaultByHsfDefaultId(abilityProvideHsfDefault.getHsfDefaultId());
        //查询HsfDefaultInput
        AbilityProvideHsfDefaultInputPO abilityProvideHsfDefaultInputPO = new AbilityProvideHsfDefaultInputPO();
        abilityProvideHsfDefaultInputPO.setAbilityId(abilityId);
        // Input rows are matched by ability id alone and then each is deleted by its own id.
        List<AbilityProvideHsfDefaultInputPO> abilityProvideHsfDefaultInputPOS = abilityProvideHsfDefaultInputMapper.queryByCond(abilityProvideHsfDefaultInputPO);
        //循环删除HsfDefaultInput
        abilityProvideHsfDefaultInputPOS.forEach(item ->
                abilityProvideHsfDefaultInputMapper.deleteAbilityProvideHsfDefaultInputByHsfDefaultInputId(item.getHsfDefaultInputId())
        );
        // Returns the default row as it was read before deletion.
        return RspBO.success(abilityProvideHsfDefault);
    }

    @Override
    public RspBO<AbilityProvideHsfDefaultPO> handleGetInfo() throws ZTBusinessException {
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
