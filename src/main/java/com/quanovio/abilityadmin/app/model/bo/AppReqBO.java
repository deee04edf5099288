/*
 * Query or registration request that adds a tenant id to AppReqModifyBO's fields. Its equals and
 * hashCode include the parent's fields.
 */
package com.quanovio.abilityadmin.app.model.bo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 应用查询、注册请求 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppReqBO extends AppReqModifyBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 租户id */
    private Long hirerId;
}
