/*
 * Holds one ability parsed from a Postman request for import: its names, protocols, path and JSON
 * schemas, plus an import status built from error and success text.
 */
package com.quanovio.abilityadmin.ability.model.bo.postman;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Postman 请求解析出的待导入能力
 */
@Data
public class AbilityModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String abilityName;
    private String abilityEname;
    private String abilityVersion;
    private List<String> inputProtocal;
    private String outputProtocal;
    //请求方式
    private String outputTransProtocal;
    private String eprPath;
    private String reqJsonschema;
    private String rspJsonschema;
    //Postman 请求体类型
    private String mode;
    //是否可导入
    private Boolean flag = true;
    private String msg;
    private String error;
    private String successMsg;

    /**
     * 记录错误，该能力不再导入（空串不算错误：返回给前端时 null 写成了 ""）
     */
    public void setError(String error) {
        this.error = error;
        if (error != null && !error.isEmpty()) {
            this.flag = false;
        }
    }

    /**
     * 把错误或提示写入 msg
     */
    public void paresMsg() {
        // If error has text, msg becomes error; otherwise it becomes successMsg, which is null if
        // never set.
        this.msg = error != null && !error.isEmpty() ? error : successMsg;
    }
}
