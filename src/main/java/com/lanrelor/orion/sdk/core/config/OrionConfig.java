package com.lanrelor.orion.sdk.core.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lanrelor.orion.hx.codec.Encoding;
import com.lanrelor.orion.hx.codec.ValueType;
import com.lanrelor.orion.hx.crypto.Crypto;
import com.lanrelor.sdk.core.utils.JsonFileHelper;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;

import java.util.Locale;

import org.json.JSONObject;

/**
 * server config.
 */
public final class OrionConfig {
    /**
     * The value is the string "-500".
     */
    public static final String FAILED_CODE = String.valueOf(-500);

    /**
     * channel reported until a channel is set.
     */
    public static String defaultChannel = "default";

    /**
     * main api server domain.
     */
    private static String mainDomain;
    /**
     * api path.
     */
    private static String apiPath;
    /**
     * master sign key.
     */
    private static String msk;
    /**
     * back api server domain.
     */
    private static String backupDomain;
    /**
     * test environment server host.
     */
    private static String testDomain;

    /**
     * failed num.
     */
    private static volatile int mainFailCount = 0;

    /**
     * permit test environment url.
     * default 0 : false.
     * 1 : true.
     */
    private static volatile int testEnvEnabled = 0;
    /**
     * report debug data to console.
     */
    private static volatile int dataDebugEnabled = 0;

    /**
     * init util.
     *
     * @param context context
     */
    public static void init(@NonNull Context context) {
        loadFile(context, "sdk.config.json");
    }

    /**
     * A domain is replaced only when its key holds a non-empty value, so later files override just
     * those domains. api and msk are always overwritten and default to "".
     */
    public static void loadFile(@NonNull Context context, String file) {
        if (StringHelper.isRealEmpty(file)) {
            return;
        }
        JSONObject root = JsonFileHelper.readJson(context, file);
        // If readJson yields null, every setting keeps its previous value.
        if (root == null) {
            return;
        }

        // get test environment status & test server domain.
        boolean testEnc = root.optBoolean("testEnc", false);
        String testEnv = root.optString("testServerDomain", null);
        if (!StringHelper.isRealEmpty(testEnv)) {
            // When the matching Enc flag is true, the value is decrypted from Base64 text;
            // otherwise it is used as is. Main and backup follow the same rule.
            testDomain = testEnc ? (String) Crypto.decrypt(testEnv,
                    Encoding.Base64String, "YOUR_CONFIG_KEY", ValueType.String) : testEnv;
        }

        // get main server domain.
        boolean mainEnc = root.optBoolean("mainEnc", false);
        String mainEnv = root.optString("mainServerDomain", "");
        if (!StringHelper.isRealEmpty(mainEnv)) {
            mainDomain = mainEnc ? (String) Crypto.decrypt(mainEnv,
                    Encoding.Base64String, "YOUR_CONFIG_KEY", ValueType.String) : mainEnv;
        }

        // get backup server domain.
        boolean backEnc = root.optBoolean("backupEnc", false);
        String backEnv = root.optString("backupServerDomain", "");
        if (!StringHelper.isRealEmpty(backEnv)) {
            backupDomain = backEnc ? (String) Crypto.decrypt(backEnv,
                    Encoding.Base64String, "YOUR_CONFIG_KEY", ValueType.String) : backEnv;
        }
        // get api & master sign key. api path is read as plain text.
        apiPath = root.optString("api", "");
        msk = root.optString("msk", "");
    }

    /**
     * Only a url containing the main domain resets the counter, so a success on the backup (or
     * any success while no main domain is configured) leaves the count unchanged.
     */
    public static void resetMainFailCount(String url) {
        if (StringHelper.isRealEmpty(url)) {
            return;
        }
        if (mainDomain != null && url.contains(mainDomain)) {
            mainFailCount = 0;
            LogHelper.debug("reset main server failed num to zero.");
        }
    }

    /**
     * Only the first extra argument is used, as the backup domain. Empty values keep the current
     * domains.
     */
    public static void setServerUrls(String domain, String... extra) {
        if (!StringHelper.isRealEmpty(domain)) {
            mainDomain = domain;
            LogHelper.debug(String.format("setServerUrls' success, " +
                            "mainServerDomain : %s",
                    domain));
        }

        String backUrl = "";
        if (extra != null && extra.length > 0) {
            backUrl = extra[0];
        }
        if (!StringHelper.isRealEmpty(backUrl)) {
            backupDomain = backUrl;
            LogHelper.debug(String.format("setServerUrls' success, " +
                    "backupServerDomain : %s", backUrl));
        }
    }

    /**
     * get api server url.
     *
     * @return url.
     */
    public static String getServerUrl() {
        // Test mode takes priority over main and backup. It returns null when no test domain is
        // set, with no fallback.
        if (testEnvEnabled == 1) {
            return buildTestUrl();
        }

        // The main server is used while the count is 0 to 4. From the fifth failure on, the backup
        // is tried.
        if (mainFailCount < 5) {
            return buildMainUrl();
        }

        // use backup server
        String backupUrl = buildBackupUrl();
        // Falls back to the main url when no backup domain is configured.
        return StringHelper.isNull(backupUrl) ? buildMainUrl() : backupUrl;
    }

    /**
     * for debug test.
     * if current environment is real server api path.
     */
    @Keep
    public static void disableTestEnvironment() {
        testEnvEnabled = 0;
    }

    /**
     * for debug test.
     * if current environment is test server api path.
     */
    @Keep
    public static void enableTestEnvironment() {
        testEnvEnabled = 1;
    }

    /**
     * do not log data to console.
     */
    @Keep
    public static void disableDataDebug() {
        dataDebugEnabled = 0;
    }

    /**
     * print data to console.
     */
    @Keep
    public static void enableDataDebug() {

        dataDebugEnabled = 1;
    }

    /**
     * test environment is enable.
     *
     * @return 1 if enabled, else 0
     */
    @Keep
    public static int isTestEnvironmentEnabled() {
        return testEnvEnabled;
    }

    @Keep
    public static int isDataDebugEnabled() {
        return dataDebugEnabled;
    }


    /**
     * master sign key.
     *
     * @return msk
     */
    public static String getMsk() {
        return msk;
    }

    /**
     * key of the event field encryption (bind phone): the master sign key.
     */
    public static String getEncryptKey() {
        return msk;
    }

    /**
     * The count only grows here; resetMainFailCount sets it back to 0.
     */
    public static synchronized void incrementMainFailCount() {
        mainFailCount += 1;
    }

    /**
     * Joins the domain and apiPath with no separator, e.g. "h.com" and "/v1" give "h.com/v1".
     * Returns null when the domain is empty.
     */
    private static String buildMainUrl() {
        if (StringHelper.isRealEmpty(mainDomain)) {
            return null;
        }
        return String.format(Locale.getDefault(), "%s%s",
                mainDomain, apiPath);
    }

    private static String buildBackupUrl() {
        if (StringHelper.isRealEmpty(backupDomain)) {
            return null;
        }
        return String.format(Locale.getDefault(), "%s%s", backupDomain, apiPath);
    }

    private static String buildTestUrl() {
        if (StringHelper.isRealEmpty(testDomain)) {
            return null;
        }
        return String.format(Locale.getDefault(), "%s%s",
                testDomain, apiPath);
    }
}
