/*
 * Implementations write server-issued material into a container, reporting login failures
 * separately from install failures.
 */
package com.tellafen.crypto.enroll.server.response;

import com.tellafen.crypto.Container;
import com.tellafen.crypto.exception.LoginException;

/**
 * 服务端签发结果, 安装到容器
 */
public interface CertResponse {
	void install(Container container) throws LoginException, CertResponseInstallException;
}
