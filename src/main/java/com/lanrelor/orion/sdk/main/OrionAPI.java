/*
 * Exposes a static facade through which a host app starts the analytics SDK, reports lifecycle,
 * account, role, payment and custom events, and manages game properties. Each public report method
 * first checks the volatile sdkInitialized flag. It then validates its arguments with private
 * helpers that throw InvalidParamException, and records user or role state in OrionSdkManager or
 * UserState where needed. Finally it builds an event model and hands it, with a name from
 * EventType, to the inherited reportEvent. Rejected arguments are caught and logged, not thrown.
 * initOrion must run first: it sets the flag and, through reportAppStartEvent, starts one
 * heartbeat timer whose ticks read switchState, which onPause, onResume and the switch-event
 * methods keep current.
 */
package com.lanrelor.orion.sdk.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lanrelor.orion.hx.codec.InputType;
import com.lanrelor.orion.hx.codec.OutputType;
import com.lanrelor.orion.hx.crypto.CipherHelper;
import com.lanrelor.orion.hx.event.EventType;
import com.lanrelor.orion.hx.exception.InvalidParamException;
import com.lanrelor.orion.hx.lifecycle.ActivityTracker;
import com.lanrelor.orion.hx.model.AppExitEvent;
import com.lanrelor.orion.hx.model.AppStartEvent;
import com.lanrelor.orion.hx.model.BindPhoneEvent;
import com.lanrelor.orion.hx.model.CreateRoleEvent;
import com.lanrelor.orion.hx.model.CustomEvent;
import com.lanrelor.orion.hx.model.HeartbeatEvent;
import com.lanrelor.orion.hx.model.IdentityEvent;
import com.lanrelor.orion.hx.model.InfullCancelEvent;
import com.lanrelor.orion.hx.model.InfullRequestEvent;
import com.lanrelor.orion.hx.model.InfullSuccessEvent;
import com.lanrelor.orion.hx.model.LoginEvent;
import com.lanrelor.orion.hx.model.LogoutEvent;
import com.lanrelor.orion.hx.model.RegisterEvent;
import com.lanrelor.orion.hx.model.RoleLoginEvent;
import com.lanrelor.orion.hx.model.RoleLogoutEvent;
import com.lanrelor.orion.hx.model.RoleSetEvent;
import com.lanrelor.orion.hx.model.SwitchEvent;
import com.lanrelor.orion.hx.model.UserSetEvent;
import com.lanrelor.orion.hx.user.UserState;
import com.lanrelor.orion.hx.util.ReportChecker;
import com.lanrelor.orion.sdk.core.config.AdConfig;
import com.lanrelor.orion.sdk.core.config.OrionConfig;
import com.lanrelor.orion.sdk.core.utils.BooleanHelper;
import com.lanrelor.sdk.core.adapter.IMsaCertListener;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;
import com.lanrelor.sdk.core.utils.TimeHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so this state is shared by the whole process; reportEvent is not
 * declared here and comes from EventReporter.
 */
public class OrionAPI extends EventReporter {
    /**
     * Set only at the end of an initOrion that throws no InvalidParamException, and never cleared
     * here. It is volatile so a write on one thread is seen by report calls on others.
     */
    private static volatile boolean sdkInitialized = false;
    /**
     * 0 - 前台
     * 1 - 后台
     */
    private static volatile int switchState;
    /**
     * The one heartbeat timer, created by the first successful reportAppStartEvent.
     */
    private static Timer heartbeatTimer;

    /**
     * A loginType of 0 or below throws before the time is looked at. The time passes only if
     * TimeHelper.isValidTime accepts it. The game login paths pass loginPlatformType as the type.
     */
    private static void validateLoginParams(int loginType, long loginTime) {
        if (loginType < 1) {
            throw new InvalidParamException(String.format("loginType(%s) is invalid.", loginType));
        }
        if (!TimeHelper.isValidTime(loginTime)) {
            throw new InvalidParamException(String.format("loginTime(%s) is invalid.", loginTime));
        }
    }

    /**
     * platformUserId must be at least 1, so 0 fails here although cpUserId 0 passes
     * validateCpUser; emptiness of authUserId is judged by StringHelper.isRealEmpty.
     */
    private static void validatePlatformUser(int platformUserId, String authUserId) {
        if (platformUserId < 1) {
            throw new InvalidParamException(String.format("platformUserId(%s) is invalid.", platformUserId));
        }
        if (StringHelper.isRealEmpty(authUserId)) {
            throw new InvalidParamException("authUserId isEmpty.");
        }
    }

    /**
     * Shared time check for the switch, exit, role, roleSet and createRole reports; the rejected
     * value goes into the message so the caller's log shows it.
     */
    private static void validateTime(long time) {
        if (!TimeHelper.isValidTime(time)) {
            throw new InvalidParamException(String.format("time:%s is invalid.", time));
        }
    }

    /**
     * Called only by the login overloads that carry a last game login time and a game registration
     * time; the deprecated overloads have neither and skip it.
     */
    private static void validateGameTimes(long lastGameLoginTime, long gameRegTime) {
        if (!TimeHelper.isValidTime(lastGameLoginTime)) {
            throw new InvalidParamException(String.format("lastGameLoginTime(%s) is invalid.", lastGameLoginTime));
        }
        if (!TimeHelper.isValidTime(gameRegTime)) {
            throw new InvalidParamException(String.format("gameRegTime(%s) is invalid.", gameRegTime));
        }
    }

    /**
     * Custom events have caller-chosen names, so the name goes into the message to show which
     * event carried the bad time.
     */
    private static void validateEventTime(long time, String eventName) {
        if (!TimeHelper.isValidTime(time)) {
            throw new InvalidParamException(String.format("time : %d is invalid, eventName : %s", time, eventName));
        }
    }

    /**
     * Common body for all switch-in and switch-out reports, with switchType choosing the event
     * name. Every caller sets switchState before calling, so the state changes even when a bad
     * time drops the event here.
     */
    private static void reportSwitchEvent(String switchType, String channel, long time, JSONObject properties) {
        try {
            validateTime(time);
            SwitchEvent switchEvent = new SwitchEvent();
            switchEvent.setChannel(channel).setTime(time);
            reportEvent(switchType, time, switchEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report switchEvent:%s param error, %s", switchType, e.getMessage()));
        }
    }

    /**
     * Registration counterpart of validateLoginParams: a type below 1 or a time TimeHelper rejects
     * throws. reportGameRegisterEvent passes loginPlatformType as the type.
     */
    private static void validateRegParams(int regType, long userRegTime) {
        if (regType < 1) {
            throw new InvalidParamException(String.format("regType(%s) is invalid.", regType));
        }
        if (!TimeHelper.isValidTime(userRegTime)) {
            throw new InvalidParamException(String.format("regTime(%s) is invalid.", userRegTime));
        }
    }

    /**
     * Only negative ids throw, so cpUserId 0 is accepted. The nickname must be non-empty; the
     * message says userName because the gaia paths pass their userName here.
     */
    private static void validateCpUser(int cpUserId, String cpUserNickname) {
        if (cpUserId < 0) {
            throw new InvalidParamException(String.format("cpUserId(%s) is invalid.", cpUserId));
        }
        if (StringHelper.isRealEmpty(cpUserNickname)) {
            throw new InvalidParamException("userName isEmpty.");
        }
    }

    /**
     * Only state 1 counts as paused; 0, or any other value, lets heartbeats through.
     */
    private static boolean isPaused() {
        return switchState == 1;
    }

    /**
     * Runs on the Timer thread at each tick. While paused, or while ReportChecker.canReport is
     * false for the SDK context, the tick reports nothing, and the current switchState is stamped
     * on the event. Every exception is caught because one escaping a TimerTask ends the Timer
     * thread and stops all later heartbeats.
     */
    private static void reportHeartbeat() {
        try {
            if (!isPaused()) {
                if (!ReportChecker.canReport(OrionSdkManager.getContext())) {
                    return;
                }
                HeartbeatEvent heartbeatEvent = new HeartbeatEvent().setSwitchState(switchState);
                reportEvent(EventType.HEARTBEAT.getEventName(), System.currentTimeMillis(), heartbeatEvent, null);
            }
        } catch (Exception exception) {
            LogHelper.printStackTrace("report heart beat event exception", exception);
        }
    }

    /**
     * Reports only when OrionSdkManager has no publish info. The public switch methods act only
     * when it does, so for a given publish-info state just one of the two paths reports.
     */
    private static void reportSwitchState(int state, String channel) {
        if (OrionSdkManager.getPublishInfo() == null) {
            long currentTimeMillis = System.currentTimeMillis();
            String switchType;
            // State 0 maps to switch-in and any other value to switch-out; the callers pass only 0
            // and 1.
            if (state == 0) {
                switchType = EventType.SWITCH_IN.getEventName();
            } else {
                switchType = EventType.SWITCH_OUT.getEventName();
            }
            reportSwitchEvent(switchType, channel, currentTimeMillis, null);
        }
    }

    /**
     * Before init it only logs and leaves the properties untouched.
     */
    @Keep
    public static void clearGameProperties() {
        if (sdkInitialized) {
            OrionSdkManager.clearSuperProperties();
        } else {
            LogHelper.error("clear gameProperties fail, orion sdk not initialized.");
        }
    }

    /**
     * The first heartbeat fires 60000 ms after scheduling, then every 60000 ms. Only the first
     * call creates the Timer and its thread; a later reportAppStartEvent adds no second heartbeat
     * stream. Nothing in this class cancels it.
     */
    private static synchronized void scheduleHeartbeat() {
        // The check and the creation run under the class lock, so two threads racing through
        // reportAppStartEvent still create a single Timer.
        if (heartbeatTimer != null) {
            return;
        }
        // new Timer() starts a background thread that is not a daemon.
        heartbeatTimer = new Timer();
        // The task keeps no state of its own. Each run calls reportHeartbeat, which reads
        // switchState live, so a pause after scheduling takes effect at the next tick.
        heartbeatTimer.schedule(new TimerTask() {
            public void run() {
                reportHeartbeat();
            }
        }, 60000, 60000);
    }

    /**
     * Before init it returns a fresh empty object instead of null, so callers can read from the
     * result without a null check.
     */
    @Keep
    public static JSONObject getDefaultProperties() {
        if (sdkInitialized) {
            return OrionSdkManager.getSessionJson();
        }
        LogHelper.error("get sdk defaultProperties fail, orion sdk not initialized.");
        return new JSONObject();
    }

    /**
     * As with getDefaultProperties, an uninitialized SDK yields an empty object, not null.
     */
    @Keep
    public static JSONObject getGameProperties() {
        if (sdkInitialized) {
            return OrionSdkManager.getSuperProperties();
        }
        LogHelper.error("get gameProperties fail, orion sdk not initialized.");
        return new JSONObject();
    }

    /**
     * Has no init check, so it returns whatever OrionSdkManager holds at call time, before or
     * after initOrion.
     */
    @Keep
    public static int getMediaId() {
        return OrionSdkManager.getMediaId();
    }

    /**
     * The context is stored first because fetchOaid is given no context of its own. There is no
     * init check, so this runs whether or not initOrion has finished.
     */
    @Keep
    public static void initMsaByCertInfo(@NonNull Context context, String certInfo, IMsaCertListener msaCertListener) {
        OrionSdkManager.setContext(context);
        OrionSdkManager.fetchOaid(certInfo, msaCertListener);
    }

    /**
     * Passes controlActivateCallback 0, which ends up as that property on the app-start event.
     */
    @Keep
    public static void initOrion(@NonNull Context context, String productId, String publishPlatform, int publishId) {
        initOrion(context, productId, publishPlatform, publishId, 0);
    }

    /**
     * A second call after success only logs, so none of the setup steps run twice.
     */
    @Keep
    public static void initOrion(@NonNull Context context, String productId, String publishPlatform, int publishId, int controlActivateCallback) {
        if (sdkInitialized) {
            LogHelper.error("orionSdk had init finished, don't init again!!!");
            return;
        }
        try {
            // If any step throws InvalidParamException the flag stays false, and a later call
            // starts again from init; other exceptions reach the caller.
            OrionSdkManager.init(context);
            OrionSdkManager.setSessionInfo(productId, publishPlatform, publishId);
            OrionSdkManager.initLocalCache();
            OrionSdkManager.initDeviceInfo();
            OrionSdkManager.initAdSdk();
            OrionSdkManager.startEventSending();
            // switchState is written before the volatile flag, so a thread that sees the flag true
            // also sees the foreground state.
            switchState = 0;
            sdkInitialized = true;
            // Must follow the flag assignment, since reportAppStartEvent returns early while the
            // flag is false; this call is also what starts the heartbeat timer.
            reportAppStartEvent(controlActivateCallback);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("initOrion param error, %s", e.getMessage()));
        }
    }

    /**
     * No init check; a rejected argument is logged instead of thrown.
     */
    @Keep
    public static void initPublishData(int publishId, String publishToken, String secretKey, String gameId) {
        try {
            OrionSdkManager.initPublish(publishId, publishToken, secretKey, gameId);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("initPublishData param error, %s", e.getMessage()));
        }
    }

    /**
     * Touches no flag and has no init check, and initOrion does not call it, so it must be called
     * separately.
     */
    @Keep
    public static void onApplicationCreate(Application application) {
        OrionConfig.init(application);
        AdConfig.init(application);
    }

    /**
     * switchState becomes 1 even when publish info suppresses the switch-out report, so heartbeats
     * stop either way. Before init nothing happens, not even the ActivityTracker call.
     */
    @Keep
    public static void onPause(Activity activity) {
        if (sdkInitialized) {
            switchState = 1;
            reportSwitchState(1, "onPause");
            ActivityTracker.onActivityPaused(activity);
        }
    }

    /**
     * Mirror of onPause: heartbeats resume at the next tick, and a switch-in is reported only when
     * there is no publish info.
     */
    @Keep
    public static void onResume(Activity activity) {
        if (sdkInitialized) {
            switchState = 0;
            reportSwitchState(0, "onResume");
            ActivityTracker.onActivityResumed(activity);
        }
    }

    /**
     * An invalid time is logged and no exit event is sent; switchState and the heartbeat timer are
     * left as they are.
     */
    @Keep
    public static void reportAppExitEvent(long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report app exit event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateTime(time);
            AppExitEvent appExitEvent = new AppExitEvent();
            appExitEvent.setTime(time);
            reportEvent(EventType.APP_EXIT.getEventName(), time, appExitEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report appExit event param error, %s", e.getMessage()));
        }
    }

    /**
     * One timestamp feeds both the AppStartEvent and reportEvent, so they agree. The short
     * initOrion form yields properties {"controlActivateCallback":0}.
     */
    @Keep
    public static void reportAppStartEvent(int controlActivateCallback) {
        if (!sdkInitialized) {
            LogHelper.error("report appStart event fail, orion sdk not init.");
            return;
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            AppStartEvent appStartEvent = new AppStartEvent(currentTimeMillis);
            JSONObject properties = new JSONObject();
            // JSONObject.put can throw the checked JSONException, hence its own catch.
            properties.put("controlActivateCallback", controlActivateCallback);
            reportEvent(EventType.APP_START.getEventName(), currentTimeMillis, appStartEvent, properties);
            // Reached only if reportEvent did not throw InvalidParamException, so a rejected start
            // event schedules no heartbeat.
            scheduleHeartbeat();
        } catch (JSONException e) {
            LogHelper.error(String.format("report appStart event param json error, %s", e.getMessage()));
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report appStart event param error, %s", e.getMessage()));
        }
    }

    /**
     * The role goes into both OrionSdkManager's channel and UserState before reporting, so a later
     * role logout reuses it even when reportEvent rejects this event.
     */
    @Keep
    public static void reportCreateRoleEvent(String roleId, String roleName, long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report createRole event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateTime(time);
            OrionSdkManager.setChannel(roleId, roleName);
            UserState.setRole(roleId, roleName);
            CreateRoleEvent createRoleEvent = new CreateRoleEvent(roleId, roleName);
            reportEvent(EventType.CREATE_ROLE.getEventName(), time, createRoleEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report createRole event param error, %s", e.getMessage()));
        }
    }

    /**
     * Stamps the event with the current time.
     */
    @Keep
    public static void reportCreateRoleEvent(String roleId, String roleName, JSONObject properties) {
        reportCreateRoleEvent(roleId, roleName, System.currentTimeMillis(), properties);
    }

    /**
     * The time is checked before the name, so when both are bad the log names the time. The name
     * is used as given, not looked up in EventType.
     */
    @Keep
    public static void reportCustomEvent(String eventName, long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report custom event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateEventTime(time, eventName);
            if (StringHelper.isRealEmpty(eventName)) {
                throw new InvalidParamException("custom eventName isEmpty.");
            }
            reportEvent(eventName, time, new CustomEvent(), properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report custom event param error, %s, eventName : %s", e.getMessage(), eventName));
        }
    }

    /**
     * All four checks run before any state changes. The setters called next each recheck the flag
     * and log their own InvalidParamException, so a rejection there does not stop the login event.
     */
    @Keep
    public static void reportGaiaLoginEvent(int cpUserId, String authUserId, int platformUserId, String userName, int loginType, long loginTime, boolean isAdult, boolean isSuccess, int extend, long lastGameLoginTime, long gameRegTime, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report gaia login event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateCpUser(cpUserId, userName);
            validateLoginParams(loginType, loginTime);
            validateGameTimes(lastGameLoginTime, gameRegTime);
            validatePlatformUser(platformUserId, authUserId);
            setCpUserId(cpUserId);
            setPublishPlatformUserInfo(authUserId, platformUserId);
            setUserName(userName);
            UserState.setLoginType(loginType);
            // Only this overload replaces null properties with an empty object before reporting.
            if (properties == null) {
                properties = new JSONObject();
            }
            LoginEvent loginEvent = new LoginEvent();
            // The booleans become flags through BooleanHelper.toFlag, and loginTime, not the
            // current time, is the event time.
            loginEvent.setLoginTime(loginTime).setLastGameLoginTime(lastGameLoginTime).setGameRegTime(gameRegTime).setLoginType(loginType).setExtend(extend).setAdult(BooleanHelper.toFlag(isAdult)).setSuccess(BooleanHelper.toFlag(isSuccess)).setUserName(userName);
            reportEvent(EventType.LOGIN.getEventName(), loginTime, loginEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report gaiaLogin event param error, %s", e.getMessage()));
        }
    }

    /**
     * Same as the overload above without the game times, so validateGameTimes is skipped, those
     * LoginEvent fields stay unset, and null properties pass through as they are.
     */
    @Deprecated
    @Keep
    public static void reportGaiaLoginEvent(int cpUserId, String authUserId, int platformUserId, String userName, int loginType, long loginTime, boolean isAdult, boolean isSuccess, int extend, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report gaia login event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateCpUser(cpUserId, userName);
            validateLoginParams(loginType, loginTime);
            validatePlatformUser(platformUserId, authUserId);
            setCpUserId(cpUserId);
            setPublishPlatformUserInfo(authUserId, platformUserId);
            setUserName(userName);
            UserState.setLoginType(loginType);
            LoginEvent loginEvent = new LoginEvent();
            loginEvent.setLoginTime(loginTime).setLoginType(loginType).setExtend(extend).setAdult(BooleanHelper.toFlag(isAdult)).setSuccess(BooleanHelper.toFlag(isSuccess)).setUserName(userName);
            reportEvent(EventType.LOGIN.getEventName(), loginTime, loginEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report gaiaLogin event param error, %s", e.getMessage()));
        }
    }

    /**
     * Stores the cp id, name and platform user but no login type, so a logout reported next uses
     * whatever type UserState already holds.
     */
    @Keep
    public static void reportGaiaRegisterEvent(int cpUserId, String authUserId, int platformUserId, String userName, int regType, long regTime, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report gaia register event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateCpUser(cpUserId, userName);
            validatePlatformUser(platformUserId, authUserId);
            validateRegParams(regType, regTime);
            setCpUserId(cpUserId);
            setUserName(userName);
            setPublishPlatformUserInfo(authUserId, platformUserId);
            RegisterEvent registerEvent = new RegisterEvent(regTime, regType, userName);
            reportEvent(EventType.REGISTER.getEventName(), regTime, registerEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report gaiaRegister event param error, %s", e.getMessage()));
        }
    }

    /**
     * Game-side login with no platform identity. loginPlatformType is checked as the login type
     * and kept in UserState for later logout events.
     */
    @Keep
    public static void reportGameLoginEvent(int cpUserId, String cpUserNickname, int loginPlatformType, long time, boolean isAdult, boolean isSuccess, int extend, long lastGameLoginTime, long gameRegTime, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report game login event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateCpUser(cpUserId, cpUserNickname);
            validateLoginParams(loginPlatformType, time);
            validateGameTimes(lastGameLoginTime, gameRegTime);
            setCpUserId(cpUserId);
            setUserName(cpUserNickname);
            UserState.setLoginType(loginPlatformType);
            LoginEvent loginEvent = new LoginEvent().setLoginTime(time).setLastGameLoginTime(lastGameLoginTime).setGameRegTime(gameRegTime).setLoginType(loginPlatformType).setExtend(extend).setAdult(BooleanHelper.toFlag(isAdult)).setSuccess(BooleanHelper.toFlag(isSuccess)).setUserName(cpUserNickname);
            reportEvent(EventType.LOGIN.getEventName(), time, loginEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report gameLogin event param error, %s", e.getMessage()));
        }
    }

    /**
     * Deprecated form without the game times, so only the cp user and login checks run.
     */
    @Deprecated
    @Keep
    public static void reportGameLoginEvent(int cpUserId, String cpUserNickname, int loginPlatformType, long loginTime, boolean isAdult, boolean isSuccess, int extend, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report game login event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateCpUser(cpUserId, cpUserNickname);
            validateLoginParams(loginPlatformType, loginTime);
            setCpUserId(cpUserId);
            setUserName(cpUserNickname);
            UserState.setLoginType(loginPlatformType);
            LoginEvent loginEvent = new LoginEvent().setLoginTime(loginTime).setLoginType(loginPlatformType).setExtend(extend).setAdult(BooleanHelper.toFlag(isAdult)).setSuccess(BooleanHelper.toFlag(isSuccess)).setUserName(cpUserNickname);
            reportEvent(EventType.LOGIN.getEventName(), loginTime, loginEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report gameLogin event param error, %s", e.getMessage()));
        }
    }

    /**
     * Calls OrionSdkManager.setReportPolicy directly instead of setCpUserId. An
     * InvalidParamException from it therefore reaches this catch and stops the register event,
     * unlike the login paths, where setCpUserId logs and carries on.
     */
    @Keep
    public static void reportGameRegisterEvent(int cpUserId, String cpUserNickname, int loginPlatformType, long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report game register event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateCpUser(cpUserId, cpUserNickname);
            validateRegParams(loginPlatformType, time);
            OrionSdkManager.setReportPolicy(cpUserId);
            setUserName(cpUserNickname);
            RegisterEvent registerEvent = new RegisterEvent(time, loginPlatformType, cpUserNickname);
            reportEvent(EventType.REGISTER.getEventName(), time, registerEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report gameRegister event param error, %s", e.getMessage()));
        }
    }

    /**
     * The time is checked statically before construction, and the event validates itself once its
     * fields are set. Either failure is logged and nothing is reported.
     */
    @Keep
    public static void reportIdentityEvent(String identity, long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report identity event fail, orion sdk not initialized.");
            return;
        }
        try {
            IdentityEvent.checkTime(time);
            IdentityEvent identityEvent = new IdentityEvent();
            identityEvent.setTime(time).setIdentity(identity).validate();
            reportEvent(EventType.IDENTITY_AUTH.getEventName(), time, identityEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report identity event param error, %s", e.getMessage()));
        }
    }

    /**
     * No arguments are checked here. Any InvalidParamException raised by the event setters or by
     * reportEvent is caught and logged.
     */
    @Keep
    public static void reportInfullCancelEvent(String gamePayOrderNo, long time, String goodNo, String goodName, int price, int priceYuanRed, int goodCategory, int result, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report infull cancel event fail, orion sdk not initialized.");
            return;
        }
        try {
            InfullCancelEvent infullCancelEvent = new InfullCancelEvent();
            infullCancelEvent.setGamePayOrderNo(gamePayOrderNo).setTime(time).setGoodNo(goodNo).setGoodName(goodName).setPrice(price).setPriceYuanRed(priceYuanRed).setGoodCategory(goodCategory).setResult(result);
            reportEvent(EventType.INFULL_CANCEL.getEventName(), time, infullCancelEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report infullCancel event param error, %s", e.getMessage()));
        }
    }

    /**
     * Same fields and handling as the cancel event, under the infull request name.
     */
    @Keep
    public static void reportInfullRequestEvent(String gamePayOrderNo, long time, String goodNo, String goodName, int price, int priceYuanRed, int goodCategory, int result, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report infull request event fail, orion sdk not initialized.");
            return;
        }
        try {
            InfullRequestEvent infullRequestEvent = new InfullRequestEvent();
            infullRequestEvent.setGamePayOrderNo(gamePayOrderNo).setTime(time).setGoodNo(goodNo).setGoodName(goodName).setPrice(price).setPriceYuanRed(priceYuanRed).setGoodCategory(goodCategory).setResult(result);
            reportEvent(EventType.INFULL_REQUEST.getEventName(), time, infullRequestEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report infullRequest event param error, %s", e.getMessage()));
        }
    }

    /**
     * Same fields and handling as the cancel event, under the infull success name.
     */
    @Keep
    public static void reportInfullSuccessEvent(String gamePayOrderNo, long time, String goodNo, String goodName, int price, int priceYuanRed, int goodCategory, int result, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report infull success event fail, orion sdk not initialized.");
            return;
        }
        try {
            InfullSuccessEvent infullSuccessEvent = new InfullSuccessEvent();
            infullSuccessEvent.setGamePayOrderNo(gamePayOrderNo).setTime(time).setGoodNo(goodNo).setGoodName(goodName).setPrice(price).setPriceYuanRed(priceYuanRed).setGoodCategory(goodCategory).setResult(result);
            reportEvent(EventType.INFULL_SUCCESS.getEventName(), time, infullSuccessEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report infullSuccess event param error, %s", e.getMessage()));
        }
    }

    /**
     * Builds the same InfullSuccessEvent as reportInfullSuccessEvent; only the EventType name
     * differs, so both reports carry identical fields.
     */
    @Keep
    public static void reportInfullSuccessV2Event(String gamePayOrderNo, long time, String goodNo, String goodName, int price, int priceYuanRed, int goodCategory, int result, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report infull success v2 event fail, orion sdk not initialized.");
            return;
        }
        try {
            InfullSuccessEvent infullSuccessEvent = new InfullSuccessEvent();
            infullSuccessEvent.setGamePayOrderNo(gamePayOrderNo).setTime(time).setGoodNo(goodNo).setGoodName(goodName).setPrice(price).setPriceYuanRed(priceYuanRed).setGoodCategory(goodCategory).setResult(result);
            reportEvent(EventType.INFULL_SUCCESS_V2.getEventName(), time, infullSuccessEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report infullSuccessV2 event param error, %s", e.getMessage()));
        }
    }

    /**
     * The login type comes from UserState, as last stored by a login call that passed validation.
     */
    @Keep
    public static void reportLogoutEvent(long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report logout event fail, orion sdk not initialized.");
            return;
        }
        try {
            LogoutEvent logoutEvent = new LogoutEvent();
            logoutEvent.setLoginType(UserState.getLoginType()).setTime(time);
            reportEvent(EventType.LOGOUT.getEventName(), time, logoutEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report logout event param error, %s", e.getMessage()));
        }
    }

    /**
     * Phone and time are checked before encryption, so a rejected number is never encrypted. Only
     * the Base64 ciphertext made with OrionConfig's key goes into the event.
     */
    @Keep
    public static void reportMobileBindEvent(String phoneNo, long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report mobile bind event fail, orion sdk not initialized.");
            return;
        }
        try {
            BindPhoneEvent.checkPhone(phoneNo);
            BindPhoneEvent.checkTime(time);
            String encryptedPhone = (String) CipherHelper.encrypt(phoneNo, InputType.String, OrionConfig.getEncryptKey(), OutputType.Base64String);
            BindPhoneEvent bindPhoneEvent = new BindPhoneEvent();
            bindPhoneEvent.setPhone(encryptedPhone).setTime(time);
            reportEvent(EventType.BIND_PHONE.getEventName(), time, bindPhoneEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report mobileBind event param error, %s", e.getMessage()));
        }
    }

    /**
     * Records the role in the channel and UserState exactly as reportCreateRoleEvent does, before
     * reporting.
     */
    @Keep
    public static void reportRoleLoginEvent(String roleId, String roleName, long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report roleLogin event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateTime(time);
            OrionSdkManager.setChannel(roleId, roleName);
            UserState.setRole(roleId, roleName);
            RoleLoginEvent roleLoginEvent = new RoleLoginEvent(roleId, roleName);
            reportEvent(EventType.ROLE_LOGIN.getEventName(), time, roleLoginEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report roleLogin event param error, %s", e.getMessage()));
        }
    }

    /**
     * Stamps the event with the current time.
     */
    @Keep
    public static void reportRoleLoginEvent(String roleId, String roleName, JSONObject properties) {
        reportRoleLoginEvent(roleId, roleName, System.currentTimeMillis(), properties);
    }

    /**
     * The role comes from UserState, as set by the create-role, role-login or role-set reports,
     * and is not cleared afterwards.
     */
    @Keep
    public static void reportRoleLogoutEvent(long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report roleLogout event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateTime(time);
            RoleLogoutEvent roleLogoutEvent = new RoleLogoutEvent(UserState.getRoleId(), UserState.getRoleName());
            reportEvent(EventType.ROLE_LOGOUT.getEventName(), time, roleLogoutEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report roleLogout event param error, %s", e.getMessage()));
        }
    }

    /**
     * Stamps the event with the current time.
     */
    @Keep
    public static void reportRoleLogoutEvent(JSONObject properties) {
        reportRoleLogoutEvent(System.currentTimeMillis(), properties);
    }

    /**
     * properties must be non-null and non-empty. For a missing key the channel gets FAILED_CODE
     * while UserState keeps its current value. For example, {"roleName":"Knight"} sends
     * FAILED_CODE and Knight to the channel, and UserState keeps its roleId and takes Knight.
     */
    @Keep
    public static void reportRoleSetEvent(long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report roleSet event fail, orion sdk not initialized.");
            return;
        }
        try {
            validateTime(time);
            if (properties == null || properties.length() == 0) {
                throw new InvalidParamException("second param isNull");
            }
            if (properties.has("roleId") || properties.has("roleName")) {
                OrionSdkManager.setChannel(properties.optString("roleId", OrionConfig.FAILED_CODE), properties.optString("roleName", OrionConfig.FAILED_CODE));
                UserState.setRole(properties.optString("roleId", UserState.getRoleId()), properties.optString("roleName", UserState.getRoleName()));
            }
            RoleSetEvent roleSetEvent = new RoleSetEvent();
            reportEvent(EventType.ROLE_SET.getEventName(), time, roleSetEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report roleSet event param error, %s", e.getMessage()));
        }
    }

    @Keep
    public static void reportRoleSetEvent(@NonNull JSONObject properties) {
        reportRoleSetEvent(System.currentTimeMillis(), properties);
    }

    /**
     * After init without publish info this does nothing and logs nothing. switchState is set
     * before the time is checked, so heartbeats resume even when the event is rejected.
     */
    @Keep
    public static void reportSwitchInEvent(String channel, long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report switchIn event fail, orion sdk not initialized.");
        } else if (OrionSdkManager.getPublishInfo() != null) {
            switchState = 0;
            reportSwitchEvent(EventType.SWITCH_IN.getEventName(), channel, time, properties);
        }
    }

    /**
     * Mirror of reportSwitchInEvent: background state is set before the time check, so heartbeats
     * stop even when the event is rejected.
     */
    @Keep
    public static void reportSwitchOutEvent(String channel, long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report switchOut event fail, orion sdk not initialized.");
        } else if (OrionSdkManager.getPublishInfo() != null) {
            switchState = 1;
            reportSwitchEvent(EventType.SWITCH_OUT.getEventName(), channel, time, properties);
        }
    }

    /**
     * properties must hold at least one entry; the time is passed on without a check here.
     */
    @Keep
    public static void reportUserSetEvent(long time, JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("report userSet event fail, orion sdk not initialized.");
            return;
        }
        try {
            if (properties == null || properties.length() == 0) {
                throw new InvalidParamException("second param isNull.");
            }
            UserSetEvent userSetEvent = new UserSetEvent();
            reportEvent(EventType.USER_SET.getEventName(), time, userSetEvent, properties);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("report userSet event param error, %s", e.getMessage()));
        }
    }

    /**
     * Stamps the event with the current time.
     */
    @Keep
    public static void reportUserSetEvent(JSONObject properties) {
        reportUserSetEvent(System.currentTimeMillis(), properties);
    }

    /**
     * The login report methods rely on this catch: a bad id only logs and their event is still
     * sent.
     */
    @Keep
    public static void setCpUserId(int cpUserId) {
        if (!sdkInitialized) {
            LogHelper.error("set cp userId fail, orion sdk not initialized.");
            return;
        }
        try {
            OrionSdkManager.setReportPolicy(cpUserId);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("setCpUserId param error, %s", e.getMessage()));
        }
    }

    /**
     * Null or empty objects are refused, so this cannot empty the properties; clearGameProperties
     * does that.
     */
    @Keep
    public static void setGameProperties(JSONObject properties) {
        if (!sdkInitialized) {
            LogHelper.error("set gameProperties fail, orion sdk not initialized.");
        } else if (properties == null || properties.length() == 0) {
            LogHelper.error("set gameProperties fail, properties data isEmpty.");
        } else {
            OrionSdkManager.setSuperProperties(properties);
        }
    }

    /**
     * The argument order flips on the way through: openId comes first here, platformUserId first
     * in setPublishToken.
     */
    @Keep
    public static void setPublishPlatformUserInfo(String openId, int platformUserId) {
        if (!sdkInitialized) {
            LogHelper.error("set publish platform userInfo fail, orion sdk not initialized.");
            return;
        }
        try {
            OrionSdkManager.setPublishToken(platformUserId, openId);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("set publish platform userInfo param error, %s", e.getMessage()));
        }
    }

    /**
     * No init check; the backup list may be empty.
     */
    @Keep
    public static void setServerUrls(String domainUrl, String... backupDomainUrls) {
        OrionConfig.setServerUrls(domainUrl, backupDomainUrls);
    }

    /**
     * A name UserState rejects is logged, and the login or register report that called this
     * carries on.
     */
    @Keep
    public static void setUserName(String cpUserNickname) {
        if (!sdkInitialized) {
            LogHelper.error("set userName fail, orion sdk not initialized.");
            return;
        }
        try {
            UserState.setUserName(cpUserNickname);
        } catch (InvalidParamException e) {
            LogHelper.error(String.format("setUserName param error, %s", e.getMessage()));
        }
    }

    /**
     * An empty key is refused, judged by StringHelper.isRealEmpty, before OrionSdkManager is
     * called.
     */
    @Keep
    public static void unsetGameProperties(String key) {
        if (!sdkInitialized) {
            LogHelper.error("reset gameProperties fail, orion sdk not initialized.");
        } else if (StringHelper.isRealEmpty(key)) {
            LogHelper.error("reset gameProperties fail, key isEmpty.");
        } else {
            OrionSdkManager.removeSuperProperty(key);
        }
    }
}
