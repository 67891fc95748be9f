/*
 * Robolectric tests drive the SDK's privacy and permission entry points and record every listener
 * callback as a string in the shared answers list, so one equality assertion checks both which
 * callbacks came and in what order. The first test follows the agreed privacy version kept in the
 * "reunion_init" preferences: checkPrivacy asks the channel adapter only when that version differs
 * from the app's privacy version, both before init and after initSdk brings the server's version.
 * The second test opens each dialog and presses one button through click, which checks that the
 * expected layout is showing and that it closes again.
 */
package com.lanrelor.reunion;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;

import com.lanrelor.reunion.apiadapter.standin.ActivityAdapter;
import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.helper.RViewHelper;
import com.lanrelor.reunion.core.listener.CheckPrivacyListener;
import com.lanrelor.reunion.core.listener.ReunionPermissionListener;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;
import com.lanrelor.reunion.core.listener.UserOperateListener;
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

/** Privacy and permission checks, their dialogs, the channel's privacy page and the privacy config. */
public class PrivacyPermissionTest extends SdkHarness {
    /**
     * Shared by all three listener classes below, so callbacks from privacy, permission and
     * operate listeners land in one list in arrival order.
     */
    private final List<String> answers = new ArrayList<>();

    @Test
    public void checksAskOnceStoreAgreementAndAskAgainForNewerServerVersion() throws Exception {
        // Baseline of channel privacy requests already recorded by UserAdapter; later checks add
        // only what this test causes, for example asked + 2 after one refusal and one agreement.
        int asked = Collections.frequency(UserAdapter.calls(), "privacy");
        // No permission agreement exists yet, so this reports "permission onAgree"; the second
        // checkPermission near the end reports "permission hasAgreed", showing the agreement is
        // remembered.
        ReunionSDK.checkPermission(activity, new PermissionAnswers());
        // an earlier start stored the agreement to the config's version "1": it counts before init
        preferences().edit().putString("privacyAgreedVersion", "1").commit();
        // The stored "1" equals the app's version, so this only records "hasAgreed" and the
        // channel is not asked, as the next assertion shows.
        ReunionSDK.checkPrivacy(activity, new PrivacyAnswers());
        assertEquals(asked, Collections.frequency(UserAdapter.calls(), "privacy"));

        AppInfoHelper.getAppInfo().setPrivacyVersion("0"); // another version: asked again
        // The refusal flag covers one request: the next check records "onRefuse" and leaves "1"
        // stored, and the check after it is answered with agreement.
        UserAdapter.setNextPrivacyRefused(true);
        ReunionSDK.checkPrivacy(activity, new PrivacyAnswers());
        assertEquals("1", agreedVersion());
        ReunionSDK.checkPrivacy(activity, new PrivacyAnswers());
        assertEquals("0", agreedVersion()); // stored at once, before init
        // The stored "0" now matches, so this and the permission check record only hasAgreed
        // entries without another channel request.
        ReunionSDK.checkPrivacy(activity, new PrivacyAnswers());
        ReunionSDK.checkPermission(activity, new PermissionAnswers());
        assertEquals(Arrays.asList("permission onAgree", "hasAgreed", "onRefuse", "onAgree", "hasAgreed",
                "permission hasAgreed"), answers);
        assertEquals(asked + 2, Collections.frequency(UserAdapter.calls(), "privacy"));

        initSdk();
        String base = "http://127.0.0.1:" + StandInServer.PORT;
        JSONObject config = ReunionSDK.getPrivacyConfig();
        assertEquals(base + "/privacy.html", config.getString("privacyPolicy"));
        assertEquals(base + "/agreement.html", config.getString("userAgreement"));
        assertEquals(base + "/personal_info.html", config.getString("personalInfoUrl"));

        answers.clear(); // the server's version "1" makes the agreement to "0" not count
        // The first check asks the channel and records "onAgree", storing "1"; the second then
        // matches and records "hasAgreed", for one extra request in total.
        ReunionSDK.checkPrivacy(activity, new PrivacyAnswers());
        ReunionSDK.checkPrivacy(activity, new PrivacyAnswers());
        assertEquals(Arrays.asList("onAgree", "hasAgreed"), answers);
        assertEquals(asked + 3, Collections.frequency(UserAdapter.calls(), "privacy"));
        assertEquals("1", agreedVersion());
    }

    @Test
    public void dialogsShowAndButtonsReachListenerChannelPageReachesAdapter() {
        // Each open shows its dialog; the OperateAnswers name prefixes the recorded callback, so
        // the expected list tells privacy and permission answers apart.
        ReunionSDK.openPrivacy(activity, new OperateAnswers("privacy"));
        click("rn_dialog_privacy", "rn_btn_refuse");
        ReunionSDK.openPrivacy(activity, new OperateAnswers("privacy"));
        click("rn_dialog_privacy", "rn_btn_agree");
        ReunionSDK.openPermission(activity, new OperateAnswers("permission"));
        click("rn_dialog_permission", "rn_btn_agree");
        ReunionSDK.openPermission(activity, new OperateAnswers("permission"));
        click("rn_dialog_permission", "rn_btn_refuse");
        ReunionPrivacyListener channel = new ReunionPrivacyListener() {
            public void onAgree() {
                answers.add("channel onAgree");
            }

            public void onRefuse() {
                answers.add("channel onRefuse");
            }
        };
        // The refusal applies to the next channel request only: the first openChannelPrivacy
        // records "channel onRefuse", the second "channel onAgree".
        UserAdapter.setNextPrivacyRefused(true);
        ReunionSDK.openChannelPrivacy(activity, channel);
        ReunionSDK.openChannelPrivacy(activity, channel);
        assertEquals(Arrays.asList("privacy onRefuse", "privacy onAgree", "permission onAgree",
                "permission onRefuse", "channel onRefuse", "channel onAgree"), answers);
        // Opening the privacy flow also makes the activity adapter record an onPrivacyInit call.
        assertTrue(ActivityAdapter.calls().contains("onPrivacyInit"));
    }

    /**
     * Idles the main looper so the posted dialog is shown, checks that the layout named by layout
     * is the current dialog, clicks the view named by button, idles again so the dismissal and
     * callback run, and expects no current dialog (0) afterwards.
     */
    private void click(String layout, String button) {
        ShadowLooper.idleMainLooper();
        assertEquals(RViewHelper.getLayoutIdByName(layout), BaseDialog.getCurrentDialog());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE)); // the layout has its own title
        dialog.findViewById(RViewHelper.getIdByName(button)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, BaseDialog.getCurrentDialog());
    }

    /**
     * Preferences where the SDK keeps the agreed privacy version under "privacyAgreedVersion".
     */
    private SharedPreferences preferences() {
        return activity.getApplicationContext().getSharedPreferences("reunion_init", Context.MODE_PRIVATE);
    }

    private String agreedVersion() {
        // Null when no version has been stored yet.
        return preferences().getString("privacyAgreedVersion", null);
    }

    /**
     * Records plain callback names for checkPrivacy: hasAgreed when the stored version already
     * matches, onAgree or onRefuse after the channel was asked.
     */
    private class PrivacyAnswers implements CheckPrivacyListener {
        public void hasAgreed() {
            answers.add("hasAgreed");
        }

        public void onAgree() {
            answers.add("onAgree");
        }

        public void onRefuse() {
            answers.add("onRefuse");
        }
    }

    /**
     * Same three callbacks as PrivacyAnswers, prefixed with "permission" so both kinds can share
     * one list.
     */
    private class PermissionAnswers implements ReunionPermissionListener {
        public void hasAgreed() {
            answers.add("permission hasAgreed");
        }

        public void onAgree() {
            answers.add("permission onAgree");
        }

        public void onRefuse() {
            answers.add("permission onRefuse");
        }
    }

    /**
     * Listener for the dialogs opened by openPrivacy and openPermission; name says which dialog
     * answered.
     */
    private class OperateAnswers implements UserOperateListener {
        private final String name;

        OperateAnswers(String name) {
            this.name = name;
        }

        public void onAgree() {
            answers.add(name + " onAgree");
        }

        public void onRefuse() {
            answers.add(name + " onRefuse");
        }
    }
}
