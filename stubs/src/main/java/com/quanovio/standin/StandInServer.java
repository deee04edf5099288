// Stand-in for the other programs the admin reaches, for runs and tests on one machine: a gateway
// core node (test POSTs, Kafka pushes, HEARTBEAT and DEPLOY_SERVICE/DEPLOY_RETURN on Redis), the MDP
// metadata service (its two routes, answered from the layout file it holds) and the VOP token server.
package com.quanovio.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.client.codec.StringCodec;
import org.redisson.config.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StandInServer {

    private final int port;
    private final Long clusterId;
    private final String adminChannel;
    private final String nodeName;
    private final JSONObject mdpLayout;
    private HttpServer http;
    private RedissonClient redis;
    private ScheduledExecutorService heartbeat;
    /** Authorization codes issued by the token server, with the app_key each was issued to. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    /**
     * @param heartbeatPrefix the admin's heartbeat key prefix (atp.redis.web-nodes-heartbeat)
     * @param adminChannel    atp.channel.web2admin + "_" + admin.cluster.name
     */
    public StandInServer(int port, Long clusterId, String heartbeatPrefix, String adminChannel, String mdpLayoutFile) throws IOException {
        this.port = port;
        this.clusterId = clusterId;
        this.adminChannel = ChannelNaming.get(adminChannel);
        this.nodeName = heartbeatPrefix + clusterId + "-127.0.0.1-" + port + "-<gateway-stand-in>";
        this.mdpLayout = JSON.parseObject(new String(Files.readAllBytes(Paths.get(mdpLayoutFile)), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(Integer.getInteger("standin.port", 8090), Long.getLong("standin.clusterId", 1L),
                System.getProperty("standin.heartbeatPrefix", "ATP:WEB_NODES_HEARTBEAT:"),
                System.getProperty("standin.adminChannel", "atp-web2admin_admin-local"),
                System.getProperty("standin.mdpLayout", "stubs/standin/mdp-layout.json"));
        server.start(System.getProperty("standin.redis", "redis://127.0.0.1:6379"));
        System.out.println("stand-in listening on 127.0.0.1:" + server.port + ", node " + server.nodeName);
    }

    public void start(String redisAddress) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/mdp/mdp/ability/qryServiceLayoutObjProperty", ex -> reply(ex, 200, "application/json", mdpMethodLayout(body(ex))));
        http.createContext("/mdp/mdp/ability/getServiceMethodPageList", ex -> reply(ex, 200, "application/json", mdpMethodPage(body(ex))));
        http.createContext("/oauth2/authorizeForVOP", ex -> {
            Map<String, String> q = query(ex);
            String redirect = q.get("redirect_uri");
            String code = UUID.randomUUID().toString();
            codes.put(code, String.valueOf(q.get("app_key")));
            String state = q.containsKey("state") ? "&state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8) : "";
            ex.getResponseHeaders().add("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + state);
            reply(ex, 302, "text/plain", "");
        });
        http.createContext("/oauth2/access_token", ex -> {
            Map<String, String> q = query(ex);
            JSONObject token = new JSONObject();
            // A code is exchanged once, and only under the app_key it was issued to.
            if (!String.valueOf(q.get("app_key")).equals(codes.remove(String.valueOf(q.get("code"))))) {
                token.put("error", "invalid_grant");
                reply(ex, 400, "application/json", token.toJSONString());
                return;
            }
            token.put("access_token", UUID.randomUUID().toString());
            token.put("refresh_token", UUID.randomUUID().toString());
            token.put("expires_in", 86400);
            reply(ex, 200, "application/json", token.toJSONString());
        });
        http.createContext("/", ex -> echo(ex, body(ex)));
        http.start();

        Config config = new Config();
        config.useSingleServer().setAddress(redisAddress);
        redis = Redisson.create(config);
        redis.getTopic(ChannelNaming.get(System.getProperty("standin.admin2web", "atp-admin2web")) + "_" + ChannelNaming.get(nodeName), StringCodec.INSTANCE).addListener(String.class, (channel, msg) -> onAdminMessage(msg));
        heartbeat = Executors.newSingleThreadScheduledExecutor();
        heartbeat.scheduleAtFixedRate(this::beat, 0, 5, TimeUnit.SECONDS);
    }

    public void stop() {
        heartbeat.shutdownNow();
        redis.shutdown();
        http.stop(0);
    }

    public String getNodeName() {
        return nodeName;
    }

    /** Keeps the heartbeat key alive and tells the admin this node is up. */
    private void beat() {
        JSONObject info = new JSONObject();
        info.put("startTime", String.valueOf(System.currentTimeMillis()));
        redis.getBucket(nodeName, StringCodec.INSTANCE).set(info.toJSONString(), 30, TimeUnit.SECONDS);
        JSONObject node = new JSONObject();
        node.put("clusterId", clusterId);
        node.put("nodeIp", "127.0.0.1");
        node.put("port", port);
        JSONObject msg = envelope("HEARTBEAT", null, true);
        msg.put("nodeBo", node);
        publish(msg);
    }

    /** A DEPLOY_SERVICE is answered with one DEPLOY_RETURN per service: success when it names a trace id and an ability. */
    private void onAdminMessage(String message) {
        JSONObject msg = JSON.parseObject(message);
        if (!"DEPLOY_SERVICE".equals(msg.getString("code")) || msg.getJSONArray("syncServiceBOList") == null) {
            return;
        }
        for (Object o : msg.getJSONArray("syncServiceBOList")) {
            JSONObject service = (JSONObject) o;
            boolean ok = service.getString("traceId") != null && service.getString("abilityEname") != null;
            JSONObject callBack = new JSONObject();
            callBack.put("traceId", service.getString("traceId"));
            callBack.put("clusterId", clusterId);
            callBack.put("abilityEname", service.getString("abilityEname"));
            callBack.put("abilityVersion", service.getString("abilityVersion"));
            callBack.put("deployStatus", ok ? 2 : 3);
            publish(envelope("DEPLOY_RETURN", callBack.toJSONString(), ok));
        }
    }

    private JSONObject envelope(String code, String msg, boolean success) {
        JSONObject env = new JSONObject();
        env.put("code", code);
        env.put("msg", msg);
        env.put("name", nodeName);
        env.put("success", success);
        env.put("clusterId", clusterId);
        env.put("nodeIp", "127.0.0.1");
        env.put("port", port);
        return env;
    }

    private void publish(JSONObject msg) {
        redis.getTopic(adminChannel, StringCodec.INSTANCE).publish(msg.toJSONString());
    }

    /** The layout of one service method: sign 1 is its request, 0 its response. */
    private String mdpMethodLayout(String request) {
        JSONObject req = JSON.parseObject(request);
        JSONObject method = mdpLayout.getJSONObject(req.getString("objMethodId"));
        JSONObject rsp = new JSONObject();
        if (method == null) {
            rsp.put("code", "1");
            rsp.put("message", "服务方法不存在");
            return rsp.toJSONString();
        }
        JSONObject data = new JSONObject();
        data.put("serviceLayoutObjPropertyDataBOList", method.getJSONArray(Integer.valueOf(1).equals(req.getInteger("sign")) ? "req" : "rsp"));
        rsp.put("code", "0");
        rsp.put("message", "成功");
        rsp.put("data", data);
        return rsp.toJSONString();
    }

    /** One page of the held methods whose name contains objMethodName (when given). */
    private String mdpMethodPage(String request) {
        JSONObject req = JSON.parseObject(request);
        String name = req.getString("objMethodName");
        int pageNo = req.getInteger("pageNo") == null ? 1 : req.getInteger("pageNo");
        int pageSize = req.getInteger("pageSize") == null ? 10 : req.getInteger("pageSize");
        JSONArray all = new JSONArray();
        mdpLayout.forEach((id, m) -> {
            JSONObject method = (JSONObject) m;
            if (name == null || method.getString("objMethodName").contains(name)) {
                JSONObject row = new JSONObject();
                row.put("objMethodId", Long.valueOf(id));
                row.put("objMethodName", method.getString("objMethodName"));
                row.put("objMethodCode", method.getString("objMethodCode"));
                all.add(row);
            }
        });
        JSONObject data = new JSONObject();
        data.put("recordsTotal", all.size());
        data.put("pageNo", pageNo);
        data.put("rows", all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize)));
        JSONObject rsp = new JSONObject();
        rsp.put("code", "0");
        rsp.put("message", "成功");
        rsp.put("data", data);
        return rsp.toJSONString();
    }

    /** The node's answer to a call: the JSON or XML it received, back in the same form; a form post gets an empty reply. */
    private void echo(HttpExchange ex, String body) throws IOException {
        String trimmed = body.trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("form")) {
            reply(ex, 200, "text/plain", "");
        } else if (trimmed.startsWith("<")) {
            reply(ex, 200, "text/xml", trimmed);
        } else if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            JSONObject rsp = new JSONObject();
            rsp.put("code", "0");
            rsp.put("path", ex.getRequestURI().getPath());
            rsp.put("received", JSON.parse(trimmed));
            reply(ex, 200, "application/json", rsp.toJSONString());
        } else {
            reply(ex, 200, "text/plain", "");
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type + ";charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
