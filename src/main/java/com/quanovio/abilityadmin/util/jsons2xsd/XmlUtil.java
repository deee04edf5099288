/*
 * Serializes a DOM node, such as a Document from Jsons2Xsd, to indented UTF-8 XML text using a
 * default JAXP identity transformer.
 */
package com.quanovio.abilityadmin.util.jsons2xsd;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

public class XmlUtil {

    private XmlUtil() {
    }

    /**
     * 节点的 XML 文本（UTF-8，缩进 4 格）
     */
    public static String asXmlString(Node node) {
        try {
            // A new transformer is made on each call, since Transformer instances are not
            // thread-safe.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This namespaced extension property sets the indent width for the JDK's built-in
            // transformer. Other transformers may ignore it, leaving INDENT to decide the layout.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            // A transform failure becomes an unchecked exception that keeps the original cause.
            throw new IllegalStateException("XML 输出失败：" + e.getMessage(), e);
        }
    }
}
