/*
 * Base class for the Robolectric tests. Each test gets a freshly created and resumed AppActivity,
 * so AppJni.mMainContext and the clients are set before the test body runs. Native engine calls
 * are read back from log entries tagged AppJni, each in the form name(args). The helpers idle the
 * main looper before reading, so queued work has run; they also install fake apps and make or
 * measure PNG images.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Starts AppActivity as the app starts, and reads what reached the engine's native side. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppActivity activity;

    @Before
    public void startApp() {
        // setup drives create, start and resume, which runs AppActivity.onCreate.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs what is queued for the engine, then lists the native calls as "name(args)". */
    protected static List<String> nativeCalls() {
        // Without idling, work posted to the main looper would not yet have produced its log
        // entries.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppJni")) {
            calls.add(item.msg);
        }
        return calls;
    }

    protected Intent nextStartedActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest started Intent off the queue, so each call sees the next one; it
        // returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The extras of the request that the app of packageName received last. */
    protected Bundle sentTo(String packageName) {
        Intent intent = nextStartedActivity();
        // An explicit Intent names its package through the component; an implicit one carries only
        // a package.
        assertEquals(packageName, intent.getComponent() == null ? intent.getPackage() : intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    /** Installs another app with an activity for action and a launcher entry. */
    protected void installApp(String packageName, String action) {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(component);
        // The launcher filter lets a lookup of the app's launch Intent find it.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, launcher);
        IntentFilter requests = new IntentFilter(action);
        // Implicit activity Intents only match filters that have the DEFAULT category.
        requests.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(component, requests);
    }

    protected static String imageSize(byte[] image) {
        // Decodes the bytes and reports width x height, for example "300x200". Bytes that aren't
        // an image decode to null and fail here.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /** Writes a solid PNG of the given size and returns its path. */
    protected String writeImage(String name, int width, int height) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap; PNG ignores the quality value of 100.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
