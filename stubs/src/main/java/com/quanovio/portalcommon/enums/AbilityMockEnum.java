// Replacement for the maker's library class com.quanovio.portalcommon.enums.AbilityMockEnum (not served by any registry): written from its callers.
package com.quanovio.portalcommon.enums;

import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Request types of an ability test: a normal call or a call to the mock of the ability.
 */
public enum AbilityMockEnum {

    NORMAL(0, "normal", "正常请求"),
    MOCK(1, "mock", "模拟请求");

    private final Integer value;

    private final String code;

    private final String label;

    AbilityMockEnum(Integer value, String code, String label) {
        this.value = value;
        this.code = code;
        this.label = label;
    }

    public Integer getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public static List<OptionGenerRspBO<String, Integer>> getMockSlect() {
        return Arrays.stream(values()).map(e -> new OptionGenerRspBO<>(e.label, e.value)).collect(Collectors.toList());
    }
}
