/*
 * Process-wide static settings for reaching the backend: key info read from the "keyInfo" config
 * file, server URLs taken from a serverConfig JSON, and failover between the production URL and
 * backup URLs. initKeyInfo fills the request path and config names, initServerConfig fills the
 * URLs once, and getServerUrl then picks a URL according to serverMode. In PROD, callers report
 * each request through increaseServerFailCount or resetServerFailCount. selectProdServer weighs
 * those counts against failRetryFactor to decide when to move to a backup URL.
 */
package com.lanrelor.reunion.core.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lanrelor.orion.sdk.main.OrionAPI;
import com.lanrelor.reunion.core.helper.ConfigLoader;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKConfig {

    /**
     * Chooses which URL selectServerUrl returns; failure counts are only recorded or cleared while
     * it is PROD.
     */
    public static ServerMode serverMode = ServerMode.PROD;

    /**
     * 初始化完成标的
     */
    private static boolean serverConfigInited = false;

    /**
     * 应用重试因子，失败次数达到该值才允许切换备用域名
     */
    private static int failRetryFactor = 1;
    /**
     * Maps each URL to its number of failures since its last success; a success removes the entry.
     */
    private static Map<String, Integer> serverFailCounts = new HashMap<>();

    private static String testUrl;         // 体验服
    private static String prodUrl;         // 正式服



    private static String directUrl;       // 直联正式服
    private static String requestPath;

    public static String configFileName;
    public static String encryptConfigFileName;
    public static String clientSignKey;



    private static List<String> backUrls; // 备用域名

    /**
     * Returns prodUrl while its count is below failRetryFactor, else the first backup URL, in list
     * order, whose count is below it. Example with factor 1: prod fails once (count 1, and 1 > 1
     * is false), so the first backup without an entry is chosen. When every URL has reached the
     * factor, the factor doubles and prodUrl is returned, so with factor 2 a prod count of 1
     * qualifies again.
     */
    private static String selectProdServer() {

        if (backUrls == null || backUrls.size() == 0) {
            return prodUrl;
        }

        // 未被失败累计，直接返回
        if (!serverFailCounts.containsKey(prodUrl) || failRetryFactor > serverFailCounts.get(prodUrl)) {
            return prodUrl;
        }

        // 查询备用域名
        for (String backUrl : backUrls) {
            if (!serverFailCounts.containsKey(backUrl) || failRetryFactor > serverFailCounts.get(backUrl)) {
                return backUrl;
            }
        }

        // The doubling happens inside the format argument, so the log prints the new factor.
        ReunionLog.error(String.format("update MAX_SERVER_FAILED_NUM : %d", failRetryFactor *= 2));
        return prodUrl;
    }



    /**
     * 加载 keyInfo 配置
     *
     * @param context - 上下文
     */
    public static void initKeyInfo(Context context) {
        // Once a run has stored a non-blank configFileName, later calls return at once; a null
        // context also returns without reading anything.
        if (CommonUtil.isNotBlank(configFileName) || null == context) {
            return;
        }
        try {
            String sdkConfigStr = ConfigLoader.readConfigFile(context, "keyInfo", true);
            JSONObject sdkConfig = new JSONObject(sdkConfigStr);

            // optString yields "" for absent keys, so a missing requestPath makes buildRequestUrl
            // return baseUrl unchanged.
            configFileName = sdkConfig.optString("configFileName");
            encryptConfigFileName = sdkConfig.optString("encryptConfigFileName");
            clientSignKey = sdkConfig.optString("clientSignKey");
            requestPath = sdkConfig.optString("requestPath");
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
            ReunionLog.error("sdkConfig init fail !");
        }
    }

    /**
     * 线上服失败
     *
     * @param url - 本次请求使用的域名
     */
    public static void increaseServerFailCount(String url) {
        if (ServerMode.PROD != serverMode) {
            return;
        }

        // The first failure of a URL stores 1; each later one adds 1 to the stored count.
        int newFailedCount = 1;
        if (serverFailCounts.containsKey(url)) {
            newFailedCount = serverFailCounts.get(url) + 1;
        }
        ReunionLog.error(String.format("addServerFailCount : %d, server : %s, ", newFailedCount, url));

        serverFailCounts.put(url, newFailedCount);
    }

    /**
     * 线上服成功
     *
     * @param url - 本次请求使用的域名
     */
    public static void resetServerFailCount(String url) {
        if (ServerMode.PROD != serverMode) {
            return;
        }

        // A URL with no recorded failures has nothing to clear, so no warning is logged.
        if (!serverFailCounts.containsKey(url)) {
            return;
        }

        ReunionLog.warn(String.format("resetServerFailCount : %d, server : %s, ",
                serverFailCounts.get(url), url));

        serverFailCounts.remove(url);
    }

    /**
     * 服务初始化
     *
     * @param initConfig 服务配置
     */
    public static void initServerConfig(JSONObject initConfig) {
        // serverConfigInited is set only at the end of a successful pass, so a call that fails can
        // be retried, while one that succeeds is final.
        if (serverConfigInited) {
            ReunionLog.warn("initServerConfig has success, can not init again!");
            return;
        }
        try {
            // getJSONObject throws JSONException when the key is absent or not an object, and the
            // catch below logs it.
            JSONObject config = initConfig.getJSONObject("serverConfig");
            if (config == null || TextUtils.isEmpty(config.toString())) {
                ReunionLog.error("initServerConfig fail, serverConfig is null!");
                return;
            }

            String testUrlTmp = config.optString("testUrl");
            // A blank value keeps whatever URL was held before, so a config may override only some
            // of the URLs.
            if (!CommonUtil.isBlank(testUrlTmp)) {
                testUrl = testUrlTmp;
            }

            String prodUrlTmp = config.optString("prodUrl");
            if (!CommonUtil.isBlank(prodUrlTmp)) {
                prodUrl = prodUrlTmp;
            }

            String directUrlTemp = config.optString("directUrl");
            if (!CommonUtil.isBlank(directUrlTemp)) {
                directUrl = directUrlTemp;
            }

            // 备用域名
            JSONArray backUrlList = config.optJSONArray("backUrl");
            // backUrls is replaced only by a non-empty array, and its order is the order in which
            // selectProdServer tries the backups.
            if (backUrlList != null && backUrlList.length() > 0) {
                backUrls = new ArrayList<>();
                for (int i = 0; i < backUrlList.length(); i++) {
                    backUrls.add(backUrlList.getString(i));
                }
            }

            String orionBackUrl = config.optString("orionUrl");
            if (!CommonUtil.isBlank(orionBackUrl)) {
                OrionAPI.setServerUrls(orionBackUrl);
            }
            serverConfigInited = true;
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
    }

    /**
     * 服务器地址
     *
     * @return - 服务器地址
     */
    public static String getServerUrl() {
        return selectServerUrl();
    }

    /**
     * Plain concatenation with no separator, so base "X" and path "/p" give "X/p"; any slash must
     * come from one of the two parts.
     */
    public static String buildRequestUrl(String baseUrl) {
        return baseUrl + requestPath;
    }

    /**
     * 服务器地址选取
     *
     * @return - 服务器地址
     */
    private static String selectServerUrl() {
        // Only PROD goes through failover; DIRECT and TEST return their fixed URLs, which are null
        // until initServerConfig supplies them.
        if (ServerMode.PROD == serverMode) {
            return selectProdServer();
        }

        if (ServerMode.DIRECT == serverMode) {
            return directUrl;
        }

        return testUrl;
    }

    @Keep
    public static ServerMode getServerMode() {
        return serverMode;
    }

}
