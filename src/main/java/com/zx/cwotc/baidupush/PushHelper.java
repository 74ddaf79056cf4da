/*
 * Holds small static helpers for push setup: a shared log string that the receiver appends to, a
 * manifest meta-data reader and a bind-flag writer.
 */
package com.zx.cwotc.baidupush;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class PushHelper {

    public static String logText = "";
    
	/**
	 * Returns null when context or key is null, when the package info can't be found (the
	 * exception is swallowed), when the application has no meta-data, or when the key is absent.
	 */
	public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (null == context || null == metaKey) {
            return apiKey;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
             
        }
        return apiKey;
    }
	   public static void saveBindFlag(Context context, boolean bindFlag) {
	        String flag = "not";
	        if (bindFlag) {
	            flag = "ok";
	        }
	        // Stores "ok" or "not" under bind_flag in the default preferences; commit writes
	        // synchronously.
	        SharedPreferences shared_pref = PreferenceManager.getDefaultSharedPreferences(context);
	        SharedPreferences.Editor editor = shared_pref.edit();
	        editor.putString("bind_flag", flag);
	        editor.commit();
	    }
	  
    
}
