/*
 * Tests that openWebView and openCallCenter show the given URL in the web view dialog and report
 * to their listeners when it closes, and that a blank URL opens nothing. loadedUrlThenClose shows
 * the dialog, closes it with its close button and returns the URL the web view loaded; both
 * listener classes add to answers.
 */
package com.lanrelor.reunion;

import android.app.Dialog;
import android.webkit.WebView;

import com.lanrelor.reunion.core.helper.RViewHelper;
import com.lanrelor.reunion.core.listener.ReunionListener;
import com.lanrelor.reunion.core.listener.ReunionWebViewListener;
import com.lanrelor.reunion.view.dialog.BaseDialog;
import com.lanrelor.standin.server.StandInServer;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** openWebView and openCallCenter show the URL in a web view; closing or failing reaches the listener. */
public class WebPageTest extends SdkHarness {
    private static final String URL = "http://127.0.0.1:" + StandInServer.PORT + "/privacy.html";
    private final List<String> answers = new ArrayList<>();

    @Test
    public void webViewShowsUrlAndCloseCallsOnBack() throws Exception {
        // onSuccess comes first, and closing the dialog then calls onBack with the same JSON that
        // was passed in.
        ReunionSDK.openWebView(activity, URL, new WebAnswers(), new JSONObject().put("page", "help"));
        assertEquals(URL, loadedUrlThenClose());
        assertEquals(Arrays.asList("onSuccess", "onBack {\"page\":\"help\"}"), answers);
    }

    @Test
    public void callCenterShowsUrlAndCloseCallsOnSuccess() {
        // The call center listener gets only onSuccess; closing adds no further callback.
        ReunionSDK.openCallCenter(activity, URL, new CallCenterAnswers());
        assertEquals(URL, loadedUrlThenClose());
        assertEquals(Collections.singletonList("callCenter onSuccess"), answers);
    }

    @Test
    public void blankUrlOpensNoPage() {
        // Blank and empty URLs show no dialog and call no listener method, not even onFailed.
        ReunionSDK.openWebView(activity, " ", new WebAnswers(), null);
        ReunionSDK.openCallCenter(activity, "", new CallCenterAnswers());
        ShadowLooper.idleMainLooper();
        assertEquals(0, BaseDialog.getCurrentDialog());
        assertTrue(answers.isEmpty());
    }

    private String loadedUrlThenClose() {
        ShadowLooper.idleMainLooper();
        assertEquals(RViewHelper.getLayoutIdByName("rn_dialog_webview"), BaseDialog.getCurrentDialog());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The web view is found before the close click, so its shadow can still be read after the
        // dialog is dismissed.
        WebView webView = dialog.findViewById(RViewHelper.getIdByName("rn_webview"));
        dialog.findViewById(RViewHelper.getIdByName("rn_btn_close")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, BaseDialog.getCurrentDialog());
        return shadowOf(webView).getLastLoadedUrl();
    }

    private class WebAnswers implements ReunionWebViewListener {
        public void onSuccess() {
            answers.add("onSuccess");
        }

        public void onBack(JSONObject backData) {
            answers.add("onBack " + backData);
        }

        public void onFailed(String message) {
            answers.add("onFailed");
        }
    }

    private class CallCenterAnswers implements ReunionListener {
        public void onSuccess() {
            answers.add("callCenter onSuccess");
        }

        public void onFailed(String message) {
            answers.add("callCenter onFailed");
        }
    }
}
