/*
 * Serves as the Application base class for a channel app. attachBaseContext stores the singleton
 * and resolves the channel's adapter factory from the SDK config so that its user adapter can run
 * an attach-time step. onCreate initializes OrionAPI and repeats the factory lookup when attach
 * found none. It then picks the package name to report and passes it to
 * ReunionSDK.initApplication. The static attached flag carries the attach outcome over to
 * onCreate.
 */
package com.lanrelor.reunion;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lanrelor.orion.sdk.main.OrionAPI;
import com.lanrelor.reunion.apiadapter.AdapterFactoryRegistry;
import com.lanrelor.reunion.apiadapter.IAdapterFactory;
import com.lanrelor.reunion.core.bean.cache.InitConfig;
import com.lanrelor.reunion.core.constant.FuncType;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.helper.ConfigLoader;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import org.json.JSONObject;

/**
 * Application 代理模式，联运SDK Application请继承该类
 */
public class ReunionSdkApplication extends Application {
    /**
     * Set in attachBaseContext, so getInstance returns null before attach has run.
     */
    private static ReunionSdkApplication instance;
    /**
     * Becomes true only when attach found a factory; otherwise onCreate runs the lookup again.
     */
    private static boolean attached = false;

    /**
     * 获取Application实例
     * @return Application实例
     */
    @Keep
    public static Application getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        IAdapterFactory adapterFactory = createAdapterFactory(this);
        if (adapterFactory != null) {
            // Passes null as the first argument and asks the user adapter to run its
            // INIT_ATTACH_BASE_CONTEXT step.
            adapterFactory.adtUser().callFunction(null, FuncType.INIT_ATTACH_BASE_CONTEXT);
            attached = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OrionAPI.onApplicationCreate(this);
        if (!attached) {
            // The returned factory is discarded. The call matters for its side effect of caching
            // app info through AppInfoHelper.setAppInfo when none is cached yet.
            createAdapterFactory(this);
        }
        String packageName = getPackageName();
        // The configured package name replaces the running one only for channel id 124, when it is
        // non-blank and differs. For example, a configured "a.b" with a running "a.c" reports
        // "a.b"; every other case reports getPackageName().
        if (124 == AppInfoHelper.getChannelId() && CommonUtil.isNotBlank(AppInfoHelper.getPackageName())
                && !AppInfoHelper.getPackageName().equals(getPackageName())) {
            packageName = AppInfoHelper.getPackageName();
        }
        ReunionLog.info(String.format("application init packageName : %s", packageName));
        ReunionSDK.initApplication(this, packageName);
    }

    /**
     * create AdapterFactory
     * @param context application context
     * @return adapter factory of the configured channel, or null
     */
    private static IAdapterFactory createAdapterFactory(Context context) {
        try {
            //init configInfo
            JSONObject configInfo = ConfigLoader.loadSdkConfig(context);
            if (null == configInfo || TextUtils.isEmpty(configInfo.toString())) {
                ReunionLog.error("initAdapterFactory fail, configInfo is empty !");
                return null;
            }
            //init appInfo
            InitConfig appInfo = AppInfoHelper.getAppInfo() == null ? AppInfoHelper.setAppInfo(configInfo) : AppInfoHelper.getAppInfo();
            if (null == appInfo) {
                ReunionLog.error("initAdapterFactory fail, appInfo is null!");
                return null;
            }
            if (TextUtils.isEmpty(appInfo.getChannelName())) {
                ReunionLog.error("initLocalAppConfig fail, appInfo'channelName is null!");
                return null;
            }

            //init adapterFactory
            IAdapterFactory adapterFactory = AdapterFactoryRegistry.get(appInfo.getChannelName());
            if (adapterFactory == null) {
                ReunionLog.error(String.format("adapterFactory is null! channelName : %s", appInfo.getChannelName()));
            }
            return adapterFactory;
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
        }
        return null;
    }
}
