// Stand-in for the channel's sign-in/billing SDK; not the real service.
package com.lanrelor.reunion.apiadapter.standin;

import android.app.Activity;

import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.apiadapter.IUserAdapter;
import com.lanrelor.reunion.core.bean.ProductInfo;
import com.lanrelor.reunion.core.bean.ProductPurchaseRecord;
import com.lanrelor.reunion.core.bean.TapAchievementBean;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.constant.Constants;
import com.lanrelor.reunion.core.constant.FuncType;
import com.lanrelor.reunion.core.constant.RealNameStartWay;
import com.lanrelor.reunion.core.constant.RoleEvent;
import com.lanrelor.reunion.core.constant.ShareType;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.helper.LoginHelper;
import com.lanrelor.reunion.core.helper.TapTapHelper;
import com.lanrelor.reunion.core.helper.UserExtraHelper;
import com.lanrelor.reunion.core.listener.ChannelLoginListener;
import com.lanrelor.reunion.core.listener.ChannelSelectPayListener;
import com.lanrelor.reunion.core.listener.ChannelUserExtraListener;
import com.lanrelor.reunion.core.listener.QueryProductListener;
import com.lanrelor.reunion.core.listener.QueryPurchaseRecordListener;
import com.lanrelor.reunion.core.listener.RandomLoginListener;
import com.lanrelor.reunion.core.listener.ReunionBindCpUserListener;
import com.lanrelor.reunion.core.listener.ReunionBindMobileListener;
import com.lanrelor.reunion.core.listener.ReunionExitGameListener;
import com.lanrelor.reunion.core.listener.ReunionGameRoleListener;
import com.lanrelor.reunion.core.listener.ReunionListener;
import com.lanrelor.reunion.core.listener.ReunionLoginListener;
import com.lanrelor.reunion.core.listener.ReunionLogoutListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;
import com.lanrelor.reunion.core.listener.ReunionResetPasswordListener;
import com.lanrelor.reunion.core.listener.ReunionVerifyIdentityListener;
import com.lanrelor.sdk.core.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Channel user functions answered from their inputs. The channel user id is derived from the app's
 * package name plus an account number kept here: login keeps the current account, register and
 * randomLogin open a new one. The channel token is md5("standin:" + channelUserId), which the
 * stand-in server checks. Billing answers unpaid (onCancel) unless a test called setNextPayPaid(true);
 * purchase records are kept per account. Privacy pages agree unless a test called setNextPrivacyRefused(true).
 */
public class UserAdapter implements IUserAdapter {
    /** The stand-in's own channel pay type (channel pay types sit in the 80000 range; channel id 7). */
    public static final int INFULL_TYPE = 80007;
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();
    private static final Map<String, ProductInfo> PRODUCTS = new LinkedHashMap<>();
    /** "accountNo productId" → record */
    private static final Map<String, ProductPurchaseRecord> PURCHASES = new LinkedHashMap<>();
    private static final Map<String, TapAchievementBean> ACHIEVEMENTS = new LinkedHashMap<>();
    /** achievement id → current steps reached through reach/grow/make calls */
    private static final Map<String, Integer> PROGRESS = new LinkedHashMap<>();
    private static int accountNo = 1;
    private static boolean nextPayPaid;
    private static boolean nextPrivacyRefused;
    private static boolean tapBound;
    private static boolean achieveToast;
    private static JSONObject lastPayParams;

    /** Calls received so far, e.g. "login 123", "share WORD {...}", "callFunction JOIN_QQ_GROUP". */
    public static List<String> calls() {
        return CALLS;
    }

    /** The next pay() answers paid (onSuccess) once; otherwise it answers onCancel. Tests only. */
    public static void setNextPayPaid(boolean paid) {
        nextPayPaid = paid;
    }

    /** The next privacy page (this adapter's or ActivityAdapter's) answers onRefuse once; otherwise onAgree. Tests only. */
    public static void setNextPrivacyRefused(boolean refused) {
        nextPrivacyRefused = refused;
    }

    /** Answers the privacy page as set, then goes back to agreeing. */
    static void answerPrivacy(ReunionPrivacyListener listener) {
        boolean refused = nextPrivacyRefused;
        nextPrivacyRefused = false;
        if (refused) {
            listener.onRefuse();
        } else {
            listener.onAgree();
        }
    }

    /** The params of the last pay() call (null before any). */
    public static JSONObject lastPayParams() {
        return lastPayParams;
    }

    /** A product the channel store sells (tests define them). */
    public static void addProduct(ProductInfo productInfo) {
        PRODUCTS.put(productInfo.getProductId(), productInfo);
    }

    /** An achievement the channel knows (tests define them); progress comes from the SDK's calls. */
    public static void addAchievement(TapAchievementBean bean) {
        ACHIEVEMENTS.put(bean.getId(), bean);
    }

    /** Whether the Tap achievement toast is on, as last set through SET_ACHIEVE_TOAST. */
    public static boolean isAchieveToast() {
        return achieveToast;
    }

    static String channelToken(String channelUserId) {
        return StringHelper.md5("standin:" + channelUserId);
    }

    private static void record(String call) {
        CALLS.add(call);
    }

    private static String channelUserId(Activity activity) {
        String packageName = activity != null ? activity.getPackageName() : "standin";
        return String.valueOf((packageName.hashCode() & 0x7fff) * 1000 + accountNo);
    }

    private static String channelLoginResult(Activity activity) {
        String id = channelUserId(activity);
        try {
            return new JSONObject().put("channelUserId", id).put("channelToken", channelToken(id)).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public void login(Activity activity, ChannelLoginListener listener) {
        String id = channelUserId(activity);
        record("login " + id);
        // a channel checks the account's identity at login unless the game cancelled it, and shows
        // the child-addiction notice when the game asked for it
        if (LoginHelper.checkVerifyIdAtLogin()) {
            record("verifyIdAtLogin " + id);
        }
        if (LoginHelper.isShowChildAddictNotice()) {
            record("childAddictNotice " + id);
        }
        listener.onSuccess(5, channelLoginResult(activity));
    }

    @Override
    public void randomLogin(Activity activity, RandomLoginListener listener) {
        accountNo++;
        record("randomLogin " + channelUserId(activity));
        try {
            // A guest account: signed in at the publisher server like any channel user.
            LoginHelper.thirdPartyLogin(new JSONObject(channelLoginResult(activity)), new ReunionLoginListener() {
                @Override
                public void onSuccess(JSONObject userInfo) {
                    listener.onSuccess(userInfo.toString());
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    listener.onFailed(errorCode, errorMessage);
                }

                @Override
                public void onAddictLimit(AddictLimitType limitType) {
                    listener.onAddictLimit(limitType);
                }
            });
        } catch (JSONException e) {
            listener.onFailed(-1, e.getMessage());
        }
    }

    @Override
    public void logout(Activity activity, ReunionLogoutListener listener, int clearTokenFlag) {
        record("logout " + clearTokenFlag);
        listener.onSuccess();
    }

    @Override
    public void callFunction(Activity activity, FuncType funcType) {
        String displayId = TapTapHelper.getDisplayId();
        switch (funcType) {
            case REGISTER_ACCOUNT:
                accountNo++;
                record("callFunction REGISTER_ACCOUNT " + channelUserId(activity));
                ReunionSDK.getChannelLoginListener().onSuccess(5, channelLoginResult(activity));
                return;
            case EXCHANGE_ACCOUNT:
                record("callFunction EXCHANGE_ACCOUNT");
                ReunionSDK.getChannelExchangeAccountListener().onSuccess();
                return;
            case FOLLOW_WB_ACCOUNT:
                String uid = ReunionSDK.getTargetWbUid();
                record("callFunction FOLLOW_WB_ACCOUNT " + uid);
                if (uid == null || uid.trim().isEmpty()) {
                    ReunionSDK.getWbFollowListener().onError("微博uid为空");
                } else {
                    try {
                        ReunionSDK.getWbFollowListener().onFinish(new JSONObject().put("targetUid", uid));
                    } catch (JSONException e) {
                        ReunionSDK.getWbFollowListener().onError(e.getMessage());
                    }
                }
                return;
            case JOIN_QQ_GROUP:
                String key = ReunionSDK.getJoinQqGroupKey();
                record("callFunction JOIN_QQ_GROUP " + key);
                ReunionSDK.getJoinQqGroupListener().onFinish(key != null && !key.trim().isEmpty());
                return;
            case BIND_TAP_APP_ACCOUNT:
                tapBound = true;
                record("callFunction BIND_TAP_APP_ACCOUNT");
                TapTapHelper.setBindTapAccountStatus(true);
                if (TapTapHelper.getBindTapAccountListener() != null) {
                    TapTapHelper.getBindTapAccountListener().onSuccess();
                }
                return;
            case GET_BIND_TAP_ACCOUNT_STATUS:
                record("callFunction GET_BIND_TAP_ACCOUNT_STATUS " + tapBound);
                TapTapHelper.setBindTapAccountStatus(tapBound);
                return;
            case REACH_ACHIEVE:
                TapAchievementBean bean = ACHIEVEMENTS.get(displayId);
                PROGRESS.put(displayId, bean != null ? bean.getSteps() : 1);
                record("callFunction REACH_ACHIEVE " + displayId);
                return;
            case GROW_STEPS:
                Integer steps = PROGRESS.get(displayId);
                PROGRESS.put(displayId, (steps != null ? steps : 0) + TapTapHelper.getGrowSteps());
                record("callFunction GROW_STEPS " + displayId + " " + TapTapHelper.getGrowSteps());
                return;
            case MAKE_STEPS:
                PROGRESS.put(displayId, TapTapHelper.getMakeSteps());
                record("callFunction MAKE_STEPS " + displayId + " " + TapTapHelper.getMakeSteps());
                return;
            case SET_ACHIEVE_TOAST:
                achieveToast = TapTapHelper.isShowFlag();
                record("callFunction SET_ACHIEVE_TOAST " + achieveToast);
                return;
            case GET_LOCAL_ALL_ACHIEVEMENTS:
            case GET_LOCAL_USER_ACHIEVEMENTS:
                List<TapAchievementBean> list = new ArrayList<>();
                for (TapAchievementBean known : ACHIEVEMENTS.values()) {
                    Integer current = PROGRESS.get(known.getId());
                    if (current == null && funcType == FuncType.GET_LOCAL_USER_ACHIEVEMENTS) {
                        continue;
                    }
                    int currentSteps = current != null ? Math.min(current, known.getSteps()) : 0;
                    list.add(new TapAchievementBean(known.getId(), known.getName(), known.getSteps(), currentSteps,
                            currentSteps >= known.getSteps()));
                }
                record("callFunction " + funcType + " " + list.size());
                TapTapHelper.setTapAchievementBeans(list);
                return;
            case SET_APP_SCREEN_ORIENTATION:
                record("callFunction SET_APP_SCREEN_ORIENTATION " + AppInfoHelper.getScreenOrientation());
                return;
            default:
                record("callFunction " + funcType);
        }
    }

    @Override
    public void setLoginCpUserId(int cpUserId) {
        record("setLoginCpUserId " + cpUserId);
    }

    @Override
    public void reportGameRoleInfo(Activity activity, ReunionGameRoleListener listener, RoleEvent roleEvent, String roleId,
                                   String roleName, int roleLevel, String serverId, String serverName, String vipName,
                                   long eventTime, long eventCreateTime, int vipLevel) {
        record(String.format("reportGameRoleInfo %s %s %s %d %s", roleEvent.getEventName(), roleId, roleName, roleLevel, serverId));
        listener.onSuccess();
    }

    @Override
    public void bindCpUser(Activity activity, ReunionBindCpUserListener listener, int cpUserId, String cpToken, JSONObject options) {
        record(String.format("bindCpUser %d %s %s", cpUserId, cpToken, options));
        try {
            listener.onSuccess(new JSONObject().put("cpUserId", cpUserId).put("cpToken", cpToken).put("options", options));
        } catch (JSONException e) {
            listener.onFailed(-1, e.getMessage());
        }
    }

    /** The stand-in binds a number made from the channel user id (1 + 10 digits). */
    @Override
    public void bindMobile(Activity activity, ReunionBindMobileListener listener) {
        String mobile = String.format("1%010d", Long.parseLong(channelUserId(activity)));
        record("bindMobile " + mobile);
        try {
            listener.onSuccess(new JSONObject().put("mobile", mobile));
        } catch (JSONException e) {
            listener.onFailed(e.getMessage());
        }
    }

    /** The channel's privacy page: the stand-in user agrees unless a test set a refusal. */
    @Override
    public void privacy(Activity activity, ReunionPrivacyListener listener) {
        record("privacy");
        answerPrivacy(listener);
    }

    @Override
    public void exitGame(Activity activity, ReunionExitGameListener listener) {
        record("exitGame");
        listener.onConfirm();
    }

    @Override
    public void getUserExtraInfo(Activity activity, ChannelUserExtraListener listener) {
        record("getUserExtraInfo");
        UserExtraHelper.getUserExtraInfo(listener);
    }

    @Override
    public void resetPassword(Activity activity, ReunionResetPasswordListener listener) {
        record("resetPassword");
        listener.onSuccess();
    }

    @Override
    public void share(Activity activity, ReunionListener listener, ShareType shareType, JSONObject params) {
        record(String.format("share %s %s", shareType, params));
        if (params != null && params.length() > 0) {
            listener.onSuccess();
        } else {
            listener.onFailed("分享内容为空");
        }
    }

    @Override
    public void selectPay(Activity activity, ChannelSelectPayListener listener) {
        record("selectPay");
        try {
            listener.onConfirm(new JSONObject().put(Constants.KEY_INFULL_TYPE, INFULL_TYPE));
        } catch (JSONException e) {
            listener.onFailed(e.getMessage());
        }
    }

    @Override
    public void pay(Activity activity, JSONObject payParams, ReunionPayListener listener) {
        lastPayParams = payParams;
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        record(String.format("pay %s %s", paid ? "paid" : "unpaid", payParams));
        if (!paid) {
            listener.onCancel();
            return;
        }
        String productId = payParams.optString("productId");
        PURCHASES.put(accountNo + " " + productId, new ProductPurchaseRecord(productId, payParams.optString("orderNo"), System.currentTimeMillis()));
        listener.onSuccess();
    }

    @Override
    public void queryProduct(String productId, QueryProductListener listener) {
        record("queryProduct " + productId);
        ProductInfo productInfo = PRODUCTS.get(productId);
        if (productInfo != null) {
            listener.onSuccess(productInfo);
        } else {
            listener.onError(String.format("商品不存在: %s", productId));
        }
    }

    @Override
    public void queryPurchaseRecord(String productId, QueryPurchaseRecordListener listener) {
        record("queryPurchaseRecord " + productId);
        ProductPurchaseRecord purchaseRecord = PURCHASES.get(accountNo + " " + productId);
        if (purchaseRecord != null) {
            listener.onSuccess(purchaseRecord);
        } else {
            listener.onNotFound();
        }
    }

    /** Checks an 18-digit identity number's birth date (digits 7-14) and answers the age it gives. */
    @Override
    public void verifyIdentity(Activity activity, ReunionVerifyIdentityListener listener, RealNameStartWay startWay,
                               String owner, String identityNo) {
        record(String.format("verifyIdentity %s %s %s", startWay, owner, identityNo));
        try {
            LocalDate birthDate = LocalDate.parse(identityNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            int age = Period.between(birthDate, LocalDate.now()).getYears();
            if (identityNo.length() != 18 || age < 0) {
                throw new IllegalArgumentException(identityNo);
            }
            listener.onSuccess(new JSONObject().put("identityFlag", 1).put("adultFlag", age >= 18 ? 1 : 0).put("age", age));
        } catch (Exception e) {
            listener.onFailed(String.format("身份证号无效: %s", identityNo));
        }
    }
}
