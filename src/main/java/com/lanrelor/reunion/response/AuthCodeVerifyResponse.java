package com.lanrelor.reunion.response;

import androidx.annotation.Keep;

import com.lanrelor.reunion.net.BaseResponse;

/**
 * Channel auth code check reply (code 297). Only ret/msg are read.
 */
@Keep
public class AuthCodeVerifyResponse extends BaseResponse {
}
