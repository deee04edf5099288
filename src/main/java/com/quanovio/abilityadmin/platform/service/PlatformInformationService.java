/*
 * Contract exposing two platform strings, the project name and the service context path, each
 * wrapped in RspBO.
 */
package com.quanovio.abilityadmin.platform.service;

import com.quanovio.portalcommon.model.bo.RspBO;

public interface PlatformInformationService {

    /**
     * 返回项目的名字
     * @return
     */
    RspBO<String> queryProjectName();

    /**
     * 返回项目的服务上下文路径
     */
    RspBO<String> qryProjectContext();

}
