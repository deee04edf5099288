/*
 * Wraps every method matched by the pointcut with logging: one line when the call starts, then one
 * when it returns or one when it throws, all sharing a random trace id. The start step builds a
 * seven-slot String array and returns it. The end or error step then rewrites slots of that same
 * array, so the end line can compute elapsed time from the start time it left in slot 2. Methods
 * named subscribe get a null array, and nothing is logged for them at any stage.
 * getLogInfoByStrings turns the array into one "|"-separated line.
 */
package com.quanovio.abilityadmin.aop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;

@Aspect
@Order(1 + 99)
public class GlobalLogAbilityAspect {

    private static final Logger log = LoggerFactory.getLogger(GlobalLogAbilityAspect.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String SEPARATOR = "|";

    private static final String EXCLUDE_METHODS = "subscribe";

    private static final String CLASS_METHOD_SEPARATOR = ".";

    private static final String START_IDENTIFICATION = "START";

    private static final String ERROR_IDENTIFICATION = "ERROR";

    private static final String END_IDENTIFICATION = "END";

    /**
     * Caps the length of the returned-value JSON in the END line; longer output is cut to this
     * many characters and followed by "......".
     */
    private static Integer MAX_PARAM_OUT_SIZE = 5000;

    /**
     * 对service包下所有方法进行切点描述
     */
    @Pointcut("execution(*  com.tydic.osworkflow.approve.ability.impl..*(..))"
            + "||execution(*  com.tydic.osworkflow.ability.impl..*(..))"
            + "|| execution(* com.quanovio.abilityadmin.*.service.impl..*(..))")
    public void abilityPointCut() {
    }

    @Around("abilityPointCut()")
    public Object throwAopTreat(ProceedingJoinPoint pjp) throws Throwable {
        // A new id per invocation lets the START line and the END or ERROR line of one call be
        // matched by their common prefix.
        final String traceId = UUID.randomUUID().toString();
        Object rspObj = null;
        // Runs before proceed, so the START line is written even when the target then throws; a
        // null result here also silences the END and ERROR steps.
        String[] infos = printAbilityAopStartLog(pjp, traceId);
        try {
            rspObj = pjp.proceed();
            printAbilityAopEndLog(infos, rspObj);
        } catch (Exception e) {
            printAbilityAopErrorLog(infos, e);
            throw e;
        }
        return rspObj;
    }

    /**
     * 打印异常的aop日志
     *
     * @param infos
     * @param e
     */
    private void printAbilityAopErrorLog(String[] infos, Throwable e) {
        if(infos == null) return;
        final long nowTime = System.currentTimeMillis();
        // Slot 4 still holds the request payload from the START step, so the ERROR line repeats
        // the request and then adds the stack trace in slot 5.
        infos[1] = ERROR_IDENTIFICATION;
        infos[3] = Long.toString(nowTime);
        // e is never null when caught, so the trace text is non-null and slot 5 always receives
        // the full stack trace with CRLF line ends.
        if (null != getThrowableStrRep(e)) {
            infos[5] = getThrowableStrRep(e);
        }
        log.error(getLogInfoByStrings(infos));
    }

    /**
     * 打印aop请求log
     *
     * @param pjp
     * @param traceId
     * @throws Throwable
     */
    private String[] printAbilityAopStartLog(ProceedingJoinPoint pjp, String traceId) throws Throwable {
        final long nowTime = System.currentTimeMillis();

        final StringBuilder commonHead = new StringBuilder(traceId + SEPARATOR);
        final String className = pjp.getTarget().getClass().getName();
        final String methodString = pjp.getSignature().getName();

        // subscribe方法不拦截
        if (EXCLUDE_METHODS.equals(methodString)) {
            return null;
        }

        commonHead.append(className);
        commonHead.append(CLASS_METHOD_SEPARATOR);
        commonHead.append(methodString);

        String paramsStr;
        // Slot layout: 0 is traceId|class.method, 1 the phase tag, 2 the start millis, 3 the end
        // millis, 4 the payload, 5 extra text; slots left null are dropped by the joiner, except
        // slot 4.
        String[] infos = new String[7];
        infos[0] = commonHead.toString();
        infos[1] = START_IDENTIFICATION;
        infos[2] = Long.toString(nowTime);
        infos[3] = "";

        // 获取所有参数
        final Object[] params = pjp.getArgs();
        // A call with no arguments leaves slot 4 null, which the joiner prints as an empty field.
        if (params != null && params.length > 0) {
            if (params.length == 1) {
                try {
                    paramsStr = MAPPER.writeValueAsString(params[0]);
                    infos[4] = paramsStr;
                } catch (JsonProcessingException e) {
                    // Falls back to the argument's toString and removes CRLF pairs so the log
                    // stays on one line; a lone "\n" is kept.
                    infos[4] = ("请求报文转json出错，改用toString方法" + params[0]).replace("\r\n", "");// 去除换行
                }
            } else {
                // With several arguments each one is serialized on its own; a null argument, or
                // one that fails to serialize, appears as the literal null, e.g. ("a", null, 3)
                // gives ["a",null,3].
                StringBuilder paramsStrb = new StringBuilder();
                paramsStrb.append("[");
                for (Object obj : params) {
                    String objStr = null;
                    if (obj != null) {
                        try {
                            objStr = MAPPER.writeValueAsString(obj);
                        } catch (JsonProcessingException e1) {
                            objStr = null;
                        }
                    }
                    paramsStrb.append(objStr);
                    paramsStrb.append(",");
                }
                // Drops the trailing comma; this branch has at least two arguments, so one is
                // always there.
                paramsStrb.setLength(paramsStrb.length() - 1);
                paramsStrb.append("]");
                infos[4] = paramsStrb.toString();
            }
        }
        log.info(getLogInfoByStrings(infos));
        return infos;
    }

    /**
     * 打印aop结束返回log
     *
     * @param infos
     * @param object
     */
    private void printAbilityAopEndLog(String[] infos, Object object) {

        if (infos == null) {
            return;
        }

        // Slot 3 receives the end time while slot 2 still holds the start time written by the
        // START step.
        Long nowTime = System.currentTimeMillis();

        infos[1] = END_IDENTIFICATION;
        infos[3] = nowTime.toString();
        // The response is serialized with fastjson, while the request uses Jackson;
        // WriteMapNullValue keeps null-valued fields, and a null return value becomes "null".
        String jsonStr = JSON.toJSONString(object, SerializerFeature.WriteMapNullValue);
        // 对输出结果的长度进行控制
        if (jsonStr != null && jsonStr.length() > MAX_PARAM_OUT_SIZE) {
            // For example, a 7000-character result logs its first 5000 characters plus "......".
            infos[4] = jsonStr.substring(0, MAX_PARAM_OUT_SIZE) + "......";
        } else {
            infos[4] = jsonStr;
        }
        // Elapsed time is the end millis minus the start millis, e.g. start 1000 and end 1250 give
        // dealTime:[250ms].
        infos[5] = "dealTime:[" + (Long.parseLong(infos[3]) - Long.parseLong(infos[2])) + "ms]";

        log.info(getLogInfoByStrings(infos));
    }

    private String getLogInfoByStrings(String[] infos) {
        StringBuilder stb = new StringBuilder();
        for (int i = 0; i < infos.length; i++) {
            // 不输出起止时间,报文部分为空也输出,其余为空的部分不拼
            if (i == 2 || i == 3 || (i != 4 && StringUtils.isBlank(infos[i]))) {
                continue;
            }
            // A blank payload is written back as "" into the shared array, not only into the
            // output.
            if (StringUtils.isBlank(infos[i])) {
                infos[i] = "";
            }

            stb.append(infos[i]).append(SEPARATOR);
        }
        // Removes the trailing separator left by the loop.
        if (stb.length() > 1) {
            stb.setLength(stb.length() - 1);
        }
        return stb.toString();
    }

    /**
     * 获取throwable的String形式
     *
     * @param throwable
     * @return
     */
    private String getThrowableStrRep(Throwable throwable) {
        if (throwable == null) {
            return null;
        } else {
            // Renders printStackTrace into memory, then re-reads it line by line so every line
            // ends in CRLF.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            pw.flush();
            LineNumberReader reader = new LineNumberReader(new StringReader(sw.toString()));
            StringBuilder sb = new StringBuilder();

            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    sb.append(line).append("\r\n");
                }
            } catch (IOException ex) {
                // Reading from an in-memory string is not expected to fail; if it does, the
                // exception text is appended to the partial trace.
                sb.append(ex);
            }

            return sb.toString();
        }
    }
}
