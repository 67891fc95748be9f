/*
 * Checks that InitConfig.parse turns one config JSON into typed values, and that it drops
 * malformed entries: permissions without a permission, and ad slots with a blank funcId or adId.
 * It also checks that parse returns null for a missing privacy section or unreadable text. The
 * same JSON fed to AppInfoHelper.setAppInfo answers reward-ad lookups by funcId. The last test
 * needs no setup call, since application start has already loaded the key and config names into
 * SDKConfig's static fields.
 */
package com.lanrelor.reunion.core.bean.cache;

import com.lanrelor.reunion.ReunionSdkApplication;
import com.lanrelor.reunion.core.config.SDKConfig;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.helper.ConfigLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The config file becomes InitConfig (app, channel, permissions, reward-ad slots); keyInfo is decrypted. */
@RunWith(RobolectricTestRunner.class)
public class InitConfigTest {
    /**
     * Returns a new object on each call, so a test can remove or add keys without touching the
     * others. It has every section parse needs but neither optional array.
     */
    private static JSONObject config() throws Exception {
        return new JSONObject()
                .put("sdkConfig", new JSONObject().put("reunionSdkVersion", "3.1").put("channelSdkVersion", "2.0"))
                .put("channel", new JSONObject().put("channelName", "ch").put("channelId", 5).put("cpChannelId", 50)
                        .put("secondaryChannelId", 501))
                .put("appConfig", new JSONObject().put("apcId", 9).put("appId", "a1").put("screenOrientation", 1))
                .put("privacy", new JSONObject().put("policy", "http://p").put("privacyVersion", "3"))
                .put("channelParams", new JSONObject().put("k", "v"));
    }

    @Test
    public void parseReadsSectionsPermissionsAndAdSlots() throws Exception {
        // Two permission entries, where the second has no permission, so only one survives. Five
        // slots: f1 is kept, the empty funcId and the " " adId are dropped, and f4 appears twice,
        // so the map ends as {f1=ad1, f4=ad5}.
        JSONObject json = config()
                .put("appPermissionConfigs", new JSONArray("[{\"permission\":\"CAMERA\",\"title\":\"t\"},{\"title\":\"no perm\"}]"))
                .put("funcAdConfigs", new JSONArray("[{\"funcId\":\"f1\",\"adId\":\"ad1\"},{\"funcId\":\"\",\"adId\":\"ad2\"},"
                        + "{\"funcId\":\"f3\",\"adId\":\" \"},{\"funcId\":\"f4\",\"adId\":\"ad4\"},{\"funcId\":\"f4\",\"adId\":\"ad5\"}]"));
        InitConfig c = InitConfig.parse(json.toString());
        assertEquals(9, c.getApcId());
        assertEquals("a1", c.getAppId());
        assertEquals(5, c.getChannelId());
        assertEquals(50, c.getCpChannelId());
        assertEquals(501, c.getSecondaryChannelId());
        assertEquals("ch", c.getChannelName());
        assertEquals("3.1", c.getReunionSdkVersion());
        assertEquals("2.0", c.getChannelSdkVersion());
        assertEquals("http://p", c.getPolicy());
        assertEquals("3", c.getPrivacyVersion());
        assertEquals("v", c.getChannelParams().optString("k"));
        assertEquals(1, c.getAppPermissionConfigs().size());
        assertEquals("CAMERA", c.getAppPermissionConfigs().get(0).getPermission());
        // blank funcId / adId skipped, the last of a repeated funcId wins
        Map<String, String> ads = new HashMap<>();
        ads.put("f1", "ad1");
        ads.put("f4", "ad5");
        assertEquals(ads, c.getFuncAdIds());
        // a null or empty array keeps the slots
        c.initFuncAdConfigs(null);
        c.initFuncAdConfigs(new JSONArray());
        assertEquals(ads, c.getFuncAdIds());

        // setAppInfo takes the JSONObject itself, not its text. f3 had only a blank adId, so it
        // has no slot, and an empty funcId finds nothing either.
        AppInfoHelper.setAppInfo(json);
        assertEquals("ad5", AppInfoHelper.getRewardAdId("f4"));
        assertNull(AppInfoHelper.getRewardAdId("f3"));
        assertNull(AppInfoHelper.getRewardAdId(""));
    }

    @Test
    public void missingSectionsAndArrays() throws Exception {
        // Removing privacy alone is enough to make parse give null instead of a partial object.
        JSONObject noPrivacy = config();
        noPrivacy.remove("privacy");
        assertNull(InitConfig.parse(noPrivacy.toString()));
        // Malformed JSON and an empty string also come back as null rather than an exception.
        assertNull(InitConfig.parse("{broken"));
        assertNull(InitConfig.parse(""));
        InitConfig c = InitConfig.parse(config().toString());
        // With the arrays absent, both getters give null, not empty collections, so callers must
        // check for null.
        assertNull(c.getAppPermissionConfigs());
        assertNull(c.getFuncAdIds());
        AppInfoHelper.setAppInfo(config());
        assertNull(AppInfoHelper.getRewardAdId("f1"));
    }

    @Test
    public void keyInfoAssetIsDecryptedAtApplicationStart() {
        // Nothing in this class initialises the SDK, so these values can only come from the
        // application Robolectric created before the test.
        assertEquals("standin-sign-key", SDKConfig.clientSignKey);
        assertEquals("reunion_config.json", SDKConfig.configFileName);
        assertEquals("http://h/api/request", SDKConfig.buildRequestUrl("http://h/"));
        // Reads the keyInfo asset with false as the last argument and checks that this text does
        // not contain the field name that SDKConfig's key came from.
        String plain = ConfigLoader.readConfigFile(ReunionSdkApplication.getInstance(), "keyInfo", false);
        assertFalse(plain, plain.contains("clientSignKey"));
    }
}
