/*
 * Wraps a batch of subscription deployment records to unsubscribe, shaped like the subscribe
 * request.
 */
package com.quanovio.abilityadmin.app.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AppUnsubscribeReqBO implements Serializable {

    private static final long serialVersionUID = -1606111134221644306L;

    private List<AppSubscribeDeployBO> appSubscribeDeployBOList;

}
