/*
 * Runs the Kafka queue endpoints against one embedded broker, started once for the class. The
 * PER_CLASS lifecycle lets the BeforeAll and AfterAll methods be non-static and set instance
 * fields. Setup adds one ability and a listening (type 0) and a pushing (type 1) queue on one
 * topic, then refreshes incrementally so the listener starts. Teardown deletes all of the
 * ability's Kafka rows, refreshes everything and stops the broker. Tests send through a push queue
 * and then poll ability_provide_mq_cache_data with await until the rows reach status 1, which
 * pushed treats as pushed with success.
 */
package com.quanovio.abilityadmin.push;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqCacheDataPo;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.AbilityMessagePoolService;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.model.bo.MqBaseReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaSubRspBo;
import com.quanovio.abilityadmin.support.JobTest;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.redisson.Redisson;
import org.redisson.api.RTopic;
import org.redisson.api.RedissonClient;
import org.redisson.client.codec.StringCodec;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import org.springframework.kafka.test.EmbeddedKafkaBroker;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

/**
 * Kafka queues against an embedded broker on 127.0.0.1 (port kafka.test.port, default 9093): a message
 * sent through a push queue is consumed by the listening queue of the same topic, stored, and pushed
 * to the gateway stand-in; stored messages re-pushed and deleted; the delay loop, its pause and the
 * hand-off of queue operations to the master.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class KafkaPushJobTest extends JobTest {

    /**
     * The same port is used to start the broker and in the bootstrap.servers of every queue that
     * addQueue creates.
     */
    private static final int PORT = Integer.getInteger("kafka.test.port", 9093);


    /**
     * Used directly to pause, resume and hand off a queue's pushing, bypassing the HTTP endpoints.
     */
    @Autowired
    private AbilityMessagePoolService pool;

    /**
     * Its master flag is switched off for the hand-off check, and its name forms the channel that
     * is listened on.
     */
    @Autowired
    private AdminClusterConfig cluster;

    /**
     * Base of the gateway path that a listening queue reports as its abilityPath.
     */
    @Value("${ability.web.path}")
    private String gateway;

    /**
     * Prefix of the channel name on which the hand-off message is expected.
     */
    @Value("${atp.channel.web2admin}")
    private String web2admin;

    /**
     * Broker, ability, topic and both queue ids are set in brokerAndQueues and shared by every
     * test.
     */
    private EmbeddedKafkaBroker broker;
    private String ename;
    private String topic;
    private Long abilityId;
    private long listenId;
    private long pushId;

    @BeforeAll
    void brokerAndQueues() throws Exception {
        // One broker, no controlled shutdown and one partition per topic, on the fixed PORT so
        // that stored queue properties can name it. afterPropertiesSet starts the broker.
        broker = new EmbeddedKafkaBroker(1, false, 1).kafkaPorts(PORT);
        broker.afterPropertiesSet();
        standIn();
        ename = unique("kq_a");
        jdbc.update("INSERT INTO ability (hirer_id, ability_name, ability_ename, ability_version, input_protocal) VALUES (1, '推送', ?, 'v1', 'json')", ename);
        abilityId = jdbc.queryForObject("SELECT ability_id FROM ability WHERE ability_ename = ?", Long.class, ename);
        topic = unique("kt");
        // Both queues share the topic, so a message sent through the push queue is consumed by the
        // listening one.
        listenId = addQueue(0, topic);
        pushId = addQueue(1, topic);
        // The incremental refresh picks up the two new rows so that the listener starts consuming.
        assertThat(call("/mq/kafka/refreshInc", "{}").getString("data")).isEqualTo("kafka增量更新完成");
    }

    @AfterAll
    void stopQueuesAndBroker() throws Exception {
        // Every queue added by any test uses abilityId, so this one delete covers them all.
        jdbc.update("DELETE FROM ability_provide_mq_kafka WHERE ability_id = ?", abilityId);
        // Refreshing after the delete brings the running queues in line with the emptied table
        // before the broker goes away.
        call("/mq/kafka/refreshAll", "{}");
        broker.destroy();
    }

    @Test
    void queuesAddedQueriedAndChanged() throws Exception {
        // The camelCase keys sent by addQueue are stored as dotted Kafka names and merged with
        // otherConfigurations, serialized in alphabetical key order.
        assertThat(jdbc.queryForObject("SELECT properties FROM ability_provide_mq_kafka WHERE mq_id = ?", String.class, listenId))
                .isEqualTo("{\"auto.offset.reset\":\"earliest\",\"bootstrap.servers\":\"127.0.0.1:" + PORT + "\",\"max.poll.records\":\"50\"}");
        assertThat(jdbc.queryForObject("SELECT mq_type FROM ability_provide_mq WHERE mq_id = ?", String.class, pushId)).isEqualTo("Kafka");

        JSONObject page = call("/mq/kafka/qryMqList", Map.of("mqType", "Kafka", "topic", topic, "pageNo", 1, "pageSize", 10)).getJSONObject("data");
        // otherConfigurations is still reported on its own, even though its entries are merged
        // into the stored properties.
        assertThat(page.getJSONArray("rows").toJavaList(JSONObject.class)).extracting(r -> r.getString("mqId"), r -> r.getString("abilityEname"),
                r -> r.getString("otherConfigurations")).containsExactlyInAnyOrder(
                tuple(String.valueOf(listenId), ename, "{\"max.poll.records\":\"50\"}"),
                tuple(String.valueOf(pushId), ename, "{\"max.poll.records\":\"50\"}"));
        // The push queue reports the send route as its path.
        assertThat(info(pushId).getString("abilityPath")).isEqualTo("/mq/kafka/sendMessage");
        // The listening queue's path is gateway, /OSN/api/, the ename with underscores turned into
        // slashes, then the version. For example, ename kq_a_9 gives /OSN/api/kq/a/9/v1.
        assertThat(info(listenId).getString("abilityPath")).isEqualTo(gateway + "/OSN/api/" + ename.replace("_", "/") + "/v1");

        // the dotted names the admin writes are read back from a request too
        Map<String, Object> change = Map.of("mqId", String.valueOf(pushId), "msgKey", "k2", "kafkaProperties", Map.of("bootstrap.servers", "127.0.0.1:" + PORT, "acks", "1"));
        assertThat(call("/mq/kafka/modMqInfo", Map.of("mqType", "Kafka", "kafkaConfigBo", change)).getString("data")).isEqualTo("修改kafka消息队列信息成功");
        // The properties are replaced, not merged: auto.offset.reset and max.poll.records are
        // gone, and only acks and bootstrap.servers remain.
        assertThat(jdbc.queryForMap("SELECT msg_key, properties FROM ability_provide_mq_kafka WHERE mq_id = ?", pushId))
                .containsEntry("msg_key", "k2").containsEntry("properties", "{\"acks\":\"1\",\"bootstrap.servers\":\"127.0.0.1:" + PORT + "\"}");

        assertThat(call("/mq/kafka/qryMqList", Map.of("mqType", "RocketMq")).getString("message")).isEqualTo("RocketMq类型暂时无数据!");
        assertThat(call("/mq/kafka/addMqInfo", Map.of("mqType", "RocketMq", "kafkaConfigBo", Map.of())).getString("message")).isEqualTo("RocketMq类型暂时无添加方案!");
        // Id 1 is expected to match no Kafka queue, so data is null instead of an error.
        assertThat(call("/mq/kafka/qryMqInfoByMqId", Map.of("mqType", "Kafka", "mqId", 1)).get("data")).isNull();
        assertThat(call("/mq/kafka/temporary", "{}").getString("data")).isEqualTo("admin临时接口！");
    }

    @Test
    void sentMessageIsConsumedStoredAndPushed() throws Exception {
        // The topic has a single partition, so the send report names partition 0.
        assertThat(send(pushId, Map.of("orderId", "A1"))).startsWith("消息发送完成:TOPIC-" + topic + ", partition: 0");
        // A list payload is stored as a JSON array text, as the next check shows.
        send(pushId, List.of(Map.of("orderId", "A2")));
        List<Map<String, Object>> rows = pushed(listenId, 2);
        // pushed orders by mq_data_id, which here matches the send order.
        assertThat(rows).extracting(r -> r.get("data")).containsExactly("{\"orderId\":\"A1\"}", "[{\"orderId\":\"A2\"}]");

        // dataMessage filters by text inside the stored message, so A1 matches exactly one row.
        JSONObject page = dataPage(Map.of("mqType", "Kafka", "topic", topic, "dataMessage", "A1", "pageNo", 1, "pageSize", 10));
        assertThat(page.getLong("recordsTotal")).isEqualTo(1);
        JSONObject row = page.getJSONArray("rows").getJSONObject(0);
        assertThat(row).containsEntry("topic", topic).containsEntry("groupId", topic + "g").containsEntry("status", 1);
        assertThat(JSON.parseObject(row.getString("remake")).getJSONObject("received")).isEqualTo(Map.of("orderId", "A1"));
        assertThat(dataPage(Map.of("mqType", "Kafka", "topic", unique("none"), "pageNo", 1, "pageSize", 10)).getLong("recordsTotal")).isZero();

        // A nanoTime value, and that value plus one, serve as ids for two raw queue rows that the
        // endpoint must refuse.
        long idle = System.nanoTime();
        // The first row is not running (is_running 0). The second is running but has an empty
        // topic, which triggers the second refusal.
        jdbc.update("INSERT INTO ability_provide_mq_kafka (mq_id, topic, type, is_running) VALUES (?, ?, 1, 0), (?, '', 1, 1)", idle, topic, idle + 1);
        assertThat(call("/mq/kafka/sendMessage", Map.of("mqId", idle, "data", "x")).getString("message")).isEqualTo("当前kafka配置不可用，当前状态为:0");
        assertThat(call("/mq/kafka/sendMessage", Map.of("mqId", idle + 1, "data", "x")).getString("message")).isEqualTo("topic为空，检查kafka配置");
        jdbc.update("DELETE FROM ability_provide_mq_kafka WHERE mq_id IN (?, ?)", idle, idle + 1);
    }

    @Test
    void storedMessagesRepushedAndDeleted() throws Exception {
        String mark = unique("m");
        long a = stored(listenId, mark, 1);
        long b = stored(listenId, mark, 2);
        long c = stored(listenId, mark, 3);
        // The list form counts 2 rows and the single-id form counts 1. With neither, the reply
        // reports that there is nothing to push.
        assertThat(call("/mq/kafka/resetPush", Map.of("mqDataIds", List.of(a, b))).getString("data")).isEqualTo("异步触发成功！共触发：2 条数据。");
        assertThat(call("/mq/kafka/resetPush", Map.of("mqDataId", c)).getString("data")).isEqualTo("异步触发成功！共触发：1 条数据。");
        assertThat(call("/mq/kafka/resetPush", "{}").getString("data")).isEqualTo("异步触发失败！没有数据可以推送。");
        // Re-pushing is asynchronous, so the test waits for all three rows to reach status 1
        // before reading the table again.
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_mq_cache_data WHERE mq_data_id IN (?, ?, ?) AND status = 1", Integer.class, a, b, c) == 3);
        Map<String, Object> byMark = Map.of("mqType", "Kafka", "topic", topic, "dataMessage", mark);
        // This form selects rows by topic and message text. It matches all three by mark even
        // though they are already pushed.
        assertThat(call("/mq/kafka/pushMqData", byMark).getString("data")).isEqualTo("异步触发成功！共触发：3 条数据。");

        assertThat(call("/mq/kafka/deleteMqInfo", Map.of("mqType", "Kafka", "mqDataId", c)).getString("data")).isEqualTo("删除mqDataId为 " + c + " 的数据成功成功");
        assertThat(call("/mq/kafka/deleteMqInfo", Map.of("mqType", "Kafka", "mqDataIds", List.of(b))).getString("data")).isEqualTo("批量删除mqData成功，共删除 1 条");
        // Only a still carries the mark after c and b are deleted, so one row is removed.
        assertThat(call("/mq/kafka/deleteMqData", byMark).getString("data")).isEqualTo("批量删除mqData成功，共删除 1 条");
        // Once nothing matches, the reply is the same refusal as for a request with no ids.
        assertThat(call("/mq/kafka/deleteMqData", byMark).getString("message")).isEqualTo("无正确的数据输入，请检查参数!");
        assertThat(call("/mq/kafka/deleteMqInfo", Map.of("mqType", "Kafka")).getString("message")).isEqualTo("无正确的数据输入，请检查参数!");

        String other = unique("kt");
        long otherListen = addQueue(0, other);
        long otherPush = addQueue(1, other);
        stored(otherListen, mark, 4);
        // Deleting by mqId tells the two queue types apart in its reply.
        assertThat(call("/mq/kafka/deleteMqInfo", Map.of("mqType", "Kafka", "mqId", otherListen)).getString("data")).isEqualTo("删除监听消息队列成功");
        assertThat(call("/mq/kafka/deleteMqInfo", Map.of("mqType", "Kafka", "mqId", otherPush)).getString("data")).isEqualTo("删除推送消息队列成功");
        // This is one sum of three counts: stored data of the listening queue, base rows of both
        // queues, and Kafka rows on the topic. Zero shows that deleting a queue also removes its
        // stored data.
        assertThat(jdbc.queryForObject("SELECT (SELECT COUNT(*) FROM ability_provide_mq_cache_data WHERE mq_id = ?) + (SELECT COUNT(*) FROM ability_provide_mq"
                + " WHERE mq_id IN (?, ?)) + (SELECT COUNT(*) FROM ability_provide_mq_kafka WHERE topic = ?)", Integer.class, otherListen, otherListen, otherPush, other)).isZero();
    }

    @Test
    void delayLoopSpacesPausesAndTakesOperationsHandedToTheMaster() throws Exception {
        String delayed = unique("kd");
        long delayId = addQueue(0, delayed);
        long delayPush = addQueue(1, delayed);
        // Each push on this listening queue is held back by wait_time, 1500 ms.
        jdbc.update("UPDATE ability_provide_mq_kafka SET wait_time = 1500 WHERE mq_id = ?", delayId);
        // A full refresh makes the running queues pick up the new wait time.
        assertThat(call("/mq/kafka/refreshAll", "{}").getString("data")).isEqualTo("kafka全量刷新成功");
        send(delayPush, Map.of("d", 1));
        send(delayPush, Map.of("d", 2));
        List<Map<String, Object>> rows = pushed(delayId, 2);
        // The check allows 500 ms of slack below the wait time. For example, update times 1000 and
        // 2500 ms apart by 1500 pass.
        assertThat(((Date) rows.get(1).get("update_time")).getTime() - ((Date) rows.get(0).get("update_time")).getTime()).isGreaterThanOrEqualTo(1000);

        MqBaseReqBo queue = new MqBaseReqBo();
        queue.setMqId(delayId);
        queue.setAbilityId(abilityId);
        // While paused, the queue still stores consumed messages but leaves them unpushed at
        // status 2.
        pool.stopPushDataQueue(queue);
        try {
            send(delayPush, Map.of("d", 3));
            // The third message is stored first, and the test waits for that before checking that
            // it is not pushed.
            await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_mq_cache_data WHERE mq_id = ?", Integer.class, delayId) == 3);
            // Four seconds is well past the wait time, so a row still at status 2 shows that the
            // pause holds it.
            Thread.sleep(4000);
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_mq_cache_data WHERE mq_id = ? AND status = 2", Integer.class, delayId)).isEqualTo(1);
        } finally {
            // Resumed in finally so that the queue pushes again for the rest of this test and for
            // later tests.
            pool.startPushDataQueue(queue);
        }
        // After the resume the held row is pushed, so all three rows reach status 1.
        pushed(delayId, 3);

        // as a node that is not the master, this admin publishes the operation on the master's channel
        // (its own, dropped while it is not the master); the message, sent again, is taken as master
        long handed = stored(delayId, "hand", 5);
        KafkaSubRspBo sub = new KafkaSubRspBo();
        sub.setMqId(delayId);
        sub.setAbilityId(abilityId);
        AbilityProvideMqCacheDataPo data = new AbilityProvideMqCacheDataPo();
        data.setMqDataId(handed);
        data.setMqId(delayId);
        data.setData("{\"hand\":5}".getBytes(UTF_8));
        data.setCreateTime(new Date());
        Config config = new Config();
        config.useSingleServer().setAddress("redis://127.0.0.1:" + System.getProperty("spring.redis.port", "6379"));
        RedissonClient redis = Redisson.create(config);
        try {
            // StringCodec keeps the messages as plain strings, so the listener can search their
            // text and republish them unchanged.
            RTopic channel = redis.getTopic(ChannelNaming.get(web2admin + "_" + cluster.getName()), StringCodec.INSTANCE);
            AtomicReference<String> published = new AtomicReference<>();
            // Only the first message that mentions MQ_OPERATION_QUEUE is kept. For any other
            // message compareAndSet(null, null) leaves the reference empty.
            channel.addListener(String.class, (name, msg) -> published.compareAndSet(null, msg.contains("MQ_OPERATION_QUEUE") ? msg : null));
            // With master off, pushDataQueue publishes the operation instead of pushing the row
            // itself.
            cluster.setMaster(false);
            try {
                pool.pushDataQueue(sub, data);
            } finally {
                // Master is restored in finally so that the republished message below is taken and
                // acted on.
                cluster.setMaster(true);
            }
            await(() -> published.get() != null);
            Thread.sleep(1500);
            // Publishing the captured message again, now as master, makes this admin push the
            // handed row.
            channel.publish(published.get());
        } finally {
            redis.shutdown();
        }
        // The handed row is the fourth on this queue to be pushed.
        pushed(delayId, 4);
    }

    @Test
    void queueWithWaitTimeAddedByIncrementalRefreshPushes() throws Exception {
        String delayed = unique("ki");
        long delayId = addQueue(0, delayed);
        long delayPush = addQueue(1, delayed);
        // A shorter wait time, 500 ms, set before any refresh has seen this queue.
        jdbc.update("UPDATE ability_provide_mq_kafka SET wait_time = 500 WHERE mq_id = ?", delayId);
        // The incremental refresh alone must start the new listening queue together with its wait
        // time.
        assertThat(call("/mq/kafka/refreshInc", "{}").getString("data")).isEqualTo("kafka增量更新完成");
        send(delayPush, Map.of("i", 1));
        pushed(delayId, 1);
    }

    /**
     * Adds a queue on the shared ability with camelCase Kafka keys and returns its id. The id is
     * looked up by topic and type, so each topic needs a fresh name or queryForObject finds more
     * than one row.
     */
    private long addQueue(int type, String queueTopic) throws Exception {
        Map<String, Object> config = new HashMap<>(Map.of("topic", queueTopic, "groupId", queueTopic + "g", "isRunning", 1, "type", type, "abilityId", abilityId,
                "kafkaProperties", Map.of("bootstrapServers", "127.0.0.1:" + PORT, "autoOffsetReset", "earliest"), "otherConfigurations", "{\"max.poll.records\":\"50\"}"));
        assertThat(call("/mq/kafka/addMqInfo", Map.of("mqType", "Kafka", "kafkaConfigBo", config)).getString("data")).isEqualTo("添加kafka消费消息队列信息成功");
        return jdbc.queryForObject("SELECT mq_id FROM ability_provide_mq_kafka WHERE topic = ? AND type = ?", Long.class, queueTopic, type);
    }

    private JSONObject info(long mqId) throws Exception {
        return call("/mq/kafka/qryMqInfoByMqId", Map.of("mqType", "Kafka", "mqId", mqId)).getJSONObject("data");
    }

    /**
     * Returns the reply's data text, which holds the send report on success.
     */
    private String send(long mqId, Object data) throws Exception {
        return call("/mq/kafka/sendMessage", Map.of("mqId", mqId, "data", data)).getString("data");
    }

    /** A stored message of the queue, not yet pushed (status 2). */
    private long stored(long mqId, String mark, int n) {
        // nanoTime ids increase across calls, so ORDER BY mq_data_id follows insertion order.
        long id = System.nanoTime();
        jdbc.update("INSERT INTO ability_provide_mq_cache_data (mq_data_id, status, mq_id, data, create_time, update_time) VALUES (?, 2, ?, ?, NOW(), NOW())",
                id, mqId, ("{\"mark\":\"" + mark + "\",\"n\":" + n + "}").getBytes(UTF_8));
        return id;
    }

    /** The queue's stored messages, oldest first, once at least n of them are stored and all pushed with success. */
    private List<Map<String, Object>> pushed(long mqId, int n) throws Exception {
        // data is stored as bytes, so CONVERT turns it into text for the assertions.
        String sql = "SELECT status, CONVERT(data USING utf8mb4) AS data, update_time FROM ability_provide_mq_cache_data WHERE mq_id = ? ORDER BY mq_data_id";
        await(() -> {
            List<Map<String, Object>> rows = jdbc.queryForList(sql, mqId);
            // Every row must be at status 1, not only n of them, so a row left at status 2 keeps
            // the wait going.
            return rows.size() >= n && rows.stream().allMatch(r -> Integer.valueOf(1).equals(r.get("status")));
        });
        // The rows are read again after the wait, so the caller gets the state that met the
        // condition.
        return jdbc.queryForList(sql, mqId);
    }

    private JSONObject dataPage(Map<String, Object> filter) throws Exception {
        // The data field is Base64 text of a gzip-compressed JSON page, decoded and decompressed
        // here before parsing.
        byte[] gzip = Base64.getDecoder().decode(call("/mq/kafka/qryMqDataList", filter).getString("data"));
        return JSON.parseObject(new String(new GZIPInputStream(new ByteArrayInputStream(gzip)).readAllBytes(), UTF_8));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 80 polls 500 ms apart, about 40 s in all, ending early once done is true.
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            Thread.sleep(500);
        }
        // The condition is checked once more after the loop, so a timeout fails with the reached
        // within 40 s description.
        assertThat(done.getAsBoolean()).as("reached within 40 s").isTrue();
    }
}
