/*
 * toJson returns null, so HttpServer sends this request as a POST with no body.
 */
package com.lantanor.http;

import org.json.JSONException;

public class GetPushRequest extends BaseRequest {

    private static final long serialVersionUID = -8926860249895193365L;

    public GetPushRequest(int CommandID, String URL, LoadDataCallback callback) {
        super(CommandID, URL, callback);
    }

    @Override
    public String toJson() throws JSONException {
        return null;
    }
}
