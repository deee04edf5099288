package com.quanovio.abilityadmin.config.dynamic;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 动态页面字段的 TypeCode 配置
 *
 */
@Configuration
@ConfigurationProperties(prefix = "dynamic.page")
@Data
public class DynamicPage {
    /**
     * 扩展属性字段的 TypeCode
     */
    // 第 1 个扩展属性字段的 TypeCode
    private String extOneTypeCode;
    // 第 2 个扩展属性字段的 TypeCode
    private String extTwoTypeCode;
    // 第 3 个扩展属性字段的 TypeCode
    private String extThreeTypeCode;
    // 第 4 个扩展属性字段的 TypeCode
    private String extFourTypeCode;
    // 第 5 个扩展属性字段的 TypeCode
    private String extFiveTypeCode;
    // 第 6 个扩展属性字段的 TypeCode
    private String extSixTypeCode;
    // 第 7 个扩展属性字段的 TypeCode
    private String extSevenTypeCode;
    // 第 8 个扩展属性字段的 TypeCode
    private String extEightTypeCode;
    // 第 9 个扩展属性字段的 TypeCode
    private String extNineTypeCode;
    // 第 10 个扩展属性字段的 TypeCode
    private String extTenTypeCode;

    /**
     * 应用属性字段的 TypeCode
     */
    // 第 1 个应用属性字段的 TypeCode
    private String appOneTypeCode;
    // 第 2 个应用属性字段的 TypeCode
    private String appTwoTypeCode;
    // 第 3 个应用属性字段的 TypeCode
    private String appThreeTypeCode;
    // 第 4 个应用属性字段的 TypeCode
    private String appFourTypeCode;
    // 第 5 个应用属性字段的 TypeCode
    private String appFiveTypeCode;

    /**
     * 根据字段的数字标识获取相应的 TypeCode
     * @param index  数字
     * @return       TypeCode
     *
     * index 规则
     * 1-10 表示扩展属性
     * 11-15 表示应用属性
     */
    public String getTypeCode(Integer index) {
        // A null index throws NullPointerException here when it is unboxed for the switch. Callers
        // must pass a non-null value.
        switch (index) {
            case 1: return this.extOneTypeCode;
            case 2: return this.extTwoTypeCode;
            case 3: return this.extThreeTypeCode;
            case 4: return this.extFourTypeCode;
            case 5: return this.extFiveTypeCode;
            case 6: return this.extSixTypeCode;
            case 7: return this.extSevenTypeCode;
            case 8: return this.extEightTypeCode;
            case 9: return this.extNineTypeCode;
            case 10: return this.extTenTypeCode;
            // App fields continue the numbering after the ten ext fields, so index 11 maps to
            // appOne and 12 to appTwo (index minus 10).
            case 11: return this.appOneTypeCode;
            case 12: return this.appTwoTypeCode;
            case 13: return this.appThreeTypeCode;
            case 14: return this.appFourTypeCode;
            case 15: return this.appFiveTypeCode;
            // A null result can mean either an index outside 1 to 15 or a key left unset under
            // dynamic.page, so callers cannot tell the two apart.
            default: return null;
        }
    }

    /**
     * 根据字段的英文名称获取相应的 TypeCode
     * @param prop  英文名称
     * @return      TypeCode
     */
    public String getTypeCode(String prop) {
        // A null prop throws NullPointerException, because switching on a String calls hashCode.
        // Matching is exact and case-sensitive, on names without the TypeCode suffix.
        switch (prop) {
            case "extOne": return this.extOneTypeCode;
            case "extTwo": return this.extTwoTypeCode;
            case "extThree": return this.extThreeTypeCode;
            case "extFour": return this.extFourTypeCode;
            case "extFive": return this.extFiveTypeCode;
            case "extSix": return this.extSixTypeCode;
            case "extSeven": return this.extSevenTypeCode;
            case "extEight": return this.extEightTypeCode;
            case "extNine": return this.extNineTypeCode;
            case "extTen": return this.extTenTypeCode;
            case "appOne": return this.appOneTypeCode;
            case "appTwo": return this.appTwoTypeCode;
            case "appThree": return this.appThreeTypeCode;
            case "appFour": return this.appFourTypeCode;
            case "appFive": return this.appFiveTypeCode;
            default: return null;
        }
    }

}
