/*
 * Receives a request's command id once HttpServer has finished processing it.
 */
package com.lantanor.http;

public interface LoadDataCallback {
	public void callback(Integer commandID);
}
