package cn.com.norronix.library.tools.objectify;

/**
 * 要读取的缓存不存在
 */

public class NoSuchPreferenceFoundException extends Exception {
}
