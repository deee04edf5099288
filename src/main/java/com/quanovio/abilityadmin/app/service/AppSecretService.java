/*
 * Declares app secret handling: a paged listing filtered by a request object, and a modify call
 * that returns the secret record itself rather than a response wrapper.
 */
package com.quanovio.abilityadmin.app.service;

import com.quanovio.abilityadmin.app.model.bo.AppSecretReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppSecretRspBO;
import com.quanovio.abilityadmin.app.model.bo.ModifyAppSecretReqBO;
import com.quanovio.abilityadmin.model.po.AppSecretPO;
import com.quanovio.portalcommon.model.page.RspPage;

public interface AppSecretService {

    RspPage<AppSecretRspBO> queryAppSecretList(AppSecretReqBO appSecretReqBO);
    AppSecretPO modifyAppSecret(ModifyAppSecretReqBO modifyAppSecretReqBO);
}
