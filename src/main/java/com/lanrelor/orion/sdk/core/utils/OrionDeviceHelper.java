/*
 * Builds and caches a device identity record and answers read-only device queries for the SDK. The
 * static block loads an OAID adapter by reflection, but only when isOaidSupport passes.
 * requestOaid then fills the in-memory "msa.oaid.local" entry that buildDeviceInfo reads when it
 * first assembles the DeviceInfo. buildDeviceInfo keeps the record in CacheStore and, encrypted,
 * in the SDK's SharedPrefStore, and loadCachedDeviceInfo reverses that on a later start so
 * buildDeviceInfo can return the cached copy. The @Keep getters read the DeviceAttrs held by
 * OrionSdkManager and fall back to an empty string or zero until it has been built; the store must
 * already exist through OrionSdkManager.initLocalCache.
 */
package com.lanrelor.orion.sdk.core.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.lanrelor.orion.hx.attr.DeviceAttrs;
import com.lanrelor.orion.hx.cache.CacheStore;
import com.lanrelor.orion.hx.codec.Encoding;
import com.lanrelor.orion.hx.codec.InputType;
import com.lanrelor.orion.hx.codec.OutputType;
import com.lanrelor.orion.hx.codec.ValueType;
import com.lanrelor.orion.hx.crypto.CipherHelper;
import com.lanrelor.orion.hx.crypto.Crypto;
import com.lanrelor.orion.hx.device.AndroidIdHelper;
import com.lanrelor.orion.hx.device.DeviceInfo;
import com.lanrelor.orion.hx.device.DeviceUtils;
import com.lanrelor.orion.hx.network.NetworkUtils;
import com.lanrelor.orion.sdk.main.OrionSdkManager;
import com.lanrelor.sdk.core.adapter.IMsa;
import com.lanrelor.sdk.core.adapter.IMsaCertListener;
import com.lanrelor.sdk.core.adapter.IMsaListener;
import com.lanrelor.sdk.core.anti.EmulatorDetectHelper;
import com.lanrelor.sdk.core.utils.AppInfoHelper;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;

public class OrionDeviceHelper {
    /**
     * Stays null when OAID is unsupported or the adapter cannot be loaded; requestOaid checks for
     * null before any use.
     */
    private static IMsa msaService;

    static {
        try {
            // The check runs once, at class load. Any exception from the reflective load,
            // including a failed cast to IMsa, is caught and logged, which leaves msaService null.
            if (isOaidSupport()) {
                msaService = (IMsa) Class.forName("com.lanrelor.sdk.core.adapter.msa.Msa").newInstance();
            }
        } catch (Exception e) {
            LogHelper.error("[load Msa file fail, this will not get oaid info!!!]");
        }
    }

    /**
     * Returns the CacheStore copy when present, whether built earlier or restored by
     * loadCachedDeviceInfo; otherwise it gathers identifiers fresh. The OAID is taken only from
     * the cache, so it is null here unless requestOaid stored a value (or "") before this call.
     */
    public static DeviceInfo buildDeviceInfo(final Context context) {
        DeviceInfo deviceInfo = CacheStore.get("device.local", null);
        if (deviceInfo == null) {
            String oaid = CacheStore.get("msa.oaid.local", null);
            // Entries 0 and 1 are both read below, so getImeis must return at least two elements.
            String[] imeis = DeviceUtils.getImeis(context);
            String mac = DeviceUtils.getMacAddress(context);
            String clientId = DeviceUtils.getClientId(context);
            String androidId = AndroidIdHelper.getAndroidId(context);
            deviceInfo = new DeviceInfo().init(androidId, oaid, imeis[0], imeis[1], mac, clientId);
            CacheStore.put("device.local", deviceInfo);
            // The encrypt arguments ("orion", String input, Base64String output) must stay in step
            // with the decrypt call in loadCachedDeviceInfo, or a stored record can no longer be
            // restored.
            OrionSdkManager.getLocalCache().put("device.shared.pref", (String) CipherHelper.encrypt(deviceInfo.toJson(),
                    InputType.String, "orion", OutputType.Base64String));
        }
        return deviceInfo;
    }

    /**
     * Each early exit reports true to the listener exactly once; only the asynchronous path can
     * report false. Writing "" in the unsupported branches makes buildDeviceInfo see an empty OAID
     * rather than null.
     */
    public static void requestOaid(final Context context, String appId, final IMsaCertListener listener) {
        if (!isOaidSupport()) {
            CacheStore.put("msa.oaid.local", "");
            LogHelper.log("[msa is not support on this device.]");
            listener.onMsaCertValid(true);
            return;
        }

        if (msaService == null) {
            CacheStore.put("msa.oaid.local", "");
            LogHelper.error("[msa class is not exit.]");
            listener.onMsaCertValid(true);
            return;
        }
        // Any cached value counts as resolved, including the "" written by the branches above, so
        // no second request is made.
        String savedOaid = CacheStore.get("msa.oaid.local", null);
        if (savedOaid != null) {
            listener.onMsaCertValid(true);
            return;
        }

        DeviceUtils.requestOaid(context, msaService, appId, new IMsaListener() {
            @Override
            public void onGetOaid(String oaid) {
                // The OAID is cached only when the certificate is valid. Otherwise nothing is
                // stored, and a later call will request it again. Validity is read a second time
                // for the listener.
                if (msaService.isMsaCertValid()) {
                    CacheStore.put("msa.oaid.local", oaid);
                }
                listener.onMsaCertValid(msaService.isMsaCertValid());
            }
        });
    }

    /**
     * Puts the record persisted by buildDeviceInfo back into CacheStore so buildDeviceInfo reuses
     * it instead of gathering identifiers again; OrionSdkManager.initLocalCache calls this right
     * after opening the store.
     */
    public static void loadCachedDeviceInfo() {
        String value = OrionSdkManager.getLocalCache().get("device.shared.pref", null);
        if (StringHelper.isRealEmpty(value)) {
            LogHelper.debug("Not find cached device info in sharedPreferences.");
            return;
        }

        // Uses the same "orion" argument and Base64 string form that buildDeviceInfo passed to
        // CipherHelper.encrypt.
        value = (String) Crypto.decrypt(value, Encoding.Base64String, "orion", ValueType.String);
        DeviceInfo deviceInfo = DeviceInfo.fromJson(value);
        CacheStore.put("device.local", deviceInfo);
    }


    //<editor-fold desc="sync interface">
    @Keep
    public static int getAdbState() {
        // These getters return what OrionSdkManager's DeviceAttrs holds: 0 for numbers and "" for
        // strings until buildDeviceAttrs has run, which the first createEvent triggers. Most
        // fields are fixed when the attributes are built, while network type, SIM operator and
        // sensor info are refreshed on each createEvent.
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return 0;
        }
        return deviceAttrs.adbState;
    }

    @Keep
    public static String getAndroidId() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.androidId;
    }

    @Keep
    public static String getAppPackageName(final Context context) {
        return AppInfoHelper.getPackageName(context);
    }

    @Keep
    public static int getAppVersionCode(final Context context) {
        return AppInfoHelper.getVersionCode(context);
    }

    @Keep
    public static String getAppVersionName(final Context context) {
        return AppInfoHelper.getVersionName(context);
    }

    @Keep
    public static int getBattery() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return 0;
        }
        return deviceAttrs.battery;
    }

    @Keep
    public static String getBrand() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.brand;
    }

    @Keep
    public static String getCarrier() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.carrier;
    }

    @Keep
    public static String getClientId() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.clientId;
    }

    @Keep
    public static int getEmulator() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return 0;
        }
        return deviceAttrs.emulator;
    }

    @Keep
    public static int getHookState() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return 0;
        }
        return deviceAttrs.hookState;
    }

    @Keep
    public static String[] getImeis() {
        // Always returns a two-element array; both entries stay "" while the attributes are not
        // built.
        String[] imeis = new String[2];
        imeis[0] = "";
        imeis[1] = "";

        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return imeis;
        }
        imeis[0] = deviceAttrs.imei1;
        imeis[1] = deviceAttrs.imei2;
        return imeis;
    }

    @Keep
    public static String getLanguage() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.language;
    }

    @Keep
    public static String getMac() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.mac;
    }

    @Keep
    public static String getModel() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.model;
    }

    @Keep
    public static String getMsaIdInfoSync() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.msaIdInfo;
    }

    @Keep
    public static int getNetworkType(final Context context) {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            // Unlike the other getters, this falls back to a live network query rather than a
            // fixed default when the attributes are missing.
            return NetworkUtils.getNetworkType(context);
        }
        return deviceAttrs.networkType;
    }

    @Keep
    public static String getOsVersion() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.osVersion;
    }

    @Keep
    public static int getPlatform() {
        // Constant 1, the same platform value buildDeviceAttrs sets on DeviceAttrs.
        return 1;
    }

    @Keep
    public static int getRootState() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return 0;
        }
        return deviceAttrs.rootState;
    }

    @Keep
    public static int getScreenHeight() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return 0;
        }
        return deviceAttrs.screenHeight;
    }

    @Keep
    public static int getScreenWidth() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return 0;
        }
        return deviceAttrs.screenWidth;
    }

    @Keep
    public static String getSensorInfo(final Context context) {
        // Queried live with the current time, whereas createEvent passes the session start time to
        // the same helper.
        return DeviceUtils.getSensorInfo(context, System.currentTimeMillis());
    }

    @Keep
    public static String getSupportAbis() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.supportAbis;
    }

    @Keep
    public static int getTimezoneOffset() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return 0;
        }
        return deviceAttrs.timezoneOffset;
    }

    @Keep
    public static long getTotalRam() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return 0;
        }
        return deviceAttrs.totalRam;
    }

    @Keep
    public static long getTotalRom() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return 0;
        }
        return deviceAttrs.totalRom;
    }

    @Keep
    public static String getUserAgent() {
        DeviceAttrs deviceAttrs = OrionSdkManager.getDeviceAttrs();
        if (deviceAttrs == null) {
            return "";
        }
        return deviceAttrs.userAgent;
    }

    @Keep
    public static boolean mobileConnected(final Context context) {
        return NetworkUtils.isMobileConnected(context);
    }

    @Keep
    public static boolean networkConnected(final Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    @Keep
    public static boolean wifiConnected(final Context context) {
        return NetworkUtils.isWifiConnected(context);
    }
    //</editor-fold>

    @Keep
    public static boolean isOaidSupport() {
        // Any positive emulator status disables OAID.
        int emulatorStatus = EmulatorDetectHelper.detectEmulator();
        if (emulatorStatus > 0) {
            return false;
        }

        // An ABI string containing "x86" also disables OAID. An empty ABI string skips this check
        // and leaves OAID enabled.
        String abis = DeviceUtils.getCpuAbi();
        if (!StringHelper.isRealEmpty(abis)) {
            if (abis.contains("x86")) {
                return false;
            }
        }
        return true;
    }
}
