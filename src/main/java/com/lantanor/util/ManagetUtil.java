package com.lantanor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lantanor.model.TapjoyInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ManagetUtil {

	public static String InputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	/**
	 * 0 when there is no connected active network, else 1.
	 */
	public static int checkNetWorkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected() ? 1 : 0;
	}

	/**
	 * The Tapjoy settings kept in "get_tapjoy"; a missing key leaves its field null. Null for null
	 * or for text that is not a JSON object.
	 */
	public static TapjoyInfo JsonToObject(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json);
			TapjoyInfo info = new TapjoyInfo();
			info.setTapjoyId(object.optString("tapjoy_id", null));
			info.setTapjoyKey(object.optString("tapjoy_key", null));
			info.setPPEId(object.optString("tapjoy_ppeid", null));
			info.setPPEType(object.optString("ppe_type", null));
			info.setPPENumber(object.optString("ppe_number", null));
			info.setPkgname(object.optString("pkgname", null));
			return info;
		} catch (JSONException e) {
			return null;
		}
	}
}
