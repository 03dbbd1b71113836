/*
 * Picks one device from a list and returns its index, or throws CancelException when no choice is
 * made.
 */
package com.tellafen.crypto;

import android.content.Context;

import com.tellafen.crypto.exception.CancelException;

import java.util.List;

/**
 * 从多个设备中选择一个
 */
public interface DeviceSelect {
	void setContext(Context context);

	/**
	 * @return 选中设备在列表中的索引
	 */
	int select(List<Device> devices) throws CancelException;
}
