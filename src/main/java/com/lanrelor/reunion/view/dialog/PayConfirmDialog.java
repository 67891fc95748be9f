/*
 * Asks whether a payment finished and passes the answer to PayHelper: paid confirms the pending
 * payment using the activity, and cancel abandons it. The class remembers the last dialog shown so
 * that dismissDialog can close it from elsewhere.
 */
package com.lanrelor.reunion.view.dialog;

import android.app.Activity;
import android.view.View;

import com.lanrelor.reunion.core.helper.PayHelper;

/**
 * "支付完成了吗？": shown again on onRestart while a payment is pending. Paid → the pending order
 * is polled; cancel → the cancel path.
 */
public class PayConfirmDialog extends BaseDialog {
    /**
     * Only the most recent show is tracked. An earlier instance that is still open cannot be
     * reached through dismissDialog.
     */
    private static PayConfirmDialog showingDialog;

    public PayConfirmDialog(final Activity activity) {
        super(activity, "rn_dialog_pay_confirm");
        findViewByName("rn_btn_paid").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses before calling PayHelper. showingDialog is not cleared
                // here, so it still points at this dialog after a button closes it.
                dismiss();
                PayHelper.confirmPendingPay(activity);
            }
        });
        findViewByName("rn_btn_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                PayHelper.cancelPendingPay();
            }
        });
    }

    @Override
    public void show() {
        // Recorded before super.show, so dismissDialog can find this instance from the moment show
        // is called.
        showingDialog = this;
        super.show();
    }

    public static void dismissDialog() {
        if (showingDialog != null) {
            // dismiss on a dialog that is already closed has no further effect, so this may run
            // after a button tap.
            showingDialog.dismiss();
            showingDialog = null;
        }
    }
}
