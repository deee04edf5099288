// Replacement for the maker's library class com.quanovio.logplatform.model.req.QueryDataReqBO (not served by any registry): written from its callers.
package com.quanovio.logplatform.model.req;

import java.io.Serializable;

import lombok.Data;

/**
 * 调用日志查询条件
 */
@Data
public class QueryDataReqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String abilityEname;

    /**
     * 开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String starTime;

    /**
     * 结束时间 yyyy-MM-dd HH:mm:ss
     */
    private String endTime;

    private Integer pageNo;

    private Integer pageSize;

    /**
     * 结果是否gzip压缩
     */
    private Boolean gzip;
}
