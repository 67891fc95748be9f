package com.lanrelor.reunion;

import android.os.SystemClock;

import com.lanrelor.orion.hx.params.SessionParams;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job 10: an event the collector refuses is kept and sent again by EventReadHandler, which re-schedules itself.
 * One method only: Robolectric clears background loopers' queues between tests, dropping the handler's 20 s message.
 */
public class DataReportingResendTest extends SdkHarness {
    @Test
    public void failedSendIsKeptAndSentAgain() throws Exception {
        initSdk();
        File kept = new File(SessionParams.getCacheDir(), "orion_events");
        for (String name : new String[]{"offline_1", "offline_2"}) {
            server.setCollectorDown(true);
            try {
                ReunionSDK.reportEventCustom(name, System.currentTimeMillis(), new JSONObject().put("k", name));
                waitFor("event kept", () -> kept.list() != null && kept.list().length > 0);
            } finally {
                server.setCollectorDown(false);
            }
            assertFalse(eventNames().contains(name));
            SystemClock.sleep(21_000); // Robolectric's clock: EventReadHandler's next 20 s round is due
            assertEquals(name, awaitEvent(name).getJSONObject("props").getString("k"));
            waitFor("kept file removed", () -> kept.list().length == 0);
        }
    }
}
