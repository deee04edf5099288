/*
 * Carries the parts of a connectivity-test request: protocol, host, port (held as a string), path,
 * HTTP method, headers and a timeout.
 */
package com.quanovio.abilityadmin.platform.model.bo;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/** 能力落地地址连通性测试参数 */
@Data
public class TestProcessBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String protocol;
    private String host;
    private String port;
    private String path;
    private String method;
    private Map<String, String> headers;
    /** 毫秒 */
    private Integer overTimeout;
}
