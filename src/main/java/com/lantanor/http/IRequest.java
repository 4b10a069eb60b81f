package com.lantanor.http;

import org.json.JSONException;

public interface IRequest {

	public String toJson() throws JSONException;
	
	public static final int COMMAND_GET_TAPJOY = 0x01;

	// The scheme, host and port come from the system property "lantanor.server" when it is set.
	public static final String URL_GET_TAPJOY = System.getProperty("lantanor.server", "http://203.0.113.10") + "/launcherserver/service/tapjoy/cpa?pkgname=";

}
