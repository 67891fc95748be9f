/*
 * Follow-action outcome: JSON result on finish, an error message, or cancellation.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface ReunionWbFollowListener {

    void onFinish(JSONObject jsonObject);

    void onError(String message);

    void onCancel();
}
