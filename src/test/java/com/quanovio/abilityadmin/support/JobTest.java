package com.quanovio.abilityadmin.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.standin.StandInServer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.test.web.servlet.MockMvc;

import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.Statement;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Base of the job tests: one application context against the MariaDB and Redis that .ci/run starts,
 * calls through MockMvc as the portal makes them, and the stand-in of the other programs on port 8090.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class JobTest {

    private static StandInServer standIn;

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbc;

    @Value("${ability.context}")
    protected String context;

    /** Inserts one row (fixture data) and returns its generated id. */
    protected long insert(String sql, Object... args) {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(c -> {
            PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, key);
        return key.getKey().longValue();
    }

    /** POSTs a JSON body to ${ability.context} + path and returns the JSON answer. */
    protected JSONObject call(String path, Object body) throws Exception {
        return JSON.parseObject(raw(context + path, body));
    }

    /** POSTs a JSON body to a path without the context prefix and returns the answer as text. */
    protected String raw(String path, Object body) throws Exception {
        String json = body instanceof String ? (String) body : JSON.toJSONString(body);
        return mockMvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(json))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** A name no earlier run has used, for rows that must not clash. */
    protected static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** Starts, once for all tests, the stand-in gateway node (cluster 1), MDP service and token server. */
    protected static synchronized StandInServer standIn() throws Exception {
        if (standIn == null) {
            standIn = new StandInServer(Integer.getInteger("standin.port", 8090), 1L, "ATP:WEB_NODES_HEARTBEAT:", "atp-web2admin_admin-local", "stubs/standin/mdp-layout.json");
            standIn.start("redis://" + System.getProperty("spring.redis.host", "127.0.0.1") + ":" + System.getProperty("spring.redis.port", "6379"));
        }
        return standIn;
    }
}
