/*
 * Checks that client id, device id, ad media id and device details match the device and the
 * config. It also checks that cached device info is stored encrypted and can be read back after
 * memory is cleared, that orientation changes reach the user adapter once per real change, and
 * that the open id appears only after login. Each test starts from initSdk.
 */
package com.lanrelor.reunion;

import android.os.Build;

import com.lanrelor.orion.hx.cache.CacheStore;
import com.lanrelor.orion.hx.device.DeviceInfo;
import com.lanrelor.orion.sdk.core.utils.OrionDeviceHelper;
import com.lanrelor.orion.sdk.main.OrionSdkManager;
import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.constant.Orientation;
import com.lanrelor.reunion.core.listener.ReunionLoginListener;
import com.lanrelor.reunion.utils.InitUtil;
import com.lanrelor.sdk.core.utils.StringHelper;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.stream.Stream;

import static org.junit.Assert.*;

/** App, device and orientation info come from the config and the device; orientation changes reach the adapter. */
public class DeviceInfoTest extends SdkHarness {
    @Before
    public void init() {
        initSdk();
    }

    @Test
    public void deviceValuesComeFromTheDevice() {
        String clientId = ReunionSDK.getClientId();
        assertTrue(clientId.length() > 0);
        // The expected device id is the MD5 of the first non-empty value among the Android id, the
        // upper-cased MAC and the client id.
        String idSource = Stream.of(OrionDeviceHelper.getAndroidId(), OrionDeviceHelper.getMac().toUpperCase(), clientId)
                .filter(s -> !s.isEmpty()).findFirst().get();
        assertEquals(StringHelper.md5(idSource), ReunionSDK.getDeviceId());
        // 1001 is the ad media id set in the test config.
        assertEquals(1001, ReunionSDK.getAdMediaId());
        assertEquals(Build.MODEL, OrionDeviceHelper.getModel());
        assertEquals(Build.VERSION.RELEASE, OrionDeviceHelper.getOsVersion());
        assertEquals(String.join(",", Build.SUPPORTED_ABIS), OrionDeviceHelper.getSupportAbis());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, OrionDeviceHelper.getScreenWidth());
        assertEquals(activity.getPackageName(), OrionDeviceHelper.getAppPackageName(activity));
    }

    @Test
    public void cachedDeviceInfoIsReadBackAfterMemoryIsCleared() {
        DeviceInfo built = CacheStore.get("device.local", null);
        String stored = OrionSdkManager.getLocalCache().get("device.shared.pref", "");
        assertFalse(stored, stored.contains(built.getClientId())); // kept encrypted
        OrionSdkManager.initLocalCache(); // clears memory, re-reads and decrypts the preferences
        DeviceInfo loaded = CacheStore.get("device.local", null);
        assertEquals(built.getClientId(), loaded.getClientId());
        // Android id and MAC are joined into one string, so a single assertion covers both fields
        // after the reload.
        assertEquals(built.getAndroidId() + built.getMac(), loaded.getAndroidId() + loaded.getMac());
    }

    @Test
    public void orientationChangeReachesAdapter() {
        String call = "callFunction SET_APP_SCREEN_ORIENTATION ";
        assertEquals(Orientation.PORT, ReunionSDK.getAppOrientation()); // screenOrientation 2 in the config
        // Setting LAND twice must send only one adapter call, and null must be ignored. So the
        // adapter sees code 1 once and the orientation stays LAND.
        ReunionSDK.setAppOrientation(Orientation.LAND);
        ReunionSDK.setAppOrientation(Orientation.LAND);
        ReunionSDK.setAppOrientation(null);
        assertEquals(Orientation.LAND, ReunionSDK.getAppOrientation());
        assertEquals(1, Collections.frequency(UserAdapter.calls(), call + 1));
        // Changing back to PORT sends code 2, the value the config's screenOrientation also uses
        // for portrait.
        ReunionSDK.setAppOrientation(Orientation.PORT);
        assertEquals(Orientation.PORT, ReunionSDK.getAppOrientation());
        assertTrue(UserAdapter.calls().contains(call + 2));
    }

    @Test
    public void userOpenIdAfterLoginAndGaiaCacheOnlyOnGaiaChannel() {
        // Before any login the open id is empty, not null.
        assertEquals("", ReunionSDK.getUserOpenId());
        // A one-element array lets the anonymous listener store the user even though the captured
        // variable must be effectively final.
        JSONObject[] user = {null};
        ReunionSDK.login(activity, new ReunionLoginListener() {
            public void onSuccess(JSONObject userInfo) { user[0] = userInfo; }
            public void onFailed(int errorCode, String errorMessage) { fail(errorMessage); }
            public void onAddictLimit(AddictLimitType limitType) { fail(String.valueOf(limitType)); }
        });
        waitFor("login", () -> user[0] != null);
        assertEquals(user[0].optString("openId"), ReunionSDK.getUserOpenId());
        assertTrue(ReunionSDK.getUserOpenId().length() > 0);
        // Writes a login history entry for this very user, so the false result below depends only
        // on the channel.
        InitUtil.putString("historyUserAuth", "[{\"openId\":\"" + ReunionSDK.getUserOpenId() + "\"}]");
        assertFalse(ReunionSDK.hasGaiaLoginCache()); // only channel 1 keeps a login history; this one is 7
    }
}
