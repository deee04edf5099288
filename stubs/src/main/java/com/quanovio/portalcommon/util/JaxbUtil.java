// Replacement for the maker's library class com.quanovio.portalcommon.util.JaxbUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import java.beans.Introspector;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

/**
 * XML through JAXB.
 */
public final class JaxbUtil {

    private JaxbUtil() {
    }

    /**
     * The object as indented UTF-8 XML. A class without @XmlRootElement gets a root element named
     * after the class, e.g. "req" for class Req.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String beanToXml(Object object) {
        Class clazz = object.getClass();
        try {
            Marshaller marshaller = JAXBContext.newInstance(clazz).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            Object root = clazz.isAnnotationPresent(XmlRootElement.class) ? object
                    : new JAXBElement(new QName(Introspector.decapitalize(clazz.getSimpleName())), clazz, object);
            StringWriter writer = new StringWriter();
            marshaller.marshal(root, writer);
            return writer.toString();
        } catch (JAXBException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
