/*
 * Builds DOM documents, either empty or parsed from a string, and reads values out of them by
 * walking child nodes. The string parser turns off external general entities, external parameter
 * entities and external DTD loading. On any parse, configuration or IO error it logs the error and
 * returns null, so callers must check for null. findFirstNode walks a path from a start node and
 * takes the first match at each level. getElementText, getNodeText and getNodeAttributeValue read
 * a single value from a node already found.
 */
package vn.co.sollavex.utils;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import vn.co.sollavex.utils.log.ApplicationLog;

public class XmlUtil {
	/**
	 * Uses the factory's default settings, so no parser features are set here; the result has no
	 * root until the caller appends one.
	 */
	public static Document newDocument() throws ParserConfigurationException {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		
		return documentBuilder.newDocument();
	}
	
	public static Document newDocument(String xml) {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		
		Document document = null;
		try {
			// Do not resolve external entities or external DTDs
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			// The string is read as characters through a StringReader, so any encoding named in
			// the XML declaration plays no part in decoding.
			document = documentBuilder.parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException e) {
			ApplicationLog.getLog().error(e);
			// Each failure is only logged and reported as null, so a malformed string and a parser
			// setup failure look the same to the caller.
			return null;
		} catch (SAXException e) {
			ApplicationLog.getLog().error(e);
			return null;
		} catch (IOException e) {
			ApplicationLog.getLog().error(e);
			return null;
		}
		
		return document;
	}
	
	/**
	 * Accepts null so it can take newDocument(String)'s null result directly.
	 */
	public static Node getRootNode(Document document) {
		if (document == null) return null;
		return document.getFirstChild();
	}
	
	// Path elements: "#text" selects a text child, "@name" an attribute node, anything else an element
	public static Node findFirstNode(Node targetNode, String[] pathArr) throws DOMException {
		// Each step replaces targetNode with the first match among its children, so later
		// duplicates are never reached; example: path {"order","item","@id"} from the root of
		// <root><order><item id="7"/><item id="8"/></order></root> yields the id attribute with
		// value 7.
		for (int pathPos = 0; pathPos < pathArr.length; pathPos++) {
			String pathElm = pathArr[pathPos];
			boolean textFlag = pathElm.equals("#text");
			// charAt(0) means every path element must be non-empty.
			boolean attrFlag = pathElm.charAt(0) == '@';
			String name = attrFlag ? pathElm.substring(1) : pathElm;
			if (attrFlag && targetNode.getAttributes() != null) {
				// Attributes are not child nodes: "@name" is looked up among the element's own.
				targetNode = targetNode.getAttributes().getNamedItem(name);
				// A missing attribute ends the walk with null, just as a missing child does below.
				if (targetNode == null) return targetNode;
				continue;
			}
			NodeList nodeList = targetNode.getChildNodes();
			Node foundNode = null;
			for (int nodeListPos = 0; nodeListPos < nodeList.getLength(); nodeListPos++) {
				Node currNode = nodeList.item(nodeListPos);
				
				if (textFlag && currNode.getNodeType() == Node.TEXT_NODE) {
					foundNode = currNode;
					break;
				}
				// For "#text" only the node type counts; other nodes are skipped without comparing
				// names.
				if (textFlag) continue;
				
				// The match is exact and case-sensitive against getNodeName, which includes any
				// namespace prefix.
				if (currNode.getNodeName().equals(name)) {
					if (attrFlag && currNode.getNodeType() == Node.ATTRIBUTE_NODE) {
						foundNode = currNode;
						break;
					}
					if (!attrFlag && currNode.getNodeType() == Node.ELEMENT_NODE) {
						foundNode = currNode;
						break;
					}
				}
			}
			targetNode = foundNode;
			if (targetNode == null) return targetNode;
		}
		return targetNode;
	}
	
	/**
	 * Returns the value of the first direct text child only, or "" if there is none; for
	 * <a>x<b/>y</a> it returns "x". CDATA sections are not TEXT_NODE, so they are skipped.
	 */
	public static String getElementText(Element elm) throws DOMException {
		String retStr = "";

		NodeList children = elm.getChildNodes();
		for (int childPos = 0; childPos < children.getLength(); childPos++) {
			Node currNode = children.item(childPos);
			if (currNode.getNodeType() == Node.TEXT_NODE) {
				retStr = currNode.getNodeValue();
				break;
			}
		}
		return retStr;
	}

	/**
	 * Same scan as getElementText but accepts any Node, such as one returned by findFirstNode.
	 */
	public static String getNodeText(Node node) throws DOMException {
		String retStr = "";

		NodeList children = node.getChildNodes();
		for (int childPos = 0; childPos < children.getLength(); childPos++) {
			Node currNode = children.item(childPos);
			if (currNode.getNodeType() == Node.TEXT_NODE) {
				retStr = currNode.getNodeValue();
				break;
			}
		}
		return retStr;
	}
	
	/**
	 * Precondition: the node must have an attribute map and the named attribute must exist, since
	 * each call's result is dereferenced directly.
	 */
	public static String getNodeAttributeValue(Node node, String attributeName) throws DOMException {
		String retStr = "";
		
		NamedNodeMap nodeMap = node.getAttributes();
		retStr = nodeMap.getNamedItem(attributeName).getNodeValue();
		
		return retStr;
	}
}
