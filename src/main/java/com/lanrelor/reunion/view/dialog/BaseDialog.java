package com.lanrelor.reunion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lanrelor.reunion.core.helper.RViewHelper;

/**
 * Base of the SDK dialogs: inflates its rn_ layout by name and records which SDK dialog shows.
 * The dialog id is its layout id.
 */
public class BaseDialog extends Dialog {
    // id of the SDK dialog showing, 0 when none
    private static int currentDialog;

    private final int dialogId;

    public BaseDialog(Context context, String layoutName) {
        super(context);
        dialogId = RViewHelper.getLayoutIdByName(layoutName);
        setContentView(dialogId);
        setCancelable(false);
    }

    public static int getCurrentDialog() {
        return currentDialog;
    }

    protected View findViewByName(String idName) {
        return findViewById(RViewHelper.getIdByName(idName));
    }

    @Override
    protected void onStart() {
        super.onStart();
        currentDialog = dialogId;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (currentDialog == dialogId) {
            currentDialog = 0;
        }
    }
}
