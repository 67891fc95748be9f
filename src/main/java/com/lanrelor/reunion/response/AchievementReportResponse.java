package com.lanrelor.reunion.response;

import androidx.annotation.Keep;

import com.lanrelor.reunion.net.BaseResponse;

/**
 * Channel achievement report reply (code 298). Only ret/msg are read.
 */
@Keep
public class AchievementReportResponse extends BaseResponse {
}
