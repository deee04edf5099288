/*
 * Converts an XML string to pretty-printed JSON text through org.json, which builds a JSONObject
 * from the XML and prints it with four-space indentation.
 */
package com.quanovio.abilityadmin.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import org.json.JSONObject;
import org.json.XML;

public class XmlUtil {
    private static XmlMapper xmlMapper = new XmlMapper();
    private static ObjectMapper objectMapper = new ObjectMapper();
    public static String convertXmlToJson(String xml){
        JSONObject xmlObject = XML.toJSONObject(xml);
        return xmlObject.toString(4);
    }
}
