/*
 * Supplies the OAID certificate as text and can fetch a fresh copy over the network.
 * loadOaidCertificate reads the file whose path AppInfoHelper holds, or a bundled asset when no
 * path is set. downloadOaidCertificate saves a file in the activity's external files directory
 * and, only on success, stores its path in AppInfoHelper so later loads read that file. When the
 * cached app info lacks the SDK version or the app URL, an app-config request supplies the file
 * name and URL first, and its reply also updates PrivacyHelper.
 */
package com.lanrelor.reunion.core.helper;

import android.app.Activity;
import android.content.Context;

import com.lanrelor.reunion.core.bean.cache.InitConfig;
import com.lanrelor.reunion.core.listener.ReunionListener;
import com.lanrelor.reunion.core.listener.RequestCallback;
import com.lanrelor.reunion.request.AppConfigRequest;
import com.lanrelor.reunion.response.AppConfigResponse;
import com.lanrelor.reunion.net.BaseResponse;
import com.lanrelor.reunion.net.RequestParams;
import com.lanrelor.reunion.net.RequestSender;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.FileUtils;
import com.lanrelor.reunion.utils.ReunionLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CertificateHelper {

    /**
     * The returned text has a newline after each line. A blank stored path falls back to the asset
     * named after the SDK version in the app info. A path that is set but cannot be opened gives
     * an empty string rather than the asset.
     */
    public static String loadOaidCertificate(Context context) {
        String certFilePath = AppInfoHelper.getMsaCertFilePath();
        if (!CommonUtil.isBlank(certFilePath)) {
            return readFileText(certFilePath);
        }

        return readAssetText(context,AppInfoHelper.getAppInfo().getReunionSdkVersion());
    }

    /**
     * A blank name returns "" without touching the assets. On any IOException the partly built
     * text is discarded, so callers get either the whole asset or an empty string.
     */
    private static String readAssetText(Context context, String fileName) {
        StringBuilder content = new StringBuilder();
        try {
            if (CommonUtil.isBlank(fileName)) {
                return "";
            }
            // The stream is closed through the reader's try-with-resources below, because closing
            // an InputStreamReader closes the stream it wraps.
            InputStream is = context.getAssets().open(fileName);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                String temp;
                while ((temp = reader.readLine()) != null) {
                    content.append(temp);
                    content.append('\n');
                }
            }
        } catch (IOException e) {
            content = new StringBuilder();
            ReunionLog.error(String.format("loadPemFromAssetFile failed, errMsg : %s", e.getMessage()));
        }
        return content.toString();
    }

    /**
     * Unlike readAssetText, this keeps any lines read before an IOException and only logs the
     * stack trace. A file that cannot be opened gives "".
     */
    public static String readFileText(String filePath) {
        String readStr;

        StringBuilder content = new StringBuilder();
        try (FileInputStream fileInputStream = new FileInputStream(filePath);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream))) {
            while ((readStr = bufferedReader.readLine()) != null) {
                content.append(readStr);
                content.append('\n');
            }
        } catch (IOException e) {
            ReunionLog.printStackTrace(e);
        }

        return content.toString();
    }

    /**
     * A null app info is reported at once through listener.onFailed. In every other case the
     * result arrives later through the listener, from either the download or the config request's
     * failure.
     */
    public static void downloadOaidCertificate(final Activity act, final ReunionListener listener) {
        final InitConfig appInfo = AppInfoHelper.getAppInfo();
        if (appInfo == null) {
            String errorMsg = "downloadOaidCertificate fail, local appInfo is null!";
            ReunionLog.error(errorMsg);
            listener.onFailed(errorMsg);
            return;
        }
        // When both values are cached, the config request is skipped and the download starts at
        // once, with the SDK version as file name and the app URL as source.
        if(CommonUtil.isNoneBlank(appInfo.getReunionSdkVersion(),appInfo.getAppUrl())){
            downloadCertFile(act,listener,appInfo.getReunionSdkVersion(),appInfo.getAppUrl());
            return;
        }
        // The config request is keyed by the app's apcId, and its reply also carries the privacy
        // and agreement settings.
        final RequestParams jar = new RequestParams();
        jar.setRequest(new AppConfigRequest(appInfo.getApcId()));
        RequestSender.send(jar, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ReunionLog.debug("initServerAppConfig onSuccess.");
                AppConfigResponse response = (AppConfigResponse) baseResponse;
                // Privacy settings are updated before the download starts, so they are kept even
                // if the download fails afterwards.
                PrivacyHelper.updateConfig(response.getPrivacyUrl(), response.getAgreementUrl(), response.getPrivacyVersion(),response.getAgreementVersion(),
                        response.getPrivacyTitle(),response.getPrivacyContent());
                String reunionSdkConfigFile = response.getReunionSdkConfigFile();
                String reunionSdkConfigFileUrl = response.getReunionSdkConfigFileUrl();
                downloadCertFile(act,listener,reunionSdkConfigFile,reunionSdkConfigFileUrl);
            }

            @Override
            public void onFail(int ret, String msg) {
                String message = String.format("ret : %d, msg : %s", ret,msg);
                ReunionLog.error(message);
                listener.onFailed(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private static void downloadCertFile(final Activity act, final ReunionListener listener, String certFile, String certUrl){
        // The target is "<external files dir>/<certFile>". The same string is later saved as the
        // cert path, so loadOaidCertificate reads exactly this file.
        String certPath = String.format("%s/%s", act.getExternalFilesDir(null), certFile);
        FileUtils.downloadFile(certUrl, certPath, new ReunionListener() {
            @Override
            public void onSuccess() {
                // The path is recorded only after a successful download, so a failed download
                // leaves any earlier path in place.
                AppInfoHelper.setMsaCertFilePath(certPath);
                listener.onSuccess();
            }

            @Override
            public void onFailed(String msg) {
                listener.onFailed(msg);
            }
        });
    }
}
