/*
 * Stand-in for Tapjoy's SDK: no ad service is reached. A connect always succeeds and keeps the
 * instance; a completed action is written to Android's log.
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {

    private static TapjoyConnect instance;

    public static void requestTapjoyConnect(Context context, String appId, String secretKey,
            Hashtable<String, Object> flags, TapjoyConnectNotifier notifier) {
        instance = new TapjoyConnect();
        notifier.connectSuccess();
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public void actionComplete(String actionId) {
        Log.i("TapjoyConnect", "actionComplete: " + actionId);
    }
}
