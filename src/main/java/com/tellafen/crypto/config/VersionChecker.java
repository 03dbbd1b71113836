/*
 * Accepts or rejects the overall configuration version and each provider's version.
 */
package com.tellafen.crypto.config;

import com.tellafen.crypto.Version;

/**
 * 检查配置及各设备驱动的版本是否可用
 */
public interface VersionChecker {
	boolean checkVersion(Version version);

	boolean checkProviderVersion(ProviderConfig provider);
}
