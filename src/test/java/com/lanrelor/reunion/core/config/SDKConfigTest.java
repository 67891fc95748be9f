package com.lanrelor.reunion.core.config;

import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** SDKConfig picks the server URL for every server request, failing over from prod to the backups. */
@RunWith(RobolectricTestRunner.class)
public class SDKConfigTest {
    private static final String P = "http://prod/", T = "http://test/", D = "http://direct/",
            B1 = "http://back1/", B2 = "http://back2/";

    @After
    public void backToProd() {
        SDKConfig.serverMode = ServerMode.PROD;
    }

    @Test
    public void serverModesAndProdFailover() throws Exception {
        SdkHarness.allowServerConfigAgain();
        SDKConfig.initServerConfig(new JSONObject().put("serverConfig", new JSONObject().put("prodUrl", P)
                .put("testUrl", T).put("directUrl", D).put("backUrl", new org.json.JSONArray().put(B1).put(B2))));
        // TEST and DIRECT use their own URL and count no failures
        SDKConfig.serverMode = ServerMode.TEST;
        assertEquals(T, SDKConfig.getServerUrl());
        SDKConfig.increaseServerFailCount(P);
        SDKConfig.serverMode = ServerMode.DIRECT;
        assertEquals(D, SDKConfig.getServerUrl());
        SDKConfig.serverMode = ServerMode.PROD;
        assertEquals(P, SDKConfig.getServerUrl());

        // PROD: each failure moves to the next backup below the limit; a success brings a URL back
        SDKConfig.increaseServerFailCount(P);
        assertEquals(B1, SDKConfig.getServerUrl());
        SDKConfig.increaseServerFailCount(B1);
        assertEquals(B2, SDKConfig.getServerUrl());
        SDKConfig.resetServerFailCount(P);
        assertEquals(P, SDKConfig.getServerUrl());
        SDKConfig.increaseServerFailCount(P);
        assertEquals(B2, SDKConfig.getServerUrl());

        // every host failed: the limit doubles and prod is tried again, then the backups
        SDKConfig.increaseServerFailCount(B2);
        assertEquals(P, SDKConfig.getServerUrl());
        assertEquals(P, SDKConfig.getServerUrl());
        SDKConfig.increaseServerFailCount(P);
        assertEquals(B1, SDKConfig.getServerUrl());
    }
}
