// Example game: what a game does with the SDK (init, privacy, login, role report, pay, logout).
package com.lanrelor.example;

import android.app.Activity;
import android.os.Bundle;

import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.core.config.ReunionConfig;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.constant.RoleEvent;
import com.lanrelor.reunion.core.listener.CheckPrivacyListener;
import com.lanrelor.reunion.core.listener.ReunionGameRoleListener;
import com.lanrelor.reunion.core.listener.ReunionLoginListener;
import com.lanrelor.reunion.core.listener.ReunionLogoutListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;

import org.json.JSONObject;

/**
 * Init → privacy check → login → role report → pay 100 fen → logout, printing each callback.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Volatile so that a thread polling isFinished sees the write made by either logout callback.
     * It is static and nothing here clears it, so once set it stays true for the rest of the
     * process.
     */
    private static volatile boolean finished;

    /** True once the game's last step (logout) has answered. */
    public static boolean isFinished() {
        return finished;
    }

    /**
     * Writes to standard output with the same "[example] " prefix that ExampleGameRun uses for its
     * summary line, so every line of a run can be picked out together.
     */
    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The init listener is registered before init is called, so it is already in place when
        // init reports back. The whole chain of steps starts from this callback.
        ReunionSDK.setSdkInitListener(() -> {
            print("init finished, sdkInited=" + ReunionSDK.isSdkInited());
            checkPrivacy();
        });
        // Passes this activity as the context. The built config sets only the log mode.
        ReunionSDK.init(this, new ReunionConfig.builder().initLogMode(1).build());
    }

    private void checkPrivacy() {
        // Each of the three answers leads to a next step: agreeing now or having agreed before
        // goes to login, and refusing goes to logout.
        ReunionSDK.checkPrivacy(this, new CheckPrivacyListener() {
            @Override
            public void onAgree() {
                print("privacy agreed");
                login();
            }

            @Override
            public void onRefuse() {
                print("privacy refused");
                // Refusal goes on to logout instead of stopping, so the run still sets finished
                // and the runner's wait ends early.
                logout();
            }

            @Override
            public void hasAgreed() {
                print("privacy agreed before");
                login();
            }
        });
    }

    private void login() {
        // Only success goes on to the role report. A failure or an addict limit goes to logout,
        // which still ends the run.
        ReunionSDK.login(this, new ReunionLoginListener() {
            @Override
            public void onSuccess(JSONObject userInfo) {
                print("login success " + userInfo);
                reportRole();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                print(String.format("login failed %d %s", errorCode, errorMessage));
                logout();
            }

            @Override
            public void onAddictLimit(AddictLimitType limitType) {
                print("login addict limit " + limitType);
                logout();
            }
        });
    }

    private void reportRole() {
        // One timestamp is read once and passed for both time arguments, so the two values are
        // equal.
        long now = System.currentTimeMillis();
        ReunionSDK.reportGameRoleInfo(this, new ReunionGameRoleListener() {
            @Override
            public void onSuccess() {
                print("role reported");
                pay();
            }

            @Override
            public void onFailed(String message) {
                print("role report failed " + message);
                // A failed report still goes on to pay, just as success does, so the pay step runs
                // either way.
                pay();
            }
        }, RoleEvent.LOGIN, "role-1", "勇者", 1, "s1", "一区", "vip0", now, now, 0);
    }

    private void pay() {
        // All five pay outcomes, including dealing and cancel, end in logout. The order id is
        // "cp-" followed by the current milliseconds, so each run sends a new id.
        ReunionSDK.pay(this, new ReunionPayListener() {
            @Override
            public void onSuccess() {
                print("pay success");
                logout();
            }

            @Override
            public void onError(String message) {
                print("pay error " + message);
                logout();
            }

            @Override
            public void onDealing() {
                print("pay dealing");
                logout();
            }

            @Override
            public void onAddictLimit(AddictLimitType limitType) {
                print("pay addict limit " + limitType);
                logout();
            }

            @Override
            public void onCancel() {
                print("pay cancelled");
                logout();
            }
        }, "cp-" + System.currentTimeMillis(), 100, "gem_60", "60钻石", "cp-data", "钻石", "60颗钻石", null,
                "s1", "一区", "勇者", 1);
    }

    private void logout() {
        // Both results set finished, so the runner stops waiting whether logout succeeds or fails.
        // The last argument is 0.
        ReunionSDK.logout(this, new ReunionLogoutListener() {
            @Override
            public void onSuccess() {
                print("logout finished");
                finished = true;
            }

            @Override
            public void onFailed(String message) {
                print("logout failed " + message);
                finished = true;
            }
        }, 0);
    }
}
