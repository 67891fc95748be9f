/*
 * Fetches the current user's play-limit data from the server and passes it to the listener
 * together with the user's id, open id and name from UserAuthHelper.
 */
package com.lanrelor.reunion.core.helper;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.bean.UserExtraInfo;
import com.lanrelor.reunion.core.listener.ChannelUserExtraListener;
import com.lanrelor.reunion.core.listener.RequestCallback;
import com.lanrelor.reunion.request.UserExtraRequest;
import com.lanrelor.reunion.response.UserExtraResponse;
import com.lanrelor.reunion.net.BaseResponse;
import com.lanrelor.reunion.net.RequestParams;
import com.lanrelor.reunion.net.RequestSender;
import com.lanrelor.reunion.utils.ReunionLog;

public class UserExtraHelper {

    @Keep
    public static void getUserExtraInfo(ChannelUserExtraListener listener) {
        final RequestParams requestParams = new RequestParams();
        requestParams.setRequest(new UserExtraRequest());
        RequestSender.send(requestParams, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                UserExtraResponse response = (UserExtraResponse) baseResponse;
                // seconds to minutes
                int timeLimit = response.getTimeLimit() / 60;
                // Integer division drops partial minutes, so 150 seconds becomes 2 and anything
                // under 60 becomes 0.
                int restTime = response.getRestTime() / 60;
                // The user fields are read when the reply arrives, so a logout before then gives 0
                // and empty strings here.
                UserExtraInfo userExtraInfo = new UserExtraInfo(response.getLimitFlag(), response.getLimitType(),
                        timeLimit, restTime, UserAuthHelper.getUserId(),UserAuthHelper.getUserOpenId(),
                        UserAuthHelper.getUserName());
                listener.onSuccess(userExtraInfo);
            }

            @Override
            public void onFail(int ret, String msg) {
                ReunionLog.error(String.format("[ret : %d, msg : %s]", ret,msg));
                // The listener receives the server's ret and msg unchanged; failures add nothing
                // beyond the log line.
                listener.onFailed(ret,msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
