/*
 * Checks three Orion rules against the test server from SdkHarness. The first test sends a batch
 * of report calls where each but one breaks a single parameter. It then sends a custom marker
 * event and, once the marker arrives, checks that only the valid login got through with its fields
 * intact. The second test checks that reporting app start again adds no "Timer-" thread. The third
 * drives OrionConfig's fail counter by hand and restores the server URLs in finally.
 */
package com.lanrelor.orion.sdk.main;

import com.lanrelor.orion.sdk.core.config.OrionConfig;
import com.lanrelor.standin.server.StandInServer;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** OrionAPI refuses bad parameters as it says; OrionConfig moves to the backup after 5 main failures. */
public class OrionRulesTest extends SdkHarness {
    /**
     * One timestamp for the whole test instance, so every call in a test uses the same "now".
     */
    private final long now = System.currentTimeMillis();

    @Test
    public void orionApiRefusesInvalidParameters() throws Exception {
        initSdk();
        // Events recorded before this point are skipped later, so events from initSdk or earlier
        // tests are not counted.
        int before = server.events().size();
        // Each call up to the valid one differs from it in one argument. Here the first argument
        // is -1, while the valid call uses 0.
        OrionAPI.reportGaiaLoginEvent(-1, "auth", 9, "bad_cp", 1, now, true, true, 0, now, now, null);
        // The userName is blank.
        OrionAPI.reportGaiaLoginEvent(1, "auth", 9, " ", 1, now, true, true, 0, now, now, null);
        // loginType is 0, while the valid call uses 2.
        OrionAPI.reportGaiaLoginEvent(1, "auth", 9, "bad_type", 0, now, true, true, 0, now, now, null);
        // The event time is 0.
        OrionAPI.reportGaiaLoginEvent(1, "auth", 9, "bad_time", 1, 0, true, true, 0, now, now, null);
        // The tenth argument is -1 instead of a timestamp.
        OrionAPI.reportGaiaLoginEvent(1, "auth", 9, "bad_last", 1, now, true, true, 0, -1, now, null);
        // The platform argument is 0, while the valid call uses 9.
        OrionAPI.reportGaiaLoginEvent(1, "auth", 0, "bad_platform", 1, now, true, true, 0, now, now, null);
        // The auth argument is blank.
        OrionAPI.reportGaiaLoginEvent(1, " ", 9, "bad_auth", 1, now, true, true, 0, now, now, null);
        // The only valid call: loginType 2, adult true, success false and gameRegTime now - 2,
        // which the assertions below read back.
        OrionAPI.reportGaiaLoginEvent(0, "auth", 9, "good", 2, now, true, false, 7, now - 1, now - 2, null);
        // This register call has 0 as its third argument.
        OrionAPI.reportGameRegisterEvent(1, "bad_reg", 0, now, null);
        // A register time of -5.
        OrionAPI.reportGaiaRegisterEvent(1, "auth", 9, "bad_reg_time", 1, -5, null);
        // The role_set event carries empty props.
        OrionAPI.reportRoleSetEvent(now, new JSONObject());
        // The user_set event carries null props.
        OrionAPI.reportUserSetEvent(now, null);
        // The create_role event is dated three days ahead; 86_400_000 ms is one day.
        OrionAPI.reportCreateRoleEvent("r", "n", now + 3 * 86_400_000L, null);
        // The marker is sent last, so waiting for it gives the earlier calls time to arrive before
        // the event list is read.
        OrionAPI.reportCustomEvent("marker", now, null);
        awaitEvent("marker");
        List<String> arrived = new ArrayList<>();
        for (JSONObject event : server.events().subList(before, server.events().size())) {
            String name = event.getString("eventName");
            // Only the five event names under test are kept, so the marker and other events are
            // ignored.
            if (Arrays.asList("login", "register", "role_set", "user_set", "create_role").contains(name)) {
                arrived.add(name + " " + event.getJSONObject("props").optString("userName"));
            }
        }
        // Exactly one event must pass. For example, if role_set with empty props were accepted,
        // this list would gain a second entry.
        assertEquals("[login good]", arrived.toString());
        JSONObject login = awaitEvent("login").getJSONObject("props");
        assertEquals(2, login.getInt("loginType"));
        // The boolean adult argument true is reported as 1, and success false as 0.
        assertEquals(1, login.getInt("adult"));
        assertEquals(0, login.getInt("success"));
        assertEquals(now - 2, login.getLong("gameRegTime"));
    }

    @Test
    public void appStartAgainAddsNoHeartbeat() {
        initSdk();
        // Timer threads are counted after initSdk, so the timers it started are included in the
        // baseline.
        long timers = timerThreads();
        OrionAPI.reportAppStartEvent(0);
        // This assertion makes sure a timer exists, so the equality check below cannot pass as 0
        // == 0.
        assertTrue(timers > 0);
        assertEquals(timers, timerThreads());
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-N" by default, so this counts the live Timer
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void failCountMovesMainToBackupAndBack() throws Exception {
        // Two distinct base URLs are used, and getServerUrl returns each one with "/orion/event"
        // appended.
        String main = "http://127.0.0.1:1";
        String backup = "http://localhost:1";
        OrionConfig.setServerUrls(main, backup);
        try {
            // The counter is reset with the main domain before counting, so the four increments
            // below start from a cleared state.
            OrionConfig.resetMainFailCount(main);
            for (int i = 0; i < 4; i++) {
                OrionConfig.incrementMainFailCount();
            }
            // Four failures stay below the switch point, so the main URL is still selected.
            assertEquals(main + "/orion/event", OrionConfig.getServerUrl());
            OrionConfig.incrementMainFailCount();
            // The fifth failure switches the selection to the backup URL.
            assertEquals(backup + "/orion/event", OrionConfig.getServerUrl());
            OrionConfig.resetMainFailCount(backup + "/orion/event");
            // A success reported for the backup URL does not switch back.
            assertEquals(backup + "/orion/event", OrionConfig.getServerUrl());
            OrionConfig.resetMainFailCount(main + "/orion/event");
            // A success reported for the full main URL switches back to the main URL.
            assertEquals(main + "/orion/event", OrionConfig.getServerUrl());
            Field mainDomain = OrionConfig.class.getDeclaredField("mainDomain");
            mainDomain.setAccessible(true);
            mainDomain.set(null, null); // a config with no main domain: a success changes nothing
            // No assertion follows: this call only has to return without throwing while mainDomain
            // is null.
            OrionConfig.resetMainFailCount(backup + "/orion/event");
        } finally {
            // The test server's URL is restored so later tests in the same JVM still send events
            // to it.
            OrionConfig.setServerUrls(StandInServer.BASE_URL, StandInServer.BASE_URL);
        }
    }
}
