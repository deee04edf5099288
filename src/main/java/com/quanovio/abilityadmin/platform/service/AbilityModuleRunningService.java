package com.quanovio.abilityadmin.platform.service;

import com.quanovio.portalcommon.model.bo.RspBO;

/**
 * 模块运行状态
 */
public interface AbilityModuleRunningService {

    /**
     * 线程池运行状态
     */
    RspBO spoolRunning();

    /**
     * mock 模块是否在运行
     */
    RspBO<Boolean> mockRunning();
}
