/*
 * Converts a JSON Schema string into a DOM Document holding an XSD. convert parses the JSON,
 * creates the schema element, then emits either a root element or a named complexType. element and
 * complexType call each other recursively down the properties. Along the way, resolve follows
 * local $ref pointers, typeOf decides each node's kind, xsdType picks simple types and restriction
 * adds facets when constraints exist. The parsed root travels through every call so $ref targets
 * can be found. Optional validation compiles the finished document with the JDK schema factory.
 */
package com.quanovio.abilityadmin.util.jsons2xsd;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanovio.plugin.base.exception.ZTBusinessException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * JSON Schema 转 XSD。对象为 complexType 下的 sequence（属性顺序与 schema 一致，非 required 的属性 minOccurs=0），
 * 数组为 maxOccurs=unbounded 的重复元素，字符串、整数、数字、布尔为对应的 XSD 内置类型（date-time 为 dateTime），
 * enum、minLength、maxLength、minimum、maximum 转为 restriction；"#/..." 的 $ref 在同一文档内解析；
 * 无属性的对象和无类型的 schema 为 anyType。
 */
public class Jsons2Xsd {

    /**
     * One shared ObjectMapper. Jackson mappers are thread-safe once configured, so concurrent
     * convert calls can share it.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Jsons2Xsd() {
    }

    public static Document convert(String jsonSchema, Config cfg) throws IOException {
        JsonNode root = MAPPER.readTree(jsonSchema);
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness keeps the namespace of nodes made with createElementNS, which
            // both serialization and validation rely on.
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        Element schema = xsd(doc, cfg, "schema");
        // Declares xmlns:alias bound to targetNamespace on the schema element, for example
        // xmlns:xsd for the XML Schema namespace, so every prefixed name resolves.
        schema.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE + ":" + cfg.getNsAlias(), cfg.getTargetNamespace());
        doc.appendChild(schema);
        if (cfg.isCreateRootElement()) {
            // The root may itself be a $ref, so it is resolved before its type is read.
            JsonNode rootSchema = resolve(root, root);
            // For an array root, the element describes its items schema. Unlike array properties,
            // no maxOccurs is added here, so the root element occurs once.
            schema.appendChild(element(doc, cfg, root, cfg.getName(), "array".equals(typeOf(rootSchema)) ? resolve(root, rootSchema.path("items")) : rootSchema));
        } else {
            // Without a root element, the root schema becomes a named global complexType. Its kind
            // is not checked, so a root without properties yields an empty sequence.
            Element complexType = complexType(doc, cfg, root, resolve(root, root));
            complexType.setAttribute("name", cfg.getName());
            schema.appendChild(complexType);
        }
        if (cfg.isValidateXsdSchema()) {
            try {
                // Compiling the DOM as a schema is the check. The compiled Schema is discarded,
                // and only a failure has an effect.
                SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new DOMSource(doc));
            } catch (SAXException e) {
                throw new ZTBusinessException("JSON Schema 无法转换为合法的 XSD：" + e.getMessage());
            }
        }
        return doc;
    }

    private static Element element(Document doc, Config cfg, JsonNode root, String name, JsonNode schema) {
        Element element = xsd(doc, cfg, "element");
        element.setAttribute("name", name);
        String type = typeOf(schema);
        // Only an object with at least one property gets an inline complexType. An empty object,
        // an array reaching here (for example items that are themselves arrays) or an untyped
        // schema falls to anyType.
        if ("object".equals(type) && schema.path("properties").size() > 0) {
            element.appendChild(complexType(doc, cfg, root, schema));
        } else if ("string".equals(type) || "integer".equals(type) || "number".equals(type) || "boolean".equals(type)) {
            // For example, {type: integer, minimum: 1} yields a simpleType with restriction base
            // xsd:integer and minInclusive 1, while a plain {type: integer} yields
            // type="xsd:integer".
            String base = xsdType(type, schema);
            Element restriction = restriction(doc, cfg, base, schema);
            if (restriction == null) {
                element.setAttribute("type", cfg.getNsAlias() + ":" + base);
            } else {
                Element simpleType = xsd(doc, cfg, "simpleType");
                simpleType.appendChild(restriction);
                element.appendChild(simpleType);
            }
        } else {
            element.setAttribute("type", cfg.getNsAlias() + ":anyType");
        }
        return element;
    }

    private static Element complexType(Document doc, Config cfg, JsonNode root, JsonNode schema) {
        Element complexType = xsd(doc, cfg, "complexType");
        Element sequence = xsd(doc, cfg, "sequence");
        complexType.appendChild(sequence);
        Set<String> required = new HashSet<>();
        // Required names are gathered first, so each property needs only a set lookup. A missing
        // required array leaves the set empty, which makes every child optional.
        schema.path("required").forEach(r -> required.add(r.asText()));
        // Jackson object nodes keep field order, so child elements appear in the same order as in
        // the schema.
        Iterator<Map.Entry<String, JsonNode>> properties = schema.path("properties").fields();
        while (properties.hasNext()) {
            Map.Entry<String, JsonNode> property = properties.next();
            JsonNode propertySchema = resolve(root, property.getValue());
            boolean array = "array".equals(typeOf(propertySchema));
            // For an array property, the element describes one item, and maxOccurs below makes it
            // repeat. For example, tags: {type: array, items: {type: string}} becomes element tags
            // of xsd:string with maxOccurs unbounded.
            Element child = element(doc, cfg, root, property.getKey(), array ? resolve(root, propertySchema.path("items")) : propertySchema);
            if (!required.contains(property.getKey())) {
                // Only non-required children are marked. Required ones keep the XSD default of
                // minOccurs 1.
                child.setAttribute("minOccurs", "0");
            }
            if (array) {
                child.setAttribute("maxOccurs", "unbounded");
            }
            sequence.appendChild(child);
        }
        return complexType;
    }

    /**
     * 约束转为 restriction，没有约束时返回 null
     */
    private static Element restriction(Document doc, Config cfg, String base, JsonNode schema) {
        // The restriction is built speculatively and returned only if at least one facet was added
        // to it.
        Element restriction = xsd(doc, cfg, "restriction");
        restriction.setAttribute("base", cfg.getNsAlias() + ":" + base);
        // Each enum value becomes an enumeration facet using its text form, for example ["A","B"]
        // gives two facets.
        schema.path("enum").forEach(value -> facet(doc, cfg, restriction, "enumeration", value.asText()));
        // Each pair maps a JSON Schema keyword to an XSD facet name. minimum and maximum map to
        // inclusive bounds.
        String[][] facets = {{"minLength", "minLength"}, {"maxLength", "maxLength"}, {"minimum", "minInclusive"}, {"maximum", "maxInclusive"}};
        for (String[] facet : facets) {
            // hasNonNull skips both absent keywords and explicit JSON nulls.
            if (schema.hasNonNull(facet[0])) {
                facet(doc, cfg, restriction, facet[1], schema.get(facet[0]).asText());
            }
        }
        // Returning null tells element to write a plain type attribute instead of an inline
        // simpleType.
        return restriction.hasChildNodes() ? restriction : null;
    }

    private static void facet(Document doc, Config cfg, Element restriction, String name, String value) {
        Element facet = xsd(doc, cfg, name);
        facet.setAttribute("value", value);
        restriction.appendChild(facet);
    }

    private static String xsdType(String type, JsonNode schema) {
        switch (type) {
            case "integer":
                return "integer";
            case "number":
                return "decimal";
            case "boolean":
                return "boolean";
            default:
                // Every string type falls through to here. Only format date-time switches it to
                // dateTime.
                return "date-time".equals(schema.path("format").asText()) ? "dateTime" : "string";
        }
    }

    /**
     * schema 的类型；type 为数组时取第一个非 null 的类型，没有 type 时按 properties / items 推断
     */
    private static String typeOf(JsonNode schema) {
        JsonNode type = schema.path("type");
        // For example, type ["null","string"] yields string. An array holding only null falls
        // through to the inference below.
        if (type.isArray()) {
            for (JsonNode t : type) {
                if (!"null".equals(t.asText())) {
                    return t.asText();
                }
            }
        }
        if (type.isTextual()) {
            return type.asText();
        }
        if (schema.has("properties")) {
            return "object";
        }
        // Returning null marks an untyped schema, which element turns into anyType.
        return schema.has("items") ? "array" : null;
    }

    private static JsonNode resolve(JsonNode root, JsonNode schema) {
        // A missing $ref reads as empty, fails the # check and returns the schema unchanged. Refs
        // that do not start with # are likewise returned unchanged.
        String ref = schema.path("$ref").asText("");
        // The part after # is a JSON Pointer, so #/definitions/Addr looks up
        // root.at("/definitions/Addr"). Resolving again follows chained refs. A pointer to nothing
        // gives a missing node, which typeOf treats as untyped.
        return ref.startsWith("#") ? resolve(root, root.at(ref.substring(1))) : schema;
    }

    private static Element xsd(Document doc, Config cfg, String localName) {
        // Every XSD node is created in targetNamespace with the alias prefix, for example
        // xsd:element.
        return doc.createElementNS(cfg.getTargetNamespace(), cfg.getNsAlias() + ":" + localName);
    }
}
