package com.quanovio.abilityadmin.platform.service;

import com.quanovio.portalcommon.model.bo.RspBO;

public interface PlatformInformationService {

    /**
     * 返回项目的名字
     * @return
     */
    RspBO<String> queryProjectName();

}
