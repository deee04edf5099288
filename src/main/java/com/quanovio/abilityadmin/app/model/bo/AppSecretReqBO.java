/*
 * Paged request for application secrets: ReqPage supplies the paging fields and this class adds an
 * application id. Its equals and hashCode include the parent's fields.
 */
package com.quanovio.abilityadmin.app.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 应用秘钥列表请求 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppSecretReqBO extends ReqPage implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long appId;
}
