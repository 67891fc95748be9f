package com.lanrelor.reunion.apiadapter;

import com.lanrelor.reunion.utils.ReunionLog;

public class AdapterHelper {
    private static final String ADAPTER_PATH;
    private static final String AD_NAME;
    private static IAdAdapter adAdapter;

    public AdapterHelper() {
    }

    public static IAdAdapter getAdAdapter() {
        return adAdapter;
    }

    public static void init(String channelName) {
        try {

            String clazzName = ADAPTER_PATH + channelName + AD_NAME;
            adAdapter = (IAdAdapter) Class.forName(clazzName).newInstance();
            ReunionLog.info("[init adAdapter success.]");
        } catch (Exception e) {
            ReunionLog.warn("[init adAdapter fail.]");
            ReunionLog.printStackTrace(e);
        }

    }

    static {
        ADAPTER_PATH = "com.lanrelor.reunion.apiadapter.";
        AD_NAME = ".AdAdapter";
    }
}
