/*
 * Contract for running connectivity diagnostics against a target endpoint; both calls return an
 * untyped RspBO.
 */
package com.quanovio.abilityadmin.platform.service;

import com.quanovio.abilityadmin.platform.model.bo.InquryInformationBO;
import com.quanovio.abilityadmin.platform.model.bo.TestProcessBo;
import com.quanovio.portalcommon.model.bo.RspBO;

public interface PlatformAbilityTestService {

    /**
     * 测试流程
     *
     * @return
     */
    RspBO testProcess(TestProcessBo testProcessBo);

    /**
     * Derives the test parameters from stored ability data and an endpoint path, then runs the
     * same diagnostic as testProcess.
     */
    RspBO qryInformation(InquryInformationBO param);

}
