/*
 * Wraps a batch of subscription deployment records so they are sent in one request.
 */
package com.quanovio.abilityadmin.app.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AppSubscribeReqBO implements Serializable {

    private static final long serialVersionUID = -1606111134221644306L;

    private List<AppSubscribeDeployBO> appSubscribeDeployBOList;

}
