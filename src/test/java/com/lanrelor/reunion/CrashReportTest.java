/*
 * Checks that ReunionSDK's crash-report calls reach the Bugly CrashReport API after initSdk. App
 * ID, user ID, user data and scene tag are read back from CrashReport, and a Java test crash
 * throws from Bugly's own classes.
 */
package com.lanrelor.reunion;

import com.lanrelor.reunion.core.constant.CrashType;
import com.lanrelor.testsupport.SdkHarness;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Crash reporting calls are handed to Bugly (the real library), initialised by SDK init. */
public class CrashReportTest extends SdkHarness {
    @Test
    public void userInfoReachesBugly() {
        initSdk();
        // The Bugly app ID comes from the SDK config loaded by initSdk.
        assertEquals("standin-bugly", CrashReport.getAppID());
        ReunionSDK.setBuglyUserId(77);
        // The int user id 77 is read back as the string "77".
        assertEquals("77", CrashReport.getUserId());
        ReunionSDK.putBuglyUserData(activity, "server", "s1");
        // User data is stored under the given key and read back with the same activity.
        assertEquals("s1", CrashReport.getUserData(activity, "server"));
        ReunionSDK.setBuglyUserSceneTag(activity, 5);
        assertEquals(5, CrashReport.getUserSceneTagId(activity));
    }

    @Test
    public void javaTestCrashThrowsFromBugly() {
        initSdk();
        // A null crash type returns without throwing, so the test moves on.
        ReunionSDK.testCrashReport(null);
        try {
            ReunionSDK.testCrashReport(CrashType.JAVA_CRASH);
            fail("no crash");
        } catch (RuntimeException e) {
            // The top stack frame lies in a com.tencent.bugly class, so the exception was raised
            // inside Bugly.
            assertTrue(e.getStackTrace()[0].getClassName(), e.getStackTrace()[0].getClassName().startsWith("com.tencent.bugly"));
        }
    }
}
