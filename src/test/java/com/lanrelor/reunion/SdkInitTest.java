package com.lanrelor.reunion;

import com.lanrelor.reunion.apiadapter.standin.ActivityAdapter;
import com.lanrelor.reunion.apiadapter.standin.AdAdapter;
import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.config.ReunionConfig;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.listener.ReunionLoginListener;
import com.lanrelor.reunion.core.listener.ReunionLogoutListener;
import com.lanrelor.standin.server.StandInServer;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ReunionSDK.init fetches the app config, starts Orion and the adapters, then calls the init listener once. */
public class SdkInitTest extends SdkHarness {
    @Test
    public void initCompletesOnceAndSendsWhatWasHeldBack() throws Exception {
        // Before init: guarded calls do nothing, custom events are held back.
        boolean[] called = {false};
        // Before init neither listener is called and the channel adapter records no login.
        ReunionSDK.login(activity, new ReunionLoginListener() {
            public void onSuccess(JSONObject info) { called[0] = true; }
            public void onFailed(int code, String msg) { called[0] = true; }
            public void onAddictLimit(AddictLimitType type) { called[0] = true; }
        });
        ReunionSDK.logout(activity, new ReunionLogoutListener() {
            public void onSuccess() { called[0] = true; }
            public void onFailed(String msg) { called[0] = true; }
        }, 0);
        assertNull(ReunionSDK.getClientId());
        assertFalse(called[0] || UserAdapter.calls().toString().contains("login"));
        // This event is held back; after init it is sent with its props, as the level 3 check
        // further down shows.
        ReunionSDK.reportEventCustom("pre_init_event", System.currentTimeMillis(), new JSONObject().put("level", 3));

        // without a local config the app config request sends nothing and stays free for init
        Field appInfo = AppInfoHelper.class.getDeclaredField("sAppInfo");
        // sAppInfo is swapped out through reflection and put back right after, so the later init
        // still sees the local config.
        appInfo.setAccessible(true);
        Object localConfig = appInfo.get(null);
        appInfo.set(null, null);
        AppInfoHelper.initServerAppConfig(null);
        appInfo.set(null, localConfig);

        int[] inits = {0};
        boolean[] initedInListener = {false}, activationSent = {false};
        // The listener waits up to 3000 ms for a msgType 3 request, then records whether it
        // arrived and whether isSdkInited was already true when the listener ran; inits counts
        // listener calls.
        ReunionSDK.setSdkInitListener(() -> {
            // the game may report from here on: its device activation is already on its way
            long deadline = System.currentTimeMillis() + 3000;
            while (!msgTypes().contains(3) && System.currentTimeMillis() < deadline) {
                Thread.onSpinWait();
            }
            activationSent[0] = msgTypes().contains(3);
            initedInListener[0] = ++inits[0] > 0 && ReunionSDK.isSdkInited();
        });
        ReunionConfig config = new ReunionConfig.builder().build();
        ReunionSDK.init(null, config); // refused without blocking the real init
        ReunionSDK.init(activity, config);
        ReunionSDK.init(activity, config); // refused while the first runs
        waitFor("init listener", () -> inits[0] > 0);
        assertTrue(initedInListener[0]);
        assertTrue(activationSent[0]);
        // 1, 3 and 4 must all appear among the received msgTypes.
        waitFor("device activation and onCreate", () -> msgTypes().containsAll(List.of(1, 3, 4)));
        assertTrue(server.requests().toString().contains("\"eventId\":\"onCreate\""));
        assertEquals(StandInServer.BASE_URL + "/agreement.html", ReunionSDK.getPrivacyConfig().getString("userAgreement"));
        awaitEvent("app_start");
        assertEquals(3, awaitEvent("pre_init_event").getJSONObject("props").getInt("level"));
        // Adapter calls have the form "onDeviceInfoCallback {json}"; the "- {}" fallback gives an
        // empty clientId, which then fails the comparison.
        String device = ActivityAdapter.calls().stream().filter(c -> c.startsWith("onDeviceInfoCallback ")).findFirst().orElse("- {}");
        assertEquals(ReunionSDK.getClientId(), new JSONObject(device.substring(device.indexOf(' ') + 1)).optString("clientId"));
        assertTrue(AdAdapter.calls().toString(), AdAdapter.calls().toString().contains("\"appId\":\"10001\""));

        ReunionSDK.init(activity, config); // refused once done
        // The pause leaves time for any extra init run before checking that the listener ran once
        // and only one msgType 1 request was sent.
        Thread.sleep(500);
        waitFor("idle", () -> true);
        assertEquals(1, inits[0]);
        assertEquals(1, Collections.frequency(msgTypes(), 1));
    }

    /**
     * Reads optInt, so a request without msgType counts as 0.
     */
    private List<Integer> msgTypes() {
        List<Integer> types = new ArrayList<>();
        for (JSONObject request : server.requests()) {
            types.add(request.optInt("msgType"));
        }
        return types;
    }
}
