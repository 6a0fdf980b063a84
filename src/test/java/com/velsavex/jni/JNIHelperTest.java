/*
 * Tests JNIHelper's static entry points under Robolectric. Each test starts the app through its
 * launcher entry, so init has already run. Ad results are checked in two ways: through the views
 * added to the ad containers, and through log lines from the helper and the script bridge, which a
 * small helper counts. Configs set partway through a test change the position id that the next ad
 * is made with, and this drives the failure paths.
 */
package com.velsavex.jni;

import static com.velsavex.jni.LaunchTest.adContainer;
import static com.velsavex.jni.LaunchTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mob4399.adunion.AdUnionVideo;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JNIHelperTest {
    /**
     * The log tag the helper writes under; the log checks below filter on it.
     */
    private static final String TAG = JNIHelper.class.getCanonicalName();
    /**
     * Must match the helper's log text letter for letter, since the counts match by substring.
     */
    private static final String INTERSTITIAL_SHOWN = "Intertitial loaded and show";

    /**
     * Returns a count rather than a boolean, so both repeated and missing log lines fail an exact
     * assertion.
     */
    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void getLocalConfigHoldsIdsDeviceAndInstalledApps() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.game";
        other.versionName = "2.0";
        // Installed before the app starts, so it is present whenever the helper reads the
        // installed packages.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        startApp();

        JSONObject config = new JSONObject(JNIHelper.getLocalConfig());
        assertEquals("11182", config.getString("banner_pos_id"));
        // The native banner id comes back as the text of a JSON array, not as a bare string.
        assertEquals("[\"11185\"]", config.getString("native_banner_pos_id"));
        assertEquals(JNIHelper.appId, config.getString("app_id"));
        assertEquals("4399", config.getString("channel"));
        // device_info and app_list are nested JSON held as strings, so each one is parsed again.
        assertEquals("samsun", new JSONObject(config.getString("device_info")).getString("type"));
        JSONObject apps = new JSONObject(config.getString("app_list"));
        assertEquals("2.0", apps.getString("com.other.game"));
        // The app's own package is listed too, with a JSON null value instead of a version.
        assertEquals(JSONObject.NULL, apps.get("com.xy.sdk"));
    }

    @Test
    public void setLocalConfigReplacesTheConfigUnlessTheTextIsNotJson() throws Exception {
        startApp();
        JNIHelper.setLocalConfig("{\"banner_pos_id\":\"7\"}");
        // The config read back is exactly the text that was set, so earlier keys do not survive a
        // replace.
        assertEquals("{\"banner_pos_id\":\"7\"}", JNIHelper.getLocalConfig());
        JNIHelper.setLocalConfig("not json");
        // Text that does not parse is ignored, and the earlier config stays in place.
        assertEquals("{\"banner_pos_id\":\"7\"}", JNIHelper.getLocalConfig());
    }

    @Test
    public void showBannerKeepsOneViewAtTheBottomAndAnEmptyIdFails() throws Exception {
        ViewGroup banners = adContainer(startApp(), 0);
        JNIHelper.showBanner("bottom");
        assertEquals(1, banners.getChildCount());
        int[] rules = ((RelativeLayout.LayoutParams) banners.getLayoutParams()).getRules();
        // Placing the banner at "bottom" gives its container the rule that aligns it with the
        // parent's bottom.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // From here on, new banners are made with an empty id, and their load fails.
        JNIHelper.setLocalConfig("{\"banner_pos_id\":\"\"}");
        JNIHelper.showBanner("bottom"); // loads the banner made before, makes the next with ""
        JNIHelper.showBanner("bottom");
        // The failed load leaves the earlier banner in place, so there is still one child and
        // exactly one failure in the log.
        assertEquals(1, banners.getChildCount());
        assertEquals(1, logged(TAG, "::banner load failed"));
    }

    @Test
    public void showInterstitialShowsEveryOtherCall() throws Exception {
        startApp();
        // Across three calls the counts read 1, 1, 2: the first and third calls show, and the
        // second does not.
        JNIHelper.showInterstitial();
        assertEquals(1, logged(TAG, INTERSTITIAL_SHOWN));
        JNIHelper.showInterstitial();
        assertEquals(1, logged(TAG, INTERSTITIAL_SHOWN));
        JNIHelper.showInterstitial();
        assertEquals(2, logged(TAG, INTERSTITIAL_SHOWN));
    }

    @Test
    public void showVideoCallsTheScriptBackAndMakesAFreshVideo() throws Exception {
        startApp();
        // Keeps the video made at init, so the test can check that showing it replaces it.
        AdUnionVideo first = JNIHelper.videoAd;
        JNIHelper.showVideo();
        // A played video reaches the script as videoCallBack(1), which the bridge writes to the
        // log.
        assertEquals(1, logged(Cocos2dxJavascriptJavaBridge.TAG, "cc.NativeCallBack.videoCallBack(1)"));
        // After a play the helper holds a new video object, so each show uses a video made
        // earlier.
        assertNotSame(first, JNIHelper.videoAd);

        JNIHelper.setLocalConfig("{\"video_pos_id\":\"\"}");
        JNIHelper.showVideo(); // plays the video made before; the next, for "", fails
        // Code 3 appears exactly once, after the video for the empty id was made.
        assertEquals(1, logged(Cocos2dxJavascriptJavaBridge.TAG, "cc.NativeCallBack.videoCallBack(3)"));
    }

    @Test
    public void onNativeAdShowKeepsOneViewAndFallsBackToAnInterstitial() throws Exception {
        ViewGroup natives = adContainer(startApp(), 1);
        JNIHelper.onNativeAdShow("11185");
        View first = natives.getChildAt(0);
        JNIHelper.onNativeAdShow("11185");
        // A second show replaces the native view rather than adding another.
        assertEquals(1, natives.getChildCount());
        assertNotSame(first, natives.getChildAt(0));

        JNIHelper.onNativeAdShow("");
        // With an empty id the native ad reports an error, and the helper falls back to an
        // interstitial, which shows once.
        assertEquals(1, logged(TAG, INTERSTITIAL_SHOWN));
    }

    @Test
    public void navigateToGameOpensTheUriOrReachesWeChat() throws Exception {
        Activity activity = startApp();
        // With awaken 1, the path is opened as a view intent on its URI.
        JNIHelper.navigateToGame("{\"awaken\":1,\"path\":\"game://open\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("game://open"), started.getData());
        // From here on, starting an activity fails when nothing handles the intent, so the next
        // call takes the helper's error path and logs the request.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        JNIHelper.navigateToGame("{\"awaken\":1,\"path\":\"nothing://handles\"}");
        assertEquals(1, logged(TAG, "navigateToGame:{\"awaken\":1,\"path\":\"nothing"));

        // With awaken 2, the request goes to WeChat, and the WeChat SDK logs the app id it was
        // given.
        JNIHelper.navigateToGame("{\"awaken\":2,\"appid\":\"wx123\",\"xcx_id\":\"gh_1\"}");
        assertEquals(1, logged("MicroMsg.SDK.WXApiImplV10", "appId = wx123"));
        JNIHelper.navigateToGame("not json");
        // Text that is not JSON starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-440dpi")
    public void screenSizesRoundToTheNearestUnit() throws Exception {
        Activity activity = startApp();
        // 360dp × 2.75 = 990px, and 640dp × 2.75 = 1760px.
        assertEquals(990f, JNIHelper.getWidthInPx(activity), 0f);
        assertEquals(1760f, JNIHelper.getHeightInPx(activity), 0f);
        assertEquals(360, JNIHelper.getWidthInDp(activity));
        assertEquals(640, JNIHelper.getHeightInDp(activity));
        assertEquals(28, JNIHelper.dip2px(activity, 10)); // 27.5
        // With the default font scale, the sp conversions give the same numbers as the dp ones.
        assertEquals(28, JNIHelper.sp2px(activity, 10));
        assertEquals(364, JNIHelper.px2dip(activity, 1000)); // 363.6
        assertEquals(364, JNIHelper.px2sp(activity, 1000));
    }
}
