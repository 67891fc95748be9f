/*
 * Drives ReunionSDK account calls against the channel adapter UserAdapter, whose calls() log
 * records each call as a string. Each test checks both what reached that log and what the
 * listeners received. Listener callbacks append short tags to the shared results list, and the
 * assertions compare that list in order. login() waits for the login callback and removes its tag.
 * The tests cover calls made while logged out, the main account functions after login, user extra
 * info with identity checks, and the two flags that change what the channel login receives.
 */
package com.lanrelor.reunion;

import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.bean.UserExtraInfo;
import com.lanrelor.reunion.core.bean.cache.UserAuthInfo;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.constant.FuncType;
import com.lanrelor.reunion.core.constant.RealNameStartWay;
import com.lanrelor.reunion.core.helper.LoginHelper;
import com.lanrelor.reunion.core.helper.RViewHelper;
import com.lanrelor.reunion.core.helper.UserAuthHelper;
import com.lanrelor.reunion.core.listener.*;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** Account functions reach the channel adapter with their inputs and their results reach the game. */
public class AccountFunctionTest extends SdkHarness {
    /**
     * Shared by all listeners of one test. Entries are tags such as "cp 42", so the order of
     * callbacks can be asserted.
     */
    private final List<String> results = new ArrayList<>();

    private void login() {
        // A failure or an addiction limit fails the test at once, so login() returns only after a
        // successful login.
        ReunionSDK.login(activity, new ReunionLoginListener() {
            public void onSuccess(JSONObject userInfo) { results.add("login"); }
            public void onFailed(int code, String message) { fail(code + " " + message); }
            public void onAddictLimit(AddictLimitType limitType) { fail(String.valueOf(limitType)); }
        });
        // results.remove returns true only once the tag is present, so the wait ends on the
        // callback and also clears the tag from later assertions.
        waitFor("login", () -> results.remove("login"));
    }

    private String lastCall() {
        // Returns the newest adapter log entry, and throws if the log is empty.
        return UserAdapter.calls().get(UserAdapter.calls().size() - 1);
    }

    private final ReunionBindMobileListener mobileListener = new ReunionBindMobileListener() {
        // Records the mobile number from the callback data, so it can be compared with the cached
        // auth info.
        public void onSuccess(JSONObject data) { results.add("mobile " + data.optString("mobile")); }
        public void onFailed(String message) { results.add("mobileFailed"); }
    };
    private final ReunionUserExtraListener extraListener = new ReunionUserExtraListener() {
        // Records the time limit on success and the message on failure. The logged-out test
        // expects the failure text.
        public void onSuccess(UserExtraInfo info) { results.add("extra " + info.getTimeLimit()); }
        public void onFailed(String message) { results.add("extraFailed " + message); }
    };

    @Test
    public void withoutLoginNothingReachesAdapter() {
        initSdk();
        // Logs out first so no user from an earlier test stays logged in. A logout failure fails
        // the test.
        ReunionSDK.logout(activity, new ReunionLogoutListener() {
            public void onSuccess() { }
            public void onFailed(String message) { fail(message); }
        }, 0);
        // Snapshot of the adapter log, used to show that none of the blocked calls below reached
        // the adapter.
        int before = UserAdapter.calls().size();
        ReunionSDK.bindMobile(activity, mobileListener);
        // Without a login, bindMobile only shows the "rn_login_tips_need_login" toast. It calls no
        // listener, which is why the results list below lacks a mobile entry.
        assertEquals(activity.getString(RViewHelper.getStringIdByName("rn_login_tips_need_login")),
                ShadowToast.getTextOfLatestToast());
        // This call does answer its listener, with failure and the message "用户未登录".
        ReunionSDK.getUserExtraInfo(activity, extraListener);
        // Deleting an account, registering an account and a null function type are all blocked
        // without a login, and none adds a result.
        ReunionSDK.callFunction(activity, FuncType.DEL_ACCOUNT);
        ReunionSDK.callFunction(activity, FuncType.REGISTER_ACCOUNT);
        ReunionSDK.callFunction(activity, null);
        // A single entry: of the calls above, only getUserExtraInfo called a listener.
        assertEquals(Arrays.asList("extraFailed 用户未登录"), results);
        // The adapter log has not grown, so none of the blocked calls reached the channel.
        assertEquals(before, UserAdapter.calls().size());
        // OPEN_RANDOM_LOGIN is let through without a login and logged as "callFunction
        // OPEN_RANDOM_LOGIN".
        ReunionSDK.callFunction(activity, FuncType.OPEN_RANDOM_LOGIN);
        assertEquals("callFunction OPEN_RANDOM_LOGIN", lastCall());
    }

    @Test
    public void accountCallsReachAdapterAndGame() {
        initSdk();
        login();
        ReunionSDK.callFunction(activity, FuncType.OPEN_PERSONAL_CENTER);
        assertEquals("callFunction OPEN_PERSONAL_CENTER", lastCall());
        ReunionBindCpUserListener cpListener = new ReunionBindCpUserListener() {
            public void onSuccess(JSONObject data) { results.add("cp " + data.optInt("cpUserId")); }
            public void onFailed(int code, String message) { results.add("cpFailed"); }
            public void onCancel() { results.add("cpCancel"); }
        };
        // cpUserId 0 is refused and calls no listener: no "cpFailed" appears in the expected
        // results.
        ReunionSDK.bindCpUser(activity, cpListener, 0, "cpTok");
        // A blank token is refused the same way.
        ReunionSDK.bindCpUser(activity, cpListener, 42, " ");
        // The fifth argument reaches the adapter wrapped as {"expandData":"more"}, and the success
        // result is "cp 42".
        ReunionSDK.bindCpUser(activity, cpListener, 42, "cpTok", "more");
        assertEquals("bindCpUser 42 cpTok {\"expandData\":\"more\"}", lastCall());
        ReunionSDK.bindMobile(activity, mobileListener);
        // The mobile number comes from the auth info cached at login. bindMobile passes it to the
        // adapter.
        String mobile = UserAuthHelper.getValidUserAuthInfo().getMobile();
        assertEquals("bindMobile " + mobile, lastCall());
        int before = UserAdapter.calls().size();
        // The second bindMobile adds no adapter call, yet the expected results hold the mobile
        // entry twice, so this call succeeds without reaching the channel.
        ReunionSDK.bindMobile(activity, mobileListener);
        assertEquals(before, UserAdapter.calls().size());
        ReunionSDK.resetPassword(activity, new ReunionResetPasswordListener() {
            public void onSuccess() { results.add("reset"); }
            public void onFailed(String message) { results.add("resetFailed"); }
            public void onCancel() { results.add("resetCancel"); }
        });
        ReunionSDK.followWbAccount(activity, new ReunionWbFollowListener() {
            public void onFinish(JSONObject json) { results.add("wb " + json.optString("targetUid")); }
            public void onError(String message) { results.add("wbError"); }
            public void onCancel() { results.add("wbCancel"); }
        }, "wb7");
        // The Weibo target uid appears both in the adapter log and in the targetUid of the JSON
        // returned to the game.
        assertEquals("callFunction FOLLOW_WB_ACCOUNT wb7", lastCall());
        // The QQ group listener is a lambda that receives a flag. The expected results show it as
        // true.
        ReunionSDK.joinQqGroup(activity, flag -> results.add("qq " + flag), "qqKey");
        assertEquals("callFunction JOIN_QQ_GROUP qqKey", lastCall());
        ReunionSDK.exitGame(activity, new ReunionExitGameListener() {
            public void onConfirm() { results.add("exit"); }
            public void onCancel() { results.add("exitCancel"); }
        });
        // No wait precedes this check, so every listener has been called by the time exitGame
        // returns. Cancel and failure tags must not appear.
        assertEquals(Arrays.asList("cp 42", "mobile " + mobile, "mobile " + mobile, "reset", "wb wb7", "qq true", "exit"),
                results);
        // The cached mobile number has 11 digits starting with 1.
        assertTrue(mobile, mobile.matches("1\\d{10}"));
    }

    @Test
    public void userExtraInfoAndIdentityComeBack() {
        initSdk();
        login();
        // A one-element array lets the anonymous listener store its result, since captured locals
        // must be effectively final.
        UserExtraInfo[] extra = new UserExtraInfo[1];
        ReunionSDK.getUserExtraInfo(activity, new ReunionUserExtraListener() {
            public void onSuccess(UserExtraInfo info) { extra[0] = info; }
            public void onFailed(String message) { fail(message); }
        });
        // getUserExtraInfo answers later, so the test polls until the listener has stored the
        // info.
        waitFor("user extra info", () -> extra[0] != null);
        assertEquals(60, extra[0].getTimeLimit());
        // The remaining time must lie between 1 and the 60 of the time limit, inclusive.
        assertTrue(String.valueOf(extra[0].getRestTime()), extra[0].getRestTime() > 0 && extra[0].getRestTime() <= 60);
        assertEquals(UserAuthHelper.getUserId(), extra[0].getUserId());
        assertTrue(extra[0].getUserId() > 10000);
        // The extra info's open id matches ReunionSDK.getUserOpenId.
        assertEquals(ReunionSDK.getUserOpenId(), extra[0].getOpenId());

        ReunionVerifyIdentityListener idListener = new ReunionVerifyIdentityListener() {
            public void onSuccess(JSONObject data) { results.add("id " + data.optInt("adultFlag")); }
            public void onFailed(String message) { results.add("idFailed"); }
            public void onUnsupported() { results.add("idUnsupported"); }
        };
        // The short ID "123" gives "idFailed" and leaves the identity flag at 0.
        ReunionSDK.verifyIdentity(activity, idListener, RealNameStartWay.INPUT_ID_INFO, "张三", "123");
        assertEquals(0, UserAuthHelper.getValidUserAuthInfo().getIdentityFlag());
        // The 18-digit ID reaches the adapter unchanged and returns adultFlag 1 to the game.
        ReunionSDK.verifyIdentity(activity, idListener, RealNameStartWay.INPUT_ID_INFO, "张三", "110101200001011234");
        assertEquals("verifyIdentity INPUT_ID_INFO 张三 110101200001011234", lastCall());
        assertEquals(Arrays.asList("idFailed", "id 1"), results);
        UserAuthInfo user = UserAuthHelper.getValidUserAuthInfo();
        assertEquals(1, user.getIdentityFlag());
        assertEquals(1, user.getAdultFlag());
        // The age is at least 25.
        assertTrue(user.getAge() >= 25);
        // An identity_auth event that contains the user's open id reaches the event server.
        assertTrue(awaitEvent("identity_auth").toString().contains(ReunionSDK.getUserOpenId()));
    }

    @Test
    public void verifyAndNoticeFlagsReachChannelLogin() {
        initSdk();
        // Defaults after init: ID verification at login is on, and the child addiction notice is
        // off.
        assertTrue(LoginHelper.checkVerifyIdAtLogin());
        assertFalse(LoginHelper.isShowChildAddictNotice());
        login();
        // Matching by prefix: the first login must have passed a verifyIdAtLogin entry to the
        // channel and no childAddictNotice entry.
        assertTrue(lastCall(), UserAdapter.calls().stream().anyMatch(c -> c.startsWith("verifyIdAtLogin ")));
        assertFalse(UserAdapter.calls().stream().anyMatch(c -> c.startsWith("childAddictNotice ")));
        // These two calls flip both flags before the second login.
        ReunionSDK.cancelVerifyIdCheck();
        ReunionSDK.setShowChildAddictNotice();
        int before = UserAdapter.calls().size();
        login();
        // Only calls after the second login are checked, because the first login's verifyIdAtLogin
        // entry is still in the log.
        List<String> calls = UserAdapter.calls().subList(before, UserAdapter.calls().size());
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("childAddictNotice ")));
        assertFalse(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("verifyIdAtLogin ")));
    }
}
