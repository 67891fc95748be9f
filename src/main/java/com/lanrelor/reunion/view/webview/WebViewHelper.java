/*
 * Both public entry points hand a URL to showWebDialog. That method rejects a blank URL, builds a
 * full-screen BaseDialog from "rn_dialog_webview", enables JavaScript and loads the page. Its
 * close button dismisses the dialog and then runs a Runnable supplied by the caller. openWebView
 * reports success as soon as the dialog is shown and reports back on close, while openCallCenter
 * reports success only on close. Any exception thrown while building the dialog, including the
 * blank-URL IllegalArgumentException, is logged and passed to the listener's onFailed with the
 * localized "rn_msg_error_open_failed" string.
 */
package com.lanrelor.reunion.view.webview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrelor.reunion.core.helper.RViewHelper;
import com.lanrelor.reunion.core.listener.ReunionListener;
import com.lanrelor.reunion.core.listener.ReunionWebViewListener;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;
import com.lanrelor.reunion.view.dialog.BaseDialog;

import org.json.JSONObject;

/**
 * Shows a URL in a WebView inside an SDK dialog with a close button.
 */
public class WebViewHelper {

    /**
     * onSuccess once the page is shown; closing calls onBack with the caller's extraInfo; a blank
     * URL or an error calls onFailed. The listener may be null (the privacy links pass none).
     */
    public static void openWebView(Activity activity, String url, final ReunionWebViewListener listener, final JSONObject extraInfo) {
        try {
            // The Runnable captures listener and extraInfo, so the same extraInfo object comes
            // back in onBack when the user closes the page.
            showWebDialog(activity, url, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBack(extraInfo);
                    }
                }
            });
            // This runs right after show returns and the page load has only been started, so
            // success means the dialog is up, not that the page has loaded.
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
            // The null check matters here because the privacy dialog calls this method with no
            // listener.
            if (listener != null) {
                listener.onFailed(getOpenFailedMessage(activity));
            }
        }
    }

    /**
     * Closing the call center page calls onSuccess; a blank URL or an error calls onFailed.
     */
    public static void openCallCenter(Activity activity, String customUrl, final ReunionListener listener) {
        try {
            showWebDialog(activity, customUrl, new Runnable() {
                @Override
                public void run() {
                    // Unlike openWebView, nothing here checks for null, so this method requires a
                    // listener.
                    listener.onSuccess();
                }
            });
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
            listener.onFailed(getOpenFailedMessage(activity));
        }
    }

    private static void showWebDialog(Activity activity, String url, final Runnable onClose) {
        // Throwing instead of returning sends a blank URL through each caller's catch block, so
        // both callers report it as onFailed.
        if (CommonUtil.isBlank(url)) {
            throw new IllegalArgumentException("openWebView fail, url is blank!");
        }
        ReunionLog.debug(String.format("openWebView, url : %s", url));
        final BaseDialog dialog = new BaseDialog(activity, "rn_dialog_webview");
        // The window layout is set to MATCH_PARENT in both directions, so the web page fills the
        // screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = dialog.findViewById(RViewHelper.getIdByName("rn_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of passing
        // it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // loadUrl returns at once, and the page loads in the background.
        webView.loadUrl(url);
        dialog.findViewById(RViewHelper.getIdByName("rn_btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onClose runs, so the caller's callback sees the
                // page already closed.
                dialog.dismiss();
                onClose.run();
            }
        });
        // The dialog is shown last, after the page load and the close button are set up.
        dialog.show();
    }

    private static String getOpenFailedMessage(Activity activity) {
        // The message is the localized string resource found by name, read through the activity's
        // resources.
        return activity.getResources().getString(RViewHelper.getStringIdByName("rn_msg_error_open_failed"));
    }
}
