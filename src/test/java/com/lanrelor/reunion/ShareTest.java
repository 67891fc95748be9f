/*
 * Tests the share functions: each call should reach the channel adapter as one "share TYPE
 * {params}" entry, and the adapter's result should reach the game's listener. lastShare checks the
 * newest adapter entry and parses its params, and list flattens list-valued params for comparison.
 * The second test feeds blank or null input and expects an onFailed message naming the method and
 * the field, with no adapter call.
 */
package com.lanrelor.reunion;

import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.listener.ReunionListener;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Shares reach the channel adapter with their ShareType and params; the adapter's result reaches the game. */
public class ShareTest extends SdkHarness {
    private final List<String> results = new ArrayList<>();
    private final ReunionListener listener = new ReunionListener() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onFailed(String message) {
            results.add("failed " + message);
        }
    };

    /** The last share the adapter received, checked for its type; returns its params. */
    private JSONObject lastShare(String type) throws Exception {
        // "share " is six characters, so indexOf(' ', 6) finds the space after the type: for
        // "share WORD {...}" it is 10, giving "share WORD". The params are parsed from the first
        // '{'.
        List<String> calls = UserAdapter.calls();
        String call = calls.get(calls.size() - 1);
        assertEquals(call, "share " + type, call.substring(0, call.indexOf(' ', 6)));
        assertEquals("ok", results.get(results.size() - 1));
        return new JSONObject(call.substring(call.indexOf('{')));
    }

    /** A list-valued param as "a,b" (whatever form the list takes inside the JSON). */
    private static String list(JSONObject params, String key) {
        // Strips brackets, quotes and spaces, so ["a.png","b.png"] becomes a.png,b.png and a
        // single path stays as it is; spaces inside values are removed too.
        return String.valueOf(params.opt(key)).replaceAll("[\\[\\]\" ]", "");
    }

    @Test
    public void sharesReachAdapterWithParams() throws Exception {
        initSdk();
        // true is sent as ifSystem 1 and false as 0.
        ReunionSDK.shareWord(activity, listener, true, Arrays.asList(1, 2), "hello");
        JSONObject p = lastShare("WORD");
        assertEquals(1, p.getInt("ifSystem"));
        assertEquals("1,2", list(p, "shareWayList"));
        assertEquals("hello", p.getString("content"));

        ReunionSDK.shareImg(activity, listener, false, null, "shot.png");
        p = lastShare("IMAGE");
        assertEquals(0, p.getInt("ifSystem"));
        assertEquals("shot.png", list(p, "imgPathList"));
        // With no share ways given, only ifSystem and imgPathList are sent, so the params hold two
        // keys.
        assertEquals(2, p.length());

        // A single image path is still sent as the list imgPathList.
        ReunionSDK.shareImgText(activity, listener, false, null, "a.png", "text");
        p = lastShare("IMAGE");
        assertEquals("a.png", list(p, "imgPathList"));
        assertEquals("text", p.getString("content"));

        // This overload also sends title and puts the last two arguments into extendInfo as
        // hashTagIds and groupLabelId.
        ReunionSDK.shareImgText(activity, listener, true, Collections.singletonList(3), Arrays.asList("a.png", "b.png"),
                "T", "C", "topic", "users");
        p = lastShare("IMAGE");
        assertEquals("a.png,b.png", list(p, "imgPathList"));
        assertEquals("T|C|3", p.getString("title") + "|" + p.getString("content") + "|" + list(p, "shareWayList"));
        JSONObject extend = p.getJSONObject("extendInfo");
        assertEquals("topic", extend.getString("hashTagIds"));
        assertEquals("users", extend.getString("groupLabelId"));

        ReunionSDK.shareUrl(activity, listener, null, "Title", "http://x.test/p", "u.png", null);
        p = lastShare("URL");
        assertEquals("Title", p.getString("title"));
        assertEquals("http://x.test/p", p.getString("targetUrl"));
        assertEquals("u.png", list(p, "imgPathList"));
        // A URL share sends just title, targetUrl and the image as imgPathList; there is no
        // ifSystem key.
        assertEquals(3, p.length());
    }

    @Test
    public void blankInputFailsWithoutAdapter() {
        initSdk();
        int before = UserAdapter.calls().size();
        // Blank text counts like null here: " " and "" fail as well.
        ReunionSDK.shareWord(activity, listener, true, null, " ");
        ReunionSDK.shareImg(activity, listener, true, null, "");
        ReunionSDK.shareImgText(activity, listener, true, null, null, "content");
        ReunionSDK.shareImgText(activity, listener, true, null, new ArrayList<>(), "t", "c", null, null);
        ReunionSDK.shareUrl(activity, listener, null, "", "http://x.test", null, null);
        ReunionSDK.shareUrl(activity, listener, null, "t", " ", null, null);
        // A null activity fails with its own message, also before the adapter is reached.
        ReunionSDK.shareWord(null, listener, true, null, "hello");
        assertEquals(Arrays.asList(
                "failed request fail, shareWord fail, content can not be null!",
                "failed request fail, shareImg fail, imgPath can not be null!",
                "failed request fail, shareImgText fail, imgPath can not be null!",
                "failed request fail, shareImgText fail, imgPaths can not be null!",
                "failed request fail, shareUrl fail, title can not be null!",
                "failed request fail, shareUrl fail, url can not be null!",
                "failed request fail, shareWord fail, activity can not be null!"), results);
        assertEquals(before, UserAdapter.calls().size());
    }
}
