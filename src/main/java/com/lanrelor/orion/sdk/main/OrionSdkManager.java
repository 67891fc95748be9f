/*
 * Holds the SDK's process-wide state: the application context, the persistent SharedPrefStore, the
 * identity record, ad, partner and publish info, the lazily built DeviceAttrs and the session
 * clock. init starts the session and creates the partner info, and most setters throw until it has
 * run. initLocalCache opens the store and initDeviceInfo builds the identity, after which
 * createEvent stamps each new event with the session, the shared info objects and device
 * attributes. parseEvent instead rebuilds an event from protobuf bytes, taking every attribute
 * from the bytes. Super properties are kept both in CacheStore and in the persistent store, with
 * the in-memory copy read first.
 */
package com.lanrelor.orion.sdk.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;

import com.lanrelor.orion.hx.ad.AdLauncher;
import com.lanrelor.orion.hx.attr.AdInfo;
import com.lanrelor.orion.hx.attr.DeviceAttrs;
import com.lanrelor.orion.hx.attr.PartnerInfo;
import com.lanrelor.orion.hx.attr.PublishInfo;
import com.lanrelor.orion.hx.cache.CacheStore;
import com.lanrelor.orion.hx.cache.SharedPrefStore;
import com.lanrelor.orion.hx.device.DeviceInfo;
import com.lanrelor.orion.hx.device.DeviceUtils;
import com.lanrelor.orion.hx.event.Event;
import com.lanrelor.orion.hx.exception.SdkException;
import com.lanrelor.orion.hx.network.NetworkUtils;
import com.lanrelor.orion.hx.params.AdParams;
import com.lanrelor.orion.hx.params.PublishParams;
import com.lanrelor.orion.hx.params.ReportParams;
import com.lanrelor.orion.hx.params.SessionParams;
import com.lanrelor.orion.hx.proto.model.EventProto;
import com.lanrelor.orion.hx.report.ReportConfig;
import com.lanrelor.orion.sdk.core.config.AdConfig;
import com.lanrelor.orion.sdk.core.config.OrionConfig;
import com.lanrelor.orion.sdk.core.utils.BooleanHelper;
import com.lanrelor.orion.sdk.core.utils.OrionDeviceHelper;
import com.lanrelor.sdk.core.adapter.IMsaCertListener;
import com.lanrelor.sdk.core.anti.EmulatorDetectHelper;
import com.lanrelor.sdk.core.anti.SecurityChecker;
import com.lanrelor.sdk.core.utils.AppInfoHelper;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;
import com.google.protobuf.InvalidProtocolBufferException;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrionSdkManager {
    /**
     * Set by the first init or by setContext, and used by every device and network query here.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static String prefName;
    private static SharedPrefStore localCache;

    /**
     * Built once by initDeviceInfo. buildDeviceAttrs reads it, so it must exist before the first
     * createEvent.
     */
    private static DeviceInfo deviceInfo;
    private static AdInfo adInfo;
    private static PartnerInfo partnerInfo;
    private static PublishInfo publishInfo;

    /**
     * Built lazily and then reused; init resets it to null so that it is rebuilt.
     */
    private static DeviceAttrs deviceAttrs;

    private static final Object lock = new Object();
    /**
     * Read outside the lock on init's fast path; volatile so other threads see the write made
     * inside the lock.
     */
    public static volatile boolean initialized = false;

    /**
     * Session id, taken from the clock in init; eventCounter numbers events within that session,
     * starting at 1.
     */
    private static volatile long sessionStartTime;
    private static volatile int eventCounter;

    /**
     * The counter is read into the event before it is incremented, so after init the first event
     * carries 1 and the next carries 2.
     */
    public static Event createEvent(final String eventName, final JSONObject properties,
                                    final long... sendNext) throws SdkException {
        if (StringHelper.isRealEmpty(eventName)) {
            throw new SdkException("[can't generate event attr using empty eventName.]");
        }

        Event event = new Event(eventName, properties, sendNext);
        event.setSession(sessionStartTime, eventCounter);
        event.setAdInfo(adInfo);
        event.setPartnerInfo(partnerInfo);
        event.setPublishInfo(publishInfo);

        if (deviceAttrs == null) {
            deviceAttrs = buildDeviceAttrs();
        }
        // Network type, SIM operator and sensor info are refreshed in place on the shared object
        // for every event, while all other attributes keep their first-built values. Sensor info
        // uses the session start time, not the current time.
        deviceAttrs.setNetworkType(NetworkUtils.getNetworkType(appContext));
        deviceAttrs.setSimOperator(DeviceUtils.getSimOperator(appContext));
        deviceAttrs.setSensorInfo(DeviceUtils.getSensorInfo(appContext, sessionStartTime));
        event.setDeviceAttrs(deviceAttrs);

        eventCounter++;
        return event;
    }

    /**
     * Returns null for null input, bytes that fail to parse, or invalid props JSON. Empty props
     * yield a null properties object.
     */
    public static Event parseEvent(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            EventProto proto = EventProto.parseFrom(bytes);
            if (proto != null) {
                String propertiesString = proto.getProps();
                JSONObject properties = null;
                if (!StringHelper.isRealEmpty(propertiesString)) {
                    properties = new JSONObject(propertiesString);
                }

                // The stored session time is passed as a one-element array, the same slot that
                // createEvent fills through its varargs.
                Event event = new Event(proto.getEventName(), properties, proto.getCategory(),
                        proto.getType(), new long[]{proto.getSessionTime()})
                        .setExtra(proto.getTrackId(), proto.getTrackSeq(), proto.getTrackType());
                event.setAdInfo(AdInfo.fromProto(proto.getAdInfo()));
                event.setPartnerInfo(PartnerInfo.fromProto(proto.getPartnerInfo()));
                event.setPublishInfo(PublishInfo.fromProto(proto.getPublishInfo()));
                event.setDeviceAttrs(DeviceAttrs.fromProto(proto.getDeviceInfo()));
                return event;
            }
        } catch (InvalidProtocolBufferException | JSONException e) {
            LogHelper.printStackTrace(e);
        }
        return null;
    }

    public static void clearSuperProperties() {
        CacheStore.remove("superProperties");
        getLocalCache().remove("superProperties");
    }

    public static void setSuperProperties(final JSONObject properties) {
        if (properties == null || StringHelper.isRealEmpty(properties.toString())) {
            LogHelper.error("game set superProperties param isNull");
            return;
        }
        // Written to both stores so the value survives a CacheStore clear or a restart.
        CacheStore.put("superProperties", properties.toString());
        getLocalCache().put("superProperties", properties.toString());
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(final Context context) {
        appContext = context;
    }

    public static JSONObject getSessionJson() {
        try {
            JSONObject session = new JSONObject();
            session.put("logSessionId", sessionStartTime);
            if (OrionConfig.isTestEnvironmentEnabled() == 1) {
                session.put("debug", 1);
            } else {
                session.put("debug", 0);
            }

            if (partnerInfo != null) {
                session.put("cp", partnerInfo.toJson());
            }
            if (publishInfo != null) {
                session.put("publish", publishInfo.toJson());
            }
            if (adInfo != null) {
                session.put("ad", adInfo.toJson());
            }
            if (deviceAttrs != null) {
                session.put("device", deviceAttrs.toJson());
            }
            return session;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DeviceAttrs getDeviceAttrs() {
        return deviceAttrs;
    }

    public static PublishInfo getPublishInfo() {
        return publishInfo;
    }

    public static JSONObject getSuperProperties() {
        // Falls back to the persistent store when memory has nothing, and returns an empty object,
        // never null, when neither store has valid JSON.
        String properties = CacheStore.get("superProperties", "");
        if (StringHelper.isRealEmpty(properties)) {
            properties = getLocalCache().get("superProperties", "");
        }

        if (StringHelper.isRealEmpty(properties)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(properties);
        } catch (JSONException e) {
            LogHelper.printStackTrace(e);
            return new JSONObject();
        }
    }

    public static int getMediaId() {
        if (AdConfig.getAdConfig() == null) {
            LogHelper.error("[get media fail, config is null.]");
            // Returns -1 to mark that no ad config is loaded.
            return -1;
        }
        return AdConfig.getAdConfig().getMediaId();
    }

    public static SharedPrefStore getLocalCache() {
        return localCache;
    }

    /**
     * Has no initialized check, so it may run before init. An existing publishInfo is
     * re-initialised rather than replaced.
     */
    public static void initPublish(int type, String appId, String secret, String token) throws SdkException {
        PublishParams.setType(type);
        PublishParams.setAppId(appId);
        PublishParams.setSecret(secret);
        PublishParams.setToken(token);

        if (publishInfo == null) {
            publishInfo = new PublishInfo();
        }
        publishInfo.init(type, appId, secret, token);
    }

    public static void initAdSdk() {
        if (!initialized) {
            // The method declares no throws clause, so SdkException must be an unchecked
            // exception.
            throw new SdkException("[please call method 'init' at the very beginning!!!]");
        }
        // Without ad config, ad info and the ad launcher are skipped silently.
        if (AdConfig.getAdConfig() == null) {
            return;
        }
        initAdInfo();
        AdLauncher.start(appContext);
    }

    private static void initAdInfo() {
        int mediaId = AdConfig.getAdConfig().getMediaId();
        String versionName = AdConfig.getAdConfig().getVersionName();
        AdParams.setMediaId(mediaId);
        AdParams.setVersionName(versionName);

        if (adInfo == null) {
            adInfo = new AdInfo();
        }
        adInfo.setMediaInfo(mediaId, versionName);
    }

    /**
     * Clears every in-memory entry, including an OAID already stored by requestOaid, then restores
     * the persisted device record into memory. The store name comes from the current app key (key
     * "abc" gives "abc.orion"), so setSessionInfo should run before this.
     */
    public static void initLocalCache() {
        // DON'T modify this key, or local cache data will be missing!!!!
        CacheStore.clear();
        prefName = String.format("%s.%s", SessionParams.getAppKey(), "orion");
        localCache = new SharedPrefStore(appContext, prefName, Context.MODE_PRIVATE);
        OrionDeviceHelper.loadCachedDeviceInfo();
    }

    /**
     * Built only once per process; a later call keeps the first record even if an OAID arrives
     * afterwards.
     */
    public static void initDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = OrionDeviceHelper.buildDeviceInfo(appContext);
        }
    }

    /**
     * Dereferences deviceInfo, so initDeviceInfo must have run first.
     */
    public static DeviceAttrs buildDeviceAttrs() {
        if (deviceAttrs == null) {
            deviceAttrs = new DeviceAttrs()
                    .init(deviceInfo.getAndroidId(), deviceInfo.getOaid(),
                            deviceInfo.getImei1(), deviceInfo.getImei2(),
                            deviceInfo.getMac(), deviceInfo.getClientId());
            deviceAttrs.setPlatform(1);
            deviceAttrs.setModel(DeviceUtils.getModel());
            deviceAttrs.setBrand(DeviceUtils.getBrand());
            deviceAttrs.setLanguage(DeviceUtils.getLanguage());
            deviceAttrs.setCpuAbi(DeviceUtils.getCpuAbi());
            // x is used as the width and y as the height.
            Point point = DeviceUtils.getScreenSize(appContext);
            deviceAttrs.setScreenWidth(point.x);
            deviceAttrs.setScreenHeight(point.y);
            deviceAttrs.setUserAgent(DeviceUtils.getUserAgent(appContext));
            deviceAttrs.setOsVersion(DeviceUtils.getOsVersion());
            deviceAttrs.setCarrier(DeviceUtils.getCarrier());
            deviceAttrs.setBattery(DeviceUtils.getBattery());
            deviceAttrs.setTotalRom(DeviceUtils.getTotalRom(appContext));
            deviceAttrs.setTotalRam(DeviceUtils.getTotalRam(appContext));

            // Hook, root and ADB checks are booleans converted via BooleanHelper, while the emulator
            // value is the raw detection status.
            int emulator = EmulatorDetectHelper.detectEmulator();
            int adbState = BooleanHelper.toFlag(SecurityChecker.isAdbEnabled(appContext));
            int xposed = BooleanHelper.toFlag(SecurityChecker.isHooked(appContext));
            int rooted = BooleanHelper.toFlag(SecurityChecker.isRooted());
            deviceAttrs.setSecurityState(emulator, adbState, xposed, rooted);
        }
        return deviceAttrs;
    }

    /**
     * Read-modify-write: the key is removed from the merged copy, which setSuperProperties then
     * writes back to both stores.
     */
    public static void removeSuperProperty(String key) {
        JSONObject superProperties = getSuperProperties();
        if (superProperties != null && !StringHelper.isRealEmpty(superProperties.toString())) {
            superProperties.remove(key);
            setSuperProperties(superProperties);
        }
    }

    public static void fetchOaid(String appId, IMsaCertListener listener) {
        // Clearing first means requestOaid's saved-OAID check finds nothing, so a supported device
        // issues a fresh request. The device record and super properties also leave memory; super
        // properties are then read from the persistent store.
        CacheStore.clear();
        OrionDeviceHelper.requestOaid(appContext, appId, listener);
    }

    public static void setChannel(final String channel, final String version) throws SdkException {
        if (!initialized) {
            throw new SdkException("[please call method 'init' at the very beginning!!!]");
        }

        // An empty channel or version keeps the current value; init set the default channel.
        if (!StringHelper.isRealEmpty(channel)) {
            ReportConfig.setChannel(channel);
            // partnerInfo is created in init, so the initialized check above guarantees it is
            // non-null.
            partnerInfo.setChannel(channel);
        }
        if (!StringHelper.isRealEmpty(version)) {
            ReportConfig.setAppVersion(version);
        }
    }

    public static void setSessionInfo(String appKey, String appSecret, int sessionType) throws SdkException {
        if (!initialized) {
            throw new SdkException("[please call method 'init' at the very beginning!!!]");
        }
        SessionParams.setAppKeys(appKey, appSecret);
        // Package name, app name and cache dir are filled only when a context has been set.
        if (appContext != null) {
            SessionParams.setPackageName(AppInfoHelper.getPackageName(appContext));
            SessionParams.setAppName(AppInfoHelper.getAppName(appContext));
            if (appContext.getCacheDir() != null) {
                SessionParams.setCacheDir(appContext.getCacheDir().getPath());
            }
        }
        ReportParams.setSessionType(sessionType);

        partnerInfo.setSessionInfo(appKey, appSecret, sessionType);
        partnerInfo.setPackageInfo(SessionParams.getPackageName(), SessionParams.getAppName());
        // The app id is copied from the publish token held at this moment, so a later
        // setPublishToken does not change it here.
        partnerInfo.setAppId(ReportConfig.getPublishToken());
        partnerInfo.setAppVersion(ReportConfig.getAppVersion());
    }

    public static void setPublishToken(int type, final String token) throws SdkException {
        if (!initialized) {
            throw new SdkException("[please call method 'init' at the very beginning!!!]");
        }

        ReportConfig.setPublishType(type);
        ReportConfig.setPublishToken(token);
        publishInfo.setToken(type, token);
    }

    public static void setReportPolicy(int policy) throws SdkException {
        if (!initialized) {
            throw new SdkException("[please call method 'init' at the very beginning!!!]");
        }
        // values below 1 fall back to the default policy
        if (policy < 1) {
            // For example, 0 becomes -500, which is stored both as the default policy and on
            // partnerInfo, while 5 is stored as is; -500 is the same default that init sets.
            policy = -500;
            ReportConfig.setDefaultReportPolicy(policy);
        } else {
            ReportConfig.setReportPolicy(policy);
        }
        partnerInfo.setReportPolicy(policy);
    }

    /**
     * Double-checked initialisation: a fast return without the lock, then a recheck inside it. The
     * context is taken only if none is set yet, so an earlier setContext wins. initialized is
     * written last, so a thread that sees true also sees the reset fields.
     */
    public static void init(final Context context) {
        if (initialized) {
            return;
        }

        synchronized (lock) {
            if (initialized) {
                return;
            }
            if (appContext == null) {
                appContext = context;
            }

            deviceAttrs = null;
            partnerInfo = new PartnerInfo();
            ReportConfig.setDefaultReportPolicy(-500);
            ReportConfig.setChannel(OrionConfig.defaultChannel);

            sessionStartTime = System.currentTimeMillis();
            eventCounter = 1;

            initialized = true;
        }
    }

    /**
     * Must run before any event is reported, since EventSendScheduler.sendEvent needs the handlers
     * created here.
     */
    public static void startEventSending() {
        EventSendScheduler.startThreads();
    }
}
