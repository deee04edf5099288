/*
 * Query request for service methods, filtering by object name or code, method name or code, and
 * module ID, alongside the fields inherited from ReqPage.
 */
package com.quanovio.abilityadmin.ability.model.bo.importmdp;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
public class QryMdpServiceMethodListReqBO extends ReqPage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * objName
     */
    private String objName;

    /**
     * objCode
     */
    private String objCode;

    /**
     * objMethodName
     */
    private String objMethodName;

    /**
     * objMethodCode
     */
    private String objMethodCode;


    private Long moduleId;


}
