package com.lantanor.util;

import android.os.AsyncTask;

import com.android.vending.billing.util.IabHelper;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stub.LauncherServer;

/**
 * Starts the launcher server stand-in once for the test run, gives each test fresh singletons and
 * waits for HttpServer's requests.
 */
public class TestSupport {

	static {
		try {
			System.setProperty("lantanor.server", "http://127.0.0.1:" + LauncherServer.start(0).getAddress().getPort());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void reset() throws Exception {
		Field instance = RuiyouPre.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		IabHelper.setPaid(false);
	}

	/** Waits for the requests that HttpServer runs in the background, then runs their callbacks. */
	public static void finishRequests() throws Exception {
		FutureTask<Void> after = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get(20, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
	}
}
