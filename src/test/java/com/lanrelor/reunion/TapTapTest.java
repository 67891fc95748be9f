package com.lanrelor.reunion;

import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.bean.TapAchievementBean;
import com.lanrelor.reunion.core.listener.ReunionBindTapAccountListener;
import com.lanrelor.testsupport.SdkHarness;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** TapTap functions hand the stored id/steps/flags to the adapter and return its lists, status and binding. */
public class TapTapTest extends SdkHarness {
    /**
     * The trailing space after the last entry is trimmed.
     */
    private static String describe(List<TapAchievementBean> beans) {
        StringBuilder text = new StringBuilder();
        for (TapAchievementBean bean : beans) {
            text.append(bean.getId()).append(':').append(bean.getCurrentSteps()).append('/').append(bean.getSteps())
                    .append(bean.isReached() ? "!" : "").append(' ');
        }
        return text.toString().trim();
    }

    private static String lastCall() {
        return UserAdapter.calls().get(UserAdapter.calls().size() - 1);
    }

    @Test
    public void achievementProgressAndLists() {
        // Four achievements start with zero progress; "later" is never touched, so only the full
        // list contains it.
        UserAdapter.addAchievement(new TapAchievementBean("first", "初次", 1, 0, false));
        UserAdapter.addAchievement(new TapAchievementBean("grow", "成长", 10, 0, false));
        UserAdapter.addAchievement(new TapAchievementBean("make", "制作", 8, 0, false));
        UserAdapter.addAchievement(new TapAchievementBean("later", "未开始", 5, 0, false));
        ReunionSDK.reachAchieve("first");
        assertEquals("callFunction REACH_ACHIEVE first", lastCall());
        ReunionSDK.growSteps("grow", 3);
        // growSteps adds to the current steps, 3 + 4 = 7 of 10, while the recorded call shows just
        // this call's amount.
        ReunionSDK.growSteps("grow", 4);
        assertEquals("callFunction GROW_STEPS grow 4", lastCall());
        // makeSteps asks for 9 on an 8-step achievement; the list shows 8/8 and reached.
        ReunionSDK.makeSteps("make", 9);
        assertEquals("callFunction MAKE_STEPS make 9", lastCall());
        assertEquals("first:1/1! grow:7/10 make:8/8!", describe(ReunionSDK.getUserAchievementList()));
        assertEquals("first:1/1! grow:7/10 make:8/8! later:0/5", describe(ReunionSDK.getAllAchievementList()));
    }

    @Test
    public void toastPageAndTapBinding() {
        ReunionSDK.setAchieveToast(true);
        assertTrue(UserAdapter.isAchieveToast());
        ReunionSDK.setAchieveToast(false);
        assertFalse(UserAdapter.isAchieveToast());
        ReunionSDK.showAchievementPage();
        assertEquals("callFunction SHOW_ACHIEVEMENT_PAGE", lastCall());

        // Unbound before the call; the bind listener answers before bindTapAppAccount returns, so
        // results can be checked right away.
        assertFalse(ReunionSDK.getBindTapAccountStatus());
        List<String> results = new ArrayList<>();
        ReunionSDK.bindTapAppAccount(activity, new ReunionBindTapAccountListener() {
            @Override
            public void onSuccess() {
                results.add("bound");
            }

            @Override
            public void onFailed(String message) {
                results.add("failed " + message);
            }
        });
        assertEquals("[bound]", results.toString());
        assertTrue(ReunionSDK.getBindTapAccountStatus());
        // Reading the status is itself recorded as an adapter call together with its result.
        assertEquals("callFunction GET_BIND_TAP_ACCOUNT_STATUS true", lastCall());
    }
}
