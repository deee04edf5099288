/*
 * Serializable request carrying a list of application ids, with Lombok-generated accessors, equals
 * and hashCode.
 */
package com.quanovio.abilityadmin.app.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/** 应用id集合请求 */
@Data
public class AppIdsReqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> ids;
}
