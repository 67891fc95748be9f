package com.lanrelor.reunion.response;

import androidx.annotation.Keep;

import com.lanrelor.reunion.net.BaseResponse;

/**
 * Reply to event, device activation and game user info reports (codes 3, 4, 266, 275). Only ret/msg are read.
 */
@Keep
public class CommonResponse extends BaseResponse {
}
