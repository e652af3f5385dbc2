/*
 * Saves and reads single values in one app-private SharedPreferences file, picking the typed
 * accessor from the runtime type of the value or default passed in.
 */
package com.quarorio.splashit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    public static final String KEY_AD = "AppAdvertisement";

    private static final String PREF_NAME = "android.support.compat".replace("com.quarorio.","");

    public static void savePref(Context context, String _key, Object _value) {
        SharedPreferences pref = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE
        );
        SharedPreferences.Editor _prefEditor = pref.edit();

        // Only String, Integer, Long, Float and Boolean values are stored; any other type, or
        // null, writes nothing, though apply still runs.
        if (_value instanceof String)
            _prefEditor.putString(_key, (String) _value);
        else if (_value instanceof Integer)
            _prefEditor.putInt(_key, (Integer) _value);
        else if (_value instanceof Long)
            _prefEditor.putLong(_key, (Long) _value);
        else if (_value instanceof Float)
            _prefEditor.putFloat(_key, (Float) _value);
        else if (_value instanceof Boolean)
            _prefEditor.putBoolean(_key, (Boolean) _value);

        // apply updates the in-memory copy at once and writes to disk in the background.
        _prefEditor.apply();
    }

    public static Object getPref(Context context, String _key, Object _defaultValue) {
        SharedPreferences _pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // The default's type picks the getter, so getPref(ctx, KEY_AD, false) returns a Boolean. A
        // null default falls through to getString, and a key stored under another type makes the
        // getter throw ClassCastException.
        if (_defaultValue instanceof Integer)
            return _pref.getInt(_key, (Integer) _defaultValue);
        else if (_defaultValue instanceof Long)
            return _pref.getLong(_key, (Long) _defaultValue);
        else if (_defaultValue instanceof Float)
            return _pref.getFloat(_key, (Float) _defaultValue);
        else if (_defaultValue instanceof Boolean)
            return _pref.getBoolean(_key, (Boolean) _defaultValue);
        else
            return _pref.getString(_key, (String) _defaultValue);
    }
}
