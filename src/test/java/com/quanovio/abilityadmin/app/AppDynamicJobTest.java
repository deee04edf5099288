/*
 * Checks the dynamic app form pages: the list and register pages carry select options for the
 * extension fields, the detail page shows option labels, and the modify page keeps the stored
 * codes. Each page is fetched through /app/<path>, and the form items sit at one fixed nesting
 * path.
 */
package com.quanovio.abilityadmin.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** The dynamic form pages of the app screens (data/app-*.json, options from the system codes of the extension fields). */
class AppDynamicJobTest extends AppFixtures {

    /**
     * Posts to /app/<path> and returns only the data object.
     */
    private JSONObject page(String path, Object body) throws Exception {
        return JSON.parseObject(raw("/app/" + path, body)).getJSONObject("data");
    }

    /**
     * Follows elements[0].data[0].data.items, where the page puts the form's field list.
     */
    private static JSONArray items(JSONObject page) {
        return page.getJSONArray("elements").getJSONObject(0).getJSONArray("data").getJSONObject(0).getJSONObject("data").getJSONArray("items");
    }

    @Test
    void listAndRegisterPagesCarryTheSelectOptions() throws Exception {
        // Both pages must give the same five extension fields with the same options.
        for (String path : new String[]{"getPage", "getRegistPage"}) {
            JSONArray items = items(page(path, "{}"));
            assertThat(items).extracting(o -> ((JSONObject) o).getString("prop")).containsExactly("appOne", "appTwo", "appThree", "appFour", "appFive");
            assertThat(items.getJSONObject(1).getJSONObject("extend").getJSONArray("options").toJavaList(JSONObject.class))
                    .extracting(o -> o.getString("label") + "=" + o.getString("value")).containsExactly("甲类=A", "乙类=B");
            assertThat(items.getJSONObject(2).getJSONObject("extend").getJSONArray("options")).hasSize(3);
            // appOne is free text, so it has no option list.
            assertThat(items.getJSONObject(0).getJSONObject("extend").getJSONArray("options")).isNullOrEmpty();
        }
    }

    @Test
    void detailShowsLabelsAndModifyShowsCodes() throws Exception {
        String u = unique("ad");
        // appThree holds several codes as a comma-separated string.
        long a = register(u, Map.of("appExtColumnReqBO", Map.of("appOne", "自由文本", "appTwo", "B", "appThree", "1,3")));
        JSONObject detail = page("getDetailPage", Map.of("appId", a)).getJSONObject("page").getJSONObject("fullModel");
        assertThat(detail.getString("appOne")).isEqualTo("自由文本");
        // Detail turns code B into its label, and turns "1,3" into the labels joined by a comma.
        assertThat(detail.getString("appTwo")).isEqualTo("乙类");
        assertThat(detail.getString("appThree")).isEqualTo("网页,小程序");
        assertThat(detail.getJSONObject("templateCache").getJSONArray("validators")).isEmpty();
        JSONObject modify = page("getModifyPage", Map.of("appId", a)).getJSONObject("page").getJSONObject("fullModel");
        // Modify keeps the raw codes and splits appThree into an array of its codes.
        assertThat(modify.getString("appTwo")).isEqualTo("B");
        assertThat(modify.getJSONArray("appThree").toJavaList(String.class)).isEqualTo(List.of("1", "3"));
        assertThat(items(page("getModifyPage", Map.of("appId", a))).getJSONObject(1).getJSONObject("extend").getJSONArray("options")).hasSize(2);

        long bare = register(u + "b", Map.of());
        // An app registered without extension values shows null for them.
        assertThat(page("getDetailPage", Map.of("appId", bare)).getJSONObject("page").getJSONObject("fullModel").getString("appOne")).isNull();
        // An empty body is rejected because appId is required.
        assertThat(JSON.parseObject(raw("/app/getModifyPage", "{}")).getString("message")).isEqualTo("appId不能为空");
    }
}
