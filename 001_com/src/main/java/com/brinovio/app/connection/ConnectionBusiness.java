/*
 * Gets one call per finished check, with its success, its type name and the answer body.
 */
package com.brinovio.app.connection;

/**
 * Listener of the service checks (LICENSE_CHECK, TRIAL_CHECK, VERSION_CHECK). It is called from
 * the checking thread with the body of the answer, or "" when the call failed.
 */
public interface ConnectionBusiness {
	void handleData(boolean success, String type, String data);
}
