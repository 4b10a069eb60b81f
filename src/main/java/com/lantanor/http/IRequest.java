package com.lantanor.http;

import org.json.JSONException;

public interface IRequest {

	public String toJson() throws JSONException;
	
	public static final int COMMAND_GET_TAPJOY = 0x01;

	public static final String URL_GET_TAPJOY = "http://203.0.113.10/launcherserver/service/tapjoy/cpa?pkgname=";

}
