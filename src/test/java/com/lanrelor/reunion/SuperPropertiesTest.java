/*
 * One test covers super properties: they are ignored before init, then set, updated, unset and
 * cleared, kept across a reload of the local store, and merged into reported events. It ends by
 * checking the default properties, including that their logSessionId equals an event's trackId.
 * props reports an event with its own c=5 and returns the props that arrive.
 */
package com.lanrelor.reunion;

import android.os.Build;

import com.lanrelor.orion.sdk.main.OrionSdkManager;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Super properties merge, unset and clear, survive a restart of the store, ride on events; default properties. */
public class SuperPropertiesTest extends SdkHarness {
    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    /**
     * c is always 5 so the test can see that the event's own value beats a super property of the
     * same name.
     */
    private JSONObject props(String event) throws Exception {
        ReunionSDK.reportEventCustom(event, System.currentTimeMillis(), json("{\"c\":5}"));
        return awaitEvent(event).getJSONObject("props");
    }

    /** One method: the first check needs the SDK not yet initialised in this JVM. */
    @Test
    public void superPropertiesMergeSurviveAndRideOnEvents() throws Exception {
        // Before init setSuperProperties has no effect and getSuperProperties returns null.
        ReunionSDK.setSuperProperties(json("{\"early\":1}"));
        assertNull(ReunionSDK.getSuperProperties());
        initSdk();
        assertEquals("{}", ReunionSDK.getSuperProperties().toString());

        // Trace: {a:1,b:2}, updated to {a:1,b:3,c:4}, then a is removed; unsetting " " and setting
        // an empty object change nothing, leaving {b:3,c:4}.
        ReunionSDK.setSuperProperties(json("{\"a\":1,\"b\":2}"));
        ReunionSDK.updateSuperProperties(json("{\"b\":3,\"c\":4}"));
        ReunionSDK.unsetSuperProperties("a");
        ReunionSDK.unsetSuperProperties(" ");
        ReunionSDK.setSuperProperties(new JSONObject());
        assertEquals(json("{\"b\":3,\"c\":4}").toString(), ReunionSDK.getSuperProperties().toString());
        OrionSdkManager.initLocalCache(); // the store restarts: values are re-read from SharedPreferences
        assertEquals(3, ReunionSDK.getSuperProperties().getInt("b"));
        assertEquals(4, ReunionSDK.getSuperProperties().getInt("c"));

        JSONObject withSuper = props("with_super");
        assertEquals(3, withSuper.getInt("b"));
        assertEquals(5, withSuper.getInt("c")); // the event's own value wins

        // The clear must also survive a store reload, and later events no longer carry b.
        ReunionSDK.clearSuperProperties();
        OrionSdkManager.initLocalCache();
        assertEquals("{}", ReunionSDK.getSuperProperties().toString());
        assertFalse(props("after_clear").has("b"));

        JSONObject defaults = ReunionSDK.getDefaultProperties();
        assertEquals(Build.MODEL, defaults.getJSONObject("device").getString("model"));
        assertEquals(Build.BRAND, defaults.getJSONObject("device").getString("brand"));
        assertEquals("10001", defaults.getJSONObject("cp").getString("appKey"));
        assertEquals(1001, defaults.getJSONObject("ad").getInt("mediaId"));
        assertEquals(defaults.getLong("logSessionId"), awaitEvent("after_clear").getLong("trackId"));
    }
}
