/*
 * Forwards TapTap account and achievement calls to the user adapter from ReunionSDK's adapter
 * factory, using static fields to carry data. Each action first stores its arguments in a field
 * and then calls callFunction with a FuncType, and the @Keep getters expose those fields. Results
 * come back through the @Keep setters, and the query methods read the field right after
 * callFunction returns. A result stored only after that point is therefore not returned by that
 * call.
 */
package com.lanrelor.reunion.core.helper;

import android.app.Activity;

import androidx.annotation.Keep;

import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.core.bean.TapAchievementBean;
import com.lanrelor.reunion.core.constant.FuncType;
import com.lanrelor.reunion.core.listener.ReunionBindTapAccountListener;

import java.util.List;

public class TapTapHelper {

    private static ReunionBindTapAccountListener bindTapAccountListener;

    /**
     * Shared by reachAchievement, growAchievementSteps and makeAchievementSteps. Each call
     * overwrites the value before calling the adapter.
     */
    private static String displayId;

    private static int growSteps;

    private static boolean showFlag;

    private static int makeSteps;

    private static boolean bindTapAccountStatus;

    private static List<TapAchievementBean> tapAchievementBeans;

    /**
     * Resetting to null makes a query return null, rather than an earlier list, when the adapter
     * stores nothing during the call.
     */
    private static void clearAchievements(){
        tapAchievementBeans = null;
    }

    @Keep
    public static ReunionBindTapAccountListener getBindTapAccountListener() {
        return bindTapAccountListener;
    }

    public static void bindTapAccount(Activity act,ReunionBindTapAccountListener listener){
        bindTapAccountListener = listener;
        // This is the only call that passes an Activity; the other calls pass null.
        ReunionSDK.getAdapterFactory().adtUser().callFunction(act,FuncType.BIND_TAP_APP_ACCOUNT);
    }

    @Keep
    public static String getDisplayId() {
        return displayId;
    }

    public static void reachAchievement(String displayId){
        TapTapHelper.displayId = displayId;
        ReunionSDK.getAdapterFactory().adtUser().callFunction(null,FuncType.REACH_ACHIEVE);
    }

    @Keep
    public static int getGrowSteps() {
        return growSteps;
    }

    public static void growAchievementSteps(String displayId,int steps){
        TapTapHelper.displayId = displayId;
        growSteps = steps;
        ReunionSDK.getAdapterFactory().adtUser().callFunction(null,FuncType.GROW_STEPS);
    }

    @Keep
    public static boolean isShowFlag() {
        return showFlag;
    }

    public static void setAchieveToast(boolean showFlag){
        TapTapHelper.showFlag = showFlag;
        ReunionSDK.getAdapterFactory().adtUser().callFunction(null,FuncType.SET_ACHIEVE_TOAST);
    }

    @Keep
    public static int getMakeSteps() {
        return makeSteps;
    }

    public static void makeAchievementSteps(String displayId, int steps){
        TapTapHelper.displayId = displayId;
        TapTapHelper.makeSteps = steps;
        ReunionSDK.getAdapterFactory().adtUser().callFunction(null,FuncType.MAKE_STEPS);
    }

    @Keep
    public static void setBindTapAccountStatus(boolean status) {
        TapTapHelper.bindTapAccountStatus = status;
    }

    public static boolean queryBindTapAccountStatus(){
        ReunionSDK.getAdapterFactory().adtUser().callFunction(null,FuncType.GET_BIND_TAP_ACCOUNT_STATUS);
        // Returns the last value stored through setBindTapAccountStatus, or false if it was never
        // set.
        return bindTapAccountStatus;
    }

    @Keep
    public static void setTapAchievementBeans(List<TapAchievementBean> tapAchievementBeans) {
        TapTapHelper.tapAchievementBeans = tapAchievementBeans;
    }

    public static List<TapAchievementBean> getLocalAllAchievements(){
        clearAchievements();
        ReunionSDK.getAdapterFactory().adtUser().callFunction(null,FuncType.GET_LOCAL_ALL_ACHIEVEMENTS);
        // Null unless setTapAchievementBeans was called while callFunction ran. The
        // all-achievements and user-achievements queries share this one field.
        return tapAchievementBeans;
    }

    public static List<TapAchievementBean> getLocalUserAchievements(){
        clearAchievements();
        ReunionSDK.getAdapterFactory().adtUser().callFunction(null,FuncType.GET_LOCAL_USER_ACHIEVEMENTS);
        return tapAchievementBeans;
    }

    public static void showAchievementPage(){
        ReunionSDK.getAdapterFactory().adtUser().callFunction(null,FuncType.SHOW_ACHIEVEMENT_PAGE);
    }
}
