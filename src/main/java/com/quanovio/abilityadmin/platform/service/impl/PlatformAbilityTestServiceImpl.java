/*
 * Runs a network diagnostic from this server against one host and port. testProcess pings the
 * host, locates tcpdump (or tries to install it), starts a background capture filtered on that
 * host and port, makes one HTTP GET or POST, kills the capture and reads it back. Each step goes
 * through callShell and writes into a fixed file beside the application, and the collected text is
 * returned as one ordered map. qryInformation builds the request from the ability records and an
 * endpoint path, then calls testProcess.
 */
package com.quanovio.abilityadmin.platform.service.impl;

import com.quanovio.abilityadmin.mapper.AbilityExtDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.model.po.AbilityExtDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.platform.model.bo.InquryInformationBO;
import com.quanovio.abilityadmin.platform.model.bo.TestProcessBo;
import com.quanovio.abilityadmin.platform.service.PlatformAbilityTestService;
import com.quanovio.plugin.util.HpartyCheckHttpUtil;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.config.RequestConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.system.ApplicationHome;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class PlatformAbilityTestServiceImpl implements PlatformAbilityTestService {

    private static final Logger log = LoggerFactory.getLogger(PlatformAbilityTestServiceImpl.class);
    /**
     * Both mappers are used only by qryInformation, to read the method and the timeout for an
     * ability.
     */
    @Autowired
    AbilityMapper abilityMapper;
    @Autowired
    AbilityExtDefaultMapper abilityExtDefaultMapper;

    /**
     * Milliseconds, the unit HttpClient's RequestConfig uses, so the connect phase may take up to
     * 35 seconds whatever timeout the request asks for.
     */
    private static int CONNECT_TIMEOUT = 35000;

    /**
     * Synchronized because every call reuses the same ping.txt and tcpdump.txt files, and
     * interleaved calls would overwrite or kill each other's output.
     */
    @Override
    public synchronized RspBO testProcess(TestProcessBo testProcessBo) {
        // Insertion order is kept, so the response lists ping, then http, then tcpdump.
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        



        ApplicationHome applicationHome = new ApplicationHome(this.getClass());
        // ApplicationHome.getSource() is the jar or class directory holding this class; its parent
        // directory receives the output files.
        String rootPath = applicationHome.getSource().getParentFile().toString();
        
        String pingPath = rootPath+"/ping.txt";
        // The host is single-quoted so the shell sees it as one literal argument; -c 10 sends ten
        // echo requests and -R asks for route recording. Output overwrites ping.txt, and callShell
        // waits for ping to exit, so the file is complete before it is read.
        String pingShell = "ping -R  -c  10 "+shellQuote(testProcessBo.getHost())+" > "+pingPath;
        callShell(pingShell);
        Map<String, Object> pingResultMap = new LinkedHashMap<>();
        pingResultMap.put("指令",pingShell);
        // Lines are rejoined with the platform line separator, and a read failure is stored as
        // text instead of aborting the whole diagnostic.
        try (Stream<String> pingData = Files.lines(Paths.get(pingPath))) {
            StringBuilder data = new StringBuilder();
            pingData.forEachOrdered(s -> {
                data.append(s).append(System.getProperty("line.separator"));
            });
            pingResultMap.put("PING结果", data.toString());
        } catch (IOException e) {
            pingResultMap.put("PING结果", "文件读取异常，" + e.getMessage());
        }
        result.put("ping",pingResultMap);




        Map<String, Object> tcpdumpResultMap = new LinkedHashMap<>();
        String tcpdumpPath = rootPath+"/tcpdump.txt";
        // which prints the tcpdump path, or nothing when it is not on PATH, leaving the file
        // empty.
        callShell(" which tcpdump > "+tcpdumpPath);
        String tcpdump = "";

        try (Stream<String> tcpdumpData = Files.lines(Paths.get(tcpdumpPath))) {
            StringBuilder data = new StringBuilder();
            tcpdumpData.forEachOrdered(s -> {
                data.append(s).append(System.getProperty("line.separator"));
            });
            tcpdump = data.toString().trim();
            // An empty lookup triggers a yum install whose result is not checked; tcpdump stays
            // blank and falls through to the default below.
            if(StringUtils.isBlank(tcpdump)){
                String install = "yum install -y tcpdump";
                callShell(install);
                tcpdumpResultMap.put("安装", install);
            }else {
                tcpdumpResultMap.put("查找", tcpdump);
            }
        } catch (IOException e) {
            tcpdumpResultMap.put("查找失败", e.getMessage());
        }
        // Reached both when which found nothing and when the file could not be read.
        if(StringUtils.isBlank(tcpdump)){
            log.warn("tcpdump 路径获取异常,默认填充为tcpdump ！ ");
           tcpdump  = "/usr/sbin/tcpdump";
        }
        // Captures verbose output on all interfaces, filtered to TCP traffic on the quoted port
        // and host.
        String tcpdumpNohup = tcpdump+" -vv -i any tcp port "+ shellQuote(testProcessBo.getPort())+" and host  "+shellQuote(testProcessBo.getHost());
        // nohup plus the trailing & let sh -c return at once, so callShell does not block while
        // the capture runs; its output overwrites the which result already read from tcpdump.txt.
        callShell("nohup "+tcpdumpNohup+" > "+tcpdumpPath+" 2>&1 &");

        String url = testProcessBo.getProtocol()+"://"+testProcessBo.getHost()+":"+testProcessBo.getPort()+testProcessBo.getPath();
        log.info("地址：{}", url);
        log.info("请求头：{}", testProcessBo.getHeaders());
        StringBuilder responseBody = new StringBuilder();
        try {
            // Only the connect timeout is fixed; waiting for a pooled connection and for socket
            // data both use the caller's overtime value.
            RequestConfig requestConfig = RequestConfig.custom()
                    .setConnectTimeout(CONNECT_TIMEOUT)
                    .setConnectionRequestTimeout(testProcessBo.getOverTimeout())
                    .setSocketTimeout(testProcessBo.getOverTimeout())
                    .build();

            // The comparison is case-sensitive, so any method other than exactly GET or POST sends
            // nothing and leaves responseBody empty; POST always sends the body {}.
            if ("GET".equals(testProcessBo.getMethod())) {
                HpartyCheckHttpUtil.doGet(url.trim(),
                        (status, rsp) -> {
                            responseBody.append(rsp);
                            return status;
                        }, testProcessBo.getHeaders(),requestConfig);
            } else if ("POST".equals(testProcessBo.getMethod())) {
                HpartyCheckHttpUtil.doPostJson(url.trim(), "{}",
                        (status, rsp) -> {
                            responseBody.append(rsp);
                            return status;
                        }, testProcessBo.getHeaders(),requestConfig);
            }
        } catch (Exception e) {
            // Exceptions, timeouts included, become part of the reported body so the capture is
            // still stopped and read below.
            responseBody.append("调用异常:").append(e.getMessage());
        } 

        Map<String, Object> httpResultMap = new LinkedHashMap<>();
        httpResultMap.put("地址",url);
        httpResultMap.put("请求头",testProcessBo.getHeaders());
        httpResultMap.put("调用结果",responseBody);

        result.put("http",httpResultMap);

        // Kills the background capture by matching its command line. After the shell strips the
        // quotes, tcpdump's arguments read tcp port P and host H with single spaces, which is the
        // fixed string grep -F looks for; -- stops grep reading it as options. The capture is
        // stopped before the file is read, so it covers the ping-to-HTTP window.
        callShell("kill -9 `ps -ef|grep -v grep|grep -F -- "+shellQuote("tcp port "+testProcessBo.getPort()+" and host "+testProcessBo.getHost())+" | awk '{print $2}'`");
        tcpdumpResultMap.put("指令", tcpdumpNohup);
        try (Stream<String> tcpdumpData = Files.lines(Paths.get(tcpdumpPath))) {
            StringBuilder data = new StringBuilder();
            tcpdumpData.forEachOrdered(s -> {
                data.append(s).append(System.getProperty("line.separator"));
            });
            tcpdumpResultMap.put("TCPDUMP结果", data.toString());
        } catch (IOException e) {
            tcpdumpResultMap.put("TCPDUMP结果", e.getMessage());
        }
        result.put("tcpdump",tcpdumpResultMap);
        
        // Each step records its own failures as text, so the call reports success even when every
        // step failed.
        return RspBO.success(result);
    }

    @Override
    public RspBO qryInformation(InquryInformationBO param) {

        //根据ability查询信息
        AbilityPO abilityPo = new AbilityPO();
        abilityPo.setAbilityId(param.getAbilityId());
        AbilityPO abilityPos = abilityMapper.queryLimitOne(abilityPo);

        TestProcessBo testProcessBo = new TestProcessBo();

        // The method comes from the ability's output transport protocol and must be exactly GET or
        // POST for testProcess to send a request.
        testProcessBo.setMethod(abilityPos.getOutputTransProtocal());

        AbilityExtDefaultPO abilityExtDefaultPo = new AbilityExtDefaultPO();
        abilityExtDefaultPo.setAbilityId(param.getAbilityId());
        AbilityExtDefaultPO abilityExtDefaultPos = abilityExtDefaultMapper.queryLimitOne(abilityExtDefaultPo);

        // This overtime value becomes both the connection-request and the socket timeout in
        // testProcess.
        testProcessBo.setOverTimeout(abilityExtDefaultPos.getOvertime());


        String protocol  = StringUtils.substringBefore(param.getEprPath(),":");
        testProcessBo.setProtocol(protocol);
        String parts = StringUtils.substringAfter(param.getEprPath(),"//");
        String start = StringUtils.substringBefore(parts,"/");
        String port = StringUtils.substringAfter(start,":");
        if (!ObjectUtils.isEmpty(port)) {
            testProcessBo.setPort(port);
            testProcessBo.setHost(StringUtils.substringBefore(start, ":"));
        } else {
            testProcessBo.setHost(start);
            if (testProcessBo.getProtocol().equals("http")) {
                testProcessBo.setPort("80");
            } else {
                testProcessBo.setPort("443");
            }

        }

        String end = StringUtils.substringAfter(parts,"/");
        testProcessBo.setPath("/" + end);

        Map<String, String> map = new HashMap<>();
        // This JSON content type is the only header sent.
        map.put("Content-Type", "application/json;charset=UTF-8");

        testProcessBo.setHeaders(map);

        // A direct call on this instance, so it holds the same monitor as any other testProcess
        // call.
        RspBO rspBo = testProcess(testProcessBo);



        return rspBo;
    }






/**
 * Runs the string through /bin/sh -c so redirection, pipes, backticks and & work, and blocks until
 * that shell exits.
 */
public static void callShell(String shellString) {
        log.info("linux exec：{}", shellString);
        String[] command = new String[]{"/bin/sh", "-c", shellString};
        try {
            Process process = Runtime.getRuntime().exec(command);
            // Output is read only after exit, and only its first line is logged: stderr on a
            // non-zero exit, stdout otherwise.
            int exitValue = process.waitFor();
            BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
            BufferedReader error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            if (0 != exitValue) {
                log.error("call shell failed. error code is : {}, description is : {}.",exitValue,error.readLine());
            } else {
                log.info("call shell successes. status code is : {}, description is : {}.",exitValue,input.readLine());
            }

            // 关闭流
            error.close();
            input.close();

        } catch (IOException | InterruptedException e) {
            // Failures are printed and swallowed; callers carry on, and their later file reads
            // report whatever is there.
            e.printStackTrace();
        }
    }

    /**
     * 将参数包装为单引号字符串，避免被 shell 解析
     */
    private static String shellQuote(String value) {
        // Closes the quote, adds an escaped quote and reopens it, so a'b becomes 'a'\''b'; a null
        // value becomes the literal 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }


}
