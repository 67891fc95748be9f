/*
 * Checks what the host-created ReunionSdkApplication has loaded before initSdk is called: IDs from
 * the encrypted key info and config, each adapter's application-time call, the ad channel and the
 * Orion event URL. It then checks that the Orion start event follows initSdk, and that
 * applicationInited is true after a null-application init followed by one with the real
 * application.
 */
package com.lanrelor.reunion;

import com.lanrelor.orion.sdk.core.config.AdConfig;
import com.lanrelor.orion.sdk.core.config.OrionConfig;
import com.lanrelor.reunion.apiadapter.standin.ActivityAdapter;
import com.lanrelor.reunion.apiadapter.standin.AdAdapter;
import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.testsupport.SdkHarness;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The host creates ReunionSdkApplication, which loads the encrypted key info, the config and the adapters. */
public class ApplicationStartTest extends SdkHarness {
    @Test
    public void applicationStartLoadsConfigAndAdapters() throws Exception {
        // instanceof is false for null, so this also shows that an instance exists.
        assertTrue(ReunionSdkApplication.getInstance() instanceof ReunionSdkApplication);
        assertEquals("10001", ReunionSDK.getAppId());
        assertEquals(7, ReunionSDK.getChannelId());
        assertEquals("standin", ReunionSDK.getChannelName());
        assertEquals(1001, ReunionSDK.getApcId());
        assertEquals(70, ReunionSDK.getCpChannelId());
        assertEquals("701", ReunionSDK.getSubChannelId());
        // Each adapter's log shows its own application-time call, and AdAdapter's first entry is
        // its init call.
        assertTrue(UserAdapter.calls().toString(), UserAdapter.calls().contains("callFunction INIT_ATTACH_BASE_CONTEXT"));
        assertTrue(ActivityAdapter.calls().toString(), ActivityAdapter.calls().contains("onApplicationInit com.lanrelor.reunion"));
        assertTrue(AdAdapter.calls().toString(), AdAdapter.calls().get(0).startsWith("init"));
        assertEquals("standin", AdConfig.getAdConfig().getChannel());
        // Orion's server URL already points at the local test server, with "/orion/event"
        // appended.
        assertEquals("http://127.0.0.1:18650/orion/event", OrionConfig.getServerUrl());
        initSdk(); // the ad adapter's application init is reported once Orion runs
        awaitEvent("ChannelAdSdkInitAppSuccess");

        // an application init that fails (no application) leaves the next one free to run
        Field inited = ReunionSDK.class.getDeclaredField("applicationInited");
        // The private static flag is cleared by reflection so initApplication runs again in this
        // JVM.
        inited.setAccessible(true);
        inited.set(null, false);
        ReunionSDK.initApplication(null, "com.lanrelor.reunion");
        ReunionSDK.initApplication(ReunionSdkApplication.getInstance(), "com.lanrelor.reunion");
        // The flag is true once the call with the real application has returned.
        assertEquals(true, inited.get(null));
    }
}
