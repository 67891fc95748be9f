/*
 * Reads the Android ID from secure settings and turns a null result into "", so callers always get
 * a String.
 */
package com.lanrelor.orion.hx.device;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdHelper {

    /**
     * Settings.Secure.ANDROID_ID; "" when it cannot be read.
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
