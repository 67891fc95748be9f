/*
 * Checks that logout, exchangeAccount and the switch-account listener clear the open id only after
 * the game's callback has run, and that each sends one logout event. login runs initSdk, logs in
 * through LoginTest.Answer and returns the open id. logoutEvents counts "logout" events, so each
 * check compares against a count taken before the action.
 */
package com.lanrelor.reunion;

import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.listener.ReunionExchangeAccountListener;
import com.lanrelor.reunion.core.listener.ReunionLogoutListener;
import com.lanrelor.testsupport.SdkHarness;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logout, exchangeAccount and the switch-account listener end the session after the game has been told. */
public class LogoutTest extends SdkHarness {
    /**
     * Called twice in the second test, so initSdk runs again before the second login.
     */
    private String login() {
        initSdk();
        LoginTest.Answer answer = new LoginTest.Answer();
        ReunionSDK.login(activity, answer);
        waitFor("login", () -> answer.info != null);
        assertFalse(ReunionSDK.getUserOpenId().isEmpty());
        return ReunionSDK.getUserOpenId();
    }

    private int logoutEvents() {
        return Collections.frequency(eventNames(), "logout");
    }

    @Test
    public void logoutEndsTheSessionOnce() throws Exception {
        login();
        int events = logoutEvents();
        String[] seen = new String[2];
        ReunionSDK.logout(activity, new ReunionLogoutListener() {
            public void onSuccess() { seen[0] = "ok"; }
            public void onFailed(String errorMsg) { seen[1] = errorMsg; }
        }, 1);
        // Checked right after the call, so onSuccess must run before logout returns.
        assertEquals("ok", seen[0]);
        assertEquals("", ReunionSDK.getUserOpenId());
        waitFor("logout event", () -> logoutEvents() == events + 1);
        assertEquals(1, awaitEvent("logout").getJSONObject("props").getInt("clearTokenFlag"));
        // Not logged in: onSuccess at once, without asking the channel or reporting.
        int channelLogouts = Collections.frequency(UserAdapter.calls(), "logout 1");
        seen[0] = null;
        ReunionSDK.logout(activity, new ReunionLogoutListener() {
            public void onSuccess() { seen[0] = "ok"; }
            public void onFailed(String errorMsg) { seen[1] = errorMsg; }
        }, 1);
        assertEquals("ok", seen[0]);
        // The count of "logout 1" channel calls must not change on the second call.
        assertEquals(channelLogouts, Collections.frequency(UserAdapter.calls(), "logout 1"));
        assertEquals(null, seen[1]);
    }

    @Test
    public void exchangeAndSwitchClearTheSessionAfterTheGame() throws Exception {
        String openId = login();
        int events = logoutEvents();
        String[] seen = new String[2];
        ReunionSDK.exchangeAccount(activity, new ReunionExchangeAccountListener() {
            // Reads the open id inside onSuccess. Seeing the old id there, and an empty id
            // afterwards, shows the session is cleared only after the game was told.
            public void onSuccess() { seen[0] = ReunionSDK.getUserOpenId(); }
            public void onCancel() { }
            public void onFailed(String errorMsg) { }
        });
        assertEquals(openId, seen[0]);
        assertEquals("", ReunionSDK.getUserOpenId());
        waitFor("exchange logout event", () -> logoutEvents() == events + 1);

        login();
        boolean[] channelQuit = {false};
        // The game's listener records the open id and then calls onQuit, which lets the channel
        // finish the switch.
        ReunionSDK.setSwitchAccountListener(quit -> {
            seen[1] = ReunionSDK.getUserOpenId();
            quit.onQuit();
        });
        // Acts as the channel: the quit callback passed in only sets a flag, so the test can see
        // that the game called it.
        ReunionSDK.getSwitchAccountListener().onSwitch(() -> channelQuit[0] = true);
        // The second login gives the same open id as the first, so the id from the first login can
        // be compared here.
        assertEquals(openId, seen[1]);
        assertTrue(channelQuit[0]);
        assertEquals("", ReunionSDK.getUserOpenId());
        waitFor("switch logout event", () -> logoutEvents() == events + 2);
    }
}
