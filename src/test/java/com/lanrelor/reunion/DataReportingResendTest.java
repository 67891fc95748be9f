package com.lanrelor.reunion;

import android.os.SystemClock;

import com.lanrelor.orion.hx.params.SessionParams;
import com.lanrelor.orion.hx.proto.model.EventProto;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * An event the collector refuses is kept and sent again by EventReadHandler, which re-schedules itself.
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
                waitFor(name + " kept", () -> isKept(kept, name));
            } finally {
                server.setCollectorDown(false);
            }
            assertFalse(eventNames().contains(name));
            // Robolectric's clock: EventReadHandler's next 20 s round is due. An event refused just before the
            // collector came back may be kept after a round listed the folder; the next round sends it.
            waitFor("kept files sent again", () -> {
                SystemClock.sleep(21_000);
                return kept.list().length == 0;
            });
            assertEquals(name, awaitEvent(name).getJSONObject("props").getString("k"));
        }
    }

    private static boolean isKept(File folder, String name) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            try {
                if (name.equals(EventProto.parseFrom(Files.readAllBytes(file.toPath())).getEventName())) {
                    return true;
                }
            } catch (IOException e) {
                // sent and deleted meanwhile
            }
        }
        return false;
    }
}
