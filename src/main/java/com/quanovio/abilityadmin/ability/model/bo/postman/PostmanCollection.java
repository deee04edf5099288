/*
 * Maps a Postman collection onto its top-level item list only. Unknown JSON properties are
 * ignored, so the collection's other fields don't break parsing.
 */
package com.quanovio.abilityadmin.ability.model.bo.postman;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Postman collection（v2.1 格式），只取请求树
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanCollection implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PostmanItem> item;
}
