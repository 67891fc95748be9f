/*
 * Builds the permission explanation text from the cached app config and wires up two buttons.
 * Agree closes the dialog, calls PermissionHelper.saveAgreed, then calls onAgree. Refuse closes
 * the dialog and calls only onRefuse, so nothing is saved on refusal.
 */
package com.lanrelor.reunion.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.reunion.core.bean.AppPermission;
import com.lanrelor.reunion.core.bean.cache.InitConfig;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.helper.PermissionHelper;
import com.lanrelor.reunion.core.listener.ReunionPermissionListener;

/**
 * Lists the permissions the config explains (appPermissionConfigs: title and desc) with agree and
 * refuse buttons; agree is stored through PermissionHelper.
 */
public class PermissionDialog extends BaseDialog {

    public PermissionDialog(Activity activity, final ReunionPermissionListener listener) {
        super(activity, "rn_dialog_permission");
        StringBuilder content = new StringBuilder();
        InitConfig appInfo = AppInfoHelper.getAppInfo();
        // With no config or no permission list, the text stays empty and the dialog still shows
        // with only its buttons.
        if (appInfo != null && appInfo.getAppPermissionConfigs() != null) {
            for (AppPermission permission : appInfo.getAppPermissionConfigs()) {
                // Adds one line per permission, "title：desc" with a full-width colon. A null title
                // or desc prints as "null", and the last line's trailing newline is trimmed off
                // before display.
                content.append(String.format("%s：%s\n", permission.getTitle(), permission.getDesc()));
            }
        }
        ((TextView) findViewByName("rn_tv_content")).setText(content.toString().trim());
        findViewByName("rn_btn_agree").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // saveAgreed is called before onAgree, so code in the listener runs after the
                // agreement has been passed to PermissionHelper.
                PermissionHelper.saveAgreed();
                listener.onAgree();
            }
        });
        findViewByName("rn_btn_refuse").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onRefuse();
            }
        });
    }
}
