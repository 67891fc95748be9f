package com.lanrelor.reunion.response;

import androidx.annotation.Keep;

import com.lanrelor.reunion.net.BaseResponse;

/**
 * Channel user info reply (code 268). Only ret/msg are read.
 */
@Keep
public class ChannelUserInfoResponse extends BaseResponse {
}
