package com.lanrelor.reunion.net;

import com.lanrelor.reunion.core.bean.cache.UserAuthInfo;
import com.lanrelor.reunion.core.config.SDKConfig;
import com.lanrelor.reunion.core.helper.UserAuthHelper;
import com.lanrelor.reunion.core.listener.RequestCallback;
import com.lanrelor.reunion.info.DeviceInfo;
import com.lanrelor.reunion.request.AppConfigRequest;
import com.lanrelor.reunion.request.OrderQueryRequest;
import com.lanrelor.reunion.request.UserExtraRequest;
import com.lanrelor.reunion.response.AppConfigResponse;
import com.lanrelor.reunion.utils.SignUtils;
import com.lanrelor.standin.server.StandInServer;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** RequestSender gates, signs and posts every server request and maps the answers. */
public class RequestSenderTest extends SdkHarness {
    /**
     * The codes these tests expect from RequestSender: -1001 when a request fails or its answer
     * can't be mapped, -1002 when a request needs a logged-in user.
     */
    private static final int REQUEST_ERROR = -1001, NEED_LOGIN = -1002;

    /** Records the callback: finished, then code (0 on success) and response. */
    private static class Result implements RequestCallback {
        /**
         * finished is set only by onFinish, while done is set by either onSuccess or onFail. The
         * tests wait on done and check finished separately.
         */
        boolean finished, done;
        /**
         * Starts at Integer.MIN_VALUE, so a callback that never fired can't be mistaken for 0
         * (success) or an error code.
         */
        int code = Integer.MIN_VALUE;
        BaseResponse response;

        public void onFinish() { finished = true; }
        public void onSuccess(BaseResponse r) { response = r; code = 0; done = true; }
        public void onFail(int errorCode, String message) { code = errorCode; done = true; }
    }

    /**
     * With wait false, the result is read at once, with no looper idling. A refusal seen that way
     * must have reached onFail before send returned.
     */
    private static Result send(DeviceInfo request, boolean wait) {
        RequestParams params = new RequestParams();
        params.setRequest(request);
        Result result = new Result();
        RequestSender.send(params, result);
        if (wait) {
            waitFor("response", () -> result.done);
        }
        return result;
    }

    /**
     * An anonymous DeviceInfo that reports any message type, so gating and unknown-type handling
     * can be tested without a real request class.
     */
    private static DeviceInfo msgType(int type) {
        return new DeviceInfo() {
            public int getMsgType() { return type; }
        };
    }

    /**
     * server.requests() holds the JSON bodies the server received; this matches on their msgType
     * field.
     */
    private boolean serverGot(int type) {
        return server.requests().stream().anyMatch(r -> r.optInt("msgType") == type);
    }

    @Test
    public void loginRequiredTypesAreRefusedWithoutLogin() {
        UserAuthHelper.clearUserAuthInfo();
        // All five types are refused with NEED_LOGIN and finished stays false, so a local refusal
        // skips onFinish, unlike a server answer.
        for (int type : new int[]{261, 5, 268, 275, 299}) {
            Result r = send(msgType(type), false);
            assertEquals(type + "", NEED_LOGIN, r.code);
            assertFalse(r.finished);
        }
        RequestParams quiet = new RequestParams();
        quiet.setRequest(msgType(261));
        // A null callback must not throw on the refusal path.
        RequestSender.send(quiet, null); // no callback: returns quietly
        // Saves a user whose openId is "open-x". UserExtraRequest (msgType 5) then passes the
        // gate, and the body it sends carries that openId.
        UserAuthHelper.save(new UserAuthInfo(1, "open-x", "token-x", "u", "n", "", 0, 0, 0, 0, 0, 5, null, 0, null, 0, 0), 0);
        Result r = send(new UserExtraRequest(), true);
        // Cleared before the asserts, so a failing assert doesn't leave a logged-in user for later
        // tests.
        UserAuthHelper.clearUserAuthInfo();
        assertTrue(r.finished);
        assertTrue(serverGot(5));
        assertEquals("open-x", server.requests().get(server.requests().size() - 1).optString("openId"));
        // None of the refused 261 requests, the quiet one included, reached the server.
        assertFalse(serverGot(261));
    }

    @Test
    public void serverCodesAndUnknownTypesReachOnFail() {
        // The server's own code (1003 for an unknown order) is passed to onFail unchanged, after
        // onFinish.
        Result r = send(new OrderQueryRequest("no-such-order"), true);
        assertTrue(r.finished);
        assertEquals(1003, r.code);
        // Type 77 is sent and reaches the server, but its answer maps to no response type, so
        // onFail gets REQUEST_ERROR.
        r = send(msgType(77), true);
        assertTrue(serverGot(77));
        assertEquals(REQUEST_ERROR, r.code);
    }

    @Test
    public void transportFailureCountsAndFailsOverToBackup() throws Exception {
        String live = StandInServer.BASE_URL + "/", dead = "http://127.0.0.1:1/";
        JSONObject servers = new JSONObject().put("prodUrl", dead).put("backUrl", new JSONArray().put(live));
        // initServerConfig only takes effect once; this reflection reset lets the test install
        // dead as prod and live as the only backup.
        allowServerConfigAgain();
        SDKConfig.initServerConfig(new JSONObject().put("serverConfig", servers));
        try {
            assertEquals(dead, SDKConfig.getServerUrl());
            // The first request goes to dead and fails with REQUEST_ERROR. That failure counts
            // against dead, so the next getServerUrl gives live, and the second request succeeds
            // there.
            Result r = send(new AppConfigRequest(1001), true);
            assertTrue(r.finished);
            assertEquals(REQUEST_ERROR, r.code);
            assertEquals(live, SDKConfig.getServerUrl());
            r = send(new AppConfigRequest(1001), true);
            assertTrue(r.response instanceof AppConfigResponse);
        } finally {
            // Clears dead's fail count and reinstalls live as prod, so later tests in this class
            // reach the server again.
            SDKConfig.resetServerFailCount(dead);
            servers.put("prodUrl", live);
            allowServerConfigAgain();
            SDKConfig.initServerConfig(new JSONObject().put("serverConfig", servers));
        }
    }

    @Test
    public void requestsAreSignedWithTheClientKey() {
        // clientSignKey is a static field, so it is saved here and restored in finally.
        String key = SDKConfig.clientSignKey;
        SDKConfig.clientSignKey = "wrong-key";
        try {
            assertEquals(1001, send(new OrderQueryRequest("signed-wrong"), true).code);
        } finally {
            SDKConfig.clientSignKey = key;
        }
        assertFalse(server.requests().toString().contains("signed-wrong"));
        assertTrue(send(new AppConfigRequest(1001), true).response instanceof AppConfigResponse);
        // The request body carries the SDK version as reunionSdkVersion.
        assertEquals("3.0.0", server.requests().get(server.requests().size() - 1).optString("reunionSdkVersion"));

        // The TreeMap is already sorted, so this case does not show whether sign sorts keys
        // itself. The null-valued c is left out, giving "a=x&b=2", and the key is appended before
        // hashing.
        Map<String, Object> params = new TreeMap<>();
        params.put("b", 2);
        params.put("c", null);
        params.put("a", "x");
        assertEquals("0099e4fbf3de2b74a409aa63cbf8ee71", SignUtils.sign(params, "k")); // md5("a=x&b=2k")
    }
}
