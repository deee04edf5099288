/*
 * Fixed set of four template kinds, each with a code equal to its constant name and a Chinese
 * description. getEnumByCode scans them linearly with a case-sensitive match.
 */
package com.quanovio.abilityadmin.constant;

/**
 * 模板类型
 */
public enum TemplateEnum {
    TOKEN("TOKEN", "令牌模板"),
    ABILITY("ABILITY", "能力模板"),
    MANAGE("MANAGE", "管理模板"),
    REGION("REGION", "分区模板");

    private final String code;
    private final String desc;

    TemplateEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 按编码查找，未知编码返回 null
     */
    public static TemplateEnum getEnumByCode(String code) {
        for (TemplateEnum templateEnum : values()) {
            // The constant's code is on the left, so a null argument returns null instead of
            // throwing.
            if (templateEnum.code.equals(code)) {
                return templateEnum;
            }
        }
        return null;
    }
}
