/*
 * Checks that activity lifecycle calls reach the activity adapter in order with their arguments.
 * It also checks how pause, resume, stop and restart turn into switch_out and switch_in events,
 * which depends on whether an SDK dialog is current. switches lists server events whose names
 * start with "switch_" as "name channel" pairs. serverEvents lists the eventIds of msgType 4
 * requests, and awaitServerEvents compares them as a sorted list.
 */
package com.lanrelor.reunion;

import android.app.Dialog;

import com.lanrelor.orion.sdk.core.adapter.media.standin.MediaAdapter;
import com.lanrelor.reunion.apiadapter.standin.ActivityAdapter;
import com.lanrelor.reunion.core.constant.PlayerState;
import com.lanrelor.reunion.core.helper.RViewHelper;
import com.lanrelor.reunion.core.listener.UserOperateListener;
import com.lanrelor.reunion.view.dialog.BaseDialog;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Lifecycle calls reach the channel adapter; switch events are reported as the SDK's dialog state decides. */
public class LifecycleTest extends SdkHarness {

    /**
     * Does not call initSdk; only the adapter calls made after the baseline count are compared.
     */
    @Test
    public void lifecycleCallsReachAdapter() throws Exception {
        int before = ActivityAdapter.calls().size();
        ReunionSDK.onCreate(activity);
        ReunionSDK.onStart(activity);
        ReunionSDK.onResume(activity);
        ReunionSDK.onPause(activity);
        ReunionSDK.onStop(activity, PlayerState.PLAYING, new JSONObject().put("scene", "boss"));
        ReunionSDK.onRestart(activity, PlayerState.LOBBY, null);
        ReunionSDK.onDestroy(activity);
        // With null data the adapter records only the request and result codes.
        ReunionSDK.onActivityResult(activity, 7, -1, null);
        List<String> calls = ActivityAdapter.calls();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop PLAYING {\"scene\":\"boss\"}",
                "onRestart LOBBY null", "onDestroy", "onActivityResult 7 -1"), calls.subList(before, calls.size()));
    }

    @Test
    public void switchEventsOnPauseResumeButOnlyStopRestartWhileDialogShows() {
        initSdk();
        // Waits for the init-time onCreate report, so later server events can be compared as a
        // list.
        waitFor("init reported", () -> serverEvents().contains("onCreate"));
        int mediaCalls = MediaAdapter.calls().size();
        ReunionSDK.onPause(activity);
        ReunionSDK.onResume(activity);
        // Pause and resume also reach the media adapter, in the same order.
        assertEquals(Arrays.asList("onPause", "onResume"), MediaAdapter.calls().subList(mediaCalls, MediaAdapter.calls().size()));
        awaitSwitch("switch_in", "onResume");
        // With no dialog current, pause and resume send the switch events themselves.
        assertEquals(Arrays.asList("switch_out onPause", "switch_in onResume"), switches());
        // The expected names are in alphabetical order because awaitServerEvents sorts what it
        // finds before comparing.
        awaitServerEvents("onCreate", "onRestart", "onStop");

        ReunionSDK.openPrivacy(activity, new UserOperateListener() {
            public void onAgree() {
            }

            public void onRefuse() {
            }
        });
        // Runs posted main-thread work so the privacy dialog is shown before it is read.
        ShadowLooper.idleMainLooper();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // a page opened from the privacy dialog's link: closing it leaves the privacy dialog current
        privacy.getWindow().getDecorView().findViewWithTag("privacyPolicy").performClick();
        ShadowLooper.idleMainLooper();
        // Closes the page the link opened, not the privacy dialog.
        ShadowDialog.getLatestDialog().findViewById(RViewHelper.getIdByName("rn_btn_close")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RViewHelper.getLayoutIdByName("rn_dialog_privacy"), BaseDialog.getCurrentDialog());
        // While the privacy dialog is current, pause and resume must send no switch events, while
        // stop and restart still do; the switch list below shows this.
        ReunionSDK.onPause(activity);
        ReunionSDK.onResume(activity);
        ReunionSDK.onStop(activity, PlayerState.PLAYING, null);
        ReunionSDK.onRestart(activity, PlayerState.LOBBY, null);
        awaitSwitch("switch_in", "onRestart");
        // Refuse is clicked only after switch_in from onRestart has arrived, so the dialog was
        // current for all four calls.
        privacy.findViewById(RViewHelper.getIdByName("rn_btn_refuse")).performClick();
        assertEquals(Arrays.asList("switch_out onPause", "switch_in onResume", "switch_out onStop", "switch_in onRestart"),
                switches());
        // PLAYING is reported as playerState 1; -1 would mean the field is missing.
        assertEquals(1, awaitSwitch("switch_out", "onStop").optInt("playerState", -1));
        awaitServerEvents("onCreate", "onRestart", "onRestart", "onStop", "onStop");
    }

    /**
     * Waits until the pair is listed, then returns the props of an event with that name from
     * awaitEvent.
     */
    private JSONObject awaitSwitch(String name, String channel) {
        waitFor(name + " " + channel, () -> switches().contains(name + " " + channel));
        return awaitEvent(name).optJSONObject("props");
    }

    private List<String> switches() {
        List<String> found = new ArrayList<>();
        for (JSONObject event : server.events()) {
            if (event.optString("eventName").startsWith("switch_")) {
                found.add(event.optString("eventName") + " " + event.optJSONObject("props").optString("channel"));
            }
        }
        return found;
    }

    /** The publisher server's event reports (msgType 4), in any order. */
    private void awaitServerEvents(String... sorted) {
        // Waits for at least as many reports as expected, then compares exactly, so an extra
        // report fails the test.
        waitFor("server events", () -> serverEvents().size() >= sorted.length);
        List<String> found = serverEvents();
        Collections.sort(found);
        assertEquals(Arrays.asList(sorted), found);
    }

    private List<String> serverEvents() {
        List<String> found = new ArrayList<>();
        for (JSONObject request : server.requests()) {
            if (request.optInt("msgType") == 4) {
                found.add(request.optJSONObject("params").optString("eventId"));
            }
        }
        return found;
    }
}
