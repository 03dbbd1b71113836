/*
 * Progress reporting without a screen: beginProgress logs the message at info level with the title
 * as log tag and ignores max, and endProgress does nothing.
 */
package com.tellafen.crypto.imp.ui;

import android.content.Context;

import com.tellafen.crypto.Progress;
import com.tellafen.crypto.util.LogUtil;

/**
 * 默认进度提示: 只记录日志
 */
public class DefaultProgress implements Progress {
	@Override
	public void setContext(Context context) {
	}

	@Override
	public void beginProgress(String title, String message, int max) {
		LogUtil.info(title, message);
	}

	@Override
	public void endProgress() {
	}
}
