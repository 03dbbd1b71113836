/*
 * Device chooser with no screen: select answers index 0 for any list, even an empty one, and
 * setContext keeps nothing.
 */
package com.tellafen.crypto.imp.ui;

import android.content.Context;

import com.tellafen.crypto.Device;
import com.tellafen.crypto.DeviceSelect;

import java.util.List;

/**
 * 默认设备选择: 没有选择界面, 取第一个
 */
public class DefaultDeviceSelect implements DeviceSelect {
	@Override
	public void setContext(Context context) {
	}

	@Override
	public int select(List<Device> devices) {
		return 0;
	}
}
