/*
 * DOM helpers for reading provider XML: required and optional attributes, and filtering of child
 * elements by tag name. Every child lookup goes through the private childElements, which scans
 * only immediate children.
 */
package com.tellafen.crypto.imp.config;

import com.tellafen.crypto.exception.CryptoConfigException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 读取XML配置的工具方法
 */
public class ConfigUtil {
	/**
	 * @throws CryptoConfigException 属性不存在
	 */
	public static String getAttribute(Element element, String name) throws CryptoConfigException {
		// Checks for presence rather than emptiness, because DOM getAttribute returns an empty
		// string when an attribute is absent; a present but empty attribute passes.
		if (!element.hasAttribute(name)) {
			CryptoConfigException e = new CryptoConfigException();
			// For example, a default element without authCode gives miss attribute authCode of
			// default.
			e.setDetailMessage("miss attribute " + name + " of " + element.getTagName());
			throw e;
		}
		return element.getAttribute(name);
	}

	/**
	 * @return 属性值, 不存在时为null
	 */
	public static String getOptionalAttribute(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/**
	 * @return 第一个名为name的子元素, 没有时为null
	 */
	public static Element childElement(Element element, String name) {
		List<Element> list = childElements(element, name);
		// Takes the first match in document order.
		return list.isEmpty() ? null : list.get(0);
	}

	public static List<Element> childElements(Node node) {
		return childElements(node, null);
	}

	public static List<Element> childElements(Element element, String name) {
		return childElements((Node) element, name);
	}

	private static List<Element> childElements(Node node, String name) {
		List<Element> list = new ArrayList<Element>();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Text, comment and other non-element nodes are skipped, a null name accepts every
			// element, and grandchildren are never visited.
			if (child instanceof Element && (name == null || name.equals(((Element) child).getTagName())))
				list.add((Element) child);
		}
		return list;
	}
}
