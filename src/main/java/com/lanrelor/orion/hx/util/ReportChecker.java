package com.lanrelor.orion.hx.util;

import android.content.Context;

import com.lanrelor.orion.hx.network.NetworkUtils;
import com.lanrelor.orion.sdk.main.OrionSdkManager;

public class ReportChecker {

    /**
     * Events are sent only once Orion is initialised and a network is connected.
     */
    public static boolean canReport(Context context) {
        return OrionSdkManager.initialized && NetworkUtils.isNetworkConnected(context);
    }
}
