/*
 * Carries request data as a plain serializable bean: a command string, naming, protocol and schema
 * settings, timing and limit values, an untyped map and address and region fields. Lombok's @Data
 * generates the accessors, equals, hashCode and toString; the class itself has no logic.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class CurlImportReqBO implements Serializable {

    /**
     * Fixed explicitly, so adding fields keeps serialized forms compatible.
     */
    private static final long serialVersionUID = 1L;
    private Long appId;
    private String curlString;
    private String abilityEname;
    private String abilityName;
    private String abilityVersion;
    /**
     * Input protocols are a list, while output protocols are single strings.
     */
    private List<String> inputProtocal;
    private String outputProtocal;
    private String outputTransProtocal;
    private String outputClient;
    private String eprPath;
    private String remark;
    private Integer abilityType;
    private Integer isMessageCheck;
    private Integer appCodeSource;
    private String reqJsonschema ;
    private String rspJsonschema ;
    private String targetReqJsonschema ;
    private String targetRspJsonschema ;
    private Integer overtime;
    private Integer retryTime;
    private String globalLimit ;
    private String singleLimit ;
    /**
     * Raw Map, so callers must cast its keys and values.
     */
    private Map extendInfo;

    private String ip;
    private String port;
    private String regionCode ;
    private String regionName;
    private List<Long> regionIds ;
    private Integer callProtocol;
    private Long clusterId ;
}
