/*
 * Shows a short toast from a string resource and refuses a null context or a zero id.
 */
package com.lanrelor.reunion.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, int resId) {
        // Resource id 0 is never a valid resource, so it is logged along with the context instead
        // of being passed to Toast.
        if (context == null || resId == 0) {
            ReunionLog.error(String.format("showToast fail, context : %s, resId : %d", context, resId));
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
