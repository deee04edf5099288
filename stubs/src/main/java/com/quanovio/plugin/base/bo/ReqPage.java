// Replacement for the maker's library class com.quanovio.plugin.base.bo.ReqPage (not served by any registry): written from its callers.
package com.quanovio.plugin.base.bo;

/**
 * Paging and sorting fields of a list request: the same as portalcommon's ReqPage.
 */
public class ReqPage extends com.quanovio.portalcommon.model.page.ReqPage {

    private static final long serialVersionUID = 1L;
}
