/*
 * Wraps one CertificationBean in the auth field, which is null until setAuth is called.
 */
package com.solvetro.api.result.mine;

import com.solvetro.bean.mine.CertificationBean;

public class CertificationResult {

	private CertificationBean auth;

	public CertificationBean getAuth() {
		return auth;
	}

	public void setAuth(CertificationBean auth) {
		this.auth = auth;
	}
}
