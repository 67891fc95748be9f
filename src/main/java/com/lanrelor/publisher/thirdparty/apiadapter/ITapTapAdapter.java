/*
 * Declares the TapTap integration contract: setup with client credentials and a base URL, login
 * and identity verification, play-session start and end calls, payment-limit checks, sharing, TDS
 * account login, binding and unbinding, and achievements. Most operations report their outcome
 * through the listener passed in rather than a return value. The query methods (getTdsCurrentUser,
 * hasAchieveDataInit, getAddictionToken, the two achievement lists and hasInited) return their
 * answer directly.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import android.net.Uri;

import com.lanrelor.publisher.core.bean.TDSUser;
import com.lanrelor.reunion.core.bean.TapAchievementBean;
import com.lanrelor.publisher.core.constant.taptap.TdsAuthType;
import com.lanrelor.publisher.core.listener.taptap.TDSLoginListener;
import com.lanrelor.publisher.core.listener.taptap.TDSUnboundListener;
import com.lanrelor.publisher.core.listener.taptap.TapAchieveInitDataListener;
import com.lanrelor.publisher.core.listener.taptap.TapShareListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapCheckInfullLimitListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapLoginListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapVerifyListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface ITapTapAdapter {
    // 初始化
    void init(Activity activity, String clientId, String clientSecret, String mainUrl);

    // taptap 登录
    void doLogin(Activity activity, TapTapLoginListener listener);

    // taptap 验证
    void verifyIdentity(Activity activity, boolean benefit, String userIdentifier, TapTapVerifyListener listener);

    // 防沉迷回调
    void gameStart();

    /**
     * Takes no arguments, like gameStart, so any session state these two calls track is held by
     * the implementation.
     */
    void gameEnd();

    // 检查充值限制
    void checkPayLimit(Activity activity, int price, TapTapCheckInfullLimitListener listener);

    // 分享
    void share(Activity activity, TapShareListener listener, ArrayList<Uri> bitmap, String platform, String content, String title, String videoPath);


    /**************************** taptap tds  ***************************/
    void tdsTapLogin(Activity activity, TDSLoginListener tdsListener);
    /**
     * The JSONObject carries the login data for the given auth type, and the outcome arrives on
     * tdsListener, as with tdsBinding.
     */
    void tdsThirdLogin(TdsAuthType authType, final JSONObject jsonObject, TDSLoginListener tdsListener);
    void tdsLogout();
    void tdsBinding(TdsAuthType authType, final JSONObject jsonObject, TDSLoginListener tdsListener);
    void tdsUnbound(TdsAuthType authType, TDSUnboundListener unboundListener);
    void createNewTdsUser(TdsAuthType authType, TDSLoginListener tdsListener);
    TDSUser getTdsCurrentUser();


    /************************** TapTap 成就**************************/
    void initAchieveData(TapAchieveInitDataListener tapAchieveInitDataListener);
    /**
     * Lets callers check whether initAchieveData has already produced data before they read the
     * local lists or report progress.
     */
    boolean hasAchieveDataInit();
    void setAchieveToast(boolean enable);
    void showAchievementPage();
    List<TapAchievementBean> getLocalUserAchievementList();
    void reachAchieve(String id);
    /**
     * makeSteps is given a current step count, while growSteps is given a delta to add.
     */
    void makeSteps(String id, int currentSteps);
    void growSteps(String id, int deltaSteps);
    String getAddictionToken();
    List<TapAchievementBean> getLocalAllAchievementList();
    public boolean hasInited();

    void logout();
}
