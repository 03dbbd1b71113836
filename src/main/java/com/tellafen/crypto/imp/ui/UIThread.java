/*
 * Keeps at most one message thread: start creates and starts it only when none exists, stop quits
 * and clears it, and get returns null outside that span, all under the class lock.
 */
package com.tellafen.crypto.imp.ui;

import android.os.HandlerThread;

/**
 * 证书库界面(口令框, 选择框, 进度)使用的消息线程
 */
public class UIThread extends HandlerThread {
	private static UIThread thread;

	private UIThread() {
		super("tellafen-crypto-ui");
	}

	public static synchronized void startUIThread() {
		if (thread == null) {
			thread = new UIThread();
			thread.start();
		}
	}

	public static synchronized void stopUIThread() {
		if (thread != null) {
			thread.quit();
			// Cleared so the next start builds a new thread, since a quit thread cannot be started
			// again.
			thread = null;
		}
	}

	public static synchronized UIThread getUIThread() {
		return thread;
	}
}
