/*
 * Manages Kafka queue configurations kept in the database, sends single messages through a
 * short-lived producer, and runs one background consumer per running listening configuration (type
 * 0). Each consumed record is cached as a row and then pushed to its ability, either at once or
 * through a wait-time queue when the configuration has a waitTime; cached rows can later be
 * re-pushed, listed or deleted. The shared startKafkaMap coordinates consumers by mqId:
 * createConsumer registers an entry as false, the consumer loop polls until that entry becomes
 * true, and then it removes the entry. refreshAll and deleteMqInfo stop consumers by flipping
 * entries, and run starts every consumer at application startup.
 */
package com.quanovio.abilityadmin.pushClient.kafka.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy.SaveAbilityDeployReqBO;
import com.quanovio.abilityadmin.ability.service.AbilityDeployService;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDeployMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHttpCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideMqCacheDataMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideMqKafkaMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideMqMapper;
import com.quanovio.abilityadmin.model.po.AbilityProvideDeployPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHttpCustomPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqCacheDataPo;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqKafkaPo;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqPo;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.AbilityMessagePoolService;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.AbilityMqBaseService;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.AbilityProvideMqKafkaReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaConfigBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaProperties;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaResetSubReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaSendReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaSubRspBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.QryMqDataReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.QryMqDataRspBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.QryMqKafkaReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.service.AbilityKafkaService;
import com.quanovio.atp.base.service.IdGenerator;
import com.quanovio.logplatform.util.GzipUtil;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class AbilityKafkaServiceImpl implements AbilityKafkaService, CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(AbilityKafkaServiceImpl.class);

    @Resource
    private AbilityProvideMqKafkaMapper abilityProvideMqKafkaMapper;
    @Resource
    private AbilityProvideMqCacheDataMapper abilityProvideMqCacheDataMapper;
    @Resource
    private AbilityProvideMqMapper abilityProvideMqMapper;
    @Autowired
    private IdGenerator idGenerator;

    @Resource
    private AbilityMapper abilityMapper;

    @Resource
    private AbilityProvideHttpCustomMapper abilityProvideHttpCustomMapper;

    @Autowired @Lazy
    private AbilityDeployService abilityDeployService;

    @Resource
    private AbilityProvideDeployMapper abilityProvideDeployMapper;

    @Autowired
    private AbilityMqBaseService abilityMqBaseService;

    @Autowired
    private AbilityMessagePoolService abilityMessagePoolService;

    @Autowired
    private AdminClusterConfig adminClusterConfig;

    /**
     * Keyed by mqId and holding a stop flag: a present key means a consumer was started for that
     * queue, FALSE means keep polling and TRUE means stop after the current poll. Only the
     * consumer thread removes its own entry, on a normal exit or on an exception, and onMessage
     * and refreshInc skip any mqId still present.
     */
    private final Map<Long,Boolean> startKafkaMap=new ConcurrentHashMap<>();

    /**
     * Runs the consumer loops; each loop holds one of its threads until its stop flag is set or it
     * fails.
     */
    @Qualifier("mqConsumerExecutorService")
    @Autowired
    private ExecutorService mqConsumerExecutorService;

    @Override
    public RspBO sendMessage(KafkaSendReqBo kafkaSendReqBo) {
        // A send requires the configuration to exist, to have a non-blank topic and to have
        // isRunning equal to 1; any other isRunning value is reported back in the error text.
        AbilityProvideMqKafkaPo abilityProvideMqKafkaPo = abilityProvideMqKafkaMapper.selectByPrimaryKey(kafkaSendReqBo.getMqId());
        if(abilityProvideMqKafkaPo == null){
            return RspBO.error("kafka配置不存在，检查mqId");
        }else if(StringUtils.isBlank(abilityProvideMqKafkaPo.getTopic())){
            return RspBO.error("topic为空，检查kafka配置");
        }else if(abilityProvideMqKafkaPo.getIsRunning() != 1){
            return RspBO.error("当前kafka配置不可用，当前状态为:"+abilityProvideMqKafkaPo.getIsRunning());
        }
        JSONObject kafkaConfigJson = JSON.parseObject(abilityProvideMqKafkaPo.getProperties());
        // Serializers are put first and the stored properties are added afterwards, so a
        // serializer named in the stored JSON replaces the String serializer.
        Properties producerProps = new Properties();
        producerProps.put("key.serializer", StringSerializer.class.getName());
        producerProps.put("value.serializer", StringSerializer.class.getName());
        producerProps.putAll(kafkaConfigJson);
        // Records are keyed by the configured msgKey, or by the literal "Message" when it is
        // blank.
        String msgKey = StringUtils.isBlank(abilityProvideMqKafkaPo.getMsgKey()) ? "Message" : abilityProvideMqKafkaPo.getMsgKey();
        // A new producer is created for every call and closed by try-with-resources; send.get()
        // blocks until the broker acknowledges or fails, so the reply carries the real partition
        // and offset.
        try (final KafkaProducer<String, String> producer = new KafkaProducer<>(producerProps)) {
            Future<RecordMetadata> send = producer.send(new ProducerRecord<>(abilityProvideMqKafkaPo.getTopic(),msgKey, JSON.toJSON(kafkaSendReqBo.getData()).toString()));
            final RecordMetadata metadata = send.get();
            return RspBO.success("消息发送完成:TOPIC-"+ metadata.topic() + ", partition: " + metadata.partition()+", offset: "+ metadata.offset());
        } catch (Exception e) {
            e.printStackTrace();
            return RspBO.error("消息发送异常:TOPIC-"+ abilityProvideMqKafkaPo.getTopic()+" ex-"+e.getMessage());
        }
    }
    /**
     * synchronized on the service instance, so records from every consumer thread are cached and
     * dispatched one at a time, in the order the threads take the lock.
     */
    @Override
    public synchronized void subMessage(AbilityProvideMqKafkaPo mqKafkaPo, KafkaSubRspBo kafkaSubRspBo) {
        // The id is generated before the try block so the failure log can name it.
        long mqDataId = idGenerator.snowflakeId();
        try {
            AbilityProvideMqCacheDataPo mqCacheDataPo = new AbilityProvideMqCacheDataPo();
            mqCacheDataPo.setMqDataId(mqDataId);
            // The value is stored as UTF-8 bytes, and resetPush decodes it with UTF-8 when
            // re-pushing.
            mqCacheDataPo.setData(kafkaSubRspBo.getValue().getBytes(StandardCharsets.UTF_8));
            mqCacheDataPo.setMqId(kafkaSubRspBo.getMqId());
            // Every newly cached record starts with status 2.
            mqCacheDataPo.setStatus(2);
            mqCacheDataPo.setCreateTime(new Date());
            mqCacheDataPo.setUpdateTime(new Date());
            abilityProvideMqCacheDataMapper.insert(mqCacheDataPo);
            // An empty waitTime sends the value straight to the ability path; otherwise the record
            // and its cached row go to the delayed message pool.
            if(ObjectUtils.isEmpty(mqKafkaPo.getWaitTime())){
                // 普通推送
                abilityMqBaseService.pushDataThread(mqDataId,kafkaSubRspBo.getAbilityPath(),kafkaSubRspBo.getValue());
            }else{
                // 延迟推送
                abilityMessagePoolService.pushDataQueue(kafkaSubRspBo,mqCacheDataPo);
            }
        } catch (Exception e) {
            log.error("MqDataId:{},kafka消费数据推送失败！", mqDataId);
            e.printStackTrace();
            RspBO.error(e.getMessage());
            return;
        }
        RspBO.success("MqDataId:" + mqDataId + " 推送完成！");
    }

    @Override
    public RspBO resetMessage(KafkaResetSubReqBo kafkaResetSubReqBo) {
        // 重新触发指定范围数据
        if(!ObjectUtils.isEmpty(kafkaResetSubReqBo.getMqDataIds())){
            int count =0;
            for(Long mqDataId: kafkaResetSubReqBo.getMqDataIds() ){
                AbilityProvideMqCacheDataPo mqCacheDataPo = new AbilityProvideMqCacheDataPo();
                // The other request fields are copied into the filter too, so properties sharing a
                // name with cache row fields narrow each per-id query.
                BeanUtils.copyProperties(kafkaResetSubReqBo,mqCacheDataPo);
                mqCacheDataPo.setMqDataId(mqDataId);
                // Adds the number of rows each id matched; for ids [5, 7] that each match one row,
                // the reply reports 2.
                count+=(resetPush(mqCacheDataPo)).intValue();
            }
            return RspBO.success("异步触发成功！共触发：" + count + " 条数据。");
        }
        // 重新触发指定数据或者全部数据
        if(ObjectUtils.isEmpty(kafkaResetSubReqBo.getMqDataId())&&ObjectUtils.isEmpty(kafkaResetSubReqBo.getMqId())){
            return RspBO.success("异步触发失败！没有数据可以推送。");
        }
        AbilityProvideMqCacheDataPo mqCacheDataPo = new AbilityProvideMqCacheDataPo();
        BeanUtils.copyProperties(kafkaResetSubReqBo,mqCacheDataPo);
        return RspBO.success("异步触发成功！共触发：" + resetPush(mqCacheDataPo) + " 条数据。");
    }

    // 在新线程中重新推送符合条件的缓存数据，返回数据条数
    public Integer resetPush(AbilityProvideMqCacheDataPo mqCacheDataPo){
        List<AbilityProvideMqCacheDataPo> mqCacheDataList = abilityProvideMqCacheDataMapper.selectByAll(mqCacheDataPo);
        Runnable runnable = () -> {
            mqCacheDataList.forEach(mqCacheData -> {
                try {
                    // The queue configuration is read again for each row, so a row whose
                    // configuration no longer exists fails here and is only logged.
                    AbilityProvideMqKafkaPo mqKafkaPo = abilityProvideMqKafkaMapper.selectByPrimaryKey(mqCacheData.getMqId());
                    // 根据能力id获取能力路径
                    String abilityPath = abilityMqBaseService.getAbilityPath(mqKafkaPo.getAbilityId());
                    if(ObjectUtils.isEmpty(mqKafkaPo.getWaitTime())){
                        // 普通推送
                        abilityMqBaseService.pushDataThread(mqCacheData.getMqDataId(),abilityPath,new String(mqCacheData.getData(),StandardCharsets.UTF_8));
                    }else{
                        // 延迟推送
                        KafkaSubRspBo kafkaSubRspBo = new KafkaSubRspBo();
                        kafkaSubRspBo.setAbilityPath(abilityMqBaseService.getAbilityPath(mqKafkaPo.getAbilityId()));
                        kafkaSubRspBo.setAbilityId(mqKafkaPo.getAbilityId());
                        kafkaSubRspBo.setMqId(mqKafkaPo.getMqId());
                        abilityMessagePoolService.pushDataQueue(kafkaSubRspBo,mqCacheData);
                    }
                    // A failure on one row, including an interrupted sleep, is logged, and the
                    // loop moves on to the next row.
                    TimeUnit.MILLISECONDS.sleep(1000);
                }catch (Exception e){
                    log.error("二次触发失败！ MQ_DATA_ID:{}",mqCacheData.getMqDataId());
                    e.printStackTrace();
                }
            });
        };
        Thread thread = new Thread(runnable);
        thread.start();
        return mqCacheDataList.size();
    }

    /**
     * 全量刷新
     */
    @Override
    public RspBO refreshAll() {
        try {
            //关闭所有监听数据的线程
            for(Map.Entry<Long,Boolean> entry:startKafkaMap.entrySet()){
                log.info(entry.getKey().toString());
               entry.setValue(true);
            }
            // 释放所有资源
            abilityMessagePoolService.releaseResources();
            // 所有的数据监听线程执行完成以后再重新监听数据
            while (startKafkaMap.size()!=0){
                TimeUnit.SECONDS.sleep(2);
            }
            //全量启动
            onMessage();
            return RspBO.success("kafka全量刷新成功");
        }catch (Exception e){
            e.printStackTrace();
            return RspBO.error("kafka全量刷新失败，"+e.getMessage());
        }
    }

    @Override
    public RspBO refreshInc() {
        try {
            // Only type 0 configs are consumed. As in onMessage, a config with a waitTime also
            // gets its wait-time queue thread.
            List<AbilityProvideMqKafkaPo> mqKafkaPoList = abilityProvideMqKafkaMapper.selectAllByType(0);
            mqKafkaPoList.forEach(mqKafkaPo->{
                try {
                    // Boolean.FALSE.equals(containsKey(...)) is just "not already started", so
                    // repeated calls do not create duplicate consumers.
                    if(mqKafkaPo.getIsRunning()==1 && Boolean.FALSE.equals(startKafkaMap.containsKey(mqKafkaPo.getMqId()))){
                        createConsumer(mqKafkaPo);
                        if(!ObjectUtils.isEmpty(mqKafkaPo.getWaitTime())){
                            abilityMessagePoolService.initWaitTimeQueueThread(mqKafkaPo);
                        }
                    }else{
                        log.warn("增量 MQ_ID:{} 消息创建跳过！",mqKafkaPo.getMqId());
                    }
                }catch (Exception e){
                    log.error("增量 MQ_ID:{} 消息创建失败！",mqKafkaPo.getMqId());
                    e.printStackTrace();
                }
            });
            return RspBO.success("kafka增量更新完成");
        }catch (Exception e){
            e.printStackTrace();
            return RspBO.error("kafka增量更新失败，"+e.getMessage());
        }
    }

    @Override
    public RspBO<List<KafkaConfigBo>> qryMqList(QryMqKafkaReqBo qryMqKafkaReqBo) {
        // Only the "Kafka" type is handled; any other type throws a business exception naming the
        // type.
        if("Kafka".equals(qryMqKafkaReqBo.getMqType())){
            // PageHelper applies this page to the next mapper query, the qryMqList call just
            // below, and page.getTotal() then gives the unpaged total.
            Page<Object> page = PageMethod.startPage(qryMqKafkaReqBo.getPageNo(), qryMqKafkaReqBo.getPageSize());
            List<AbilityProvideMqKafkaPo> abilityProvideMqKafkaPos = abilityProvideMqKafkaMapper.qryMqList(qryMqKafkaReqBo);
            List<KafkaConfigBo> kafkaConfigBos = new ArrayList<>();
            for(AbilityProvideMqKafkaPo abilityProvideMqKafkaPo : abilityProvideMqKafkaPos){
                KafkaConfigBo kafkaConfigBo = abilityProvideMqKafkaPoToKafkaConfig(abilityProvideMqKafkaPo);
                 // 获取能力英文名称
                 if(!ObjectUtils.isEmpty(kafkaConfigBo.getAbilityId())&&!ObjectUtils.isEmpty(abilityMapper.queryByAbilityId(kafkaConfigBo.getAbilityId()))){
                     String abilityEname = abilityMapper.queryByAbilityId(kafkaConfigBo.getAbilityId()).getAbilityEname();
                     kafkaConfigBo.setAbilityEname(abilityEname);
                 }
                kafkaConfigBos.add(kafkaConfigBo);
            }
            RspPage<KafkaConfigBo> rspPage = new RspPage<>(qryMqKafkaReqBo.getPageSize(), qryMqKafkaReqBo.getPageNo(),
                    kafkaConfigBos,page.getTotal());
            RspBO rspBO = RspBO.success(rspPage);
            return rspBO;
        }
        throw new ZTBusinessException(qryMqKafkaReqBo.getMqType()+"类型暂时无数据!");
    }

    // kafkaConfig转PO
    public AbilityProvideMqKafkaPo kafkaConfigToAbilityProvideMqKafkaPo(KafkaConfigBo kafkaConfigBo){
        AbilityProvideMqKafkaPo abilityProvideMqKafkaPo = BeanMapper.map(kafkaConfigBo, AbilityProvideMqKafkaPo.class);

        // 策略配置转为json
        JSONObject properties = JSON.parseObject(JSON.toJSONString(kafkaConfigBo.getKafkaProperties(),
                SerializerFeature.WriteMapNullValue), Feature.OrderedField);

        if(!ObjectUtils.isEmpty(kafkaConfigBo.getOtherConfigurations())){
            // Extra configurations are merged last, so a key present in both replaces the typed
            // value.
            properties.putAll(JSON.parseObject(kafkaConfigBo.getOtherConfigurations()));
        }
        // Properties are set only when the merged object has entries; otherwise the PO keeps what
        // BeanMapper mapped.
        if(!ObjectUtils.isEmpty(properties)){
            abilityProvideMqKafkaPo.setProperties(properties.toString());
        }
        return abilityProvideMqKafkaPo;
    }

    // PO 转 kafkaConfigBO
    public KafkaConfigBo abilityProvideMqKafkaPoToKafkaConfig(AbilityProvideMqKafkaPo abilityProvideMqKafkaPo){
        if(ObjectUtils.isEmpty(abilityProvideMqKafkaPo)){
            return null;
        }
        KafkaConfigBo kafkaConfigBo = BeanMapper.map(abilityProvideMqKafkaPo,KafkaConfigBo.class);
        KafkaProperties kafkaProperties = JSON.parseObject(abilityProvideMqKafkaPo.getProperties(), KafkaProperties.class);
        kafkaConfigBo.setKafkaProperties(kafkaProperties);
        JSONObject otherConfigurations = JSON.parseObject(abilityProvideMqKafkaPo.getProperties());
        Field[] fields = KafkaProperties.class.getDeclaredFields();
        for (Field field : fields){
            JSONField annotation = field.getAnnotation(JSONField.class);
            if(!ObjectUtils.isEmpty(annotation)){
                String name = annotation.name();
                otherConfigurations.remove(name);
            }
        }
        kafkaConfigBo.setOtherConfigurations(otherConfigurations.toString());

        return kafkaConfigBo;
    }


    // 添加kafka消息队列监听方案
    @Override
    public RspBO addMqInfo(AbilityProvideMqKafkaReqBo abilityProvideMqKafkaReqBo) {
        if("Kafka".equals(abilityProvideMqKafkaReqBo.getMqType())) {
            // 1. 添加kafka消费队列信息
            AbilityProvideMqKafkaPo abilityProvideMqKafkaPo = kafkaConfigToAbilityProvideMqKafkaPo(abilityProvideMqKafkaReqBo.getKafkaConfigBo());
            abilityProvideMqKafkaPo.setDeployTime(new Date());
            abilityProvideMqKafkaPo.setMqId(idGenerator.snowflakeId());
            abilityProvideMqKafkaMapper.insertSelective(abilityProvideMqKafkaPo);
            // 2. 添加消息队列方案表
            AbilityProvideMqPo abilityProvideMqPo = new AbilityProvideMqPo();
            abilityProvideMqPo.setMqId(abilityProvideMqKafkaPo.getMqId());
            abilityProvideMqPo.setMqType(abilityProvideMqKafkaReqBo.getMqType());
            abilityProvideMqMapper.insert(abilityProvideMqPo);
            return RspBO.success("添加kafka消费消息队列信息成功");
        }
        throw new ZTBusinessException(abilityProvideMqKafkaReqBo.getMqType()+"类型暂时无添加方案!");
    }

    @Override
    public RspBO modMqInfo(AbilityProvideMqKafkaReqBo abilityProvideMqKafkaReqBo) {
        if("Kafka".equals(abilityProvideMqKafkaReqBo.getMqType())) {
            // 修改kafka消费队列信息
            AbilityProvideMqKafkaPo abilityProvideMqKafkaPo = kafkaConfigToAbilityProvideMqKafkaPo(abilityProvideMqKafkaReqBo.getKafkaConfigBo());
            abilityProvideMqKafkaPo.setUpdateTime(new Date());
            abilityProvideMqKafkaMapper.updateByPrimaryKeySelective(abilityProvideMqKafkaPo);
            return RspBO.success("修改kafka消息队列信息成功");
        }
        throw new ZTBusinessException(abilityProvideMqKafkaReqBo.getMqType()+"类型暂时无修改方案!");
    }

    // 查询消息队列信息 以及该队列的类型
    @Override
    public RspBO qryMqInfoByMqId(KafkaResetSubReqBo kafkaResetSubReqBo) {
        if("Kafka".equals(kafkaResetSubReqBo.getMqType())) {
            AbilityProvideMqKafkaPo abilityProvideMqKafkaPo = abilityProvideMqKafkaMapper.selectByPrimaryKey(kafkaResetSubReqBo.getMqId());
            if(!ObjectUtils.isEmpty(abilityProvideMqKafkaPo)){
                KafkaConfigBo kafkaConfigBo = abilityProvideMqKafkaPoToKafkaConfig(abilityProvideMqKafkaPo);
                // 根据队列类型设置路径
                if(kafkaConfigBo.getType() == 1){
                    String gatewayPath = "/mq/kafka/sendMessage";
                    kafkaConfigBo.setAbilityPath(gatewayPath);
                }else{
                    String abilityPath = abilityMqBaseService.getAbilityPath(abilityProvideMqKafkaPo.getAbilityId());
                    kafkaConfigBo.setAbilityPath(abilityPath);
                }
                return RspBO.success(kafkaConfigBo);
            }
            return RspBO.success(null);
        }
        throw new ZTBusinessException(kafkaResetSubReqBo.getMqType()+"类型消息队列暂无数据!");
    }

    // 删除消息队列信息
    @Override
    public RspBO deleteMqInfo(KafkaResetSubReqBo kafkaResetSubReqBo) {
        if("Kafka".equals(kafkaResetSubReqBo.getMqType())) {
            String resultMessage;
            // 根据当前队列的类型 判断是删除推送消息队列还是监听消息队列
            if(!ObjectUtils.isEmpty(kafkaResetSubReqBo.getMqId())){
                Long mqId = kafkaResetSubReqBo.getMqId();
                // 查询当前队列的信息
                AbilityProvideMqKafkaPo abilityProvideMqKafkaPo = abilityProvideMqKafkaMapper.selectByPrimaryKey(mqId);
                // Type 1 is a push queue. A missing configuration or any other type falls to the
                // listening branch below.
                if(abilityProvideMqKafkaPo != null && abilityProvideMqKafkaPo.getType() == 1){
                    // 删除推送消息队列
                    // 查询当前消息队列绑定的能力
                    AbilityProvideHttpCustomPO abilityProvideHttpCustomReqPO = new AbilityProvideHttpCustomPO();
                    abilityProvideHttpCustomReqPO.setMqId(mqId);
                    // If any HTTP custom row references this queue, the ability deployment it
                    // belongs to is removed through the deploy service, using the cluster of that
                    // deployment, before the queue row is deleted.
                    AbilityProvideHttpCustomPO abilityProvideHttpCustomRspPO = abilityProvideHttpCustomMapper.queryLimitOne(abilityProvideHttpCustomReqPO);
                    if(!ObjectUtils.isEmpty(abilityProvideHttpCustomRspPO)){
                        // 已被能力绑定 需进行解绑操作
                        Long abilityId = abilityProvideMqKafkaPo.getAbilityId();
                        Long provideDeployId = abilityProvideHttpCustomRspPO.getProvideDeployId();
                        // 获取集群id
                        AbilityProvideDeployPO abilityProvideDeployPO = abilityProvideDeployMapper.queryByProvideDeployId(provideDeployId);
                        Long clusterId = abilityProvideDeployPO.getClusterId();
                        SaveAbilityDeployReqBO saveAbilityDeployReqBO = new SaveAbilityDeployReqBO();
                        saveAbilityDeployReqBO.setAbilityId(abilityId);
                        saveAbilityDeployReqBO.setProvideDeployId(provideDeployId);
                        saveAbilityDeployReqBO.setClusterId(clusterId);
                        abilityDeployService.delAbilityDeploy(saveAbilityDeployReqBO);
                    }
                    abilityProvideMqKafkaMapper.deleteByPrimaryKey(mqId);
                    resultMessage = "删除推送消息队列成功";
                }else{
                    // 删除监听消息队列
                    startKafkaMap.replace(mqId, Boolean.TRUE);
                    abilityProvideMqCacheDataMapper.deleteByMqId(mqId);
                    abilityProvideMqKafkaMapper.deleteByPrimaryKey(mqId);
                    resultMessage = "删除监听消息队列成功";
                }
                // The generic queue table row is removed for both push and listening queues.
                abilityProvideMqMapper.deleteByMqId(mqId);
            } else if(!ObjectUtils.isEmpty(kafkaResetSubReqBo.getMqDataId())){
                abilityProvideMqCacheDataMapper.deleteByPrimaryKey(kafkaResetSubReqBo.getMqDataId());
                resultMessage = "删除mqDataId为 "+kafkaResetSubReqBo.getMqDataId()+" 的数据成功成功";
            } else if(!ObjectUtils.isEmpty(kafkaResetSubReqBo.getMqDataIds())){
                kafkaResetSubReqBo.getMqDataIds().forEach(mqDataId->
                    abilityProvideMqCacheDataMapper.deleteByPrimaryKey(mqDataId)
                );
                // The reported count is the number of ids requested, not the number of rows
                // actually deleted.
                resultMessage = "批量删除mqData成功，共删除 "+kafkaResetSubReqBo.getMqDataIds().size()+" 条";
            }else{
                throw new ZTBusinessException("无正确的数据输入，请检查参数!");
            }
            return RspBO.success(resultMessage);
        }
        throw new ZTBusinessException(kafkaResetSubReqBo.getMqType() +"类型消息队列暂无数据!");
    }

    // kafka详情 监听的数据列表 以及推送的数据列表
    @Override
    public RspBO qryMqDataList(QryMqDataReqBo qryMqDataReqBo) {

        List<QryMqDataRspBo> qryMqDataRspBoList = new ArrayList<>();

        if("Kafka".equals(qryMqDataReqBo.getMqType())) {
            // This lookup is unpaged because startPage is called only afterwards; it finds every
            // queue that matches the filter.
            List<AbilityProvideMqKafkaPo> abilityProvideMqKafkaPos = abilityProvideMqKafkaMapper.qryMqList(BeanMapper.map(qryMqDataReqBo,QryMqKafkaReqBo.class));
            List<Long> mqIds = new ArrayList<>();
            abilityProvideMqKafkaPos.forEach(abilityProvideMqKafkaPo -> {
                mqIds.add(abilityProvideMqKafkaPo.getMqId());
            });
            // If no queue matched, the data query is skipped and the page is returned with no rows
            // and a zero total.
            Page<Object> page = PageMethod.startPage(qryMqDataReqBo.getPageNo(), qryMqDataReqBo.getPageSize());
            if(!ObjectUtils.isEmpty(mqIds)){
                qryMqDataReqBo.setMqIds(mqIds);
                qryMqDataRspBoList = abilityProvideMqCacheDataMapper.qryMqDataList(qryMqDataReqBo);
            }
            // Clearing the pending page ensures it cannot attach to the selectByPrimaryKey lookups
            // below when the data query was skipped.
            PageMethod.clearPage();

            RspPage<QryMqDataRspBo> rspPage = new RspPage<>(qryMqDataReqBo.getPageSize(), qryMqDataReqBo.getPageNo(),
                    qryMqDataRspBoList,page.getTotal());
            for(QryMqDataRspBo qryMqDataRspBo: rspPage.getRows()){
                // One configuration lookup runs per row on the page; mqId arrives as a string and
                // is parsed to a long.
                AbilityProvideMqKafkaPo abilityProvideMqKafkaPo = abilityProvideMqKafkaMapper.selectByPrimaryKey(Long.parseLong(qryMqDataRspBo.getMqId()));
                qryMqDataRspBo.setTopic(abilityProvideMqKafkaPo.getTopic());
                qryMqDataRspBo.setGroupId(abilityProvideMqKafkaPo.getGroupId());
            }
            byte[] result = GzipUtil.compress(JSON.toJSONString(rspPage),"UTF-8");
            return RspBO.success(result);
        }
        throw new ZTBusinessException(qryMqDataReqBo.getMqType()+"消息队列暂时无数据!");
    }

    // 根据QryMqDataReqBo 查询所有的mqDataId
    public List<Long> getMqDataIdsByMqDataReqBo(QryMqDataReqBo qryMqDataReqBo){
        List<Long> mqDataIds = new ArrayList<>();
        // 根据一级查询条件查询可能存在的所有 mqId
        List<AbilityProvideMqKafkaPo> abilityProvideMqKafkaPos = abilityProvideMqKafkaMapper.qryMqList(BeanMapper.map(qryMqDataReqBo,
                QryMqKafkaReqBo.class));
        // 填充到二级查询条件封装里
        List<Long> mqIds = new ArrayList<>();
        abilityProvideMqKafkaPos.forEach(abilityProvideMqKafkaPo -> {
            mqIds.add(abilityProvideMqKafkaPo.getMqId());
        });
        if(!ObjectUtils.isEmpty(mqIds)){
            // 二级查询条件
            qryMqDataReqBo.setMqIds(mqIds);
            List<QryMqDataRspBo> qryMqDataRspBoList = abilityProvideMqCacheDataMapper.qryMqDataList(qryMqDataReqBo);
            for(QryMqDataRspBo qryMqDataRspBo : qryMqDataRspBoList){
                mqDataIds.add(Long.parseLong(qryMqDataRspBo.getMqDataId()));
            }
        }
        //反转列表
        Collections.reverse(mqDataIds);
        return mqDataIds;
    }

    // 删除数据列表
    @Override
    public RspBO deleteMqData(QryMqDataReqBo qryMqDataReqBo) {
        KafkaResetSubReqBo kafkaResetSubReqBo = new KafkaResetSubReqBo();
        kafkaResetSubReqBo.setMqDataIds(getMqDataIdsByMqDataReqBo(qryMqDataReqBo));
        kafkaResetSubReqBo.setMqType(qryMqDataReqBo.getMqType());
        return deleteMqInfo(kafkaResetSubReqBo);
    }

    // 推送数据列表 （重置推送）
    @Override
    public RspBO pushMqData(QryMqDataReqBo qryMqDataReqBo) {
        KafkaResetSubReqBo kafkaResetSubReqBo = new KafkaResetSubReqBo();
        kafkaResetSubReqBo.setMqDataIds(getMqDataIdsByMqDataReqBo(qryMqDataReqBo));
        return resetMessage(kafkaResetSubReqBo);
    }

    // 开始消费数据
    private void onMessage(){
        // 从数据库中查询所有的kafka消费队列方案
        List<AbilityProvideMqKafkaPo> mqKafkaPoList = abilityProvideMqKafkaMapper.selectAllByType(0);
        mqKafkaPoList.forEach(mqKafkaPo->{
            try {
                if(mqKafkaPo.getIsRunning()==1 && Boolean.FALSE.equals(startKafkaMap.containsKey(mqKafkaPo.getMqId()))){
                    // 1. 创建数据消费者
                    createConsumer(mqKafkaPo);
                    // 2. 初始化等待时间队列
                    if(!ObjectUtils.isEmpty(mqKafkaPo.getWaitTime())){
                        abilityMessagePoolService.initWaitTimeQueueThread(mqKafkaPo);
                    }
                }else{
                    log.warn("初始化 MQ_ID:{} 消息创建跳过！",mqKafkaPo.getMqId());
                }
            }catch (Exception e){
                log.error("初始化 MQ_ID:{} 消息创建失败！",mqKafkaPo.getMqId());
                e.printStackTrace();
            }
        });
    }

    /**
     * Stored properties are added after group.id and the deserializers, so they can replace those
     * values.
     */
    private void createConsumer(AbilityProvideMqKafkaPo mqKafkaPo){
        // 消费者配置
        Properties consumerProps = new Properties();
        consumerProps.put("group.id",mqKafkaPo.getGroupId());
        consumerProps.put("key.deserializer", StringDeserializer.class.getName());
        consumerProps.put("value.deserializer", StringDeserializer.class.getName());
        // 转成json
        JSONObject kafkaConfigJson = JSON.parseObject(mqKafkaPo.getProperties());
        consumerProps.putAll(kafkaConfigJson);

        // A comma-separated topic value subscribes to several topics; "a,b" gives [a, b]. Names
        // are not trimmed, so spaces become part of a topic name.
        List<String> topics = Arrays.asList(mqKafkaPo.getTopic().split(","));
        // 加入全局变量
        startKafkaMap.put(mqKafkaPo.getMqId(),Boolean.FALSE);
        // 创建线程去消费数据
        CompletableFuture<Void> runFuture = CompletableFuture.runAsync(() -> {
            Duration timeout = Duration.ofSeconds(1);
            // The consumer is created inside the task, so it is built, used and closed on the same
            // executor thread.
            try(final KafkaConsumer<String, String> consumer = new KafkaConsumer<>(consumerProps)) {
                consumer.subscribe(topics);
                log.info("开始监听数据, MQ_ID:{} TOPIC:{} 消息创建完成！",mqKafkaPo.getMqId(),topics);
                while (true) {
                    final ConsumerRecords<String, String> msgList = consumer.poll(timeout);
                    if (null != msgList && msgList.count() > 0) {
                        for (ConsumerRecord<String, String> record : msgList) {
                            KafkaSubRspBo kafkaSubRspBo = new KafkaSubRspBo();
                            kafkaSubRspBo.setKey(record.key());
                            kafkaSubRspBo.setValue(record.value());
                            kafkaSubRspBo.setOffset(record.offset());
                            // The ability path is looked up again for each record, so a changed
                            // path is picked up without restarting the consumer.
                            kafkaSubRspBo.setAbilityPath(abilityMqBaseService.getAbilityPath(mqKafkaPo.getAbilityId()));
                            kafkaSubRspBo.setAbilityId(mqKafkaPo.getAbilityId());
                            kafkaSubRspBo.setMqId(mqKafkaPo.getMqId());
                            subMessage(mqKafkaPo, kafkaSubRspBo);
                        }
                    }
                    //收到全局变量的通知后，跳出循环
                    if(startKafkaMap.get(mqKafkaPo.getMqId()).equals(Boolean.TRUE)){
                        break;
                    }
                }
                // The entry is removed before try-with-resources closes the consumer, so
                // refreshAll may continue while the close is still in progress.
                startKafkaMap.remove(mqKafkaPo.getMqId());
            }
        },mqConsumerExecutorService).exceptionally(e -> {
            log.info("监听数据异常, MQ_ID:{} TOPIC:{} 异常{}！",mqKafkaPo.getMqId(),topics,e.getMessage());
            e.printStackTrace();
            startKafkaMap.remove(mqKafkaPo.getMqId());
            return null;
        });
        // Attached to the future returned by exceptionally, so it logs for both a normal stop and
        // a failure.
        runFuture.whenComplete((result,e) -> log.info("topics:{} 释放完成！",topics));
    }
    @Override
    public void run(String... args) throws Exception {
        try {
            log.info("启动kafka监听！");
            onMessage();
        }catch (Exception e){
            log.error("启动kafka监听异常！ ex:{}",e.getMessage());
        }
    }
}
