/*
 * Holds a major.minor version pair, ordered by major then minor, and parses it from text such as
 * 1.2.
 */
package com.tellafen.crypto;

/**
 * 版本号
 */
public class Version implements Comparable<Version> {

	/**
	 * 未知版本
	 */
	public static final Version UNKNOWN = new Version(0, 0);

	private int majorVersion;

	private int minorVersion;

	public Version(int major, int minor) {
		majorVersion = major;
		minorVersion = minor;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	/**
	 * Example: 2.0 against 1.9 returns 1 on major alone, and 1.3 against 1.10 returns -1 because
	 * minors compare as ints.
	 */
	@Override
	public int compareTo(Version v) {
		if (majorVersion > v.majorVersion)
			return 1;
		else if (majorVersion < v.majorVersion)
			return -1;
		if (minorVersion > v.minorVersion)
			return 1;
		else if (minorVersion < v.minorVersion)
			return -1;
		return 0;
	}

	@Override
	public String toString() {
		// Any 0.0 version prints as unknown, not only the UNKNOWN instance.
		if (compareTo(UNKNOWN)==0)
			return "unknown";
		else
			return majorVersion + "." + minorVersion;
	}

	public static Version parse(String s) throws IllegalArgumentException { // 解析 X.X格式的版本号, 不符合格式则抛出异常
		// The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
		// 1.2. passes as 1.2 while 1 or 1.2.3 throw.
		String[] ss = s.split("\\.");
		if (ss.length != 2)
			throw new IllegalArgumentException("version format error: " + s);
		int major = 0, minor = 0;
		try {
			major = Integer.parseInt(ss[0]);
			minor = Integer.parseInt(ss[1]);
		} catch (Exception e) {
			throw new IllegalArgumentException("version format error: " + s);
		}
		return new Version(major, minor);
	}
}
