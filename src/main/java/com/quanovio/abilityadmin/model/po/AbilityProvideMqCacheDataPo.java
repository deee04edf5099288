package com.quanovio.abilityadmin.model.po;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
* @Description : 供给mq缓存数据参数
*/
@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class AbilityProvideMqCacheDataPo {
    /**
    *  mqData主键
    */
    private Long mqDataId;
    /**
    *  状态
    */
    private Integer status;
    /**
    *  供给mqid
    */
    private Long mqId;
    /**
    *  数据
    */
    private byte[] data;
    /**
    *  备注
    */
    private byte[] remake;
    /**
    *  创建时间
    */
    private Date createTime;
    /**
    *  修改时间
    */
    private Date updateTime;
}
