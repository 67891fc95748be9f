package com.lanrelor.reunion;

import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.bean.cache.UserAuthInfo;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.constant.ErrorCode;
import com.lanrelor.reunion.core.helper.UserAuthHelper;
import com.lanrelor.reunion.core.listener.ReunionLoginListener;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Channel login, then third-party and quick login at the server, give the game {authCode, openId}. */
public class LoginTest extends SdkHarness {
    /** Records the last answer a login call gave the game. */
    static class Answer implements ReunionLoginListener {
        volatile JSONObject info;
        volatile Integer code;
        public void onSuccess(JSONObject loginInfo) { info = loginInfo; }
        public void onFailed(int errorCode, String errorMsg) { code = errorCode; }
        public void onAddictLimit(AddictLimitType limitType) { }
    }

    private Answer await(Answer answer) {
        waitFor("login answer", () -> answer.info != null || answer.code != null);
        return answer;
    }

    @Test
    public void loginFlowsAndTheirFailures() throws Exception {
        initSdk();
        // clientLogin of a new user: 270 then 261 at the server, register and login events with the cp user id.
        Answer first = new Answer();
        ReunionSDK.clientLogin(activity, first);
        await(first);
        String openId = first.info.getString("openId");
        assertFalse(first.info.getString("authCode").isEmpty());
        List<Integer> types = msgTypes();
        assertTrue(types.lastIndexOf(270) >= 0 && types.lastIndexOf(270) < types.lastIndexOf(261));
        assertEquals(openId, server.requests().get(types.lastIndexOf(261)).getString("openId"));
        assertTrue(UserAuthHelper.checkLogin());
        int userId = UserAuthHelper.getUserId();
        assertEquals(userId, awaitEvent("register").getJSONObject("partnerInfo").getInt("reportPolicy"));
        assertEquals(userId, awaitEvent("login").getJSONObject("partnerInfo").getInt("reportPolicy"));
        assertTrue(UserAdapter.calls().contains("setLoginCpUserId " + userId));
        // The same user again: a login event but no second register.
        ReunionSDK.clientLogin(activity, new Answer());
        waitFor("second login event", () -> Collections.frequency(eventNames(), "login") == 2);
        assertEquals(1, Collections.frequency(eventNames(), "register"));

        // register and randomLogin open new accounts.
        Answer registered = new Answer();
        ReunionSDK.register(activity, registered);
        String registeredId = await(registered).info.getString("openId");
        Answer random = new Answer();
        ReunionSDK.randomLogin(activity, random);
        String randomId = await(random).info.getString("openId");
        assertNotEquals(openId, registeredId);
        assertNotEquals(registeredId, randomId);
        assertEquals(randomId, ReunionSDK.getUserOpenId());

        // ACCOUNT_NEED_LOGIN from the channel restarts login.
        Answer again = new Answer();
        ReunionSDK.login(activity, again);
        await(again).info = null;
        int logins = channelLogins();
        ReunionSDK.getChannelLoginListener().onFailed(ErrorCode.ACCOUNT_NEED_LOGIN.getCode(), "need login");
        assertEquals(logins + 1, channelLogins());
        assertEquals(ReunionSDK.getUserOpenId(), await(again).info.getString("openId"));
        // A channel token the server refuses reaches onFailed with the server's code.
        again.info = null;
        ReunionSDK.getChannelLoginListener().onSuccess(5, "{\"channelUserId\":\"42\",\"channelToken\":\"forged\"}");
        assertEquals(1002, (int) await(again).code);

        // A user without an open token is no login: quick login fails without asking the server.
        UserAuthHelper.save(new UserAuthInfo(), 5);
        assertFalse(UserAuthHelper.checkLogin());
        assertEquals("", ReunionSDK.getUserOpenId());
        int requests = server.requests().size();
        again.code = null;
        ReunionSDK.getChannelLoginListener().onSuccess(5, "{\"hasAuth\":1}");
        assertEquals(ErrorCode.REQUEST_ERROR.getCode(), (int) await(again).code);
        assertEquals(requests, server.requests().size());
    }

    private int channelLogins() {
        return (int) UserAdapter.calls().stream().filter(c -> c.startsWith("login ")).count();
    }

    private List<Integer> msgTypes() {
        List<Integer> types = new ArrayList<>();
        for (JSONObject request : server.requests()) {
            types.add(request.optInt("msgType"));
        }
        return types;
    }
}
