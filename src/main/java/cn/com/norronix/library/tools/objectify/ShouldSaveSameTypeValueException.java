package cn.com.norronix.library.tools.objectify;

/**
 * 只能存入相同类型的值到ObjectPreferenceLoader中
 */

public class ShouldSaveSameTypeValueException extends RuntimeException {
}
