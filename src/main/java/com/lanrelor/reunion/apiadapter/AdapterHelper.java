/*
 * Loads a channel's ad adapter by reflection from a class name built out of the channel name, and
 * keeps it in a static field for getAdAdapter.
 */
package com.lanrelor.reunion.apiadapter;

import com.lanrelor.reunion.utils.ReunionLog;

public class AdapterHelper {
    private static final String ADAPTER_PATH = "com.lanrelor.reunion.apiadapter.";
    private static final String AD_NAME = ".AdAdapter";
    private static IAdAdapter adAdapter;

    /**
     * Returns null until an init call has succeeded.
     */
    public static IAdAdapter getAdAdapter() {
        return adAdapter;
    }

    public static void init(String channelName) {
        try {

            // For example, channelName "foo" yields
            // "com.lanrelor.reunion.apiadapter.foo.AdAdapter".
            String clazzName = ADAPTER_PATH + channelName + AD_NAME;
            // The class needs an accessible no-argument constructor. A missing class, a failed
            // construction or a failed cast is only logged and leaves the previous adapter in
            // place.
            adAdapter = (IAdAdapter) Class.forName(clazzName).newInstance();
            ReunionLog.info("[init adAdapter success.]");
        } catch (Exception e) {
            ReunionLog.warn("[init adAdapter fail.]");
            ReunionLog.printStackTrace(e);
        }

    }
}
