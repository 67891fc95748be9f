/*
 * Static facade a game calls to initialise the SDK, log users in and out, take payments, share
 * content, run reward ads and report analytics events. The work itself is done by a channel
 * adapter factory, by helper classes and by the OrionAPI reporting client. Setup runs in two
 * stages: init(Application) loads the local config and picks the adapter factory by channel name.
 * Then init(Activity, ReunionConfig) chains server config, the OAID certificate, third-party SDKs
 * and the channel ad SDK through callbacks, ending in onSdkInitSuccess, which sets sdkInited.
 * Public methods typically check sdkInited, validate arguments in a fixed order, log or report the
 * first failure and forward to the adapter. Shared state lives in static fields: the init flags,
 * the activity and listener of the last login, and listeners parked for channel code to fetch back
 * through getters, since callFunction passes only an activity and a FuncType.
 */
package com.lanrelor.reunion;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.lanrelor.orion.sdk.core.config.OrionConfig;
import com.lanrelor.orion.sdk.core.utils.OrionDeviceHelper;
import com.lanrelor.orion.sdk.main.OrionAPI;
import com.lanrelor.reunion.apiadapter.AdapterFactoryRegistry;
import com.lanrelor.reunion.apiadapter.AdapterHelper;
import com.lanrelor.reunion.apiadapter.IAdapterFactory;
import com.lanrelor.reunion.core.bean.GaiaAdReward;
import com.lanrelor.reunion.core.bean.OrderInfo;
import com.lanrelor.reunion.core.bean.TapAchievementBean;
import com.lanrelor.reunion.core.bean.UserExtraInfo;
import com.lanrelor.reunion.core.bean.cache.UserAuthInfo;
import com.lanrelor.reunion.core.bean.cache.InitConfig;
import com.lanrelor.reunion.core.config.ReunionConfig;
import com.lanrelor.reunion.core.config.RewardFuncConfig;
import com.lanrelor.reunion.core.config.SDKConfig;
import com.lanrelor.reunion.core.config.ServerMode;
import com.lanrelor.reunion.core.constant.AdConstant;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.constant.Constants;
import com.lanrelor.reunion.core.constant.CrashType;
import com.lanrelor.reunion.core.constant.EventType;
import com.lanrelor.reunion.core.constant.FlagType;
import com.lanrelor.reunion.core.constant.FuncType;
import com.lanrelor.reunion.core.constant.Orientation;
import com.lanrelor.reunion.core.constant.PlayerState;
import com.lanrelor.reunion.core.constant.RealNameStartWay;
import com.lanrelor.reunion.core.constant.RoleEvent;
import com.lanrelor.reunion.core.constant.ShareType;
import com.lanrelor.reunion.core.constant.ErrorCode;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.helper.BaseInfoHelper;
import com.lanrelor.reunion.core.helper.CertificateHelper;
import com.lanrelor.reunion.core.helper.ConfigLoader;
import com.lanrelor.reunion.core.helper.LoginHelper;
import com.lanrelor.reunion.core.helper.OrionHelper;
import com.lanrelor.reunion.core.helper.PayInfoHelper;
import com.lanrelor.reunion.core.helper.RViewHelper;
import com.lanrelor.reunion.core.helper.RealNameVerifyHelper;
import com.lanrelor.reunion.core.helper.ReportHelper;
import com.lanrelor.reunion.core.helper.TapTapHelper;
import com.lanrelor.reunion.core.helper.UserAuthHelper;
import com.lanrelor.reunion.core.helper.PayHelper;
import com.lanrelor.reunion.core.helper.PermissionHelper;
import com.lanrelor.reunion.core.helper.PrivacyHelper;
import com.lanrelor.reunion.core.listener.AdInitListener;
import com.lanrelor.reunion.core.listener.ChannelLoginListener;
import com.lanrelor.reunion.core.listener.ChannelUserExtraListener;
import com.lanrelor.reunion.core.listener.CheckPrivacyListener;
import com.lanrelor.reunion.core.listener.FlagListener;
import com.lanrelor.reunion.core.listener.GaiaLoadRewardAdListener;
import com.lanrelor.reunion.core.listener.GaiaShowRewardAdListener;
import com.lanrelor.reunion.core.listener.QueryProductListener;
import com.lanrelor.reunion.core.listener.QueryPurchaseRecordListener;
import com.lanrelor.reunion.core.listener.RandomLoginListener;
import com.lanrelor.reunion.core.listener.ReunionBindCpUserListener;
import com.lanrelor.reunion.core.listener.ReunionBindMobileListener;
import com.lanrelor.reunion.core.listener.ReunionBindTapAccountListener;
import com.lanrelor.reunion.core.listener.ReunionCommonListener;
import com.lanrelor.reunion.core.listener.ReunionExchangeAccountListener;
import com.lanrelor.reunion.core.listener.ReunionExitGameListener;
import com.lanrelor.reunion.core.listener.ReunionGameQuitListener;
import com.lanrelor.reunion.core.listener.ReunionGameRoleListener;
import com.lanrelor.reunion.core.listener.ReunionListener;
import com.lanrelor.reunion.core.listener.ReunionLoginListener;
import com.lanrelor.reunion.core.listener.ReunionLogoutListener;
import com.lanrelor.reunion.core.listener.ReunionOrderListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;
import com.lanrelor.reunion.core.listener.ReunionPermissionListener;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;
import com.lanrelor.reunion.core.listener.ReunionResetPasswordListener;
import com.lanrelor.reunion.core.listener.ReunionSelectPayListener;
import com.lanrelor.reunion.core.listener.ReunionSwitchAccountListener;
import com.lanrelor.reunion.core.listener.ReunionUserExtraListener;
import com.lanrelor.reunion.core.listener.ReunionVerifyIdentityListener;
import com.lanrelor.reunion.core.listener.ReunionWbFollowListener;
import com.lanrelor.reunion.core.listener.ReunionWebViewListener;
import com.lanrelor.reunion.core.listener.UserOperateListener;
import com.lanrelor.reunion.crash.BuglyHelper;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.InitUtil;
import com.lanrelor.reunion.utils.ReunionLog;
import com.lanrelor.reunion.utils.ActivityUtil;
import com.lanrelor.reunion.utils.ToastUtil;
import com.lanrelor.reunion.view.dialog.BaseDialog;
import com.lanrelor.reunion.view.dialog.PayConfirmDialog;
import com.lanrelor.reunion.view.dialog.PermissionDialog;
import com.lanrelor.reunion.view.dialog.PrivacyNormalDialog;
import com.lanrelor.reunion.view.webview.WebViewHelper;
import com.lanrelor.sdk.core.adapter.IMsaCertListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so one SDK state exists per class loader and every caller shares the
 * same flags and parked listeners. Any call that reaches adapterFactory needs init(Application) to
 * have succeeded first, because the factory is assigned only while the local config loads.
 */
public class ReunionSDK {

    /**
     * Channel adapter factory, assigned in loadLocalAppInfo from the channel name in the local
     * config and not assigned anywhere else in this class. Apart from setAppOrientation, every use
     * in this class dereferences it without a null check, so it must be set before the game calls
     * into the SDK.
     */
    private static IAdapterFactory adapterFactory;

    /**
     * Application-stage flag that becomes true once init(Application) has loaded the config and
     * the adapter, after which any later init(Application) is refused. initApplication spells out
     * how this flag and applicationIniting work together.
     */
    private static boolean applicationInited;
    private static boolean applicationIniting;
    /**
     * Activity-stage flag set only by onSdkInitSuccess at the end of the init chain and never
     * cleared. checkSdkInited gates many public calls on it, reportEventCustom caches events while
     * it is false, and the four lifecycle callbacks that report switch events skip their reporting
     * while it is false.
     */
    private static boolean sdkInited;
    /**
     * SDK初始化回调Listener
     */
    private static ReunionCommonListener sdkInitListener;
    /**
     * True from markSdkIniting until onSdkInitSuccess, and cleared early only when init(Activity)
     * gets a null activity. If the callback chain stops before onSdkInitSuccess, this stays true
     * and every later init(Activity) is refused as a re-init.
     */
    private static boolean sdkIniting;
    /**
     * Set before initThirdSdk does any work and never cleared, so Orion, device info and crash
     * reporting are set up at most once per process. A repeated call returns without calling its
     * FlagListener, so that particular chain never reaches the ad SDK step or onSdkInitSuccess.
     */
    private static boolean thirdSdkInitStarted;
    /**
     * Set only by checkPrivacy when a stored privacy agreement is found. The deprecated
     * checkPermission reads it.
     */
    private static boolean privacyChecked;
    /**
     * Activity of the most recent login, randomLogin or register call. The channel login listener
     * and getUserExtraInfo reuse it to restart login when the channel reports ACCOUNT_NEED_LOGIN.
     * If it is still null at that point, login only logs an error.
     */
    private static Activity loginActivity;
    /**
     * Game listener of the most recent login, randomLogin or register call. channelLoginListener
     * reads it through getReunionLoginListener when each callback arrives, so starting a newer
     * login sends the results of an older pending one to the newer listener.
     */
    private static ReunionLoginListener loginListener;
    /**
     * Application context taken from the first activity passed to init(Activity). The first
     * non-null value is kept.
     */
    private static Context context;
    /**
     * Application context of the first Application given to initApplication. It is kept once set.
     */
    private static Context applicationContext;


    /**
     * Channel-facing login listener, rebuilt by initChannelLoginListener on each login and
     * register call. The adapter receives it directly in login, and it is also exposed through
     * getChannelLoginListener for flows started through callFunction, such as registration.
     */
    private static ChannelLoginListener channelLoginListener;
    /**
     * Wrapper built by exchangeAccount and exposed through getChannelExchangeAccountListener,
     * because the adapter is started through callFunction, which carries no listener. It stays set
     * after the exchange finishes and is replaced by the next exchangeAccount call.
     */
    private static ReunionExchangeAccountListener channelExchangeAccountListener;


    /**
     * Wrapper installed by setSwitchAccountListener, null until the game registers one.
     * getUserExtraInfo restarts login at once when this is null, and otherwise first lets the game
     * quit through onSwitch.
     */
    private static ReunionSwitchAccountListener switchAccountListener;


    /**
     * Parked by followWbAccount together with targetWbUid and read back through getters, since
     * callFunction(FOLLOW_WB_ACCOUNT) passes neither. Each call overwrites both.
     */
    private static ReunionWbFollowListener wbFollowListener;
    private static String targetWbUid;

    /**
     * Parked by joinQqGroup together with joinQqGroupKey and read back through getters. Each call
     * overwrites both.
     */
    private static FlagListener joinQqGroupListener;
    private static String joinQqGroupKey;

    /**
     * 加载本地APPInfo配置信息
     */
    private static InitConfig loadLocalAppInfo(Context context) {
        // The steps run in a fixed order. Server config is read from the same JSON before the
        // adapter lookup, AdapterHelper is initialised only once a factory exists, and the Orion
        // event callback is handed to the adapter last. A null config JSON only logs and returns
        // null. Any exception from these steps is logged and also becomes null, which
        // initApplication treats as a failed init and answers by clearing its in-progress flag.
        InitConfig appInfo = null;
        //初始化appInfo
        try {
            // Raw SDK config JSON. A null result goes to the error branch below, and this method
            // then returns null.
            JSONObject configObj = ConfigLoader.loadSdkConfig(context);
            if (configObj != null && TextUtils.isEmpty(configObj.toString()) == false) {
                appInfo = AppInfoHelper.initAppInfo(context, configObj);
                if (appInfo == null) {
                    ReunionLog.error("initLocalAppConfig fail, appInfo is null!");
                }
                //初始化服务器配置信息
                SDKConfig.initServerConfig(configObj);

                /* adapterFactory相关配置 */
                if (TextUtils.isEmpty(appInfo.getChannelName())) {
                    ReunionLog.error("initLocalAppConfig fail, appInfo'channelName is null!");
                }
                //adapterFactory获取
                adapterFactory = AdapterFactoryRegistry.get(appInfo.getChannelName());
                // A null factory means no adapter is registered under this channel name. Returning
                // before AdapterHelper.init leaves adapterFactory null and makes initApplication
                // abort, so a later call can try again.
                if (adapterFactory == null) {
                    ReunionLog.error(String.format("adapterFactory is null! channelName : %s", appInfo.getChannelName()));
                    return null;
                }
                //初始化adapter
                AdapterHelper.init(appInfo.getChannelName());

                /* 数据上报方法类配置 */
                adapterFactory.adtActivity().onEventCallback(OrionHelper.getEventCallback());
            } else {
                ReunionLog.error("initAppConfig fail, configInfo is empty !");
            }
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
            return null;
        }
        return appInfo;
    }

    /**
     * Attaches the game's own user id to the cached login and passes it on to Orion, crash
     * reporting, the report server and the channel adapter. Checks run in order: SDK initialised,
     * cpUserId above zero, a valid cached login, and an id different from the stored one; any
     * failure returns without side effects. behavior and the time range go only to ReportHelper:
     * registration paths pass 1 with eventTime as both bounds, and login paths pass 0. Since an
     * unchanged id returns early, two calls with the same id send the user info only once.
     */
    private static void saveCpUserId(int cpUserId, int behavior, long bhvStartTime, long bhvEndTime) {
        if (ReunionSDK.checkSdkInited("setLoginCpUserId") == false) {
            return;
        }

        //必须在用户已登录的状态下才能生效
        if (cpUserId <= 0) {
            ReunionLog.error(String.format("setLoginCpUserId fail, cpUserId is less than or equal to 0, cpUserId : %d", cpUserId));
            return;
        }
        UserAuthInfo userAuthInfo = UserAuthHelper.getValidUserAuthInfo();
        if (userAuthInfo == null) {
            ReunionLog.error("setLoginCpUserId fail, user has not login!");
            return;
        }
        if (userAuthInfo.getCpUserId() == cpUserId) {
            ReunionLog.debug("setLoginCpUserId fail, user has set!");
            return;
        }
        // UserAuthInfo is rebuilt rather than changed in place. Every field is copied from the
        // current record in constructor order and only cpUserId is replaced, so adding a field to
        // UserAuthInfo means carrying it over here as well.
        UserAuthHelper.save(new UserAuthInfo(userAuthInfo.getUserId(), userAuthInfo.getOpenId(), userAuthInfo.getOpenToken(),
                userAuthInfo.getUserName(), userAuthInfo.getNickName(), userAuthInfo.getMobile(),
                userAuthInfo.getIdentityFlag(), userAuthInfo.getAdultFlag(), userAuthInfo.getAge(),
                userAuthInfo.getPwdFlag(), userAuthInfo.getRegType(), userAuthInfo.getLoginType(),
                userAuthInfo.getLastAuthDate(), userAuthInfo.getAuthType(), userAuthInfo.getChannelUserInfo(),
                cpUserId, userAuthInfo.getRealNameType()), 0);
        OrionAPI.setCpUserId(cpUserId);
        setBuglyUserId(cpUserId);

        ReportHelper.reportGameUserInfo(cpUserId, AppInfoHelper.getAppInfo().getExtraInfo(), behavior, bhvStartTime, bhvEndTime);
        adapterFactory.adtUser().setLoginCpUserId(cpUserId);
    }

    /**
     * Shared by reportEventCreateRole, reportEventRoleLogin, reportEventRoleLogout,
     * reportEventRoleSet and the deprecated reportGameRoleInfo. A null listener is replaced by a
     * logging one so failures still show up. Checks run in order activity, roleEvent, roleId,
     * roleName, eventTime, and the first failure goes to failGameRoleReport with nothing sent. The
     * adapter gets the event first and Orion second, through OrionHelper. Only Orion receives
     * extraInfo, and serverId, serverName and vipName pass through unchecked.
     */
    private static void reportGameRole(Activity activity, ReunionGameRoleListener gameRoleListener, RoleEvent roleEvent,
                                       String roleId, String roleName, int roleLevel, String serverId,
                                       String serverName, String vipName, long eventTime, long eventCreateTime, int vipLevel,
                                       JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportGameRoleInfo") == false) {
            return;
        }
        if (gameRoleListener == null) {
            gameRoleListener = createGameRoleListener("reportGameRoleInfo");
        }

        //渠道SDK环境及参数校验
        if (activity == null) {
            failGameRoleReport("activity is null!", gameRoleListener);
            return;
        }
        if (roleEvent == null) {
            failGameRoleReport("roleEvent is null!", gameRoleListener);
            return;
        }
        if (CommonUtil.isBlank(roleId)) {
            failGameRoleReport("roleId is null!", gameRoleListener);
            return;
        }
        if (CommonUtil.isBlank(roleName)) {
            failGameRoleReport("roleName is null!", gameRoleListener);
            return;
        }
        // eventTime must be above zero for every role event, not only for role creation. A value
        // of 0 or below stops the report before the adapter or Orion sees it.
        if (0 >= eventTime) {
            failGameRoleReport("roleEventTime can not be less than or equal to 0, when report a event of createRole!", gameRoleListener);
            return;
        }

        adapterFactory.adtUser().reportGameRoleInfo(activity, gameRoleListener, roleEvent, roleId, roleName, roleLevel, serverId,
                serverName, vipName, eventTime, eventCreateTime, vipLevel);
        //对应的数据上报
        OrionHelper.reportRoleEvent(roleEvent, roleId, roleName, roleLevel, serverId, serverName, vipName, eventTime, eventCreateTime, vipLevel, extraInfo);
    }

    /**
     * Application-stage entry. init(Activity, ReunionConfig) later relies on the adapter factory
     * that this stage loads. Orion's application hook runs before initApplication, so it still
     * runs when initApplication refuses a repeat call. The package name handed on here feeds
     * RViewHelper's resource lookups.
     */
    @Keep
    public static void init(Application application) {
        if (application == null) {
            ReunionLog.error("application init fail, application is null !");
            return;
        }
        ReunionLog.info("application init start!");

        OrionAPI.onApplicationCreate(application);
        initApplication(application, application.getPackageName());

        ReunionLog.info("application init finish!");
    }

    public static void initApplication(Application application, String packageName) {
        // Both flags prevent re-entry. applicationIniting is set before any work, so a nested or
        // repeated call is refused, and cleared when init fails, so a later call retries.
        // applicationInited is set only after the local config and adapter factory have loaded.
        if (applicationInited == true) {
            ReunionLog.error("SDK application has init success, can not reInit!");
            return;
        }
        if(applicationIniting == true) {
            ReunionLog.error("SDK application has init start, can not reInit!");
            return;
        }
        applicationIniting = true;
        if (application == null) {
            ReunionLog.error("Sdk application init fail, param application is null.");
            applicationIniting = false;
        } else {

            // Only the first non-null application context is kept.
            if (applicationContext == null) {
                applicationContext = application.getApplicationContext();
            }
            RViewHelper.init(packageName);
            InitConfig configInfo = loadLocalAppInfo(application);
            if (configInfo == null) {
                ReunionLog.error("initAppConfig fail, appInfo is null !");
                applicationIniting = false;
                return;
            }
            // Reached only after loadLocalAppInfo returned a config, which in turn needed a
            // non-null adapterFactory, so the adapter's application hook can be called without a
            // null check.
            adapterFactory.adtActivity().onApplicationInit(application);
            // At this stage the ad SDK's init gets no config and no second argument, and its
            // outcome is only logged and reported to Orion. applicationInited is set right after
            // this call without waiting for the callback, so an ad SDK failure does not fail
            // application init.
            if (AdapterHelper.getAdAdapter() != null) {
                AdapterHelper.getAdAdapter().init(application, null, null, new AdInitListener() {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        ReunionLog.error("channel's AdSdk application init fail !");
                        OrionHelper.reportFailEvent("ChannelAdSdkInitAppFail", EventType.OrionCustom.FailReasonType.OTHER,
                                String.format("errorCode : %d, errorMsg : %s", errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess() {
                        ReunionLog.info("channel's AdSdk application init success !");
                        OrionHelper.reportEvent("ChannelAdSdkInitAppSuccess");
                    }
                });
            }
            applicationInited = true;
            applicationIniting = false;
        }
    }

    /**
     * 初始化SDK
     */
    @Keep
    public static void init(Activity activity, ReunionConfig configuration) {
        // Setup runs as a callback chain: server app config, then the OAID certificate step, then
        // third-party SDKs, then the channel ad SDK, then onSdkInitSuccess. The listeners below
        // are declared in reverse order so each one can capture the next step. Both FlagListeners
        // ignore their boolean, so a failed server config or a failed third-party init still moves
        // on. The game learns that the chain has ended through the listener set with
        // setSdkInitListener, or by polling isSdkInited.
        if (sdkInited == true) {
            ReunionLog.error("SDK activity has init success, can not reInit!");
            return;
        }
        if(sdkIniting == true) {
            ReunionLog.error("SDK activity has init start, can not reInit!");
            return;
        }
        // The in-progress flag is set before any work, so any init(Activity) call made while the
        // asynchronous chain below is still running is refused by the guard above.
        markSdkIniting();
        if (activity == null) {
            ReunionLog.error("Sdk activity init fail, param activity is null.");
            sdkIniting = false;
        } else {
            if (context == null) {
                context = activity.getApplicationContext();
            }
            // Besides the toast, this applies the configured server mode and the log switch, so
            // both are in effect before the server config step starts. A null configuration leaves
            // both unchanged.
            showServerModeToast(activity, configuration);
            ActivityUtil.setActivity(activity);
            InitUtil.init(activity);

            /* SDK初始化回调 */
            FlagListener flagListener = new FlagListener() {
                @Override
                public void onFinish(boolean flag) {
                    //初始化渠道活动相关类信息
                    initAdActivity(activity);
                }
            };
            // The CP channel id is read only when third-party init starts, that is, after the
            // server config step has finished.
            ReunionCommonListener thirdSdkInitFinishListener = new ReunionCommonListener() {
                @Override
                public void onFinish() {
                    //初始化三方平台SDK
                    int cpChannelId = ReunionSDK.getCpChannelId();
                    initThirdSdk(activity, configuration, cpChannelId, flagListener);
                }
            };
            // If the OAID step never calls back, the chain ends here: sdkIniting stays true and
            // every later init(Activity) is refused.
            FlagListener serverAppConfigInitFinishListener = new FlagListener() {
                @Override
                public void onFinish(boolean flag) {
                    //OAid更新
                    initOaidCert(activity, thirdSdkInitFinishListener);
                }
            };
            //初始化服务端APP配置
            AppInfoHelper.initServerAppConfig(serverAppConfigInitFinishListener);
        }
    }

    /**
     * Deprecated overload; loginVersion is ignored.
     */
    @Deprecated
    @Keep
    public static void init(Activity activity, ReunionConfig configuration, int loginVersion) {
        init(activity, configuration);
    }

    /**
     * Applies the server mode and log printing from the config, then shows a long toast only in
     * TEST or DIRECT mode. Any other mode returns before a toast is built. The two messages warn,
     * in Chinese, to turn test or directed mode off before release.
     */
    private static void showServerModeToast(Context context, ReunionConfig configuration) {
        if (configuration == null) {
            return;
        }

        SDKConfig.serverMode = configuration.serverDebug();
        ReunionLog.setPrintLog(configuration.printLog());
        String msg = "";

        if (ServerMode.TEST == configuration.serverDebug()) {
            msg = "注意！您打开了发行SDK的测试模式，请上线前一定关闭测试模式！";
        } else if (ServerMode.DIRECT == configuration.serverDebug()) {
            msg = "注意！您打开了发行SDK的定向模式，请上线前一定关闭定向模式！";
        } else {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Orion data debug is switched on in TEST mode, or when the channel id equals MINI_CHANNEL_ID.
     * Publish data (channel id, secondary channel id as a string, channel SDK version and policy)
     * is handed over before initOrion, which takes the app id, the app version, the CP channel id
     * and the media-activation switch from config. config must be non-null here; an exception from
     * this method is caught in initThirdSdk.
     */
    private static void initOrion(Context context, ReunionConfig config, InitConfig appInfo, int cpChannelId) {
        if (ServerMode.TEST == config.serverDebug() || Constants.MINI_CHANNEL_ID == ReunionSDK.getChannelId()) {
            OrionConfig.enableDataDebug();
        }
        OrionAPI.initPublishData(appInfo.getChannelId(), String.valueOf(appInfo.getSecondaryChannelId()), appInfo.getChannelSdkVersion(), appInfo.getPolicy());
        OrionAPI.initOrion(context, appInfo.getAppId(), appInfo.getAppVersion(), cpChannelId, config.controlMediaActivate());
    }

    /**
     * Final init step. Every branch ends in onSdkInitSuccess: a missing ad adapter, a failed ad
     * init and a successful one all complete SDK init, so an absent or failing ad SDK does not
     * fail initialisation. Unlike the application-stage call, this one passes the ad config from
     * AppInfoHelper.
     */
    private static void initAdActivity(Activity activity) {
        adapterFactory.adtActivity().onActivityInit(activity);
        if (AdapterHelper.getAdAdapter() == null) {
            ReunionLog.debug("channel's AdSdk is not exists.");
            onSdkInitSuccess();
            return;
        }
        AdapterHelper.getAdAdapter().init(activity, AppInfoHelper.getAdConfig(), null, new AdInitListener() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                ReunionLog.error(String.format("channel's AdSdk activity init fail, please check params, errorCode : %d,  errorMsg : %s!",
                        errorCode, errorMsg));
                OrionHelper.reportFailEvent("ChannelAdSdkInitFail", EventType.OrionCustom.FailReasonType.OTHER,
                        String.format("errorCode : %d, errorMsg : %s", errorCode, errorMsg));
                ReunionSDK.onSdkInitSuccess();
            }

            @Override
            public void onSuccess() {
                ReunionLog.debug("channel's AdSdk activity init success !");
                OrionHelper.reportEvent("ChannelAdSdkInitSuccess");
                ReunionSDK.onSdkInitSuccess();
            }
        });
    }

    private static void initOaidCert(Activity activity, ReunionCommonListener finishListener) {
        // Reads the current OAID certificate and runs MsaInitTask on a new thread. If the task
        // reports an updated certificate, MSA is initialised a second time with the re-read
        // certificate, and the chain continues once MSA answers, valid or not. On failure the
        // chain continues straight away. finishListener is the only thing that moves init forward,
        // so every outcome must reach it.
        String certInfo = CertificateHelper.loadOaidCertificate(activity);
        ReunionListener updateCertListener = new ReunionListener() {
            @Override
            public void onSuccess() {
                String newCertInfo = CertificateHelper.loadOaidCertificate(activity);
                OrionAPI.initMsaByCertInfo(activity, newCertInfo, new IMsaCertListener() {
                    @Override
                    public void onMsaCertValid(boolean valid) {
                        ReunionLog.debug(String.format("secondly init initMsaByCertInfo result : %b", valid));
                        finishListener.onFinish();
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                ReunionLog.debug(String.format("has updateOaidCert fail, errorMsg : %s !", errorMsg));
                finishListener.onFinish();
            }
        };
        // finishedFlag is a one-element array so the task receives a mutable boolean by reference.
        // The array and the latch, which starts at a count of one, are created fresh for each call
        // and handed only to MsaInitTask.
        boolean[] finishedFlag = {false};
        CountDownLatch latch = new CountDownLatch(1);
        // initOaidCert returns right after starting the thread. Everything after the certificate
        // step runs from the task's callbacks.
        new Thread(new MsaInitTask(activity, certInfo, finishedFlag, finishListener, updateCertListener, latch)).start();
    }

    /**
     * Steps run in order: Orion, then device info collected and handed to the adapter, then crash
     * reporting. An exception skips the remaining steps and reports false, but the caller ignores
     * the flag, so initAdActivity still runs. For example, if Orion init throws, device info and
     * crash reporting are skipped and the ad SDK step starts anyway.
     */
    private static void initThirdSdk(Context context, ReunionConfig config, int cpChannelId, FlagListener flagListener) {
        if (thirdSdkInitStarted) {
            ReunionLog.error("thirdSDK has init start !");
            return;
        }
        thirdSdkInitStarted = true;
        ReunionLog.info("thirdSDK init start now !");
        try {
            initOrion(context, config, AppInfoHelper.getAppInfo(), cpChannelId);
            String deviceInfo = BaseInfoHelper.collectDeviceInfo(context);
            adapterFactory.adtActivity().onDeviceInfoCallback(deviceInfo);
            BuglyHelper.init(context, config);
            flagListener.onFinish(true);
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
            flagListener.onFinish(false);
        }
    }

    /**
     * Prefixes the reason, logs it and hands it to the listener if there is one. For "roleId is
     * null!", the text logged and delivered is "reportGameRoleInfo fail, roleId is null!".
     */
    private static void failGameRoleReport(String errorMsg, ReunionGameRoleListener listener) {
        errorMsg = String.format("reportGameRoleInfo fail, %s", errorMsg);
        ReunionLog.error(errorMsg);
        if (listener != null) {
            listener.onFailed(errorMsg);
        }
    }

    /**
     * Same pattern with a "request fail, " prefix. The share methods send their own null-listener
     * check through here, and that case is then only logged.
     */
    private static void failRequest(String errorMsg, ReunionListener listener) {
        errorMsg = String.format("request fail, %s", errorMsg);
        ReunionLog.error(errorMsg);
        if (listener != null) {
            listener.onFailed(errorMsg);
        }
    }

    /**
     * Same pattern for payments, delivered through onError. With a null listener the reason is
     * only logged.
     */
    private static void failPay(String errorMsg, ReunionPayListener listener) {
        errorMsg = String.format("pay fail, %s", errorMsg);
        ReunionLog.error(errorMsg);
        if (listener != null) {
            listener.onError(errorMsg);
        }
    }

    /**
     * Logging-only listener tagged with the calling event's name, used when the game supplies
     * none. Results then show up only in debug logs.
     */
    private static ReunionGameRoleListener createGameRoleListener(String event) {
        return new ReunionGameRoleListener() {
            @Override
            public void onFailed(String errorMsg) {
                ReunionLog.debug(String.format("report event of ReunionGameRole fail, event\uff1a %s, errorMsg : %s", event,
                        errorMsg));
            }

            @Override
            public void onSuccess() {
                ReunionLog.debug(String.format("report event of ReunionGameRole sucess, event\uff1a %s", event));
            }
        };
    }

    /**
     * Convenience overload that passes no expandData.
     */
    @Keep
    public static void bindCpUser(Activity activity, ReunionBindCpUserListener bindCpUserListener, int cpUserId, String cpToken) {
        bindCpUser(activity, bindCpUserListener, cpUserId, cpToken, null);
    }

    /**
     * Checks run in order activity, listener, cpUserId above zero, non-blank cpToken. The first
     * failure is only logged and the listener is not called. A non-blank expandData is wrapped as
     * {"expandData": value}, while a blank one sends a null option to the adapter.
     */
    @Keep
    public static void bindCpUser(Activity activity, ReunionBindCpUserListener bindCpUserListener, int cpUserId, String cpToken, String expandData) {
        if (ReunionSDK.checkSdkInited("bindCpUser") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "bindCpUser fail, activity is null!";
        } else if (bindCpUserListener == null) {
            errorMsg = "bindCpUser fail, bindCpUserListener is null!";
        } else if (cpUserId <= 0) {
            errorMsg = "bindCpUser fail, cpUserId can not be less than or equal to 0!";
        } else if (CommonUtil.isBlank(cpToken)) {
            errorMsg = "bindCpUser fail, cpUserToken can not be null!";
        } else {
            JSONObject optionJsonObj = null;
            if (CommonUtil.isBlank(expandData) == false) {
                try {
                    optionJsonObj = new JSONObject();
                    optionJsonObj.put("expandData", expandData);
                } catch (JSONException e) {
                    ReunionLog.printStackTrace(e);
                }
            }
            adapterFactory.adtUser().bindCpUser(activity, bindCpUserListener, cpUserId, cpToken, optionJsonObj);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Deprecated. If the cached login already has a mobile number, success is reported at once as
     * {"mobile": value} without asking the channel. Otherwise the channel binds the number, and
     * the cached login's mobile is updated before the game's listener hears of it. With no valid
     * login a toast is shown and neither callback runs. An exception calls onFailed with a
     * localised message.
     */
    @Deprecated
    @Keep
    public static void bindMobile(Activity activity, ReunionBindMobileListener reunionBindMobileListener) {
        if (ReunionSDK.checkSdkInited("bindMobile") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "login error! activity is null.";
        } else if (reunionBindMobileListener == null) {
            errorMsg = "login error! reunionBindMobileListener is null.";
        } else {
            try {
                final UserAuthInfo userAuthInfo = UserAuthHelper.getValidUserAuthInfo();
                if(userAuthInfo == null) {
                    ToastUtil.showToast(activity, RViewHelper.getStringIdByName("rn_login_tips_need_login"));
                    return;
                }
                if (CommonUtil.isBlank(userAuthInfo.getMobile()) == false) {
                    JSONObject bindInfo = new JSONObject();
                    bindInfo.put("mobile", userAuthInfo.getMobile());
                    reunionBindMobileListener.onSuccess(bindInfo);
                } else {
                    adapterFactory.adtUser().bindMobile(activity, new ReunionBindMobileListener() {
                        @Override
                        public void onFailed(String error) {
                            reunionBindMobileListener.onFailed(error);
                        }

                        @Override
                        public void onSuccess(JSONObject bindInfo) {
                            //更新缓存
                            UserAuthHelper.updateMobile(bindInfo.optString("mobile"));
                            reunionBindMobileListener.onSuccess(bindInfo);
                        }
                    });
                }
                return;
            } catch (Exception e) {
                ReunionLog.printStackTrace(e);
                reunionBindMobileListener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("rn_msg_error_open_failed")));
                return;
            }
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Forwards straight to TapTapHelper, with no init or argument checks here.
     */
    @Keep
    public static void bindTapAppAccount(Activity activity, ReunionBindTapAccountListener bindTapAccountListener) {
        TapTapHelper.bindTapAccount(activity, bindTapAccountListener);
    }

    /**
     * The checks lean on FuncType declaration order. Any constant at or after REGISTER_ACCOUNT is
     * refused, and any constant at or before DEL_ACCOUNT also needs a logged-in user; constants
     * strictly between the two, if any, pass without login. Reordering FuncType changes both sets.
     * register, exchangeAccount, followWbAccount, joinQqGroup and setAppOrientation call the
     * adapter's callFunction directly and skip these checks.
     */
    @Keep
    public static void callFunction(Activity activity, FuncType funcType) {
        // The init-check label carries the ordinal, or null when funcType is null.
        if (ReunionSDK.checkSdkInited(String.format("callFunction(%s)", funcType == null ? null : funcType.ordinal())) == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "callFunction fail, activity can not be null!";
        } else if (funcType == null) {
            errorMsg = "callFunction fail, funcType can not be null!";
        } else if (FuncType.REGISTER_ACCOUNT.ordinal() <= funcType.ordinal()) {
            errorMsg = String.format("callFunction fail, funcType is not support, ordinal : %d !", funcType.ordinal());
        } else if (FuncType.DEL_ACCOUNT.ordinal() >= funcType.ordinal() && UserAuthHelper.checkLogin() == false) {
            errorMsg = String.format("callFunction fail, user has not login, please login first, ordinal : %d !", funcType.ordinal());
        } else {
            adapterFactory.adtUser().callFunction(activity, funcType);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Turns off ID verification at login through LoginHelper. There is no init check.
     */
    @Keep
    public static void cancelVerifyIdCheck() {
        LoginHelper.disableVerifyIdAtLogin();
    }

    /**
     * Deprecated. Answers from the stored permission agreement and this process's privacy check
     * alone, without showing any UI: onAgree when neither is set, hasAgreed otherwise.
     */
    @Deprecated
    @Keep
    public static void checkPermission(Activity activity, ReunionPermissionListener permissionListener) {
        ActivityUtil.setActivity(activity);
        if (PermissionHelper.hasAgreed() == false && privacyChecked == false) {
            permissionListener.onAgree();
        } else {
            permissionListener.hasAgreed();
        }
    }

    /**
     * Needs adapterFactory but not sdkInited, so it can run before init(Activity). A stored
     * agreement marks privacyChecked and calls hasAgreed without any UI. Otherwise the channel's
     * privacy flow runs. Agreement is saved before onAgree so a later call skips the flow, while a
     * refusal is not saved and the flow runs again next time.
     */
    @Keep
    public static void checkPrivacy(Activity activity, CheckPrivacyListener checkPrivacyListener) {
        ActivityUtil.setActivity(activity);

        if (PrivacyHelper.hasAgreed()) {
            privacyChecked = true;
            checkPrivacyListener.hasAgreed();
        } else {
            adapterFactory.adtUser().privacy(activity, new ReunionPrivacyListener() {
                @Override
                public void onAgree() {
                    PrivacyHelper.saveAgreed();
                    checkPrivacyListener.onAgree();
                }

                @Override
                public void onRefuse() {
                    checkPrivacyListener.onRefuse();
                }
            });
        }
    }

    /**
     * Clears Orion's game properties; does nothing before init.
     */
    @Keep
    public static void clearSuperProperties() {
        if (ReunionSDK.checkSdkInited("clearSuperProperties") == false) {
            return;
        }
        OrionAPI.clearGameProperties();
    }

    /**
     * Login plus automatic reporting. After the game's onSuccess has run, the cached auth decides
     * the events: authType 1 reports registration and then login, any other type reports only
     * login, each with the SDK user id, the current open id and the current time. Both report
     * paths store the id through saveCpUserId. The second finds that id already stored and returns
     * early there, so the user info is sent once.
     */
    @Keep
    public static void clientLogin(Activity activity, ReunionLoginListener reunionLoginListener) {
        if (ReunionSDK.checkSdkInited("clientLogin") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "clientLogin fail, activity is null!";
        } else if (reunionLoginListener == null) {
            errorMsg = "clientLogin fail, reunionLoginListener is null!";
        } else {
            login(activity, new ReunionLoginListener() {
                @Override
                public void onAddictLimit(AddictLimitType limitType) {
                    reunionLoginListener.onAddictLimit(limitType);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    reunionLoginListener.onFailed(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(JSONObject loginInfo) {
                    reunionLoginListener.onSuccess(loginInfo);

                    int userId = UserAuthHelper.getUserId();
                    UserAuthInfo userAuthInfo = UserAuthHelper.getValidUserAuthInfo();
                    if (1 == userAuthInfo.getAuthType()) {/* 上报注册事件 */
                        ReunionSDK.reportEventRegister(userId, UserAuthHelper.getUserOpenId(),
                                System.currentTimeMillis(), null);
                    }
                    /* 上报当前登陆事件 */
                    ReunionSDK.reportEventLogin(userId, UserAuthHelper.getUserOpenId(), System.currentTimeMillis(), null);
                }
            });
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Same rules as pay, minus the order id. amount must be a positive multiple of 100, so 600
     * passes while 650 or 0 fails, and productId and productName must not be blank. Failures reach
     * the listener's onError through failPay. cpDataStr, itemName, itemDesc and extra are not
     * checked.
     */
    @Keep
    public static void clientPay(Activity activity, ReunionPayListener reunionPayListener, int amount, String productId, String productName,
                                 String cpDataStr, String itemName, String itemDesc, JSONObject extra) {
        if (ReunionSDK.checkSdkInited("clientPay") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "activity can not be null!";
        } else if (reunionPayListener == null) {
            errorMsg = "reunionPayListener can not be null!";
        } else if (amount <= 0 || (amount % 100) != 0) {
            errorMsg = "amount(支付金额) 必须是100的倍数!";
        } else if (CommonUtil.isBlank(productId)) {
            errorMsg = "productId can not be null!";
        } else if (CommonUtil.isBlank(productName)) {
            errorMsg = "productName can not be null!";
        } else {
            PayHelper.clientPay(activity, reunionPayListener, amount, productId, productName, cpDataStr, itemName, itemDesc, extra);
            return;
        }
        failPay(errorMsg, reunionPayListener);
    }

    /**
     * Logs through android.util.Log under a fixed tag rather than through ReunionLog.
     */
    private static void markSdkIniting() {
        sdkIniting = true;
        Log.i("GaiaReunion", "ReunionSDK has init start!");
    }

    private static void onSdkInitSuccess() {
        // The flags are set and ReportHelper is initialised before the listener runs, so code
        // inside the listener can call SDK methods gated by checkSdkInited and report through an
        // initialised reporter.
        sdkInited = true;
        sdkIniting = false;
        ReunionLog.debug("ReunionSDK has init success!");
        ReportHelper.init();
        ReunionCommonListener listener = sdkInitListener;
        if (listener != null) {
            listener.onFinish();
        }
        // The onCreate report comes after the game's listener. Then custom events cached by
        // reportEventCustom before init are flushed, and from here on reportEventCustom sends
        // directly because sdkInited is now true.
        ReportHelper.reportEventNow("onCreate", null);
        //上报初始化完成前缓存的事件
        if (OrionHelper.hasCachedEvents()) {
            OrionHelper.reportCachedEvents();
        }
    }

    /**
     * Polling alternative to setSdkInitListener; false until onSdkInitSuccess has run.
     */
    @Keep
    public static boolean isSdkInited() {
        return sdkInited;
    }

    /**
     * Returns the flag and logs the caller's label when it is false. For example, login before
     * init logs "login operate fail, SDK has not init, please init Gaia-SDK first." and returns
     * false.
     */
    private static boolean checkSdkInited(String method) {
        if (sdkInited == false) {
            ReunionLog.error(String.format("%s operate fail, SDK has not init, please init Gaia-SDK first.", method));
        }
        return sdkInited;
    }

    /**
     * The wrapper is parked in a static field exposed through getChannelExchangeAccountListener
     * before the adapter call, because callFunction carries no listener. On success and on cancel
     * the game is told first; then a cached login that is still present is cleared and logout is
     * reported with an empty extra. A failure leaves the login untouched. The checks in the public
     * callFunction are skipped.
     */
    @Keep
    public static void exchangeAccount(Activity activity, ReunionExchangeAccountListener exchangeAccountListener) {
        if (ReunionSDK.checkSdkInited("exchangeAccount") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "logout fail, activity is null!";
        } else if (exchangeAccountListener == null) {
            errorMsg = "logout fail, exchangeAccountListener is null!";
        } else {
            channelExchangeAccountListener = new ReunionExchangeAccountListener() {
                @Override
                public void onCancel() {
                    exchangeAccountListener.onCancel();
                    if (UserAuthHelper.checkLogin()) {
                        UserAuthHelper.clearUserAuthInfo();
                        OrionAPI.reportLogoutEvent(System.currentTimeMillis(), new JSONObject());
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    exchangeAccountListener.onFailed(errorMsg);
                }

                @Override
                public void onSuccess() {
                    exchangeAccountListener.onSuccess();
                    if (UserAuthHelper.checkLogin()) {
                        UserAuthHelper.clearUserAuthInfo();
                        OrionAPI.reportLogoutEvent(System.currentTimeMillis(), new JSONObject());
                    }
                }
            };
            adapterFactory.adtUser().callFunction(activity, FuncType.EXCHANGE_ACCOUNT);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Forwards to the adapter; invalid arguments are only logged.
     */
    @Keep
    public static void exitGame(Activity activity, ReunionExitGameListener reunionExitGameListener) {
        if (ReunionSDK.checkSdkInited("exitGame") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "exitGame fail, activity is null!";
        } else if (reunionExitGameListener == null) {
            errorMsg = "exitGame fail, exitGameListener is null!";
        } else {
            adapterFactory.adtUser().exitGame(activity, reunionExitGameListener);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Null until application init has found a factory.
     */
    public static IAdapterFactory getAdapterFactory() {
        return adapterFactory;
    }

    /**
     * Parks the listener and the target uid for channel code. targetUid is not checked and may be
     * null. A missing activity or listener is only logged.
     */
    @Keep
    public static void followWbAccount(Activity activity, ReunionWbFollowListener wbFollowListener, String targetUid) {
        if (ReunionSDK.checkSdkInited("followWbAccount") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "followWbAccount fail, activity can not be null!";
        } else if (wbFollowListener == null) {
            errorMsg = "followWbAccount fail, wbFollowListener can not be null!";
        } else {
            ReunionSDK.wbFollowListener = wbFollowListener;
            ReunionSDK.targetWbUid = targetUid;
            adapterFactory.adtUser().callFunction(activity, FuncType.FOLLOW_WB_ACCOUNT);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Reads the order listener held by PayHelper.
     */
    public static ReunionOrderListener getOrderListener() {
        return PayHelper.getOrderListener();
    }

    /**
     * Media id from Orion; no init check.
     */
    @Keep
    public static int getAdMediaId() {
        return OrionAPI.getMediaId();
    }

    /**
     * TapTap achievements from local storage; no init check.
     */
    @Keep
    public static List<TapAchievementBean> getAllAchievementList() {
        return TapTapHelper.getLocalAllAchievements();
    }

    /**
     * Falls back to 0 when no app info has been loaded. getChannelId and getSecondaryChannelId
     * fall back to 0 the same way, while getAppId and getChannelName return null.
     */
    @Keep
    public static int getApcId() {
        int apcId = 0;
        InitConfig appInfo = AppInfoHelper.getAppInfo();
        if (appInfo != null) {
            apcId = appInfo.getApcId();
        }
        return apcId;
    }

    @Keep
    public static String getAppId() {
        String appId = null;
        InitConfig appInfo = AppInfoHelper.getAppInfo();
        if (appInfo != null) {
            appId = appInfo.getAppId();
        }
        return appId;
    }

    /**
     * Maps AppInfoHelper's stored screen orientation value through Orientation.getValue.
     */
    @Keep
    public static Orientation getAppOrientation() {
        return Orientation.getValue(AppInfoHelper.getScreenOrientation());
    }

    @Keep
    public static boolean getBindTapAccountStatus() {
        return TapTapHelper.queryBindTapAccountStatus();
    }

    /**
     * Returns the wrapper parked by exchangeAccount; null before the first call.
     */
    @Keep
    public static ReunionExchangeAccountListener getChannelExchangeAccountListener() {
        return channelExchangeAccountListener;
    }

    @Keep
    public static int getChannelId() {
        int channelId = 0;
        InitConfig appInfo = AppInfoHelper.getAppInfo();
        if (appInfo != null) {
            channelId = appInfo.getChannelId();
        }
        return channelId;
    }

    /**
     * Returns the channel login listener; null before the first login or register.
     */
    @Keep
    public static ChannelLoginListener getChannelLoginListener() {
        return channelLoginListener;
    }

    @Keep
    public static String getChannelName() {
        String channelName = null;
        InitConfig appInfo = AppInfoHelper.getAppInfo();
        if (appInfo != null) {
            channelName = appInfo.getChannelName();
        }
        return channelName;
    }

    /**
     * Null before init; afterwards the client id comes from Orion's device helper.
     */
    @Keep
    public static String getClientId() {
        if (ReunionSDK.checkSdkInited("getClientId") == false) {
            return null;
        }
        return OrionDeviceHelper.getClientId();
    }

    @Keep
    public static int getCpChannelId() {
        return AppInfoHelper.getCpChannelId();
    }

    /**
     * Null before init; afterwards Orion's default properties.
     */
    @Keep
    public static JSONObject getDefaultProperties() {
        if (ReunionSDK.checkSdkInited("getDefaultProperties") == false) {
            return null;
        }
        return OrionAPI.getDefaultProperties();
    }

    /**
     * Device id from BaseInfoHelper, with no init check.
     */
    @Keep
    public static String getDeviceId() {
        return BaseInfoHelper.getDeviceId();
    }

    /**
     * Key parked by joinQqGroup; null before the first call.
     */
    @Keep
    public static String getJoinQqGroupKey() {
        return joinQqGroupKey;
    }

    /**
     * Listener parked by joinQqGroup.
     */
    @Keep
    public static FlagListener getJoinQqGroupListener() {
        return joinQqGroupListener;
    }

    /**
     * Activity stored by the last login, randomLogin or register.
     */
    @Keep
    public static Activity getLoginActivity() {
        return loginActivity;
    }

    /**
     * Returns the app config from AppInfoHelper unchanged.
     */
    @Keep
    public static JSONObject getPrivacyConfig() {
        return AppInfoHelper.getAppConfig();
    }

    /**
     * Checks the listener before productId. Both failures are only logged, so a blank productId
     * produces no callback.
     */
    @Keep
    public static void getProductInfo(String productId, QueryProductListener queryProductListener) {
        if (ReunionSDK.checkSdkInited("getProductInfo") == false) {
            return;
        }
        String errorMsg = "";
        if (queryProductListener == null) {
            errorMsg = "getProductInfo fail, listener can not be null !";
        } else if (CommonUtil.isBlank(productId)) {
            errorMsg = "getProductInfo fail, productId can not be null !";
        } else {
            PayHelper.queryProduct(productId, queryProductListener);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Only the not-logged-in case reaches the listener, through onError with a Chinese prompt to
     * log in first. The other failures are only logged.
     */
    @Keep
    public static void getProductPurchaseRecord(String productId, QueryPurchaseRecordListener queryPurchaseRecordListener) {
        if (ReunionSDK.checkSdkInited("getProductPurchaseRecord") == false) {
            return;
        }
        String errorMsg = "";
        if (queryPurchaseRecordListener == null) {
            errorMsg = "getProductPurchaseRecord fail, listener can not be null !";
        } else if (CommonUtil.isBlank(productId)) {
            errorMsg = "getProductPurchaseRecord fail, productId can not be null !";
        } else if (UserAuthHelper.checkLogin() == false) {
            errorMsg = "getProductPurchaseRecord fail, please first login!";
            ReunionLog.error(errorMsg);
            queryPurchaseRecordListener.onError("您还未登录，请登录后操作");
            return;
        } else {
            PayHelper.queryPurchaseRecord(productId, queryPurchaseRecordListener);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    @Keep
    public static ReunionLoginListener getReunionLoginListener() {
        return loginListener;
    }

    @Deprecated
    @Keep
    public static int getSecondaryChannelId() {
        int secondaryChannelId = 0;
        InitConfig appInfo = AppInfoHelper.getAppInfo();
        if (appInfo != null) {
            secondaryChannelId = appInfo.getSecondaryChannelId();
        }
        return secondaryChannelId;
    }

    /**
     * String form of the secondary channel id, for example "0" when no app info is loaded.
     */
    @Keep
    public static String getSubChannelId() {
        return String.valueOf(getSecondaryChannelId());
    }

    /**
     * Orion game properties; null before init.
     */
    @Keep
    public static JSONObject getSuperProperties() {
        if (ReunionSDK.checkSdkInited("getSuperProperties") == false) {
            return null;
        }
        return OrionAPI.getGameProperties();
    }

    @Keep
    public static ReunionSwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    /**
     * Uid parked by followWbAccount; may be null.
     */
    @Keep
    public static String getTargetWbUid() {
        return targetWbUid;
    }

    @Keep
    public static List<TapAchievementBean> getUserAchievementList() {
        return TapTapHelper.getLocalUserAchievements();
    }

    /**
     * A missing login fails at once with a Chinese message. Channel errors split on
     * ACCOUNT_NEED_LOGIN: that code never reaches this listener. Instead login restarts with the
     * last login activity and listener, directly when no switch listener is set, or after the game
     * quits through onSwitch. Any other code goes to onFailed with the code appended in brackets,
     * so message "expired" with code 5 becomes "expired[5]".
     */
    @Keep
    public static void getUserExtraInfo(final Activity activity, final ReunionUserExtraListener listener) {
        if (ReunionSDK.checkSdkInited("getUserExtraInfo") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "getUserExtraInfo fail, activity is null!";
        } else if (listener == null) {
            errorMsg = "getUserExtraInfo fail, userExtraListener is null!";
        } else if (UserAuthHelper.checkLogin() == false) {
            errorMsg = "getUserExtraInfo fail, user has not login!";
            ReunionLog.warn(errorMsg);
            listener.onFailed("用户未登录");
            return;
        } else {
            adapterFactory.adtUser().getUserExtraInfo(activity, new ChannelUserExtraListener() {
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    // The restart reuses the fields from the most recent login. If no login has
                    // run in this process, loginActivity is null and login only logs an error.
                    if(errorCode == ErrorCode.ACCOUNT_NEED_LOGIN.getCode()) {
                        if(switchAccountListener == null) {
                            //需要重新登录
                            login(loginActivity, loginListener);
                        } else {
                            switchAccountListener.onSwitch(new ReunionGameQuitListener() {
                                @Override
                                public void onQuit() {
                                    login(loginActivity, loginListener);
                                }
                            });
                        }
                    } else {
                        listener.onFailed(String.format(errorMsg + "[%s]", errorCode));
                    }
                }
                @Override
                public void onSuccess(UserExtraInfo userExtraInfo) {
                    listener.onSuccess(userExtraInfo);
                }
            });
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Open id of the current cached login, read through UserAuthHelper.
     */
    @Keep
    public static String getUserOpenId() {
        return UserAuthHelper.getUserOpenId();
    }

    @Keep
    public static ReunionWbFollowListener getWbFollowListener() {
        return wbFollowListener;
    }

    /**
     * Adds TapTap achievement steps; no init check.
     */
    @Keep
    public static void growSteps(String achievementId, int steps) {
        TapTapHelper.growAchievementSteps(achievementId, steps);
    }

    public static ReunionSwitchAccountListener getSwitchListener() {
        return switchAccountListener;
    }

    /**
     * True when the login history cache holds at least one entry.
     */
    @Keep
    public static boolean hasGaiaLoginCache() {
        return UserAuthHelper.getGaiaHistorySize() > 0;
    }

    /**
     * Needs loginActivity and loginListener, which login and register set just before calling
     * this; without them it logs and keeps the previous listener. The new listener reads both
     * through getters when callbacks arrive, so it always targets the login started last.
     */
    public static void initChannelLoginListener() {
        if (ReunionSDK.getLoginActivity() == null || ReunionSDK.getReunionLoginListener() == null) {
            ReunionLog.error("initChannelLoginListener fail, loginListener or channelLoginListener is null!");
            return;
        }
        channelLoginListener = new ChannelLoginListener() {
            @Override
            public void onAddictLimit(AddictLimitType limitType) {
                ReunionSDK.getReunionLoginListener().onAddictLimit(limitType);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // ACCOUNT_NEED_LOGIN restarts the whole login with the stored activity and
                // listener instead of failing, so the game sees only the outcome of the retry.
                if(errorCode == ErrorCode.ACCOUNT_NEED_LOGIN.getCode()) {
                    ReunionSDK.login(ReunionSDK.getLoginActivity(), ReunionSDK.getReunionLoginListener());
                } else {
                    ReunionSDK.getReunionLoginListener().onFailed(errorCode, errorMsg);
                }
            }

            // A loginType at or below zero, or an empty message, returns without any callback.
            // Type 1, or any hasAuthCode other than FlagType.NO, reports success at once with the
            // channel's authCode and the current open id. Otherwise hasAuth equal to FlagType.YES
            // leads to quickLogin, and anything else to thirdPartyLogin with the parsed JSON. For
            // example, loginType 2 with no hasAuthCode key (default NO) and hasAuth set to
            // FlagType.YES goes to quickLogin. Malformed JSON lands in the catch and fails with
            // code -1.
            @Override
            public void onSuccess(int loginType, String channelLoginResultMsg) {
                try {
                    if (loginType <= 0 || TextUtils.isEmpty(channelLoginResultMsg)) {
                        return;
                    }
                    JSONObject resultJsonObj = new JSONObject(channelLoginResultMsg);

                    int hasAuthCode = resultJsonObj.optInt("hasAuthCode", FlagType.NO);
                    if (1 == loginType || hasAuthCode != FlagType.NO) {
                        //快速登录/直接授权
                        JSONObject resultInfoJsonObj = new JSONObject().put("authCode", resultJsonObj.optString("authCode"))
                                .put("openId", UserAuthHelper.getUserOpenId());
                        ReunionSDK.getReunionLoginListener().onSuccess(resultInfoJsonObj);
                    } else {
                        final boolean hasAuth = (FlagType.YES == resultJsonObj.optInt("hasAuth", FlagType.NO));
                        if (hasAuth) {
                            LoginHelper.quickLogin(ReunionSDK.getReunionLoginListener());
                        } else {
                            LoginHelper.thirdPartyLogin(resultJsonObj, ReunionSDK.getReunionLoginListener());
                        }
                    }
                } catch (Exception e) {
                    ReunionLog.printStackTrace(e);
                    ReunionSDK.getReunionLoginListener().onFailed(-1, e.getMessage());
                }
            }
        };
    }

    /**
     * Parks the listener and key for channel code; the key is not checked. A missing activity or
     * listener is only logged.
     */
    @Keep
    public static void joinQqGroup(Activity activity, FlagListener joinQqGroupListener, String key) {
        if (ReunionSDK.checkSdkInited("joinQqGroup") == false) {
            return;
        }
        String errorMsg = "";

        if (activity == null) {
            errorMsg = "joinQqGroup fail, activity can not be null!";
        } else if (joinQqGroupListener == null) {
            errorMsg = "joinQqGroup fail, joinQqGroupListener can not be null!";
        } else {
            ReunionSDK.joinQqGroupListener = joinQqGroupListener;
            ReunionSDK.joinQqGroupKey = key;
            adapterFactory.adtUser().callFunction(activity, FuncType.JOIN_QQ_GROUP);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * There is no init check, but an ad adapter must exist. Failures before the listener is known
     * are only logged. A blank rewardFuncId falls back to the configured default, and the ad unit
     * id is looked up from it; a missing unit fails with -1 and a Chinese message. The wrapper
     * reports success or failure to Orion before forwarding to the game.
     */
    @Keep
    public static void loadRewardAd(Activity activity, String rewardFuncId, GaiaLoadRewardAdListener loadRewardAdListener) {
        if (AdapterHelper.getAdAdapter() == null) {
            ReunionLog.error("loadRewardAd fail, current app's config is not support function of rewardAd, please check app's config !");
            return;
        }
        if (activity == null) {
            ReunionLog.error("loadRewardAd fail, activity can not be null !");
            return;
        }
        if (loadRewardAdListener == null) {
            ReunionLog.error("loadRewardAd fail, loadRewardAdListener can not be null !");
            return;
        }
        if (CommonUtil.isBlank(rewardFuncId)) {
            rewardFuncId = RewardFuncConfig.getDefaultFuncId();
            ReunionLog.warn(String.format("rewardFuncId is null, would use default funcId : %s !", rewardFuncId));
        }
        String rewardAdUnitId = AppInfoHelper.getRewardAdId(rewardFuncId);
        if (CommonUtil.isBlank(rewardAdUnitId)) {
            loadRewardAdListener.onLoadFail(-1, "广告位不存在,请检查配置信息！");
            return;
        }
        GaiaLoadRewardAdListener thisLoadRewardAdListener = new GaiaLoadRewardAdListener() {
            @Override
            public void onLoadFail(int errorCode, String errorInfo) {
                ReunionLog.error(String.format("loadRewardAd fail, errodCode : %d, errorMsg : %s .", errorCode, errorInfo));
                OrionHelper.reportFailEvent("ChannelAdSdkRewardAdLoadFail", EventType.OrionCustom.FailReasonType.OTHER,
                        String.format("errorCode : %d, errorMsg : %s", errorCode, errorInfo));
                loadRewardAdListener.onLoadFail(errorCode, errorInfo);
            }

            @Override
            public void onLoadSuccess() {
                ReunionLog.debug("loadRewardAd success !");
                OrionHelper.reportEvent("ChannelAdSdkRewardAdLoadSuccess");
                loadRewardAdListener.onLoadSuccess();
            }
        };
        AdapterHelper.getAdAdapter().loadRewardAd(activity, rewardAdUnitId, thisLoadRewardAdListener);
    }

    /**
     * The activity and listener are stored before initChannelLoginListener, which refuses to build
     * the listener without them. The adapter then receives the newly built listener.
     */
    @Keep
    public static void login(Activity activity, ReunionLoginListener reunionLoginListener) {
        if (ReunionSDK.checkSdkInited("login") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "login fail, activity is null!";
        } else if (reunionLoginListener == null) {
            errorMsg = "login fail, reunionLoginListener is null!";
        } else {
            loginActivity = activity;
            loginListener = reunionLoginListener;

            // Must follow the two assignments above, otherwise the listener from a previous login
            // would be handed to the adapter.
            initChannelLoginListener();
            adapterFactory.adtUser().login(activity, getChannelLoginListener());
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Deprecated overload that uses clearTokenFlag 0.
     */
    @Deprecated
    @Keep
    public static void logout(Activity activity, ReunionLogoutListener reunionLogoutListener) {
        logout(activity, reunionLogoutListener, 0);
    }

    /**
     * With no cached login it reports success at once, calls no channel code and reports no logout
     * event. Otherwise the wrapper tells the game first, then clears the cached login and reports
     * logout to Orion with clearTokenFlag in extra. A failure leaves the cache as it was.
     */
    @Keep
    public static void logout(Activity activity, final ReunionLogoutListener reunionLogoutListener,
                              final int clearTokenFlag) {
        if (ReunionSDK.checkSdkInited("logout") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "logout fail, activity is null!";
        } else if (reunionLogoutListener == null) {
            errorMsg = "logout fail, reunionLogoutListener is null!";
        } else if (UserAuthHelper.checkLogin() == false) {
            errorMsg = "logout fail, user has not login!";
            ReunionLog.warn(errorMsg);
            reunionLogoutListener.onSuccess();
            return;
        } else {
            ReunionLogoutListener thisReunionLogoutListener = new ReunionLogoutListener() {
                @Override
                public void onFailed(String errorMsg) {
                    reunionLogoutListener.onFailed(errorMsg);
                }

                @Override
                public void onSuccess() {
                    reunionLogoutListener.onSuccess();
                    UserAuthHelper.clearUserAuthInfo();
                    JSONObject extra = new JSONObject();
                    try {
                        extra.put("clearTokenFlag", clearTokenFlag);
                    } catch (JSONException e) {
                        ReunionLog.printStackTrace(e);
                    }
                    OrionAPI.reportLogoutEvent(System.currentTimeMillis(), extra);
                }
            };
            adapterFactory.adtUser().logout(activity, thisReunionLogoutListener, clearTokenFlag);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    @Keep
    public static void makeSteps(String achievementId, int steps) {
        TapTapHelper.makeAchievementSteps(achievementId, steps);
    }

    /**
     * Forwards the activity result to the adapter. Like the other lifecycle forwards, it needs the
     * adapterFactory set during application init.
     */
    @Keep
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ReunionLog.debug("ReunionSDK onActivityResult!");
        adapterFactory.adtActivity().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Keep
    public static void onCreate(Activity activity) {
        ReunionLog.debug("ReunionSDK onCreate!");
        adapterFactory.adtActivity().onCreate(activity);
    }

    @Keep
    public static void onDestroy(Activity activity) {
        ReunionLog.debug("ReunionSDK onDestroy!");
        adapterFactory.adtActivity().onDestroy(activity);
    }

    /**
     * Orion and the adapter get every pause. The switch-out event and the ReportHelper event are
     * sent only when the SDK is initialised and BaseDialog.getCurrentDialog() returns 0.
     */
    @Keep
    public static void onPause(Activity activity) {
        ReunionLog.debug("ReunionSDK onPause!");
        OrionAPI.onPause(activity);
        adapterFactory.adtActivity().onPause(activity);

        if (ReunionSDK.sdkInited == false || BaseDialog.getCurrentDialog() != 0) {
            return;
        }
        OrionAPI.reportSwitchOutEvent("onPause", System.currentTimeMillis(), null);
        ReportHelper.reportEventNow("onStop", null);
    }

    @Keep
    public static void onRestart(Activity activity, PlayerState state, JSONObject extra) {
        ReunionLog.debug("ReunionSDK onRestart!");
        //返回应用后，重新弹出支付窗口
        if (PayInfoHelper.getPendingPayInfo() != null) {
            // A pending payment brings the confirmation dialog back. Any existing one is dismissed
            // first so two do not stack. This pairs with onStop, which dismisses it.
            PayConfirmDialog.dismissDialog();
            PayConfirmDialog payConfirmDialog = new PayConfirmDialog(activity);
            payConfirmDialog.show();
        }
        adapterFactory.adtActivity().onRestart(activity, state, extra);

        if (ReunionSDK.sdkInited == false || BaseDialog.getCurrentDialog() == 0) {
            return;
        }
        if (null == extra) {
            extra = new JSONObject();
        }
        if (state != null) {
            try {
                // The player state is written into the caller's own extra object under
                // PlayerState's parameter name, so that object is changed in place.
                extra.put(PlayerState.getParamName(), state.getState());
            } catch (JSONException e) {
                ReunionLog.printStackTrace(e);
            }
        }
        OrionAPI.reportSwitchInEvent("onRestart", System.currentTimeMillis(), extra);
        ReportHelper.reportEventNow("onRestart", extra.toString());
    }

    /**
     * Orion and the adapter get every resume. The switch-in event and the ReportHelper event are
     * sent only when the SDK is initialised and BaseDialog.getCurrentDialog() returns 0.
     */
    @Keep
    public static void onResume(Activity activity) {
        ReunionLog.debug("ReunionSDK onResume!");
        OrionAPI.onResume(activity);
        adapterFactory.adtActivity().onResume(activity);

        if (ReunionSDK.sdkInited == false || BaseDialog.getCurrentDialog() != 0) {
            return;
        }
        OrionAPI.reportSwitchInEvent("onResume", System.currentTimeMillis(), null);
        ReportHelper.reportEventNow("onRestart", null);
    }

    @Keep
    public static void onStart(Activity activity) {
        ReunionLog.debug("ReunionSDK onStart!");
        adapterFactory.adtActivity().onStart(activity);
    }

    @Keep
    public static void onStop(Activity activity, PlayerState state, JSONObject extra) {
        ReunionLog.debug("ReunionSDK onStop!");
        // The payment confirmation dialog is closed on every stop, before the adapter is told;
        // onRestart reopens it if a payment is still pending.
        PayConfirmDialog.dismissDialog();

        adapterFactory.adtActivity().onStop(activity, state, extra);

        if (ReunionSDK.sdkInited == false || BaseDialog.getCurrentDialog() == 0) {
            return;
        }
        if (extra == null) {
            extra = new JSONObject();
        }
        if (state != null) {
            try {
                extra.put(PlayerState.getParamName(), state.getState());
            } catch (JSONException e) {
                ReunionLog.printStackTrace(e);
            }
        }
        OrionAPI.reportSwitchOutEvent("onStop", System.currentTimeMillis(), extra);
        ReportHelper.reportEventNow("onStop", extra.toString());
    }

    /**
     * Deprecated; no init check. A listener and a non-blank URL are required, and failures are
     * only logged.
     */
    @Deprecated
    @Keep
    public static void openCallCenter(Activity activity, String customUrl, ReunionListener listener) {
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "exitGame fail, activity is null!";
        } else if (listener == null) {
            errorMsg = "openCallCenter fail, reunionListener is null!";
        } else if (CommonUtil.isBlank(customUrl)) {
            errorMsg = "openCallCenter fail, customUrl is null!";
        } else {
            WebViewHelper.openCallCenter(activity, customUrl, listener);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Hands the activity and privacy listener to the adapter's privacy init. There is no init
     * check, but adapterFactory must exist.
     */
    @Keep
    public static void openChannelPrivacy(Activity activity, ReunionPrivacyListener privacyListener) {
        ActivityUtil.setActivity(activity);
        adapterFactory.adtActivity().onPrivacyInit(activity, privacyListener);
    }

    /**
     * Deprecated; invalid arguments are only logged, valid ones go to PayHelper.
     */
    @Deprecated
    @Keep
    public static void openPayPage(Activity activity, ReunionSelectPayListener reunionSelectPayListener) {
        if (ReunionSDK.checkSdkInited("openPayPage") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "openPayPage fail, activity can not be null!";
        } else if (reunionSelectPayListener == null) {
            errorMsg = "openPayPage fail, listener can not be null!";
        } else {
            PayHelper.openPayPage(activity, reunionSelectPayListener);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * The SDK's own permission dialog. hasAgreed and onAgree both map to onAgree, so the game sees
     * only agree or refuse. Nothing in this method stores the answer.
     */
    @Keep
    public static void openPermission(Activity activity, final UserOperateListener operateListener) {
        PermissionDialog dialog = new PermissionDialog(activity, new ReunionPermissionListener() {
            @Override
            public void hasAgreed() {
                operateListener.onAgree();
            }

            @Override
            public void onAgree() {
                operateListener.onAgree();
            }

            @Override
            public void onRefuse() {
                operateListener.onRefuse();
            }
        });
        dialog.show();
    }

    /**
     * The SDK's own privacy dialog, not the channel flow that checkPrivacy uses. Nothing in this
     * method stores the answer.
     */
    @Keep
    public static void openPrivacy(Activity activity, final UserOperateListener operateListener) {
        PrivacyNormalDialog privacyNormalDialog = new PrivacyNormalDialog(activity, new ReunionPrivacyListener() {
            @Override
            public void onAgree() {
                operateListener.onAgree();
            }

            @Override
            public void onRefuse() {
                operateListener.onRefuse();
            }
        });
        privacyNormalDialog.show();
    }

    /**
     * webViewListener and extraInfo pass through unchecked and may be null; there is no init
     * check.
     */
    @Keep
    public static void openWebView(final Activity activity, String customUrl, final ReunionWebViewListener webViewListener, JSONObject extraInfo) {
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "exitGame fail, activity is null!";
        } else if (CommonUtil.isBlank(customUrl)) {
            errorMsg = "openWebView fail, customUrl is null!";
        } else {
            WebViewHelper.openWebView(activity, customUrl, webViewListener, extraInfo);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Checks run in order activity, listener, order id, amount, product id, product name. amount
     * must be a positive multiple of 100, so 1200 passes and 1250 fails. The first failure goes to
     * onError through failPay. productNum, the server fields and cpUserName pass through
     * unchecked.
     */
    @Keep
    public static void pay(Activity activity, ReunionPayListener reunionPayListener, String orderId, int amount, String productId,
                           String productName, String cpDataStr, String itemName, String itemDesc, JSONObject extra,
                           String serverId, String serverName, String cpUserName, int productNum) {
        if (ReunionSDK.checkSdkInited("pay") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "activity can not be null!";
        } else if (reunionPayListener == null) {
            errorMsg = "reunionPayListener can not be null!";
        } else if (CommonUtil.isBlank(orderId)) {
            errorMsg = "appOrderNo can not be null!";
        } else if (amount <= 0 || (amount % 100) != 0) {
            errorMsg = "amount(支付金额) 必须是100的倍数!";
        } else if (CommonUtil.isBlank(productId)) {
            errorMsg = "productId can not be null!";
        } else if (CommonUtil.isBlank(productName)) {
            errorMsg = "productName can not be null!";
        } else {
            PayHelper.pay(activity, reunionPayListener, orderId, amount, productId, productName, cpDataStr, itemName, itemDesc,
                    extra, serverId, serverName, cpUserName, productNum);
            return;
        }
        failPay(errorMsg, reunionPayListener);
    }

    /**
     * Fifteen-parameter variant, told apart from the other pay by its parameter count; serverId
     * comes before itemName here. It applies the same checks in the same order, sends each failure
     * through failPay and forwards to PayHelper.payExtended with a fixed false as the last
     * argument.
     */
    @Keep
    public static void pay(Activity activity, ReunionPayListener reunionPayListener, String orderId, int amount, String productId,
                           String productName, String cpDataStr, String serverId, String itemName, JSONObject extra,
                           String serverName, String cpUserName, String extraInfo, int productNum, int productNumUnit) {
        if (ReunionSDK.checkSdkInited("pay") == false) {
            return;
        }
        if (activity == null) {
            failPay("activity can not be null!", reunionPayListener);
        } else if (reunionPayListener == null) {
            failPay("reunionPayListener can not be null!", reunionPayListener);
        } else if (CommonUtil.isBlank(orderId)) {
            failPay("appOrderNo can not be null!", reunionPayListener);
        } else if (amount <= 0 || (amount % 100) != 0) {
            failPay("amount(支付金额) 必须是100的倍数!", reunionPayListener);
        } else if (CommonUtil.isBlank(productId)) {
            failPay("productId can not be null!", reunionPayListener);
        } else if (CommonUtil.isBlank(productName)) {
            failPay("productName can not be null!", reunionPayListener);
        } else {
            PayHelper.payExtended(activity, reunionPayListener, orderId, amount, productId, productName, cpDataStr, serverId, itemName, extra,
                    serverName, cpUserName, extraInfo, productNum, productNumUnit, false);
            return;
        }
    }

    /**
     * Forwards to BuglyHelper; no init check.
     */
    @Keep
    public static void putBuglyUserData(Context context, String key, String value) {
        BuglyHelper.putUserData(context, key, value);
    }

    /**
     * Stores the activity and listener like login, but passes its own adapter listener, so
     * channelLoginListener is not rebuilt. Success wraps the channel's authCode and the current
     * open id. An empty result message produces no callback, and a JSON error fails with -1.
     */
    @Keep
    public static void randomLogin(Activity activity, ReunionLoginListener reunionLoginListener) {
        if (ReunionSDK.checkSdkInited("randomLogin") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "randomLogin fail, activity is null!";
        } else if (reunionLoginListener == null) {
            errorMsg = "randomLogin fail, reunionLoginListener is null!";
        } else {
            loginActivity = activity;
            loginListener = reunionLoginListener;
            adapterFactory.adtUser().randomLogin(activity, new RandomLoginListener() {
                @Override
                public void onAddictLimit(AddictLimitType limitType) {
                    reunionLoginListener.onAddictLimit(limitType);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    reunionLoginListener.onFailed(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(String loginResultMsg) {
                    try {
                        if (TextUtils.isEmpty(loginResultMsg)) {
                            return;
                        }
                        JSONObject resultJsonObj = new JSONObject(loginResultMsg);
                        JSONObject resultInfoJsonObj = new JSONObject().put("authCode", resultJsonObj.optString("authCode"))
                                .put("openId", UserAuthHelper.getUserOpenId());
                        reunionLoginListener.onSuccess(resultInfoJsonObj);
                    } catch (Exception e) {
                        ReunionLog.printStackTrace(e);
                        reunionLoginListener.onFailed(-1, e.getMessage());
                    }
                }
            });
            return;
        }
        ReunionLog.error(errorMsg);
    }

    @Keep
    public static void reachAchieve(String achievementId) {
        TapTapHelper.reachAchievement(achievementId);
    }

    /**
     * Like login, it stores the activity and listener and rebuilds channelLoginListener, but
     * starts the channel's REGISTER_ACCOUNT function directly, a constant the public callFunction
     * would refuse. No listener is passed here; channel code can reach it through
     * getChannelLoginListener.
     */
    @Keep
    public static void register(Activity activity, ReunionLoginListener reunionLoginListener) {
        if (ReunionSDK.checkSdkInited("register") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "register fail, activity is null!";
        } else if (reunionLoginListener == null) {
            errorMsg = "register fail, reunionLoginListener is null!";
        } else {
            loginActivity = activity;
            ReunionSDK.loginListener = reunionLoginListener;

            initChannelLoginListener();
            adapterFactory.adtUser().callFunction(activity, FuncType.REGISTER_ACCOUNT);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * adEvent is checked before the init check so the log label can name the event. ecpmInfo is
     * required, and included, only for AD_LOAD_CACHE, AD_LOAD_SUCCESS and AD_SHOW; for any other
     * event a supplied ecpmInfo is dropped. AD_REWARD_COMPLETE reports adType "AWARD" whatever the
     * caller passed, so "video" becomes "AWARD". The fields are written into the caller's own
     * extraInfo object.
     */
    @Keep
    public static void reportAdEvent(AdConstant.AdEvent adEvent, int adChannel, String adType, String adUnitId,
                                     String ecpmInfo, long eventTime, JSONObject extraInfo) {
        if (adEvent == null) {
            ReunionLog.error("reportAdEvent fail, adEvent can not be null!");
            return;
        } else if (ReunionSDK.checkSdkInited(String.format("reportAdEvent-%s", adEvent.getAdEvent())) == false) {
            return;
        }
        if (CommonUtil.isBlank(adType)) {
            ReunionLog.error(String.format("reportAdEvent-%s fail, adType can not be null!", adEvent.getAdEvent()));
            return;
        } else if (CommonUtil.isBlank(adUnitId)) {
            ReunionLog.error(String.format("reportAdEvent-%s fail, adUnitId can not be null!", adEvent.getAdEvent()));
            return;
        }
        boolean needEcpmInfo = (AdConstant.AdEvent.AD_LOAD_CACHE == adEvent) || AdConstant.AdEvent.AD_LOAD_SUCCESS == adEvent
                || AdConstant.AdEvent.AD_SHOW == adEvent;
        if (needEcpmInfo && CommonUtil.isBlank(ecpmInfo)) {
            ReunionLog.error(String.format("reportAdEvent-%s fail, ecpmInfo can not be null!", adEvent.getAdEvent()));
            return;
        }

        if (AdConstant.AdEvent.AD_REWARD_COMPLETE == adEvent) {
            adType = "AWARD";
        }
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }
        try {
            extraInfo.put("adChannel", adChannel);
            extraInfo.put("adType", adType);
            extraInfo.put("adUnitId", adUnitId);
            if (needEcpmInfo) {
                extraInfo.put("ecpmInfo", ecpmInfo);
            }
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        OrionAPI.reportCustomEvent(adEvent.getAdEvent(), eventTime, extraInfo);
    }

    /**
     * Deprecated AD_SHOW report without the ecpmInfo requirement that reportAdEvent applies to
     * AD_SHOW.
     */
    @Deprecated
    @Keep
    public static void reportEventAdShow(int adChannel, String adType, String adUnitId, long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventAdShow") == false) {
            return;
        }
        if (CommonUtil.isBlank(adType)) {
            ReunionLog.error("reportEventAdShow fail, adType can not be null!");
            return;
        } else if (CommonUtil.isBlank(adUnitId)) {
            ReunionLog.error("reportEventAdShow fail, adUnitId can not be null!");
            return;
        }
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }
        try {
            extraInfo.put("adChannel", adChannel);
            extraInfo.put("adType", adType);
            extraInfo.put("adUnitId", adUnitId);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        OrionAPI.reportCustomEvent(AdConstant.AdEvent.AD_SHOW.getAdEvent(), eventTime, extraInfo);
    }

    /**
     * Forwards to Orion after the init check; eventTime and extraInfo are not checked.
     */
    @Keep
    public static void reportEventAppExit(long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventAppExit") == false) {
            return;
        }
        OrionAPI.reportAppExitEvent(eventTime, extraInfo);
    }

    @Keep
    public static void reportEventBindMobile(String mobile, long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventBindMobile") == false) {
            return;
        }
        OrionAPI.reportMobileBindEvent(mobile, eventTime, extraInfo);
    }

    /**
     * Wraps reportGameRole with RoleEvent.CREATE_ROLE and a logging-only listener, so failures
     * show up only in logs.
     */
    @Keep
    public static void reportEventCreateRole(Activity activity, String roleId, String roleName, int roleLevel, String serverId,
                                             String serverName, String vipName, long eventTime, long eventCreateTime, int vipLevel,
                                             JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventCreateRole") == false) {
            return;
        }
        reportGameRole(activity, createGameRoleListener("reportEventCreateRole"), RoleEvent.CREATE_ROLE,
                roleId, roleName, roleLevel, serverId, serverName, vipName, eventTime, eventCreateTime, vipLevel, extraInfo);
    }

    /**
     * There is no init error here: before init the event is cached and sent later by
     * onSdkInitSuccess, and after init it goes straight to Orion. eventName is not checked.
     */
    @Keep
    public static void reportEventCustom(String eventName, long eventTime, JSONObject extraInfo) {
        if (sdkInited == false) {
            ReunionLog.debug(String.format("custom event of %s will be report when the SDK of gaia init success !", eventName));
            OrionHelper.cacheCustomEvent(eventName, eventTime, extraInfo);
        } else {
            OrionAPI.reportCustomEvent(eventName, eventTime, extraInfo);
        }
    }

    /**
     * Deprecated; stamps the event with the current time.
     */
    @Deprecated
    @Keep
    public static void reportEventCustom(String eventName, JSONObject extraInfo) {
        reportEventCustom(eventName, System.currentTimeMillis(), extraInfo);
    }

    /**
     * Adds actionType and actionDepth into the caller's extraInfo, creating it if needed, and
     * reports GAME_AD_ADDITION. A blank adAction stops the report.
     */
    @Keep
    public static void reportEventGameAdAddition(String adAction, int actionCount, long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventGameAdAddition") == false) {
            return;
        }
        if (CommonUtil.isBlank(adAction)) {
            ReunionLog.error("reportEventGameAdAddition fail, actionType can not be null!");
            return;
        }
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }
        try {
            extraInfo.put("actionType", adAction);
            extraInfo.put("actionDepth", actionCount);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        OrionAPI.reportCustomEvent(AdConstant.AdEvent.GAME_AD_ADDITION.getAdEvent(), eventTime, extraInfo);
    }

    @Keep
    public static void reportEventIdentity(String openId, long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventIdentity") == false) {
            return;
        }
        OrionAPI.reportIdentityEvent(openId, eventTime, extraInfo);
    }

    @Keep
    public static void reportEventInfullCancel(String orderNOStr, long eventTime, String productId,
                                               String productName, int productNumType, int currencyType, int purchaseNum,
                                               int purchaseAmount, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventInfullCancel") == false) {
            return;
        }
        OrionAPI.reportInfullCancelEvent(orderNOStr, eventTime, productId, productName,
                productNumType, currencyType, purchaseNum, purchaseAmount, extraInfo);
    }

    @Keep
    public static void reportEventInfullRequest(String orderNOStr, long eventTime, String productId,
                                                String productName, int productNumType, int currencyType, int purchaseNum,
                                                int purchaseAmount, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventInfullRequest") == false) {
            return;
        }
        OrionAPI.reportInfullRequestEvent(orderNOStr, eventTime, productId, productName,
                productNumType, currencyType, purchaseNum, purchaseAmount, extraInfo);
    }

    /**
     * Deprecated; adds channelPayType when payChannel is not blank, then uses the nine-argument
     * variant.
     */
    @Deprecated
    @Keep
    public static void reportEventInfullSuccess(String orderNoStr, long eventTime, String productId,
                                                String productName, int productNumType, int currencyType, int purchaseNum,
                                                int purchaseAmount, String payChannel, JSONObject extraInfo) {
        try {
            if (extraInfo == null) {
                extraInfo = new JSONObject();
            }
            if (!CommonUtil.isBlank(payChannel)) {
                extraInfo.put("channelPayType", payChannel);
            }
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        reportEventInfullSuccess(orderNoStr, eventTime, productId, productName, productNumType,
                currencyType, purchaseNum, purchaseAmount, extraInfo);
    }

    /**
     * Like the deprecated form, but also records refuseMedia as the inverse of agreeReportDevInfo:
     * true gives 0, false gives 1.
     */
    @Keep
    public static void reportEventInfullSuccess(String orderNoStr, long eventTime, String productId, String productName,
                                                int productNumType, int currencyType, int purchaseNum, int purchaseAmount,
                                                String payChannel, JSONObject extraInfo, boolean agreeReportDevInfo) {
        try {
            if (extraInfo == null) {
                extraInfo = new JSONObject();
            }
            if (!CommonUtil.isBlank(payChannel)) {
                extraInfo.put("channelPayType", payChannel);
            }
            int refuseMedia = agreeReportDevInfo ? 0 : 1;
            extraInfo.put("refuseMedia", refuseMedia);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        reportEventInfullSuccess(orderNoStr, eventTime, productId, productName, productNumType,
                currencyType, purchaseNum, purchaseAmount, extraInfo);
    }

    /**
     * Nine-argument core. It needs a non-blank order number and an order not yet reported as
     * successful, then passes every value to Orion as given. Unlike the six-argument form, it
     * checks neither the product fields nor the amount.
     */
    @Deprecated
    @Keep
    public static void reportEventInfullSuccess(String orderNoStr, long eventTime, String productId,
                                                String productName, int productNumType, int currencyType, int purchaseNum,
                                                int purchaseAmount, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventInfullSuccess") == false) {
            return;
        }
        String errorMsg = "";
        if (CommonUtil.isBlank(orderNoStr)) {
            errorMsg = "reportEventInfullSuccess fail, cpOrderNo can not be null !";
        } else if (PayInfoHelper.hasReportedSuccess(orderNoStr)) {
            errorMsg = String.format("reportEventInfullSuccess fail, this order has report event of infullSuccess, cpOrderNo is : %s !", orderNoStr);
        } else {
            OrionAPI.reportInfullSuccessEvent(orderNoStr, eventTime, productId, productName, productNumType, currencyType,
                    purchaseNum, purchaseAmount, extraInfo);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * Deprecated; adds channelPayType when payChannel is not blank, then uses the six-argument
     * variant.
     */
    @Deprecated
    @Keep
    public static void reportEventInfullSuccess(String orderNoStr, long eventTime, String productId, String productName,
                                                int purchaseAmount, String payChannel, JSONObject extraInfo) {
        try {
            if (extraInfo == null) {
                extraInfo = new JSONObject();
            }
            if (!CommonUtil.isBlank(payChannel)) {
                extraInfo.put("channelPayType", payChannel);
            }
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        reportEventInfullSuccess(orderNoStr, eventTime, productId, productName, purchaseAmount, extraInfo);
    }

    /**
     * Adds channelPayType and refuseMedia (0 when agreeReportDevInfo is true, 1 otherwise), then
     * uses the six-argument variant.
     */
    @Keep
    public static void reportEventInfullSuccess(String orderNoStr, long eventTime, String productId, String productName,
                                                int purchaseAmount, String payChannel, JSONObject extraInfo, boolean agreeReportDevInfo) {
        try {
            if (extraInfo == null) {
                extraInfo = new JSONObject();
            }
            if (!CommonUtil.isBlank(payChannel)) {
                extraInfo.put("channelPayType", payChannel);
            }
            int refuseMedia = agreeReportDevInfo ? 0 : 1;
            extraInfo.put("refuseMedia", refuseMedia);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        reportEventInfullSuccess(orderNoStr, eventTime, productId, productName, purchaseAmount, extraInfo);
    }

    /**
     * Six-argument core. It checks order number, product id, product name, amount and duplicate
     * report in that order; amount must be a positive multiple of 100, so 3000 passes and 3050
     * fails. Purchase type, currency and count come from the stored successful order. When none is
     * found, the miss is logged, an empty OrderInfo is used and the event is still sent.
     * platformOrderNo is added to extraInfo.
     */
    @Deprecated
    @Keep
    public static void reportEventInfullSuccess(String orderNoStr, long eventTime, String productId,
                                                String productName, int purchaseAmount, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventInfullSuccess") == false) {
            return;
        }
        String errorMsg = "";
        if (CommonUtil.isBlank(orderNoStr)) {
            errorMsg = "reportEventInfullSuccess fail, cpOrderNo can not be null !";
        } else if (CommonUtil.isBlank(productId)) {
            errorMsg = "reportEventInfullSuccess fail, productId can not be null !";
        } else if (CommonUtil.isBlank(productName)) {
            errorMsg = "reportEventInfullSuccess fail, productId can not be null !";
        } else if (purchaseAmount <= 0 || (purchaseAmount % 100) != 0) {
            errorMsg =  "reportEventInfullSuccess fail, amount has to be a multiple of 100 !";
        } else if (PayInfoHelper.hasReportedSuccess(orderNoStr)) {
            errorMsg = String.format("reportEventInfullSuccess fail, this order has report event of infullSuccess, cpOrderNo is : %s !", orderNoStr);
        } else {
            if (extraInfo == null) {
                extraInfo = new JSONObject();
            }
            OrderInfo orderInfo = PayInfoHelper.getSuccessOrder(orderNoStr);
            if (orderInfo == null) {
                errorMsg = String.format("successOrder not found, cpOrderNo : %s", orderNoStr);
                ReunionLog.error(errorMsg);
                orderInfo = new OrderInfo();
            }
            try {
                extraInfo.put("platformOrderNo", orderInfo.getPlatformOrderNo());
            } catch (JSONException e) {
               ReunionLog.printStackTrace(e);
            }
            OrionAPI.reportInfullSuccessEvent(orderNoStr, eventTime, productId, productName, orderInfo.getInfullType(), orderInfo.getCurrencyType(),
                    orderInfo.getCount(), purchaseAmount, extraInfo);
            return;
        }
        ReunionLog.error(errorMsg);
    }

    /**
     * No init or duplicate check. Three fixed values fill the slots between product name and
     * amount, and only the order, time, product fields, amount and extraInfo come from the caller.
     */
    @Keep
    public static void reportEventInfullSuccessV2(String orderNoStr, long eventTime, String productId,
                                                  String productName, int purchaseAmount, JSONObject extraInfo) {
        OrionAPI.reportInfullSuccessV2Event(orderNoStr, eventTime, productId, productName,
                0, 1, 1, purchaseAmount, extraInfo);
    }

    /**
     * Deprecated; stores userId as the CP user id through setLoginCpUserId, then reports the login
     * from the cached auth.
     */
    @Deprecated
    @Keep
    public static void reportEventLogin(int userId, long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventLogin") == false) {
            return;
        }
        ReunionSDK.setLoginCpUserId(userId);
        reportEventLogin(eventTime, extraInfo);
    }

    /**
     * Passes every value straight to Orion. Unlike the open-id overloads, it checks no cached
     * login.
     */
    @Keep
    public static void reportEventLogin(int userId, String userOpenId, int loginType, long eventTime, boolean hasIdentity, boolean isAdult, int age, long bhvStartTime, long bhvEndTime, JSONObject extraInfo) {
        if(ReunionSDK.checkSdkInited("reportEventLogin") == false) {
            return;
        }
        OrionAPI.reportGameLoginEvent(userId, userOpenId, loginType, eventTime, hasIdentity, isAdult, age, bhvStartTime, bhvEndTime, extraInfo);
    }

    /**
     * Deprecated; the same pass-through without the behaviour time range.
     */
    @Deprecated
    @Keep
    public static void reportEventLogin(int userId, String userOpenId, int loginType, long eventTime, boolean hasIdentity, boolean isAdult, int age, JSONObject extraInfo) {
        if(ReunionSDK.checkSdkInited("reportEventLogin") == false) {
            return;
        }
        OrionAPI.reportGameLoginEvent(userId, userOpenId, loginType, eventTime, hasIdentity, isAdult, age, extraInfo);
    }

    /**
     * Needs a valid cached login and an open id equal to the current one; a mismatch logs and
     * reports nothing. The CP user id is saved first, with the behaviour time range. Identity and
     * adult flags become booleans by comparison with FlagType.YES.
     */
    @Keep
    public static void reportEventLogin(int userId, String userOpenId, long eventTime, long bhvStartTime, long bhvEndTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventLogin") == false) {
            return;
        }
        if (UserAuthHelper.getValidUserAuthInfo() == null) {
            ReunionLog.error("reportEventLogin fail, user has not login!");
            return;
        }
        if (CommonUtil.isBlank(userOpenId) || userOpenId.equals(UserAuthHelper.getUserOpenId()) == false) {
            ReunionLog.error("reportEventLogin fail, param openId is null or not equals to current openId!");
            return;
        }

        ReunionSDK.saveCpUserId(userId, 0, bhvStartTime, bhvEndTime);
        // Read again after saveCpUserId, so getCpUserId returns the id just stored.
        UserAuthInfo userAuthInfo = UserAuthHelper.getValidUserAuthInfo();
        OrionAPI.reportGaiaLoginEvent(userAuthInfo.getCpUserId(), userAuthInfo.getOpenId(), userAuthInfo.getUserId(),
                userAuthInfo.getUserName(), userAuthInfo.getLoginType(), eventTime, (FlagType.YES == userAuthInfo.getIdentityFlag()),
                (FlagType.YES == userAuthInfo.getAdultFlag()), userAuthInfo.getAge(), bhvStartTime, bhvEndTime, extraInfo);
    }

    /**
     * Deprecated; same open-id check, then setLoginCpUserId with zero times, then the login report
     * from the cached auth.
     */
    @Deprecated
    @Keep
    public static void reportEventLogin(int userId, String userOpenId, long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventLogin") == false) {
            return;
        }
        if (CommonUtil.isBlank(userOpenId) || userOpenId.equals(UserAuthHelper.getUserOpenId()) == false) {
            ReunionLog.error("reportEventLogin fail, param openId is null or not equals to current openId!");
            return;
        }

        ReunionSDK.setLoginCpUserId(userId);
        reportEventLogin(eventTime, extraInfo);
    }

    /**
     * Deprecated core; reports the cached login and only logs when none exists.
     */
    @Deprecated
    @Keep
    public static void reportEventLogin(long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventLogin") == false) {
            return;
        }
        UserAuthInfo userAuthInfo = UserAuthHelper.getValidUserAuthInfo();
        if (userAuthInfo == null) {
            ReunionLog.error("reportEventLogin fail, user has not login!");
            return;
        }
        OrionAPI.reportGaiaLoginEvent(userAuthInfo.getCpUserId(), userAuthInfo.getOpenId(), userAuthInfo.getUserId(),
                userAuthInfo.getUserName(), userAuthInfo.getLoginType(), eventTime, (FlagType.YES == userAuthInfo.getIdentityFlag()),
                (FlagType.YES == userAuthInfo.getAdultFlag()), userAuthInfo.getAge(), extraInfo);
    }

    /**
     * Forwards the logout to Orion after the init check; the cached login is not touched here.
     */
    @Keep
    public static void reportEventLogout(long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventLogout") == false) {
            return;
        }
        OrionAPI.reportLogoutEvent(eventTime, extraInfo);
    }

    /**
     * Adds callbackNodeName when nodeName is not blank, creating extraInfo if needed, and reports
     * through reportEventCustom, which sends at once because init was just checked.
     */
    @Keep
    public static void reportEventMediaAppStart(long eventTime, String nodeName, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportAdEvent-MediaAppStart") == false) {
            return;
        }
        if (CommonUtil.isNotBlank(nodeName)) {
            if (extraInfo == null) {
                extraInfo = new JSONObject();
            }
            try {
                extraInfo.put("callbackNodeName", nodeName);
            } catch (JSONException e) {
                ReunionLog.printStackTrace(e);
            }
        }
        reportEventCustom(AdConstant.AdEvent.MEDIA_CALLBACK_APP_START.getAdEvent(), eventTime, extraInfo);
    }

    /**
     * Deprecated; saves userId with behavior 1 and eventTime as both bounds, then reports the
     * registration from the cached auth.
     */
    @Deprecated
    @Keep
    public static void reportEventRegister(int userId, long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventRegister") == false) {
            return;
        }
        ReunionSDK.saveCpUserId(userId, 1, eventTime, eventTime);
        reportEventRegister(eventTime, extraInfo);
    }

    /**
     * Passes straight to Orion with the caller's regType; checks no cached login.
     */
    @Keep
    public static void reportEventRegister(int userId, String userOpenId, int regType, long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventRegister") == false) {
            return;
        }
        OrionAPI.reportGameRegisterEvent(userId, userOpenId, regType, eventTime, extraInfo);
    }

    /**
     * The open id must match the current login. Then the id is saved with behavior 1 and eventTime
     * as both bounds, and the registration is reported from the cached auth.
     */
    @Keep
    public static void reportEventRegister(int userId, String userOpenId, long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventRegister") == false) {
            return;
        }
        if (CommonUtil.isBlank(userOpenId) || userOpenId.equals(UserAuthHelper.getUserOpenId()) == false) {
            ReunionLog.error("reportEventRegister fail, param openId is null or not equals to current openId!");
            return;
        }

        ReunionSDK.saveCpUserId(userId, 1, eventTime, eventTime);
        reportEventRegister(eventTime, extraInfo);
    }

    /**
     * Deprecated core; uses the cached login's ids, name and regType, and only logs when none
     * exists.
     */
    @Deprecated
    @Keep
    public static void reportEventRegister(long eventTime, JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventRegister") == false) {
            return;
        }

        UserAuthInfo userAuthInfo = UserAuthHelper.getValidUserAuthInfo();
        if (userAuthInfo == null) {
            ReunionLog.error("reportEventRegister fail, user has not login!");
            return;
        }
        OrionAPI.reportGaiaRegisterEvent(userAuthInfo.getCpUserId(), userAuthInfo.getOpenId(), userAuthInfo.getUserId(),
                userAuthInfo.getUserName(), userAuthInfo.getRegType(), eventTime, extraInfo);
    }

    /**
     * Wraps reportGameRole with RoleEvent.LOGIN and a logging-only listener.
     */
    @Keep
    public static void reportEventRoleLogin(Activity activity, String roleId, String roleName, int roleLevel, String serverId,
                                            String serverName, String vipName, long eventTime, long eventCreateTime, int vipLevel,
                                            JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventRoleLogin") == false) {
            return;
        }
        reportGameRole(activity, createGameRoleListener("reportEventRoleLogin"), RoleEvent.LOGIN,
                roleId, roleName, roleLevel, serverId, serverName, vipName, eventTime, eventCreateTime, vipLevel, extraInfo);
    }

    /**
     * Wraps reportGameRole with RoleEvent.LOGOUT and a logging-only listener.
     */
    @Keep
    public static void reportEventRoleLogout(Activity activity, String roleId, String roleName, int roleLevel, String serverId,
                                             String serverName, String vipName, long eventTime, long eventCreateTime, int vipLevel,
                                             JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventRoleLogout") == false) {
            return;
        }
        reportGameRole(activity, createGameRoleListener("reportEventRoleLogout"), RoleEvent.LOGOUT,
                roleId, roleName, roleLevel, serverId, serverName, vipName, eventTime, eventCreateTime, vipLevel, extraInfo);
    }

    /**
     * reportEventRoleSet maps to RoleEvent.LEVEL_UP, with a logging-only listener.
     */
    @Keep
    public static void reportEventRoleSet(Activity activity, String roleId, String roleName, int roleLevel, String serverId,
                                          String serverName, String vipName, long eventTime, long eventCreateTime, int vipLevel,
                                          JSONObject extraInfo) {
        if (ReunionSDK.checkSdkInited("reportEventRoleSet") == false) {
            return;
        }
        reportGameRole(activity, createGameRoleListener("reportEventRoleSet"), RoleEvent.LEVEL_UP,
                roleId, roleName, roleLevel, serverId, serverName, vipName, eventTime, eventCreateTime, vipLevel, extraInfo);
    }

    /**
     * The arguments are passed to OrionAPI.reportUserSetEvent in the opposite order, time first.
     */
    @Keep
    public static void reportEventUserSet(JSONObject userExtraInfo, long eventTime) {
        if (ReunionSDK.checkSdkInited("reportEventUserSet") == false) {
            return;
        }
        OrionAPI.reportUserSetEvent(eventTime, userExtraInfo);
    }

    /**
     * endTime must be above zero. The adapter receives extra as a JSON object, while ReportHelper
     * receives its string form, or null when extra is null.
     */
    @Keep
    public static void reportGameEnd(Activity activity, long endTime, JSONObject extra) {
        if (ReunionSDK.checkSdkInited("reportGameEnd") == false) {
            return;
        }
        if (0 >= endTime) {
            ReunionLog.error("reportGameEnd fail! endTime is invalid.");
            return;
        }

        String extraStr = null;
        if(extra != null){
            extraStr = extra.toString();
        }
        adapterFactory.adtActivity().reportGameEnd(activity, endTime, extra);
        if (ReunionSDK.sdkInited) {
            ReportHelper.reportEvent("gameEnd", endTime, extraStr);
        }
    }

    /**
     * Deprecated. Unlike the reportEventRole* wrappers, it uses the caller's listener, and it
     * sends no extraInfo to Orion.
     */
    @Deprecated
    @Keep
    public static void reportGameRoleInfo(Activity activity, ReunionGameRoleListener gameRoleListener, RoleEvent roleEvent,
                                          String roleId, String roleName, int roleLevel, String serverId, String serverName,
                                          String vipName, long eventTime, long eventCreateTime, int vipLevel) {
        reportGameRole(activity, gameRoleListener, roleEvent, roleId, roleName, roleLevel, serverId, serverName, vipName, eventTime,
                eventCreateTime, vipLevel, null);
    }

    /**
     * Reports GameShowStart through OrionHelper with extra as given.
     */
    @Keep
    public static void reportGameShowStart(JSONObject extra) {
        if (ReunionSDK.checkSdkInited("reportGameShowStart") == false) {
            return;
        }
        ReunionLog.debug("ReunionSDK reportGameShowStart!");
        OrionHelper.reportEvent("GameShowStart", extra);
    }

    /**
     * Mirrors reportGameEnd: startTime must be above zero, the adapter gets the JSON object and
     * ReportHelper the string form.
     */
    @Keep
    public static void reportGameStart(Activity activity, long startTime, JSONObject extra) {
        if (ReunionSDK.checkSdkInited("reportGameStart") == false) {
            return;
        }
        if (0 >= startTime) {
            ReunionLog.error("reportGameStart fail! startTime is invalid.");
            return;
        }
        String extraStr = null;
        if(extra != null) {
            extraStr = extra.toString();
        }

        adapterFactory.adtActivity().reportGameStart(activity, startTime, extra);
        if (ReunionSDK.sdkInited) {
            ReportHelper.reportEvent("gameStart", startTime, extraStr);
        }
    }

    /**
     * Only exceptions thrown synchronously by the adapter call are caught; they reach onFailed
     * with a localised message.
     */
    @Keep
    public static void resetPassword(Activity activity, ReunionResetPasswordListener resetPasswordListener) {
        if (ReunionSDK.checkSdkInited("resetPassword") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "resetPassword error! activity is null.";
        } else if (resetPasswordListener == null) {
            errorMsg = "resetPassword error! resetPasswordListener is null.";
        } else {
            try {
                adapterFactory.adtUser().resetPassword(activity, resetPasswordListener);
            } catch (Exception e) {
                ReunionLog.printStackTrace(e);
                resetPasswordListener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("rn_msg_error_open_failed")));
            }
            return;
        }
        ReunionLog.error(errorMsg);
    }

    @Keep
    public static void setAchieveToast(boolean show) {
        TapTapHelper.setAchieveToast(show);
    }

    /**
     * Returns early when orientation is null or already current. The new value is stored in
     * AppInfoHelper before the adapter call, which passes only a null activity and the FuncType.
     * It needs the factory but not sdkInited, and it goes to the adapter directly because the
     * public callFunction rejects a null activity.
     */
    @Keep
    public static void setAppOrientation(Orientation orientation) {
        if (orientation == null) {
            ReunionLog.error("setAppOrientation fail, param orientation can not be null!");
            return;
        } else if (AppInfoHelper.getScreenOrientation() == orientation.getOrientation()) {
            ReunionLog.warn(String.format("app current orientation is equal to target orientation : %d !", orientation.getOrientation()));
            return;
        }
        IAdapterFactory adapterFactory = ReunionSDK.getAdapterFactory();
        if (adapterFactory == null) {
            ReunionLog.error(String.format("adapterFactory is not found, mApplicationInited : %b !", applicationInited));
            ReunionLog.error("please finish applicationInit first, please!");
            return;
        }
        AppInfoHelper.setScreenOrientation(orientation.getOrientation());
        adapterFactory.adtUser().callFunction(null, FuncType.SET_APP_SCREEN_ORIENTATION);
    }

    /**
     * Forwards to BuglyHelper; also called by saveCpUserId with the CP user id.
     */
    @Keep
    public static void setBuglyUserId(int userId) {
        BuglyHelper.setUserId(userId);
    }

    @Keep
    public static void setBuglyUserSceneTag(Context context, int sceneTag) {
        BuglyHelper.setUserSceneTag(context, sceneTag);
    }

    /**
     * Deprecated; saves the id with behavior 0 and zero times.
     */
    @Deprecated
    @Keep
    public static void setLoginCpUserId(int userId) {
        saveCpUserId(userId, 0, 0, 0);
    }

    /**
     * Stores the order listener in PayHelper, where getOrderListener reads it.
     */
    @Keep
    public static void setReunionOrderListener(ReunionOrderListener orderListener) {
        PayHelper.setOrderListener(orderListener);
    }

    /**
     * Read only inside onSdkInitSuccess, so it must be set before the init chain finishes. A
     * listener set later never fires, and null clears it.
     */
    @Keep
    public static void setSdkInitListener(ReunionCommonListener listener) {
        sdkInitListener = listener;
    }

    /**
     * Turns on the child addiction notice through LoginHelper.
     */
    @Keep
    public static void setShowChildAddictNotice() {
        LoginHelper.setShowChildAddictNotice(true);
    }

    /**
     * Replaces Orion's game properties as a whole; updateSuperProperties merges instead.
     */
    @Keep
    public static void setSuperProperties(JSONObject superProperties) {
        if (ReunionSDK.checkSdkInited("setSuperProperties") == false) {
            return;
        }
        OrionAPI.setGameProperties(superProperties);
    }

    /**
     * Wraps the game's listener. When the game calls the quit listener, the one supplied by the
     * caller of onSwitch runs first. Then, for any channel other than GAIA_CHANNEL_ID, a cached
     * login that is still present is cleared and logout is reported with null extra. On
     * GAIA_CHANNEL_ID the cached login is kept.
     */
    @Keep
    public static void setSwitchAccountListener(ReunionSwitchAccountListener switchAccountListener) {
        ReunionSDK.switchAccountListener = new ReunionSwitchAccountListener() {
            @Override
            public void onSwitch(final ReunionGameQuitListener gameQuitListener) {
                switchAccountListener.onSwitch(new ReunionGameQuitListener() {
                    @Override
                    public void onQuit() {
                        gameQuitListener.onQuit();
                        if (Constants.GAIA_CHANNEL_ID == ReunionSDK.getChannelId()) {
                            return;
                        }
                        if (UserAuthHelper.getValidUserAuthInfo() != null) {
                            UserAuthHelper.clearUserAuthInfo();
                            OrionAPI.reportLogoutEvent(System.currentTimeMillis(), null);
                        }
                    }
                });
            }
        };
    }

    /**
     * Deprecated alias that forwards to setSwitchAccountListener.
     */
    @Deprecated
    @Keep
    public static void setSwitchAccuntListener(ReunionSwitchAccountListener switchAccountListener) {
        setSwitchAccountListener(switchAccountListener);
    }

    /**
     * Deprecated single-image share without text; after the same checks it delegates with null
     * content.
     */
    @Deprecated
    @Keep
    public static void shareImg(Activity activity, ReunionListener reunionListener, boolean inSystem, List<Integer> shareWay, String imgPath) {
        if (ReunionSDK.checkSdkInited("shareImg") == false) {
            return;
        }
        if (activity == null) {
            failRequest("shareImg fail, activity can not be null!", reunionListener);
        } else if (reunionListener == null) {
            failRequest("shareImg fail, reunionListener can not be null!", reunionListener);
        } else if (CommonUtil.isBlank(imgPath)) {
            failRequest("shareImg fail, imgPath can not be null!", reunionListener);
        } else {
            shareImgText(activity, reunionListener, inSystem, shareWay, imgPath, null);
        }
    }

    /**
     * Deprecated; wraps imgPath in a one-item list and leaves title, topic and atUsers null.
     */
    @Deprecated
    @Keep
    public static void shareImgText(Activity activity, ReunionListener reunionListener, boolean inSystem,
                                    List<Integer> shareWay, String imgPath, String content) {
        if (ReunionSDK.checkSdkInited("shareImgText") == false) {
            return;
        }
        if (activity == null) {
            failRequest("shareImgText fail, activity can not be null!", reunionListener);
        } else if (reunionListener == null) {
            failRequest("shareImgText fail, reunionListener can not be null!", reunionListener);
        } else if (CommonUtil.isBlank(imgPath)) {
            failRequest("shareImgText fail, imgPath can not be null!", reunionListener);
        } else {
            List<String> pathList = new ArrayList<>();
            pathList.add(imgPath);
            shareImgText(activity, reunionListener, inSystem, shareWay, pathList, null, content, null, null);
        }
    }

    /**
     * Builds the adapter's params: ifSystem as FlagType.YES or NO, shareWayList when non-empty,
     * imgPathList, title and content only when non-blank, and extendInfo only when topic or
     * atUsers is non-blank. For example, topic "t" with a blank atUsers gives extendInfo
     * {"hashTagIds":"t"}. A JSON error is logged, and the share still goes ahead with whatever
     * params were built.
     */
    @Keep
    public static void shareImgText(Activity activity, ReunionListener reunionListener, boolean inSystem, List<Integer> shareWay,
                                    List<String> imgPaths, String title, String content, String topic, String atUsers) {
        if (ReunionSDK.checkSdkInited("shareImgText") == false) {
            return;
        }
        if (activity == null) {
            failRequest("shareImgText fail, activity can not be null!", reunionListener);
        } else if (reunionListener == null) {
            failRequest("shareImgText fail, reunionListener can not be null!", reunionListener);
        } else if (imgPaths == null || imgPaths.size() == 0) {
            failRequest("shareImgText fail, imgPaths can not be null!", reunionListener);
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("ifSystem", inSystem ? FlagType.YES : FlagType.NO);
                if (shareWay != null && shareWay.size() > 0) {
                    params.put("shareWayList", shareWay);
                }
                params.put("imgPathList", imgPaths);
                if(CommonUtil.isBlank(title) == false) {
                    params.put("title", title);
                }
                if(CommonUtil.isBlank(content) == false) {
                    params.put("content", content);
                }
                if (CommonUtil.isAllBlank(topic, atUsers) == false) {
                    JSONObject option = new JSONObject();
                    if (CommonUtil.isNotBlank(topic)) {
                        option.put("hashTagIds", topic);
                    }
                    if (CommonUtil.isNotBlank(atUsers)) {
                        option.put("groupLabelId", atUsers);
                    }
                    params.put("extendInfo", option);
                }
            }catch (JSONException e){
                ReunionLog.error("generate share params fail !");
                ReunionLog.printStackTrace(e);
            }
            adapterFactory.adtUser().share(activity, reunionListener, ShareType.IMAGE, params);
        }
    }

    /**
     * Needs a title and a URL. Unlike image and text sharing, it sends no ifSystem flag. A
     * non-blank imgPath becomes a one-item imgPathList, and content is put without a blank check.
     */
    @Keep
    public static void shareUrl(Activity activity, ReunionListener reunionListener, List<Integer> shareWay, String title, String url, String imgPath, String content) {
        if (ReunionSDK.checkSdkInited("shareUrl") == false) {
            return;
        }
        if (activity == null) {
            failRequest("shareUrl fail, activity can not be null!", reunionListener);
        } else if (reunionListener == null) {
            failRequest("shareUrl fail, reunionListener can not be null!", reunionListener);
        } else if (CommonUtil.isBlank(title)) {
            failRequest("shareUrl fail, title can not be null!", reunionListener);
        } else if (CommonUtil.isBlank(url)) {
            failRequest("shareUrl fail, url can not be null!", reunionListener);
        } else {
            JSONObject params = new JSONObject();
            try {
                if (shareWay != null && shareWay.size() > 0) {
                    params.put("shareWayList", shareWay);
                }
                params.put("title", title);
                params.put("targetUrl", url);
                if (CommonUtil.isNotBlank(imgPath)) {
                    List<String> imgPaths = new ArrayList<>();
                    imgPaths.add(imgPath);
                    params.put("imgPathList", imgPaths);
                }
                params.put("content", content);
            } catch (JSONException e) {
                ReunionLog.printStackTrace(e);
            }
            adapterFactory.adtUser().share(activity, reunionListener, ShareType.URL, params);
        }
    }

    /**
     * Only content is required. ifSystem and shareWayList are built as in image sharing.
     */
    @Keep
    public static void shareWord(Activity activity, ReunionListener reunionListener, boolean isSystem, List<Integer> shareWay, String content) {
        if (ReunionSDK.checkSdkInited("shareWord") == false) {
            return;
        }
        if (activity == null) {
            failRequest("shareWord fail, activity can not be null!", reunionListener);
        } else if (reunionListener == null) {
            failRequest("shareWord fail, reunionListener can not be null!", reunionListener);
        } else if (CommonUtil.isBlank(content)) {
            failRequest("shareWord fail, content can not be null!", reunionListener);
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("ifSystem", isSystem ? FlagType.YES : FlagType.NO);
                if (shareWay != null && shareWay.size() > 0) {
                    params.put("shareWayList", shareWay);
                }
                params.put("content", content);
            } catch (JSONException e) {
                ReunionLog.printStackTrace(e);
            }
            adapterFactory.adtUser().share(activity, reunionListener, ShareType.WORD, params);
        }
    }

    /**
     * Forwards to TapTapHelper; no init check.
     */
    @Keep
    public static void showAchievementPage() {
        TapTapHelper.showAchievementPage();
    }

    /**
     * Same preconditions and ad unit lookup as loadRewardAd. Each callback is reported to Orion
     * under its own event name before it reaches the game, and errors also go through
     * reportFailEvent with the code and message.
     */
    @Keep
    public static void showRewardAd(Activity activity, String rewardFuncId, GaiaShowRewardAdListener showRewardAdListener) {
        if (AdapterHelper.getAdAdapter() == null) {
            ReunionLog.error("showRewardAd fail, current app's config is not support function of rewardAd, please check app's config !");
            return;
        }
        if (activity == null) {
            ReunionLog.error("showRewardAd fail, activity can not be null !");
            return;
        }
        if (showRewardAdListener == null) {
            ReunionLog.error("showRewardAd fail, showRewardAdListener can not be null !");
            return;
        }
        if (CommonUtil.isBlank(rewardFuncId)) {
            rewardFuncId = RewardFuncConfig.getDefaultFuncId();
            ReunionLog.warn(String.format("rewardFuncId is null, would use default funcId : %s !", rewardFuncId));
        }
        String rewardAdUnitId = AppInfoHelper.getRewardAdId(rewardFuncId);
        if (CommonUtil.isBlank(rewardAdUnitId)) {
            showRewardAdListener.onAdError(-1, "广告位不存在,请检查配置信息！");
            return;
        }
        GaiaShowRewardAdListener thisShowRewardAdListener = new GaiaShowRewardAdListener() {
            @Override
            public void onAdClick() {
                ReunionLog.debug("showRewardAd click.");
                OrionHelper.reportEvent("ChannelAdSdkRewardAdShowClick");
                showRewardAdListener.onAdClick();
            }

            @Override
            public void onAdClosed() {
                ReunionLog.debug("showRewardAd closed.");
                OrionHelper.reportEvent("ChannelAdSdkRewardAdShowClosed");
                showRewardAdListener.onAdClosed();
            }

            @Override
            public void onAdComplete() {
                ReunionLog.debug("showRewardAd complete.");
                OrionHelper.reportEvent("ChannelAdSdkRewardAdShowComplete");
                showRewardAdListener.onAdComplete();
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                ReunionLog.error(String.format("showRewardAd error, errorCode : %d, errorMsg : %s.", errorCode, errorMsg));
                OrionHelper.reportFailEvent("ChannelAdSdkRewardAdShowError", EventType.OrionCustom.FailReasonType.OTHER,
                        String.format("errorCode : %d, errorMsg : %s", errorCode, errorMsg));
                showRewardAdListener.onAdError(errorCode, errorMsg);
            }

            @Override
            public void onAdReward(GaiaAdReward reward) {
                ReunionLog.debug("showRewardAd reward.");
                OrionHelper.reportEvent("ChannelAdSdkRewardAdShowReward");
                showRewardAdListener.onAdReward(reward);
            }

            @Override
            public void onAdShow() {
                ReunionLog.debug("showRewardAd show.");
                OrionHelper.reportEvent("ChannelAdSdkRewardAdShowShow");
                showRewardAdListener.onAdShow();
            }
        };
        AdapterHelper.getAdAdapter().showRewardAd(activity, rewardAdUnitId, thisShowRewardAdListener);
    }

    /**
     * A null crashType is only logged; otherwise BuglyHelper raises the test crash.
     */
    @Keep
    public static void testCrashReport(CrashType crashType) {
        if (crashType == null) {
            ReunionLog.error("testCrashReport fail, crashType can not be null !");
            return;
        }
        BuglyHelper.testCrash(crashType);
    }

    /**
     * Removes one key from Orion's game properties; does nothing before init.
     */
    @Keep
    public static void unsetSuperProperties(String key) {
        if (ReunionSDK.checkSdkInited("unsetSuperProperties") == false) {
            return;
        }
        OrionAPI.unsetGameProperties(key);
    }

    /**
     * Merges into the current properties: keys in the update overwrite and all other keys stay.
     * For example, current {"a":1,"b":2} with update {"b":3,"c":4} becomes {"a":1,"b":3,"c":4}.
     * With no current properties, the update object is stored as is.
     */
    @Keep
    public static void updateSuperProperties(JSONObject updateProperties) {
        if (ReunionSDK.checkSdkInited("setSuperProperties") == false) {
            return;
        }
        if(updateProperties == null) {
            ReunionLog.error("updateSuperProperties fail! updateProperties can not be null.");
            return;
        }
        try {
            JSONObject superProperties = OrionAPI.getGameProperties();
            if(superProperties == null) {
                OrionAPI.setGameProperties(updateProperties);
                return;
            }
            Iterator<String> keys = updateProperties.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                superProperties.put(key, updateProperties.opt(key));
            }
            OrionAPI.setGameProperties(superProperties);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
    }

    /**
     * Deprecated; starts verification with RealNameStartWay.SELECT and no owner or id number.
     */
    @Deprecated
    @Keep
    public static void verifyIdentity(Activity activity, ReunionVerifyIdentityListener reunionVerifyIdentityListener) {
        verifyIdentity(activity, reunionVerifyIdentityListener, RealNameStartWay.SELECT, null, null);
    }

    /**
     * owner and identityNo are optional and pass through unchecked. A missing activity, listener
     * or start way is only logged.
     */
    @Keep
    public static void verifyIdentity(Activity activity, ReunionVerifyIdentityListener realNameAuthListener,
                                      RealNameStartWay realNameStartWay, String owner, String identityNo) {
        if (ReunionSDK.checkSdkInited("verifyIdentity") == false) {
            return;
        }
        String errorMsg = "";
        if (activity == null) {
            errorMsg = "verifyIdentity fail, activity can not be  null!";
        } else if (realNameAuthListener == null) {
            errorMsg = "verifyIdentity fail, reunionVerifyIdentityListener can not be null!";
        } else if (realNameStartWay == null) {
            errorMsg = "verifyIdentity fail, realNameStartWay can not be null!";
        } else {
            RealNameVerifyHelper.verifyIdentity(activity, realNameAuthListener, realNameStartWay, owner, identityNo);
            return;
        }
        ReunionLog.error(errorMsg);
    }
}
