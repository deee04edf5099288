/*
 * Exercises the parameter and message-transform endpoints of an ability through `call`, checking
 * both the HTTP answers and the rows they leave behind. Most tests first register a fresh ability
 * with unique names via `add(addBody(...))`, so tests do not collide. Reads go back through the
 * endpoints or straight to the tables via `row` and `jdbc`. Failing calls are checked with
 * `message`, which also asserts the answer's code is "1". The transform test registers no ability
 * and works on an id taken from the negated `System.nanoTime()`.
 */
package com.quanovio.abilityadmin.ability;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** The parameter page (schemas, templates, task templates) and the message transforms of an ability. */
class AbilityParameterJobsTest extends AbilityFixtures {

    @Test
    void parametersAreReadAndRecompiledPerSide() throws Exception {
        // `addBody` gives a request schema with a string userId, a target response schema with a
        // string nm, and input protocols json and xml, which fixes every expected template and
        // list below.
        long id = add(addBody(unique("par"), app(unique("ap"))));
        JSONObject param = call("/abilityParameter/getParameter", Map.of("abilityId", id)).getJSONObject("data");
        // A string field compiles to an empty string in the JSON template, so the one-field
        // request schema becomes {"userId":""}.
        assertThat(param.getString("reqJsonTemplate")).isEqualTo("{\"userId\":\"\"}");
        assertThat(param.getString("targetRspJsonTemplate")).isEqualTo("{\"nm\":\"\"}");
        assertThat(param.getString("reqRootNodeName")).isEqualTo("xml");
        assertThat(param.getJSONArray("inputProtocaList").toJavaList(String.class)).containsExactly("json", "xml");

        // Replacement schema with one string and one integer field, so a single stored template
        // shows how each type is compiled.
        String order = schema("orderId", "string", "page", "integer");
        for (String side : List.of("Req", "Rsp", "TargetReq", "TargetRsp")) {
            // Builds the field name from the side, e.g. "TargetReq" becomes "targetReqJsonschema"
            // and "Req" becomes "reqJsonschema", matching the endpoint "/abilityParameter/mod" +
            // side + "Parameter".
            String field = Character.toLowerCase(side.charAt(0)) + side.substring(1) + "Jsonschema";
            assertThat(call("/abilityParameter/mod" + side + "Parameter", Map.of("abilityId", id, field, order)).getString("code")).isEqualTo("0");
        }
        // Joins the source-side and target-side tables on the ability id, so one query sees
        // templates recompiled by different endpoints.
        Map<String, Object> stored = row("SELECT p.req_json_template, p.rsp_xml_template, t.target_rsp_json_template FROM ability_param p"
                + " JOIN ability_param_target t ON t.ability_id = p.ability_id WHERE p.ability_id = ?", id);
        // The integer field compiles to 0 and the string to "", giving {"orderId":"","page":0} on
        // both sides.
        assertThat(stored).containsEntry("req_json_template", "{\"orderId\":\"\",\"page\":0}").containsEntry("target_rsp_json_template", "{\"orderId\":\"\",\"page\":0}");
        assertThat((String) stored.get("rsp_xml_template")).contains("<page>0</page>");
        // Ordered by modify id, so the first entry comes before the loop and the next four follow
        // its order: Req, Rsp, TargetReq, TargetRsp.
        assertThat(jdbc.queryForList("SELECT oper_type FROM ability_modify WHERE ability_id = ? ORDER BY ability_modify_id", Integer.class, id)).containsExactly(1, 8, 9, 10, 11);

        // Each of these calls leaves out one required input: the schema, the ability id, an
        // existing ability (-1), or the wsdl.
        assertThat(message(call("/abilityParameter/modReqParameter", Map.of("abilityId", id)))).isEqualTo("入参schema文件内容不能为空");
        assertThat(message(call("/abilityParameter/modTargetRspParameter", Map.of("targetRspJsonschema", order)))).isEqualTo("未指定能力");
        assertThat(message(call("/abilityParameter/getParameter", Map.of("abilityId", -1)))).isEqualTo("不存在能力，请检查参数！");
        assertThat(message(call("/abilityParameter/modWSDLParameter", Map.of("abilityId", id)))).isEqualTo("wsdl文件内容不能为空");
    }

    /**
     * Every "OP" in the template is replaced, including the response element, so wsdl("greet")
     * declares an element named greetResponse, which the later checks look for.
     */
    private static String wsdl(String operation) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><definitions name=\"H\" targetNamespace=\"http://example.org/h\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
                + " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:tns=\"http://example.org/h\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<types><xsd:schema targetNamespace=\"http://example.org/h\"><xsd:element name=\"OP\"><xsd:complexType><xsd:sequence><xsd:element name=\"name\" type=\"xsd:string\"/>"
                + "</xsd:sequence></xsd:complexType></xsd:element><xsd:element name=\"OPResponse\"><xsd:complexType><xsd:sequence><xsd:element name=\"greeting\" type=\"xsd:string\"/>"
                + "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema></types><message name=\"In\"><part name=\"parameters\" element=\"tns:OP\"/></message>"
                + "<message name=\"Out\"><part name=\"parameters\" element=\"tns:OPResponse\"/></message><portType name=\"P\"><operation name=\"OP\">"
                + "<input message=\"tns:In\"/><output message=\"tns:Out\"/></operation></portType><binding name=\"B\" type=\"tns:P\">"
                + "<soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/><operation name=\"OP\"><soap:operation soapAction=\"OP\"/>"
                + "<input><soap:body use=\"literal\"/></input><output><soap:body use=\"literal\"/></output></operation></binding>"
                + "<service name=\"S\"><port name=\"PP\" binding=\"tns:B\"><soap:address location=\"http://127.0.0.1:8090/h\"/></port></service></definitions>").replace("OP", operation);
    }

    @Test
    void webServiceAbilityIsBuiltFromItsWsdl() throws Exception {
        Map<String, Object> body = addBody(unique("ws"), app(unique("ap")));
        // A ws ability is described by its wsdl, so the four JSON schemas from `addBody` are
        // removed before switching both protocols to ws.
        List.of("reqJsonschema", "rspJsonschema", "targetReqJsonschema", "targetRspJsonschema").forEach(body::remove);
        body.putAll(Map.of("inputProtocal", List.of("ws"), "outputProtocal", "ws", "wsdl", wsdl("sayHello")));
        long id = add(body);
        // The request jar is named after the ability id, e.g. id 42 gives "42.jar".
        assertThat(row("SELECT req_jar_filename FROM ability_ext WHERE ability_id = ?", id)).containsEntry("req_jar_filename", id + ".jar");
        // With only ws as input protocol, the type list holds the single entry WS=2.
        assertThat(call("/abilityParameter/paramType", Map.of("abilityId", id)).getJSONArray("data").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("label") + "=" + o.getInteger("value")).containsExactly("WS=2");
        assertThat(call("/abilityParameter/modWSDLParameter", Map.of("abilityId", id, "wsdl", wsdl("greet"))).getString("code")).isEqualTo("0");
        assertThat((String) row("SELECT ability_wsdl FROM ability_ws_ext WHERE ability_id = ?", id).get("ability_wsdl")).contains("greetResponse");
        assertThat(call("/abilityParameter/getParameter", Map.of("abilityId", id)).getJSONObject("data").getString("wsdl")).contains("greetResponse");
        // Only the wsdl change is written with oper_type 9 for this ability, and its record text
        // is asserted exactly.
        assertThat(jdbc.queryForList("SELECT modify_record FROM ability_modify WHERE ability_id = ? AND oper_type = 9", String.class, id)).containsExactly("修改ws能力wsdl");
        body.remove("wsdl");
        // A new ename ensures the only thing the rejected attempt lacks is the wsdl.
        body.put("abilityEname", unique("ws"));
        assertThat(message(call("/abilityDetail/addAbility", body))).isEqualTo("wsdl不能为空");
    }

    @Test
    void templatesTypesAndFormatting() throws Exception {
        long id = add(addBody(unique("tpl"), app(unique("ap"))));
        // The list follows the input protocols json and xml, in that order, with values 0 and 1.
        assertThat(call("/abilityParameter/paramType", Map.of("abilityId", id)).getJSONArray("data").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("label") + "=" + o.getInteger("value")).containsExactly("JSON=0", "XML=1");
        // paramType 1 asks for XML templates, where an empty string field becomes an empty element
        // such as <userId></userId>.
        JSONObject xml = call("/abilityParameter/paramTemplate", Map.of("abilityId", id, "paramType", 1)).getJSONObject("data");
        assertThat(xml.getString("reqTemplate")).contains("<userId></userId>");
        assertThat(xml.getString("targetRspTemplate")).contains("<nm></nm>");
        // paramType 0 asks for JSON; the response schema's string name and integer age become
        // {"name":"","age":0}.
        assertThat(call("/abilityParameter/paramTemplate", Map.of("abilityId", id, "paramType", 0)).getJSONObject("data").getString("rspTemplate"))
                .isEqualTo("{\"name\":\"\",\"age\":0}");
        assertThat(message(call("/abilityParameter/paramTemplate", Map.of("paramType", 0)))).isEqualTo("未指定能力");

        // JSON is formatted with one tab per level and each array item on its own line.
        assertThat(call("/abilityParameter/paramFormat", Map.of("reqText", "{\"a\":1,\"b\":[1,2]}", "paramType", 0)).getJSONObject("data").getString("rspText"))
                .isEqualTo("{\n\t\"a\":1,\n\t\"b\":[\n\t\t1,\n\t\t2\n\t]\n}");
        // XML is formatted with four spaces per level.
        assertThat(call("/abilityParameter/paramFormat", Map.of("reqText", "<a><b>1</b></a>", "paramType", 1)).getJSONObject("data").getString("rspText"))
                .isEqualTo("<a>\n    <b>1</b>\n</a>");
        assertThat(message(call("/abilityParameter/paramFormat", Map.of("reqText", "x")))).isEqualTo("传入参数类型为空");
        assertThat(message(call("/abilityParameter/paramFormat", Map.of("paramType", 0)))).isEqualTo("传入参数为空");
    }

    @Test
    void taskParametersAndDocxTemplates() throws Exception {
        long appId = app(unique("ap"));
        String mainEname = unique("main");
        long main = add(addBody(mainEname, appId));
        String subEname = unique("sub");
        long sub = add(addBody(subEname, appId));
        // One task: a main ability plus the list of its sub abilities, shared by the calls below
        // through `withStage`.
        Map<String, Object> task = Map.of("abilityId", main, "taskVersionInfo", Map.of("abilityIdList", List.of(sub)));

        List<JSONObject> list = call("/abilityParameter/getParameterList", task).getJSONArray("data").toJavaList(JSONObject.class);
        // The sub abilities come before the main ability in the answer.
        assertThat(list).extracting(o -> o.getLong("abilityId")).containsExactly(sub, main);
        // Schemas come back pretty-printed, so the text starts with an opening brace and a
        // newline.
        assertThat(list.get(0).getString("reqJsonschema")).startsWith("{\n").contains("\"userId\"");

        // Stage 1 returns a "req" object keyed by each ability's ename.
        JSONObject req = call("/abilityParameter/getDocxTemplate", withStage(task, 1)).getJSONObject("data").getJSONObject("req");
        assertThat(req.keySet()).containsExactlyInAnyOrder(mainEname, subEname);
        // The title is the ability id followed by "##", e.g. 7 gives "7##".
        assertThat(req.getJSONObject(mainEname).getString("title")).isEqualTo(main + "##");
        // The properties come from the target request schema (uid), and its type is written
        // capitalized as "String".
        assertThat(req.getJSONObject(mainEname).getJSONObject("properties").getJSONObject("uid").getString("type")).isEqualTo("String");
        JSONObject rsp = call("/abilityParameter/getDocxTemplate", withStage(task, 2)).getJSONObject("data").getJSONObject("rsp");
        // Stage 2 gives the "rsp" side, built from the target response schema, which holds only
        // nm.
        assertThat(rsp.getJSONObject(subEname).getJSONObject("properties").keySet()).containsExactly("nm");
        assertThat(call("/abilityParameter/getDocxTemplate", withStage(task, 3)).getJSONObject("data").getJSONObject("req")
                .getJSONObject(mainEname).getJSONObject("properties").keySet()).containsExactly("filed1");
        assertThat(message(call("/abilityParameter/getDocxTemplate", withStage(task, 5)))).isEqualTo("请指定生成模板的阶段类型");
        assertThat(message(call("/abilityParameter/getParameterList", Map.of()))).isEqualTo("未指定主能力");

        assertThat(call("/abilityParameter/checkTaskWithAbilityId", Map.of("abilityId", main)).getString("data")).isEqualTo("校验通过");
        // One task row for the main ability is enough to make the same check refuse it.
        insert("INSERT INTO ability_interface_task (ability_id) VALUES (?)", main);
        assertThat(message(call("/abilityParameter/checkTaskWithAbilityId", Map.of("abilityId", main)))).isEqualTo("该主能力已经存在任务了，请不要重复新建！");
    }

    /**
     * `Map.of` returns an immutable map, so a new map is built with the stage under reqOrRsp
     * instead of adding to the task map.
     */
    private static Map<String, Object> withStage(Map<String, Object> task, int stage) {
        return Map.of("abilityId", task.get("abilityId"), "taskVersionInfo", task.get("taskVersionInfo"), "reqOrRsp", stage);
    }

    @Test
    void messageTransformsAreSavedPerSide() throws Exception {
        long id = -System.nanoTime();
        // Covers one scalar, an array of objects (b with integer c) and an array of strings (t),
        // so each kind of template placeholder appears.
        String schema = "{\"$schema\":\"http://json-schema.org/draft-04/schema#\",\"type\":\"object\",\"properties\":{\"a\":{\"type\":\"string\"},"
                + "\"b\":{\"type\":\"array\",\"items\":{\"type\":\"object\",\"properties\":{\"c\":{\"type\":\"integer\"}}}},"
                + "\"t\":{\"type\":\"array\",\"items\":{\"type\":\"string\"}}}}";
        // The parsed schema gains a description holding each field's path, e.g. /b/c for c inside
        // the items of b.
        String parsed = call("/abilityTrans/parseSchema", Map.of("schemaText", schema)).getJSONObject("data").getString("schemaText");
        assertThat(parsed).contains("\"description\":\"/b/c\"");
        assertThat(message(call("/abilityTrans/parseSchema", Map.of()))).isEqualTo("未获取到转化schema文件");

        // Type 1 stores a script in frontLogic; type 2 on the response side builds a template from
        // the parsed schema in the given protocol.
        assertThat(call("/abilityTrans/saveReqTrans", Map.of("abilityId", id, "reqTransType", 1, "frontLogic", "return req;")).getBoolean("data")).isTrue();
        assertThat(call("/abilityTrans/saveRspTrans", Map.of("abilityId", id, "rspTransType", 2, "backSchema", parsed, "backProtocal", "xml")).getBoolean("data")).isTrue();
        JSONObject trans = call("/abilityTrans/qryTrans", Map.of("abilityId", id)).getJSONObject("data");
        assertThat(trans.getString("frontLogic")).isEqualTo("return req;");
        assertThat(trans.getInteger("rspTransType")).isEqualTo(2);
        // In the XML template each field holds an esb:entity placeholder with its path; the string
        // array t gets one with /t.
        assertThat((String) row("SELECT back_template FROM ability_trans WHERE ability_id = ?", id).get("back_template"))
                .contains("<a>{esb:entity path=\"/a\"}", "<t>{esb:entity path=\"/t\"}\n</t>");

        // A second save for each side switches the request to type 2 with JSON and the response to
        // JSON, and shows what is kept.
        call("/abilityTrans/saveReqTrans", Map.of("abilityId", id, "reqTransType", 2, "frontSchema", parsed, "frontProtocal", "json"));
        call("/abilityTrans/saveRspTrans", Map.of("abilityId", id, "rspTransType", 2, "backSchema", parsed, "backProtocal", "json"));
        Map<String, Object> stored = row("SELECT * FROM ability_trans WHERE ability_id = ?", id);
        // frontLogic from the first save is still there after the request side changes to type 2.
        assertThat(stored).containsEntry("req_trans_type", 2).containsEntry("front_logic", "return req;").containsEntry("back_protocal", "json");
        // In the JSON template an array of strings is wrapped in an esb:list block with
        // isjson=true around its entity placeholder.
        assertThat((String) stored.get("front_template")).startsWith("{\"a\":\"{esb:entity path=\"/a\"}\"")
                .contains("\"t\":[{esb:list isjson=true path=\"/t\"}\n\"{esb:entity path=\"/t\"}\"\n{/esb:list}");
        // Saving again updates the one row of the ability instead of adding another.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_trans WHERE ability_id = ?", Integer.class, id)).isOne();

        // A script of only a space counts as missing.
        assertThat(message(call("/abilityTrans/saveReqTrans", Map.of("abilityId", id, "reqTransType", 1, "frontLogic", " ")))).isEqualTo("未指定请求报文转化脚本");
        assertThat(message(call("/abilityTrans/saveRspTrans", Map.of("abilityId", id)))).isEqualTo("未指定响应报文转化类型");
        assertThat(message(call("/abilityTrans/qryTrans", Map.of()))).isEqualTo("未指定能力");
        // The transform protocol options are JSON and XML, with lower-case values.
        assertThat(call("/abilityTrans/getTransOption", Map.of()).getJSONArray("data").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("label") + "=" + o.getString("value")).containsExactly("JSON=json", "XML=xml");
    }
}
