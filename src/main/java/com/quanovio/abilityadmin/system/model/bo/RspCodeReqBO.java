/*
 * Serializable return-code request; paging fields come from the plugin ReqPage, which Lombok
 * equality here ignores.
 */
package com.quanovio.abilityadmin.system.model.bo;

import com.quanovio.plugin.base.bo.ReqPage;
import lombok.Data;

import java.io.Serializable;

@Data
public class RspCodeReqBO extends ReqPage implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     *  返回码
     */
    private String rspCode;

}
