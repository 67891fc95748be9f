package com.lanrelor.reunion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lanrelor.reunion.core.helper.RViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK dialogs: inflates its rn_ layout by name and records which SDK dialog shows.
 * The dialog id is its layout id; a dialog shown over another one leaves that one's id when it closes.
 */
public class BaseDialog extends Dialog {
    // ids of the SDK dialogs showing, the top one last
    private static final List<Integer> showingDialogs = new ArrayList<>();

    private final int dialogId;

    public BaseDialog(Context context, String layoutName) {
        super(context);
        dialogId = RViewHelper.getLayoutIdByName(layoutName);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogId);
        setCancelable(false);
    }

    /**
     * id of the SDK dialog showing on top, 0 when none
     */
    public static int getCurrentDialog() {
        return showingDialogs.isEmpty() ? 0 : showingDialogs.get(showingDialogs.size() - 1);
    }

    protected View findViewByName(String idName) {
        return findViewById(RViewHelper.getIdByName(idName));
    }

    @Override
    protected void onStart() {
        super.onStart();
        showingDialogs.add(dialogId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        showingDialogs.remove(Integer.valueOf(dialogId));
    }
}
