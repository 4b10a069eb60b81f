/*
 * Holds a request's command id, target URL and completion callback; each subclass supplies the
 * POST body through toJson.
 */
package com.lantanor.http;

import java.io.Serializable;

import org.json.JSONException;

public abstract class BaseRequest implements IRequest, Serializable {
	private static final long serialVersionUID = -9180717551766679151L;
	public int CommandID;
	public String URL;
	public LoadDataCallback callback;

	public BaseRequest(int CommandID, String URL, LoadDataCallback callback) {
		this.CommandID = CommandID;
		this.URL = URL;
		this.callback = callback;
	}

	@Override
	abstract public String toJson() throws JSONException;

}
