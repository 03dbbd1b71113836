/*
 * Callbacks for container creation, deletion and data changes, for named device data being
 * created, modified or deleted, and for the begin and end of transactions.
 */
package com.tellafen.crypto;

/**
 * 设备内容变化的监听器
 */
public interface DeviceListener {
	enum DataChangeType {
		Created,
		Modified,
		Deleted
	}

	void onContainerCreated(Container container);

	void onContainerDeleted(Device device);

	void onContainerDataChanged(Container container);

	void onDeviceDataChanged(Device device, String dataName, DataChangeType type);

	void onBeginTrans(Device device, String transName);

	void onEndTrans(Device device, String transName, boolean committed);
}
