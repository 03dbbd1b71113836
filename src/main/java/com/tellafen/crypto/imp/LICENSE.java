/*
 * Holds the one process-wide license. setLicense decrypts and decodes the license text into XML
 * and keeps its type and limits, and checkLicense compares them with the current date or the app's
 * package name. A debug license carries an expiry day and a standard one carries a package name,
 * and either is refused when limited to IOS. Callers such as DeviceBase read the result code,
 * where 0 means refused and 1 means accepted.
 */
package com.tellafen.crypto.imp;

import android.content.Context;

import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.imp.config.ConfigUtil;
import com.tellafen.crypto.util.DES;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.bouncycastle.util.encoders.Base64;

public class LICENSE {
	private static LICENSE license;

	private Context context;

	/**
	 * 许可证类型(debug 或者 standard)
	 */
	private String type;

	/**
	 * 限制使用的设备(android 或 IOS)
	 */
	private String limitDevice;

	/**
	 * 限制使用的app
	 */
	private String limitPackage;

	/**
	 * debug版使用期限
	 */
	private String limitTime;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Created on the first call and kept for the life of the process.
	 */
	public static LICENSE getInstance() {
		if (license == null) {
			license = new LICENSE();
		}
		return license;
	}

	public void setLicense(String license) throws CryptoConfigException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			// The text is DES-decrypted, its UTF-8 bytes are Base64-decoded, and the result is
			// parsed as XML.
			Document doc = builder.parse(new ByteArrayInputStream(Base64
					.decode(DES.decrypt(license).getBytes("utf-8"))));
			Element root = doc.getDocumentElement();
			NodeList editions_node = root.getElementsByTagName("editions");
			if (editions_node == null) {
				CryptoConfigException e = new CryptoConfigException();
				e.setDetailMessage("miss providers node");
				throw e;
			}
			// Only a single editions element is accepted, and its first child element supplies
			// every attribute read below.
			if (editions_node.getLength() != 1) {
				CryptoConfigException e = new CryptoConfigException();
				e.setDetailMessage("too many providers node");
				throw e;
			}
			List<Element> editions_list = ConfigUtil
					.childElements(editions_node.item(0));
			type = ConfigUtil.getAttribute(editions_list.get(0), "type");
			if (type.equals("debug")) {
				limitTime = ConfigUtil.getAttribute(editions_list.get(0),"limitTime");
			} else if (type.equals("standard")) {
				limitPackage = ConfigUtil.getAttribute(editions_list.get(0),"limitPackage");
			} else {
				throw new Exception("illegal type attribute");
			}
			limitDevice = ConfigUtil.getAttribute(editions_list.get(0),"limitDevice");
		} catch (Exception e) {
			CryptoConfigException exception = new CryptoConfigException();
			exception.setDetailMessage(e.getMessage());
			throw exception;
		}

	}

	public CheckLicenseResult checkLicense() {
		CheckLicenseResult result = new CheckLicenseResult();
		// Without a successful setLicense, type is still null and every check is refused.
		if (type == null) {
			result.setResult(0);
			result.setMessage("未设置License,或License错误");
			return result;
		}
		if (type.equals("debug")) {
			if (this.limitDevice.equals("IOS")) {
				result.setResult(0);
				result.setMessage("该License不支持android设备");
				return result;
			}
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// limitTime is parsed as midnight at the start of that day in the default time
				// zone, so the license is already refused during the named day itself.
				Date expire=sdf.parse(limitTime);
				if(expire.before(now))
				{
					result.setResult(0);
					result.setMessage("License已过期");
					return result;
				}
			} catch (ParseException e) {
				result.setResult(0);
				result.setMessage("License日期格式错误");
				return result;
			}
		} else if (this.type.equals("standard")) {
			if (this.limitDevice.equals("IOS")) {
				result.setResult(0);
				result.setMessage("该License不支持android设备");
				return result;
			}
			// context must have been set through setContext before a standard license is checked.
			String packageName = this.context.getPackageName();
			if (!this.limitPackage.equals(packageName)) {
				result.setResult(0);
				result.setMessage("License不支持该应用");
				return result;
			}
		}
		// Reached only when no refusal returned above: result 1 with an empty message.
		result.setResult(1);
		result.setMessage("");
		return result;
	}

	public class CheckLicenseResult {
		/**
		 * license检查结果： 0否，1是
		 */
		private int result;

		private String message;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}
}
