/*
 * Lazy singleton over the app's default SharedPreferences that exposes typed get and save calls
 * for int, long and String values. Each save opens a new editor and uses commit, which writes
 * synchronously and returns whether the write succeeded.
 */
package com.lantanor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RuiyouPre {

	private static RuiyouPre instance;
	private Context context;

	/**
	 * The context comes from the first getInstance call, and any context passed later is ignored.
	 */
	private RuiyouPre(Context context) {
		this.context = context;
	}

	private SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The method is synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static RuiyouPre getInstance(Context context) {
		if (instance == null) {
			instance = new RuiyouPre(context);
		}
		return instance;
	}

	private SharedPreferences.Editor getEditor() {
		return getSharedPreferences().edit();
	}

	public boolean saveInt(String key, int value) {
		SharedPreferences.Editor edit = getEditor();
		edit.putInt(key, value);
		return edit.commit();
	}

	public int getInt(String key, int defValue) {
		return getSharedPreferences().getInt(key, defValue);
	}

	public boolean saveLong(String key, long value) {
		SharedPreferences.Editor edit = getEditor();
		edit.putLong(key, value);
		return edit.commit();
	}

	public long getLong(String key, long defValue) {
		return getSharedPreferences().getLong(key, defValue);
	}

	public boolean saveString(String key, String value) {
		SharedPreferences.Editor edit = getEditor();
		edit.putString(key, value);
		return edit.commit();
	}

	public String getString(String key, String defValue) {
		return getSharedPreferences().getString(key, defValue);
	}

}
