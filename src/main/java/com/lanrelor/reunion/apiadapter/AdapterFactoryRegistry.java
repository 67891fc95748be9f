/*
 * Loads each channel's adapter factory by reflection from a class name built from the channel
 * name, and caches it per name in a static map. The lookup is synchronized so concurrent first
 * calls do not race on the HashMap.
 */
package com.lanrelor.reunion.apiadapter;

import com.lanrelor.reunion.utils.ReunionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 按渠道名反射加载 com.lanrelor.reunion.apiadapter.<渠道名>.AdapterFactory，并缓存。
 */
public class AdapterFactoryRegistry {
    private static final Map<String, IAdapterFactory> FACTORIES = new HashMap<>();

    public static synchronized IAdapterFactory get(String channelName) {
        IAdapterFactory factory = FACTORIES.get(channelName);
        if (factory != null) {
            return factory;
        }
        try {
            // For channel "abc" this loads com.lanrelor.reunion.apiadapter.abc.AdapterFactory
            // through its no-argument constructor; a class that is not an IAdapterFactory fails
            // the cast and lands in the catch.
            factory = (IAdapterFactory) Class.forName("com.lanrelor.reunion.apiadapter." + channelName + ".AdapterFactory").newInstance();
            FACTORIES.put(channelName, factory);
        } catch (Exception e) {
            // A failed load is logged and null is returned without caching, so the next call for
            // that channel tries reflection again.
            ReunionLog.warn(String.format("[AdapterFactory not found : %s]", channelName));
        }
        return factory;
    }
}
