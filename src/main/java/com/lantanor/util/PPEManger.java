/*
 * Reports a Tapjoy pay-per-engagement action after the game passes a server-configured threshold.
 * submitPPE sends an HTTP request keyed by the app's package name, and the request's callback
 * calls init. initTapjoy then reads the "get_tapjoy" JSON from preferences, parses it into
 * tapjoyInfo and connects to Tapjoy. On connectSuccess, ppe picks level, achieve or score by the
 * configured type and compares it with the threshold, and actionComplete reports the action while
 * a persisted counter stays below five.
 */
package com.lantanor.util;

import android.app.Activity;
import android.text.TextUtils;

import com.lantanor.http.GetPushRequest;
import com.lantanor.http.HttpServer;
import com.lantanor.http.IRequest;
import com.lantanor.http.LoadDataCallback;
import com.lantanor.model.TapjoyInfo;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;

import java.util.Hashtable;
import java.util.Locale;

public class PPEManger {

	private PPEManger() {
	}

	/**
	 * The nested holder is initialised only on the first getInstance call, and the JVM's class
	 * initialisation makes that creation thread-safe.
	 */
	private static class SingletonHolder {
		private static PPEManger ppeManger = new PPEManger();
	}

	public static PPEManger getInstance() {
		return SingletonHolder.ppeManger;
	}

	/**
	 * These fields are overwritten by each init or initTapjoy call and are shared with the connect
	 * notifier and ppe, so overlapping submissions see the latest values.
	 */
	private Activity mContext;
	private TapjoyInfo tapjoyInfo;
	private TapjoyCallBack callback;

	private void init(Activity context, TapjoyCallBack callback) {
		// When checkNetWorkInfo returns 0 or there is no Activity, nothing is stored and the
		// callback never fires, so ppe does not run.
		if (context == null || ManagetUtil.checkNetWorkInfo(context) == 0) {
			return;
		}
		this.mContext = context;
		this.callback = callback;
		this.initTapjoy();
	}

	private void initTapjoy() {
		if (mContext == null || ManagetUtil.checkNetWorkInfo(mContext) == 0) {
			return;
		}
		// With no stored "get_tapjoy" value, null is passed to JsonToObject, and a null result
		// ends the flow here.
		String getTapjoyInfoStr = RuiyouPre.getInstance(mContext).getString("get_tapjoy", null);
		tapjoyInfo = ManagetUtil.JsonToObject(getTapjoyInfoStr);
		if (tapjoyInfo == null) {
			return;
		}

		String tapjoy_id = tapjoyInfo.getTapjoyId();
		String tapjoy_key = tapjoyInfo.getTapjoyKey();

		// The id and the key must both be non-empty; otherwise no connection is requested and no
		// callback runs.
		if (!TextUtils.isEmpty(tapjoy_id) && !TextUtils.isEmpty(tapjoy_key)) {
			Hashtable<String, Object> flags = new Hashtable<String, Object>();
			flags.put("enable_logging", "true");
			TapjoyConnect.requestTapjoyConnect(mContext, tapjoy_id, tapjoy_key, flags, new TapjoyConnectNotifier() {

				@Override
				public void connectSuccess() {
					LogUtil.i("lantanor: initTapjoy connectSuccess.");
					// The callback field is read only when the notifier fires, so an init call
					// made in between changes which callback runs.
					if (callback != null)
						callback.connectSuccess();
				}

				@Override
				public void connectFail() {
					LogUtil.i("lantanor: initTapjoy connectFail.");
				}
			});
		}

	}

	public void submitPPE(final Activity mContext, final int level, final int achieve, final int score) {
		if (mContext != null) {
			LogUtil.i("lantanor: submitPPE packageName:" + mContext.getPackageName());
			HttpServer.getInstance().excuteHttpRequest(mContext, new GetPushRequest(IRequest.COMMAND_GET_TAPJOY,
					IRequest.URL_GET_TAPJOY + mContext.getPackageName(), new LoadDataCallback() {

						@Override
						public void callback(Integer commandID) {
							LogUtil.i("lantanor: excuteHttpRequest.");
							init(mContext, new TapjoyCallBack() {

								@Override
								public void connectSuccess() {
									LogUtil.i("lantanor: connectSuccess.");
									ppe(level, achieve, score);
								}
							});
						}
					}));

		}
	}

	private void ppe(int level, int achieve, int score) {
		try {
			if (tapjoyInfo == null) {
				return;
			}
			String tapjoy_ppeid = tapjoyInfo.getPPEId();
			String ppe_type = tapjoyInfo.getPPEType();
			String ppe_number = tapjoyInfo.getPPENumber();
			LogUtil.i("lantanor: ppe info" + tapjoy_ppeid + "," + ppe_type + "," + ppe_number + "(" + level + "," + achieve + "," + score + ")");
			if (TapjoyConnect.getTapjoyConnectInstance() != null && (!TextUtils.isEmpty(tapjoy_ppeid)) && (!TextUtils.isEmpty(ppe_type)) && (!TextUtils.isEmpty(ppe_number))) {
				// Locale.US makes case folding independent of the device locale, so "LEVEL" still
				// matches; any other type string reports nothing.
				if ("level".equals(ppe_type.toLowerCase(Locale.US))) {
					actionComplete(level, ppe_number, tapjoy_ppeid);
				} else if ("achieve".equals(ppe_type.toLowerCase(Locale.US))) {
					actionComplete(achieve, ppe_number, tapjoy_ppeid);
				} else if ("score".equals(ppe_type.toLowerCase(Locale.US))) {
					actionComplete(score, ppe_number, tapjoy_ppeid);
				}

			} else {
				LogUtil.i("lantanor: TapjoyConnect.getTapjoyConnectInstance() or tapjoy_ppeid or ppe_type or ppe_number is NULL.");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void actionComplete(int value, String ppe_number, String tapjoy_ppeid) {
		// Example: with ppe_number "10", a level of 12 reports the action and a level of 9 does
		// nothing.
		if (value >= Integer.parseInt(ppe_number)) {
			// "ppeNum" persists across launches and is shared by every action id, so after five
			// reports, counting 0 to 4, no further reports are sent.
			int num = RuiyouPre.getInstance(mContext).getInt("ppeNum", 0);
			if (num < 5) {
				LogUtil.i("lantanor: submitPPE success.");
				TapjoyConnect.getTapjoyConnectInstance().actionComplete(tapjoy_ppeid);
				RuiyouPre.getInstance(mContext).saveInt("ppeNum", ++num);
			}

		}
	}
}
