/*
 * Holds immutable settings for JSON Schema to XSD conversion, assembled with the nested Builder.
 * Callers set values through chained Builder calls, then build() copies them into a Config. Unset
 * booleans stay false and unset strings stay null. Jsons2Xsd reads nsAlias and targetNamespace for
 * every XSD node it creates, and reads name for the root element or complexType.
 */
package com.quanovio.abilityadmin.util.jsons2xsd;

/**
 * JSON Schema 转 XSD 的参数，由 {@link Builder} 构造
 */
public class Config {

    private final boolean createRootElement;
    private final String targetNamespace;
    private final String nsAlias;
    private final String name;
    private final boolean validateXsdSchema;

    /**
     * Copies every Builder field exactly once. Config has no setters, so a built instance never
     * changes.
     */
    private Config(Builder builder) {
        this.createRootElement = builder.createRootElement;
        this.targetNamespace = builder.targetNamespace;
        this.nsAlias = builder.nsAlias;
        this.name = builder.name;
        this.validateXsdSchema = builder.validateXsdSchema;
    }

    /**
     * true：根 schema 生成名为 name 的全局元素；false：生成名为 name 的全局 complexType
     */
    public boolean isCreateRootElement() {
        return createRootElement;
    }

    /**
     * 写出的 XSD 元素（schema、element…）所在的命名空间，通常为 http://www.w3.org/2001/XMLSchema。
     * 生成的 schema 本身不声明 targetNamespace，报文根元素不带命名空间。
     */
    public String getTargetNamespace() {
        return targetNamespace;
    }

    /**
     * targetNamespace 的前缀，如 xsd
     */
    public String getNsAlias() {
        return nsAlias;
    }

    /**
     * The name given to the root global element or complexType, depending on isCreateRootElement.
     */
    public String getName() {
        return name;
    }

    /**
     * 是否校验生成的 XSD
     */
    public boolean isValidateXsdSchema() {
        return validateXsdSchema;
    }

    /**
     * A mutable collector of settings. Each setter returns this for chaining, and build() takes a
     * snapshot of the current values, so later setter calls do not alter Configs already built.
     */
    public static class Builder {
        private boolean createRootElement;
        private String targetNamespace;
        private String nsAlias;
        private String name;
        private boolean validateXsdSchema;

        public Builder createRootElement(boolean createRootElement) {
            this.createRootElement = createRootElement;
            return this;
        }

        public Builder targetNamespace(String targetNamespace) {
            this.targetNamespace = targetNamespace;
            return this;
        }

        public Builder nsAlias(String nsAlias) {
            this.nsAlias = nsAlias;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder validateXsdSchema(boolean validateXsdSchema) {
            this.validateXsdSchema = validateXsdSchema;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
