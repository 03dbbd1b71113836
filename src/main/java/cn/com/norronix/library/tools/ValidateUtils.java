/*
 * Static helpers that check strings, read numbers or array elements with fallbacks, mask part of a
 * string and format amounts with thousands separators. The checks cover length ranges, http/https
 * prefixes, menu URL forms and integer or decimal parsing. Numeric checks work by constructing a
 * BigInteger or BigDecimal and catching the failure. The getters call those checks first and fall
 * back to the default when they fail.
 */
package cn.com.norronix.library.tools;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public class ValidateUtils {

	/**
	 * 判断字符串长度， 长度达标的最小长度和最大长度
	 * 
	 * @param str
	 *            要判断字符串
	 * @param minLen
	 *            长度达标的最小长度
	 * @param maxLen
	 *            长度达标的最大长度
	 * @return 是否达标
	 */
	public static boolean isValidateString(String str, int minLen, int maxLen) {
		return !TextUtils.isEmpty(str) && (str.length() >= minLen) && (str.length() <= maxLen);
	}



	/**
	 * 判断移动端菜单跳转类型
	 * @param relativeUrl 相对eps/home.do的url,包含eps前缀（eps.tree.json表中地址）
	 * @param defaultPath 项目地址路径+swift地址路径
	 */
	public static boolean isValidMenuUrl(String defaultPath, String relativeUrl) {
		// Because && binds tighter than ||, this is either an absolute http(s) URL, or a non-null
		// path that starts, after trimming, with defaultPath or "/app/".
		return ValidateUtils.isWebUrl(relativeUrl)
				|| relativeUrl != null && (relativeUrl.trim().startsWith(defaultPath)
						|| relativeUrl.trim().startsWith("/app/"));
	}

	/**
	 * 判断是否是合法的web地址
	 */
	public static boolean isWebUrl(String url) {
		return isHttpUrl(url) || isHttpsUrl(url);
	}

	/**
	 * 判断是否是http开头的地址
	 */
	public static boolean isHttpUrl(String url) {
		return url != null && url.trim().length() > 6
				&& url.trim().substring(0, 7).equalsIgnoreCase("http://");
	}

	/**
	 * 判断是否是https开头的地址
	 */
	public static boolean isHttpsUrl(String url) {
		return url != null && url.trim().length() > 7
				&& url.trim().substring(0, 8).equalsIgnoreCase("https://");
	}

	/**
	 * 判断是否是数字整型
	 */
	public static boolean isNumber(String str) {
		// Accepts whatever BigInteger parses, such as "-12" or "+5", while null and "1.5" fail.
		try {
			new BigInteger(str);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 判断是否是大浮点数类型
	 */
	private static boolean isBigDecimal(String str) {
		try {
			new BigDecimal(str);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 判断字符串是否是数字，是则取值，非则返回defaultNum
	 * 
	 * @param defaultNum
	 *            默认值
	 */
	public static int getNumber(String str, int defaultNum) {
		// Values beyond int range pass isNumber but then make Integer.valueOf throw. For example,
		// "3000000000" throws NumberFormatException.
		return isNumber(str) ? Integer.valueOf(str) : defaultNum;
	}

	/**
	 * 判断字符串是否是数字，是则取值，非则返回默认值
	 * 
	 * @param defaultNum
	 *            默认值
	 */
	public static Double getDouble(String str, double defaultNum) {
		return isBigDecimal(str) ? Double.valueOf(str) : defaultNum;
	}

	/**
	 * 判断字符串是否是数字，是则取值，非则返回默认值
	 * 
	 * @param defaultNum
	 *            默认值
	 */
	public static BigDecimal getBigDecimal(String str, float defaultNum) {
		return isBigDecimal(str) ? new BigDecimal(str)
				: BigDecimal.valueOf(defaultNum);
	}

	/**
	 * 获取字符串数组指定下标的值
	 * 
	 * @param arr
	 *            字符串数组
	 * @param index
	 *            指定下标
	 * @param defaultIndex
	 *            默认下标
	 */
	public static String getArrayIndex(String[] arr, int index, int defaultIndex) {
		// Only index is range-checked; defaultIndex is used as given.
		int ind = index > (arr.length - 1) || index < 0 ? defaultIndex : index;
		return arr[ind];
	}

	/**
	 * 获取整数数组指定下标的值
	 * 
	 * @param arr
	 *            整数数组
	 * @param index
	 *            指定下标
	 * @param defaultIndex
	 *            默认下标
	 */
	public static int getArrayIndex(int[] arr, int index, int defaultIndex) {
		int ind = index > (arr.length - 1) || index < 0 ? defaultIndex : index;
		return arr[ind];
	}

	/**
	 * 加密手机号
	 * 
	 * @param str
	 *            字符串
	 * @param minLen
	 *            加密最小长度
	 * @param maxLen
	 *            加密最大长度
	 * @return 加密后的字符串
	 */
	public static String getEncryptStr(String str, int minLen, int maxLen) {

		if (TextUtils.isEmpty(str)) {
			return str;
		}

		String encryptStr = "";

		// Positions minLen through maxLen-1 become "*". For example, "13812345678" with 3 and 7
		// gives "138****5678".
		for (int i = 0; i < str.length(); i++) {
			if (i >= minLen && i < maxLen) {
				encryptStr += "*";
			} else {
				encryptStr += str.charAt(i);
			}
		}
		return encryptStr;
	}


	/**
	 * 金钱 100,110.01
	 */
	public static String moneyStr(String money) {
		// Always two decimals, using DecimalFormat's default half-even rounding, so "100110.014"
		// gives "100,110.01". Null or unparseable input returns "-".
		DecimalFormat format = new DecimalFormat("###,##0.00");
		try {
			return format.format(new BigDecimal(money));
		} catch (Exception e) {
			return "-";
		}
	}

	/**
	 * 金钱 100,111
	 */
	public static String moneyIntStr(String money) {
		// Rounds half-even to a whole number, so "100111.5" gives "100,112".
		DecimalFormat format = new DecimalFormat("###,##0");
		try {
			return format.format(new BigDecimal(money));
		} catch (Exception e) {
			return "-";
		}
	}

}
