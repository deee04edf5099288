// Replacement for the maker's library class com.quanovio.portalcommon.util.xml.XMLUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util.xml;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * XML formatting.
 */
public final class XMLUtil {

    private XMLUtil() {
    }

    /** The XML text indented by four spaces; an XML declaration of the input is kept on its own line. */
    public static String fomateXml(String xml) {
        String text = xml.trim().replaceAll(">\\s+<", "><");
        String declaration = text.startsWith("<?xml") ? text.substring(0, text.indexOf("?>") + 2) + System.lineSeparator() : "";
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            builderFactory.setNamespaceAware(true);
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = builderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return declaration + writer.toString().trim();
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
