/*
 * Checks that the launcher entry starts MainActivity and that its onCreate leaves JNIHelper
 * initialized. It also supplies the startup and container lookups that JNIHelperTest uses.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.xy.sdk.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /** Starts the activity that the manifest's launcher entry names, as the launcher would. */
    static Activity startApp() throws ClassNotFoundException {
        // Taking the intent from the package manager ties the test to the manifest, so a renamed
        // or missing launcher activity fails here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.xy.sdk");
        Class<? extends Activity> activity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start and resume, so onCreate, and with it JNIHelper.init, have run
        // before the activity is returned.
        return Robolectric.buildActivity(activity, launch).setup().get();
    }

    /** The ad container that initLayout put at this index: 0 banner, 1 native. */
    static ViewGroup adContainer(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is taken as the helper's layout, so any view added
        // after it would throw this lookup off.
        ViewGroup root = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (ViewGroup) root.getChildAt(index);
    }

    @Test
    public void launcherStartsMainActivityWhichInitsTheHelper() throws Exception {
        Activity activity = startApp();
        assertEquals(MainActivity.class, activity.getClass());
        // init has loaded the position ids into the config, and the keys must be read with exactly
        // these spellings.
        assertEquals("11182", JNIHelper.localConfig.getString("banner_pos_id"));
        assertEquals("11186", JNIHelper.localConfig.getString("video_pos_id"));
        assertEquals("11184", JNIHelper.localConfig.getString("intersititia_pos_id"));
        assertNotNull(adContainer(activity, 0));
        assertNotNull(adContainer(activity, 1));
        // init also creates the first banner and video, which the later show calls use.
        assertNotNull(JNIHelper.adUnionBanner);
        assertNotNull(JNIHelper.videoAd);
    }
}
