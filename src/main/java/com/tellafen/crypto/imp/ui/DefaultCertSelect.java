/*
 * Certificate chooser with no screen: select answers index 0 for any list, even an empty one, and
 * setContext keeps nothing.
 */
package com.tellafen.crypto.imp.ui;

import android.content.Context;

import com.tellafen.crypto.Cert;
import com.tellafen.crypto.CertSelect;

import java.util.List;

/**
 * 默认证书选择: 没有选择界面, 取第一张
 */
public class DefaultCertSelect implements CertSelect {
	@Override
	public void setContext(Context context) {
	}

	@Override
	public int select(List<Cert> certs) {
		return 0;
	}
}
