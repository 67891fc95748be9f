/*
 * Builds the privacy consent dialog from the layout "rn_dialog_privacy", with all wiring done in
 * the constructor. Title and body are replaced only when PrivacyHelper returns non-blank text. One
 * clickable TextView is then added for each LINKS entry whose key has a non-blank URL in the app
 * config, in LINKS order. Agree dismisses the dialog, records the agreement and calls onAgree.
 * Refuse dismisses it and calls onRefuse without storing anything. Both buttons call the listener
 * directly, so it must not be null.
 */
package com.lanrelor.reunion.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.helper.PrivacyHelper;
import com.lanrelor.reunion.core.helper.RViewHelper;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.view.webview.WebViewHelper;

import org.json.JSONObject;

/**
 * Privacy dialog: the server's title and text (default strings otherwise), one link per privacy
 * URL of the config (tagged with its config key, opens the SDK web view), agree and refuse buttons.
 * Agree stores the agreement through PrivacyHelper.
 */
public class PrivacyNormalDialog extends BaseDialog {
    // config key (AppInfoHelper.getAppConfig) → link text
    private static final String[][] LINKS = {
            {"userAgreement", "rn_privacy_user_agreement"},
            {"privacyPolicy", "rn_privacy_policy"},
            {"shareSdkUrl", "rn_privacy_share_sdk"},
            {"childProtectUrl", "rn_privacy_child_protect"},
            {"personalInfoUrl", "rn_privacy_personal_info"}};

    public PrivacyNormalDialog(final Activity activity, final ReunionPrivacyListener listener) {
        // Every findViewByName call below looks up views in this layout, so the layout must
        // contain the title, content, link container and both button views.
        super(activity, "rn_dialog_privacy");
        // A blank title leaves the layout's own text in place rather than showing an empty
        // heading.
        if (CommonUtil.isNotBlank(PrivacyHelper.getPrivacyTitle())) {
            ((TextView) findViewByName("rn_tv_title")).setText(PrivacyHelper.getPrivacyTitle());
        }
        if (CommonUtil.isNotBlank(PrivacyHelper.getPrivacyContent())) {
            ((TextView) findViewByName("rn_tv_content")).setText(PrivacyHelper.getPrivacyContent());
        }
        LinearLayout links = (LinearLayout) findViewByName("rn_layout_links");
        // The same config object is read once for all five keys.
        JSONObject config = AppInfoHelper.getAppConfig();
        for (String[] link : LINKS) {
            // optString returns "" for a missing key, so an absent key and a blank URL are both
            // skipped. For example, a config holding only privacyPolicy yields a single link.
            final String url = config.optString(link[0]);
            if (CommonUtil.isBlank(url)) {
                continue;
            }
            // Links are created in code, so the count matches the configured URLs rather than a
            // fixed layout.
            TextView linkView = new TextView(activity);
            // Passing an int resource id makes the TextView load the string resource named by the
            // second LINKS column.
            linkView.setText(RViewHelper.getStringIdByName(link[1]));
            // Fixed opaque ARGB colour for every link.
            linkView.setTextColor(0xFF1E6FD9);
            // setPadding takes raw pixels, so this is 8 px above and below, whatever the screen
            // density.
            linkView.setPadding(0, 8, 0, 8);
            // The config key is the tag, so a link can be found with findViewWithTag, for example
            // findViewWithTag("privacyPolicy").
            linkView.setTag(link[0]);
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // url is a final local in each loop pass, so every link opens its own URL.
                    // With a null listener, a blank URL or an open failure is only logged.
                    WebViewHelper.openWebView(activity, url, null, null);
                }
            });
            links.addView(linkView);
        }
        findViewByName("rn_btn_agree").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before any callback, so the game's handler runs with the
                // dialog already gone.
                dismiss();
                // The agreement is saved before onAgree, so it is already stored when the game
                // reacts to the callback.
                PrivacyHelper.saveAgreed();
                listener.onAgree();
            }
        });
        findViewByName("rn_btn_refuse").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Nothing is saved on refuse, so the stored agreement state stays as it was.
                listener.onRefuse();
            }
        });
    }
}
