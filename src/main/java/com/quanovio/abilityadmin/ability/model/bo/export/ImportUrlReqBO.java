/*
 * Describes an HTTP request used to fetch import content: the target URL, a header map and a raw
 * body string.
 */
package com.quanovio.abilityadmin.ability.model.bo.export;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * 通过 URL 获取导入内容
 */
@Data
public class ImportUrlReqBO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    private Map<String, String> headers;
    private String body;
}
