package com.lanrelor.testsupport;

import android.app.Activity;

import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.core.config.ReunionConfig;
import com.lanrelor.reunion.core.config.SDKConfig;
import com.lanrelor.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Drives the SDK as a game does: the host has created ReunionSdkApplication (robolectric.properties), the stand-in
 * server runs on the assets' loopback port, and an activity calls ReunionSDK. Each test class runs in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkHarness {
    protected StandInServer server;
    protected Activity activity;

    @Before
    public void startServerAndActivity() {
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs ReunionSDK.init once per JVM and waits until its listener is called. */
    protected void initSdk() {
        if (ReunionSDK.isSdkInited()) {
            return;
        }
        final boolean[] done = {false};
        ReunionSDK.setSdkInitListener(() -> done[0] = true);
        ReunionSDK.init(activity, new ReunionConfig.builder().build());
        waitFor("sdk init", () -> done[0]);
    }

    /** The application start has set the server config once; lets a test install its own. */
    public static void allowServerConfigAgain() {
        try {
            Field inited = SDKConfig.class.getDeclaredField("serverConfigInited");
            inited.setAccessible(true);
            inited.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds, failing after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Names of the Orion events the collector has received so far. */
    protected List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (JSONObject event : server.events()) {
            names.add(event.optString("eventName"));
        }
        return names;
    }

    /** The last event of that name at the collector, waiting for it to arrive. */
    protected JSONObject awaitEvent(String name) {
        waitFor("event " + name, () -> eventNames().contains(name));
        JSONObject found = null;
        for (JSONObject event : server.events()) {
            if (name.equals(event.optString("eventName"))) {
                found = event;
            }
        }
        return found;
    }
}
