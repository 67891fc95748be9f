/*
 * Checks that the SDK's report calls turn into events or requests at the test server, or into
 * calls recorded by the channel adapters, and that reports with bad names, times or fields are
 * dropped. Each test starts from initSdk, and every timestamp in a test comes from the single
 * field now. props and awaitEvent read events the server received. gameRequests reads raw requests
 * of msgType 4 whose eventId starts with "game". The roles listener appends role results in call
 * order, so each index matches one reportGameRoleInfo call.
 */
package com.lanrelor.reunion;

import com.lanrelor.reunion.apiadapter.standin.ActivityAdapter;
import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.constant.AdConstant.AdEvent;
import com.lanrelor.reunion.core.constant.RoleEvent;
import com.lanrelor.reunion.core.listener.ReunionGameRoleListener;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Report calls reach the collector (game start/end the server, roles the adapter); bad input is refused. */
public class DataReportingTest extends SdkHarness {
    /**
     * Taken once per test instance, so expected strings such as "gameStart " + now match exactly
     * what was sent; the far-future case adds two days (2 × 86,400,000 ms) to it.
     */
    private final long now = System.currentTimeMillis();
    /**
     * Filled only by the roles listener, so index 0, 1 and 2 are the first three
     * reportGameRoleInfo results; reportEventRoleSet takes no listener and adds nothing.
     */
    private final List<String> roleResults = new ArrayList<>();

    @Before
    public void init() {
        initSdk();
    }

    /**
     * Waits through the harness for an event with this name, then returns its props object, or
     * null if it has none.
     */
    private JSONObject props(String name) {
        return awaitEvent(name).optJSONObject("props");
    }

    private List<String> gameRequests() {
        List<String> found = new ArrayList<>();
        for (JSONObject request : server.requests()) {
            JSONObject params = request.optJSONObject("params");
            // msgType 4 marks event reports. The "game" prefix keeps gameStart and gameEnd and
            // drops lifecycle reports such as onCreate. params is used without a null check, so
            // every msgType 4 request must carry it.
            if (request.optInt("msgType") == 4 && params.optString("eventId").startsWith("game")) {
                // Example: a start with ext {"stage":1} gives "gameStart <now> {\"stage\":1}", and
                // an end with null ext gives "gameEnd <now+5> " with a trailing space, because the
                // empty extJson follows the last space.
                found.add(params.optString("eventId") + " " + params.optString("createTime") + " " + params.optString("extJson"));
            }
        }
        return found;
    }

    private final ReunionGameRoleListener roles = new ReunionGameRoleListener() {
        public void onSuccess() { roleResults.add("ok"); }
        public void onFailed(String message) { roleResults.add(message); }
    };

    @Test
    public void reportCallsReachCollectorWithTheirFields() throws Exception {
        ReunionSDK.reportEventCustom("level_clear", now, new JSONObject().put("level", 3));
        ReunionSDK.reportEventInfullRequest("cp-77", now, "p1", "gem", 1, 2, 3, 600, null);
        ReunionSDK.reportEventBindMobile("13800000000", now, null);
        ReunionSDK.reportAdEvent(AdEvent.AD_SHOW, 5, "REWARD", "unit-1", "ecpm-9", now, null);
        ReunionSDK.reportAdEvent(AdEvent.AD_REWARD_COMPLETE, 5, "REWARD", "unit-2", null, now, null);
        // Fires the event the way a channel would, through the callback the activity adapter
        // exposes, so channel-side events reach the same collector.
        ActivityAdapter.eventCallback().onEvent("channel_gift", new JSONObject().put("gift", 2));
        assertEquals(2, props("channel_gift").getInt("gift"));
        JSONObject custom = awaitEvent("level_clear");
        assertEquals(3, custom.getJSONObject("props").getInt("level"));
        // The custom event carries the time passed to reportEventCustom in its "type" field.
        assertEquals(now, custom.getLong("type"));
        JSONObject cp = custom.getJSONObject("partnerInfo");
        assertEquals("10001", cp.getString("appKey"));
        assertEquals("com.lanrelor.reunion", cp.getString("packageName"));
        JSONObject infull = props("infull_request");
        assertEquals("cp-77", infull.getString("gamePayOrderNo"));
        assertEquals(600, infull.getInt("result"));
        // The phone number must not appear in the event as it was given.
        assertNotEquals("13800000000", props("bind_phone").getString("phone"));
        JSONObject show = props("#adShow");
        assertEquals("unit-1", show.getString("adUnitId"));
        assertEquals("ecpm-9", show.getString("ecpmInfo"));
        // A REWARD ad reported through AD_REWARD_COMPLETE arrives with adType "AWARD".
        assertEquals("AWARD", props("#adRewardComplete").getString("adType"));
    }

    @Test
    public void gameStartEndReachServerAndAdapter() throws Exception {
        ReunionSDK.reportGameStart(activity, now, new JSONObject().put("stage", 1));
        ReunionSDK.reportGameEnd(activity, now + 5, null);
        // A zero time must be refused before anything is sent, and the assertFalse on the adapter
        // calls below checks this. The wait for two game requests therefore expects only the valid
        // start and the end.
        ReunionSDK.reportGameStart(activity, 0, null);
        ReunionSDK.reportGameShowStart(new JSONObject().put("scene", "main"));
        assertEquals("main", props("GameShowStart").getString("scene"));
        waitFor("game events", () -> gameRequests().size() >= 2);
        List<String> sent = gameRequests();
        assertTrue(sent.contains("gameStart " + now + " {\"stage\":1}"));
        // The adapter call for the same end writes the null ext as the text "null", while the
        // server request leaves it empty.
        assertTrue(sent.contains("gameEnd " + (now + 5) + " "));
        assertTrue(ActivityAdapter.calls().contains("reportGameStart " + now + " {\"stage\":1}"));
        assertTrue(ActivityAdapter.calls().contains("reportGameEnd " + (now + 5) + " null"));
        assertFalse(ActivityAdapter.calls().contains("reportGameStart 0 null"));
    }

    @Test
    public void roleInfoReachesAdapterAndCollector() {
        ReunionSDK.reportGameRoleInfo(activity, roles, RoleEvent.CREATE_ROLE, "r1", "hero", 5, "s1", "north", "", now, now, 2);
        // A blank roleId (" ") fails with "roleId is null", so blank input counts as missing.
        ReunionSDK.reportGameRoleInfo(activity, roles, RoleEvent.LOGIN, " ", "hero", 5, "s1", "north", "", now, now, 2);
        // A zero role event time fails with a message that names roleEventTime.
        ReunionSDK.reportGameRoleInfo(activity, roles, RoleEvent.LOGIN, "r1", "hero", 5, "s1", "north", "", 0, now, 2);
        // A role-set report reaches the user adapter as a levelUp call and reports role_set with
        // RoleLevel 6.
        ReunionSDK.reportEventRoleSet(activity, "r2", "mage", 6, "s1", "north", "", now, now, 2, null);
        ReunionSDK.reportGameRoleInfo(activity, roles, RoleEvent.LOGOUT, "r2", "mage", 6, "s1", "north", "", now, now, 2);
        assertEquals("ok", roleResults.get(0));
        assertTrue(roleResults.get(1).contains("roleId is null"));
        assertTrue(roleResults.get(2).contains("roleEventTime"));
        assertTrue(UserAdapter.calls().contains("reportGameRoleInfo createRole r1 hero 5 s1"));
        assertTrue(UserAdapter.calls().contains("reportGameRoleInfo levelUp r2 mage 6 s1"));
        JSONObject created = props("create_role");
        assertEquals("r1", created.optString("roleId"));
        assertEquals("north", created.optString("ServerName"));
        assertEquals(6, props("role_set").optInt("RoleLevel"));
        JSONObject logout = props("role_logout"); // names the role the role-set event left in Orion
        assertEquals("r2 mage", logout.optString("roleId") + " " + logout.optString("roleName"));
        // Neither failed LOGIN call may produce a role_login event.
        assertFalse(eventNames().contains("role_login"));
    }

    @Test
    public void invalidTimesAndNamesAreRefused() {
        // Baseline count, so only events sent by this test are checked below.
        int before = server.events().size();
        ReunionSDK.reportEventCustom("", now, null);
        ReunionSDK.reportEventCustom("zero_time", 0, null);
        ReunionSDK.reportEventCustom("far_future", now + 2 * 86_400_000L, null);
        // The -1 time sits in the first argument, the same place the other reports put a time, so
        // app_exit is expected to be dropped.
        ReunionSDK.reportEventAppExit(-1, null);
        ReunionSDK.reportEventBindMobile("12345", now, null);
        ReunionSDK.reportEventIdentity(" ", now, null);
        ReunionSDK.reportAdEvent(AdEvent.AD_LOAD_SUCCESS, 5, "REWARD", "bad-unit", "", now, null);
        ReunionSDK.reportAdEvent(AdEvent.AD_CLICK, 5, "REWARD", " ", null, now, null);
        // Reports go out asynchronously. Waiting for a valid marker sent after the invalid calls
        // gives any wrongly accepted event time to arrive, as long as the server receives events
        // in call order.
        ReunionSDK.reportEventCustom("marker", now, null);
        awaitEvent("marker");
        List<String> names = eventNames();
        names = names.subList(before, names.size());
        for (String name : new String[]{"", "zero_time", "far_future", "app_exit", "bind_phone", "identity_auth", "#adLoadSuccess", "#adClick"}) {
            assertFalse(name, names.contains(name));
        }
    }
}
