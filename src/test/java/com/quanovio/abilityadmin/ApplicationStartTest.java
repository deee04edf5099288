package com.quanovio.abilityadmin;

import com.quanovio.abilityadmin.support.JobTest;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import com.quanovio.portalcommon.config.systemcode.SystemCodeMap;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The context starts against MariaDB and Redis: InitConfig loaded the system codes and this admin was elected master.
 */
class ApplicationStartTest extends JobTest {

    @Autowired
    private AdminClusterConfig adminClusterConfig;

    @Test
    void startsAndBecomesMaster() {
        assertFalse(SystemCodeMap.getSystemCodeMap().isEmpty());
        assertTrue(adminClusterConfig.isMaster());
    }
}
