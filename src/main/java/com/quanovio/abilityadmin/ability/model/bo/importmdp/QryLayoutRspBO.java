/*
 * Response holder for a layout query, carrying a list of object-property entries plus object,
 * method and service data as untyped fastjson objects.
 */
package com.quanovio.abilityadmin.ability.model.bo.importmdp;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class QryLayoutRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each list element is a raw JSONObject, so callers read keys by name.
     */
    private List<JSONObject> serviceLayoutObjPropertyDataBOList;

    private JSONObject mdpObjInfoDataBO;

    private JSONObject mdpMethodDataBO;

    private JSONObject mdpServiceDataBO;
}
