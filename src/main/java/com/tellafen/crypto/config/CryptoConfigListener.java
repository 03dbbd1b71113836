/*
 * Each method answers one failure case with a code that tells the config loader how to proceed.
 */
package com.tellafen.crypto.config;

import android.content.Context;

/**
 * 读取助手配置失败时的处理方式: 返回0抛出异常, 2等待(抛出PendingException), 其它值重试一次
 */
public interface CryptoConfigListener {
	int onNotFoundConfig(Context context);

	int onConfigParseError(Context context);

	int onVersionCheckFailed(Context context);
}
