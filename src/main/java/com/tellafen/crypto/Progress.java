/*
 * Shows and hides a progress indicator for long operations, with a title, a message and a maximum.
 */
package com.tellafen.crypto;

import android.content.Context;

/**
 * 耗时操作的进度提示
 */
public interface Progress {
	void setContext(Context context);

	void beginProgress(String title, String message, int max);

	void endProgress();
}
