/*
 * Implemented by callers of PPEManger to learn when the Tapjoy connection succeeds.
 */
package com.lantanor.util;

public interface TapjoyCallBack {

	public void connectSuccess();
}
