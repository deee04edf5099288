/*
 * Calls the portal's public API beans directly on rows created through the AppFixtures helpers or
 * by plain inserts. Most checks set the result against the database or against tenant 1 versus
 * tenant 2.
 */
package com.quanovio.abilityadmin.api;

import com.quanovio.abilityadmin.app.AppFixtures;
import com.quanovio.portalcommon.api.AbilityAPI;
import com.quanovio.portalcommon.api.AbilityPluginDeployApi;
import com.quanovio.portalcommon.api.AppAPI;
import com.quanovio.portalcommon.api.AppSecretAPI;
import com.quanovio.portalcommon.api.PluginAPI;
import com.quanovio.portalcommon.api.RegionAPI;
import com.quanovio.portalcommon.model.bo.AbilityPluginDeployRspBO;
import com.quanovio.portalcommon.model.bo.AppSecretBO;
import com.quanovio.portalcommon.model.bo.PluginRspBO;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** The public API beans as the other modules call them in-process, on rows of the database. */
class PublicApiTest extends AppFixtures {

    @Autowired
    private AppAPI appAPI;
    @Autowired
    private AppSecretAPI appSecretAPI;
    @Autowired
    private AbilityAPI abilityAPI;
    @Autowired
    private AbilityPluginDeployApi abilityPluginDeployApi;
    @Autowired
    private PluginAPI pluginAPI;
    @Autowired
    private RegionAPI regionAPI;

    @Test
    void appApiFindsAppsAndChecksCodesInTheGivenTenant() throws Exception {
        String u = unique("pa");
        long a = register(u, Map.of());
        assertThat(appAPI.queryAppByAppId(a).getAppName()).isEqualTo("应用" + u);
        assertThat(appAPI.queryAppByAppCode(1L, u).getAppId()).isEqualTo(a);
        // checkAppCode returns false in tenant 1, where the code exists, and true in tenant 2,
        // where it does not.
        assertThat(appAPI.checkAppCode(1L, u).getData()).isFalse();
        assertThat(appAPI.checkAppCode(2L, u).getData()).isTrue();
    }

    @Test
    void appSecretApiGivesTheSecretOfTheCluster() throws Exception {
        String u = unique("ps");
        long c = cluster(u);
        long a = register(u, Map.of());
        AppSecretBO secret = appSecretAPI.selectByAppConf(u, 1L, c);
        // The secret must equal the app_secret row for this app and cluster, read straight from
        // the table.
        assertThat(secret.getAppSecret()).isEqualTo(jdbc.queryForObject("SELECT app_secret FROM app_secret WHERE app_id = ? AND cluster_id = ?", String.class, a, c));
        // Asking with tenant 2 for a tenant 1 app yields null instead of an exception.
        assertThat(appSecretAPI.selectByAppConf(u, 2L, c)).isNull();
    }

    @Test
    void abilityApiListsTheEnames() {
        String u = unique("pe");
        insert("INSERT INTO ability (hirer_id, ability_name, ability_ename, ability_version) VALUES (1, 'x', ?, '1.0')", u);
        assertThat(abilityAPI.getAbilityEnameList()).contains(u);
    }

    @Test
    void pluginApisReadPluginsAndTheirDeploys() {
        String u = unique("pp");
        // create_user_id 1 is why the creator name read back below is "user1".
        long plugin = insert("INSERT INTO plugin (hirer_id, plugin_type, plugin_name, plugin_ename, create_user_id) VALUES (1, 'route', ?, ?, 1)", "插件" + u, u);
        long binding = insert("INSERT INTO ability_plugin (hirer_id, plugin_ename, ability_ename, ability_version) VALUES (1, ?, ?, '1.0')", u, u);
        // cluster_id 7 is a literal and needs no cluster row. It is read back unchanged from the
        // deploy lookup.
        long deploy = insert("INSERT INTO ability_plugin_deploy (ability_plugin_id, cluster_id, deploy_user_id) VALUES (?, 7, 1)", binding);
        PluginRspBO info = pluginAPI.getPluginInfo(plugin);
        assertThat(info.getPluginName()).isEqualTo("插件" + u);
        assertThat(info.getCreateUserName()).isEqualTo("user1");
        assertThat(pluginAPI.getPluginInfoByAbilityPluginDeployId(deploy).getPluginId()).isEqualTo(plugin);
        List<AbilityPluginDeployRspBO> deploys = abilityPluginDeployApi.qryAbilityPluginDeployById(List.of(deploy));
        assertThat(deploys).extracting(AbilityPluginDeployRspBO::getAbilityPluginId).containsExactly(binding);
        assertThat(deploys.get(0).getClusterId()).isEqualTo(7L);
    }

    @Test
    void regionApiGivesTheRegionAndItsFirstAddress() throws Exception {
        String u = unique("pr");
        long a = register(u, Map.of());
        long r = region(a, u, "http", cluster(u));
        // Before any region_addr row exists, the first-address lookup returns null.
        assertThat(regionAPI.queryRegionFirstAddrByRegionCode(u)).isNull();
        insert("INSERT INTO region_addr (region_id, ip, port, capacity) VALUES (?, '127.105.0.1', 81, 1)", r);
        insert("INSERT INTO region_addr (region_id, ip, port, capacity) VALUES (?, '127.105.0.2', 82, 1)", r);
        // region() sets no call protocol in its form, and the stored region reports 0.
        assertThat(regionAPI.queryRegionByAppIdAndRegionCode(a, u).getCallProtocol()).isZero();
        assertThat(regionAPI.queryRegionFirstAddrByRegionCode(u).getIp()).isEqualTo("127.105.0.1");
    }
}
