// Runs the example game under Robolectric against the stand-in server and adapters (mvn -q test -Pexample).
package com.lanrelor.example;

import com.lanrelor.standin.server.StandInServer;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Robolectric runner gives the activity an Android environment inside the JVM, so the test
 * runs without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    @Test
    public void run() throws Exception {
        // The server is started before the activity, so the SDK's requests have somewhere to go.
        // The finally block stops it even when the assertion fails.
        StandInServer server = StandInServer.start();
        try {
            // setup drives the activity through onCreate, which starts the SDK chain.
            Robolectric.buildActivity(ExampleGameActivity.class).setup();
            long deadline = System.currentTimeMillis() + 20_000;
            // Waits for at most 20 s. Idling the main looper runs the callbacks posted to it, and
            // the sleep gives background work time to move on.
            while (!ExampleGameActivity.isFinished() && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // let the last events (logout) reach the collector before the server stops
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            List<String> eventNames = new ArrayList<>();
            // Gathers the eventName of each event the server recorded. optString gives "" for an
            // event that has no name.
            for (JSONObject event : server.events()) {
                eventNames.add(event.optString("eventName"));
            }
            System.out.println("[example] finished=" + ExampleGameActivity.isFinished()
                    + ", events at the collector: " + eventNames);
            // Only the finished flag is asserted. The event list is printed but not checked.
            assertTrue("the example game did not reach logout within 20 s", ExampleGameActivity.isFinished());
        } finally {
            server.stop();
        }
    }
}
