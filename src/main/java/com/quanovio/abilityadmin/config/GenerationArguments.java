/*
 * Configures jsonschema2pojo generation. The caller sets the source schema URLs, target directory
 * and package, fileName and xmlRootElement through Lombok setters, and the generator reads them
 * through the overridden getters. getCustomAnnotator names the nested JaxbAnnotator, which is
 * built with this config and casts it back to read fileName and xmlRootElement, so it only works
 * when this class is the config. getRuleLogger sends generator messages to this class's Log4j
 * logger. Additional properties and the generated annotation are turned off.
 */
package com.quanovio.abilityadmin.config;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.codemodel.JDefinedClass;
import com.sun.codemodel.JEnumConstant;
import com.sun.codemodel.JFieldVar;

import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jsonschema2pojo.AbstractAnnotator;
import org.jsonschema2pojo.AbstractRuleLogger;
import org.jsonschema2pojo.AnnotationStyle;
import org.jsonschema2pojo.Annotator;
import org.jsonschema2pojo.DefaultGenerationConfig;
import org.jsonschema2pojo.GenerationConfig;
import org.jsonschema2pojo.RuleLogger;

/**
 * jsonschema2pojo 生成参数。除 annotationStyle 的注解（GSON 用于 JSON 报文模板）外，生成的类还带 JAXB 注解
 * （按字段读写，元素名取 JSON 属性名），根类（名为 fileName，即 schema 文件名首字母大写）带
 * {@code @XmlRootElement(name = xmlRootElement)}，以便由 JAXB 生成 XML 报文模板。
 */
@Getter
@Setter
public class GenerationArguments extends DefaultGenerationConfig {

    private static final Logger logger = LogManager.getLogger(GenerationArguments.class);

    private List<URL> sourcePaths;
    private File targetDirectory;
    /**
     * GSON is only the default, and a setter can replace it.
     */
    private AnnotationStyle annotationStyle = AnnotationStyle.GSON;
    private String targetPackage;
    private String xmlRootElement;
    private String fileName;

    @Override
    public Iterator<URL> getSource() {
        // sourcePaths has no default, so it must be set before the generator asks for sources.
        // Each call returns a fresh iterator.
        return sourcePaths.iterator();
    }

    @Override
    public Class<? extends Annotator> getCustomAnnotator() {
        // The generator is given a class, not an instance, so the annotator reaches the settings
        // only through getGenerationConfig.
        return JaxbAnnotator.class;
    }

    /**
     * JAXB 按字段读写，不能带 additionalProperties 这个 Map
     */
    @Override
    public boolean isIncludeAdditionalProperties() {
        return false;
    }

    /**
     * 生成的类在 JDK 17 上编译，javax.annotation.Generated 已不存在
     */
    @Override
    public boolean isIncludeGeneratedAnnotation() {
        return false;
    }

    /**
     * 生成过程的日志
     */
    public RuleLogger getRuleLogger() {
        // Each call builds a new logger. Every level forwards to the same-level Log4j call, and
        // each enabled check reports the Log4j logger's current level.
        return new AbstractRuleLogger() {
            @Override
            protected void doDebug(String msg) {
                logger.debug(msg);
            }

            @Override
            protected void doError(String msg, Throwable e) {
                logger.error(msg, e);
            }

            @Override
            protected void doInfo(String msg) {
                logger.info(msg);
            }

            @Override
            protected void doTrace(String msg) {
                logger.trace(msg);
            }

            @Override
            protected void doWarn(String msg, Throwable e) {
                logger.warn(msg, e);
            }

            @Override
            public boolean isDebugEnabled() {
                return logger.isDebugEnabled();
            }

            @Override
            public boolean isErrorEnabled() {
                return logger.isErrorEnabled();
            }

            @Override
            public boolean isInfoEnabled() {
                return logger.isInfoEnabled();
            }

            @Override
            public boolean isTraceEnabled() {
                return logger.isTraceEnabled();
            }

            @Override
            public boolean isWarnEnabled() {
                return logger.isWarnEnabled();
            }
        };
    }

    /**
     * 给生成的类加 JAXB 注解
     */
    public static class JaxbAnnotator extends AbstractAnnotator {

        public JaxbAnnotator(GenerationConfig generationConfig) {
            super(generationConfig);
        }

        @Override
        public void propertyInclusion(JDefinedClass clazz, JsonNode schema) {
            // Every generated class gets field access, not only the root class.
            clazz.annotate(XmlAccessorType.class).param("value", XmlAccessType.FIELD);
            // The cast throws ClassCastException if this annotator is used with any other config
            // class.
            GenerationArguments arguments = (GenerationArguments) getGenerationConfig();
            // The match is exact. If fileName is "Request", only the class named Request gets
            // @XmlRootElement(name = xmlRootElement), and nested classes do not. A fileName that
            // differs from the generated name leaves no class with a root element.
            if (clazz.name().equals(arguments.getFileName())) {
                clazz.annotate(XmlRootElement.class).param("name", arguments.getXmlRootElement());
            }
        }

        @Override
        public void propertyField(JFieldVar field, JDefinedClass clazz, String propertyName, JsonNode propertyNode) {
            // The element name is the schema property as written, so "user_name" stays the XML
            // name even when the Java field is renamed.
            field.annotate(XmlElement.class).param("name", propertyName);
        }

        @Override
        public void enumConstant(JDefinedClass clazz, JEnumConstant constant, String value) {
            // Enum constants are written to XML with their original schema value, not the Java
            // constant name.
            constant.annotate(XmlEnumValue.class).param("value", value);
        }
    }
}
