/*
 * Holds the email and receipt of a stored login, as read back by checkCacheLogin.
 */
package com.brinovio.app.obj;

public class CacheAuthenVO {
	private String email;
	private String receipt;

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getReceipt() {
		return receipt;
	}
	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}
}
