/*
 * Builds and serializes DOM trees for XML payloads. createDocument makes a new Document from the
 * XmlFactories builder factory and returns its root element. addElement, addElementValue and
 * addElementCDataValue append children to any element in that tree, creating each child through
 * the element's owner document so it belongs to the same Document. toString turns the finished
 * tree into a string with a default Transformer. The Element overload serializes the whole owning
 * document, not just the element passed in.
 */
package com.ut.eld.api;

import app.xml.XmlFactories;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlUtils {

    public static Element addElement(Element el, String tagName) {
        Element child = el.getOwnerDocument().createElement(tagName);
        el.appendChild(child);
        return child;
    }

    /**
     * Unlike addElementValue, this returns nothing, always sets exactly one attribute, and wraps
     * the value in CDATA, so characters like < and & are kept literally instead of escaped.
     */
    public static void addElementCDataValue(Element el, String name, String value, String attrName, String attrValue) {
        Document document = el.getOwnerDocument();
        Element child = document.createElement(name);
        child.setAttribute(attrName, attrValue);
        el.appendChild(child);

        CDATASection cdata = document.createCDATASection(value);
        child.appendChild(cdata);
    }

    public static Element addElementValue(Element el, String name, String value) {
        Element child = addElement(el, name);
        // setTextContent replaces any existing children with a single text node, and the
        // serializer later escapes markup characters such as <.
        child.setTextContent(value);
        return child;
    }

    /**
     * Returns the root, not the Document; the Document is reached through getOwnerDocument, as
     * toString(Element) does.
     */
    public static Element createDocument(String rootElement) throws ParserConfigurationException {
        DocumentBuilderFactory documentFactory = XmlFactories.INSTANCE.getDocumentBuilderFactory();
        DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
        Document doc = documentBuilder.newDocument();
        Element root = doc.createElement(rootElement);
        doc.appendChild(root);
        return root;
    }

    public static String toString(Document xml) throws TransformerException {
        TransformerFactory transformerFactory = XmlFactories.INSTANCE.getTransformerFactory();
        Transformer transformer = transformerFactory.newTransformer();
        DOMSource source = new DOMSource(xml);
        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        transformer.transform(source, result);
        return writer.toString();
    }

    public static String toString(Element xml) throws TransformerException {
        // Passing a nested child still outputs the entire document from its root down.
        return toString(xml.getOwnerDocument());
    }
}
