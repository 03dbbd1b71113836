/*
 * Parses an X.509 distinguished-name string into ordered type and value pairs, and looks values up
 * by type name or by a position in TYPES. The constructor scans character by character and cuts a
 * part at ',', '+' or ';' unless it is inside quotes or right after a backslash. addItem then
 * uppercases the type, strips one pair of surrounding quotes and resolves escapes. A missing item
 * yields an empty string, not an exception.
 */
package com.tellafen.crypto;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书主题/颁发者名称, 由X509证书的DN字符串(如 "C=CN,GIVENNAME=130101199001011234,CN=张三")解析而来.
 * 取不到的项返回空字符串.
 */
public class DN {
	/**
	 * 按类型序号取项时的类型表
	 */
	private static final String[] TYPES = { "C", "ST", "L", "O", "OU", "CN", "E", "STREET", "T",
			"SERIALNUMBER", "DC", "UID", "SURNAME", "GIVENNAME", "INITIALS", "GENERATION",
			"DNQUALIFIER", "PSEUDONYM", "BUSINESSCATEGORY" };

	/** 按DN中的顺序保存的 {类型, 值} */
	private List<String[]> items = new ArrayList<String[]>();

	public DN(String dn) {
		StringBuilder part = new StringBuilder();
		// A backslash makes the next character literal and quotes suppress separators, so "O=A\,B"
		// stays one part.
		boolean escaped = false, quoted = false;
		for (int i = 0; i < dn.length(); i++) {
			char c = dn.charAt(i);
			if (escaped) {
				part.append(c);
				escaped = false;
			} else if (c == '\\') {
				part.append(c);
				escaped = true;
			} else if (c == '"') {
				part.append(c);
				quoted = !quoted;
			} else if (!quoted && (c == ',' || c == '+' || c == ';')) {
				addItem(part.toString());
				part.setLength(0);
			} else {
				part.append(c);
			}
		}
		addItem(part.toString());
	}

	private void addItem(String part) {
		int eq = part.indexOf('=');
		// A part with no '=' or with an empty type is dropped, such as the empty part after a
		// trailing comma.
		if (eq <= 0)
			return;
		String type = part.substring(0, eq).trim().toUpperCase();
		String value = part.substring(eq + 1).trim();
		if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
			value = value.substring(1, value.length() - 1);
		StringBuilder plain = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' && i + 1 < value.length())
				c = value.charAt(++i);
			plain.append(c);
		}
		items.add(new String[] { type, plain.toString() });
	}

	/**
	 * @param alias 类型名, 如 "CN", "GIVENNAME"(不区分大小写)
	 * @param index 同类型的第几项, 从0开始
	 */
	public String getItem(String alias, int index) {
		int count = 0;
		for (String[] item : items) {
			if (item[0].equalsIgnoreCase(alias)) {
				// index counts only matching items, so for "OU=a,OU=b" index 1 returns "b".
				if (count == index)
					return item[1];
				count++;
			}
		}
		return "";
	}

	/**
	 * @param type 类型序号, 见TYPES
	 */
	public String getItem(int type, int index) {
		if (type < 0 || type >= TYPES.length)
			return "";
		return getItem(TYPES[type], index);
	}

	/**
	 * 与签名控件一致的格式: 逆序, 以 ", " 分隔, 如 "CN=张三, GIVENNAME=130101199001011234, C=CN"
	 */
	public String toStringSameWithSignCtrl() {
		StringBuilder sb = new StringBuilder();
		// Items run last to first, so "C=CN,CN=x" becomes "CN=x, C=CN"; values are written
		// unescaped.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (sb.length() > 0)
				sb.append(", ");
			sb.append(items.get(i)[0]).append('=').append(items.get(i)[1]);
		}
		return sb.toString();
	}
}
