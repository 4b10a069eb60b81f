/*
 * Runs each BaseRequest on an AsyncTask. In the background it POSTs the request's toJson bytes
 * with a gzip accept header. For the one known command it parses the JSON reply and saves its data
 * string in preferences. The request's callback then receives the command id on the main thread.
 * The context lives in the singleton and is overwritten by each excuteHttpRequest call. Failures
 * are caught and printed, and the callback still runs.
 */
package com.lantanor.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lantanor.util.LogUtil;
import com.lantanor.util.ManagetUtil;
import com.lantanor.util.RuiyouPre;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 利用线程池实现对服务器的请求
 */
public class HttpServer {
	private Context mContext;
	/**
	 * The holder class defers creating the instance until the first getInstance call, and class
	 * initialization makes that creation thread-safe.
	 */
	private static class SingletonHolder {
		private static final HttpServer httpServer = new HttpServer();
	}

	private HttpServer() {
	}

	public static HttpServer getInstance() {
		return SingletonHolder.httpServer;
	}

	/**
	 * 利用线程池向服务器发出请求
	 * 
	 * @param request
	 */
	public void excuteHttpRequest(Context mContext, BaseRequest request) {
		// Shared by every pending task; the most recent caller's context is the one used.
		this.mContext = mContext;
		new HttpTask().execute(request);
	}

	class HttpTask extends AsyncTask<BaseRequest, Void, Void> {
		private BaseRequest request;

		@Override
		protected Void doInBackground(BaseRequest... params) {
			// A null request makes no network call, and because request stays null no callback
			// fires.
			if (params[0] != null) {
				this.request = params[0];
				sendRequest(params[0]);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread whether or not the request succeeded.
			if (this.request != null && this.request.callback != null) {
				this.request.callback.callback(this.request.CommandID);
			}
		}

		private String sendRequest(BaseRequest request) {
			HttpConnectWrapper wrapper = null;
			InputStream is = null;
			String response = null;

			try {
				wrapper = new HttpConnectWrapper();

				Hashtable<String, String> mHeads = new Hashtable<String, String>();
				mHeads.put("accept-encoding", "gzip");

				is = wrapper.httpPost(request.URL,
						request.toJson() != null ? request.toJson().getBytes()
								: null, mHeads);

				LogUtil.i("lantanor:request.URL: " + request.URL);

				
				if (is != null) {
					switch (request.CommandID) {
					case IRequest.COMMAND_GET_TAPJOY:
						response = ManagetUtil.InputStream2String(is);
						LogUtil.i("lantanor: COMMAND_GET_TAPJOY:" + response); 
						if (!TextUtils.isEmpty(response)) {
							if(mContext != null) {
								// The reply must be JSON with a boolean "success";
								// {"success":true,"data":{...}} stores the string form of data. A
								// non-boolean value throws and is caught below.
								Boolean b = (Boolean) new JSONObject(response).get("success");
								if(b) {
									String json = new JSONObject(response).get("data") + "";
									if(!TextUtils.isEmpty(json))
										RuiyouPre.getInstance(mContext).saveString("get_tapjoy", json);
								}
							}
						}
						break;

					}
				}
			} catch (Exception e) {
				// Parse and network errors are swallowed here, so response can be null when
				// returned.
				e.printStackTrace();
			} finally {
				if (is != null)
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			return response;
		}
	}

}
