/*
 * Checks AppJni's device helpers: what is set up after start, device and phone info, battery
 * level, clipboard text, and opening a URL or WeChat.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

import java.util.Arrays;

public class DeviceTest extends AppTestBase {

    @Test
    public void startMakesTheClientsAndTheEngineView() {
        // onCreate must have stored the activity and made every client.
        assertSame(activity, AppJni.mMainContext);
        assertSame(activity, Cocos2dxGLSurfaceView.getInstance().getContext());
        assertNotNull(activity.mWxApi);
        assertNotNull(activity.mXLApi);
        assertNotNull(activity.mDDApi);
        assertNotNull(activity.mLocationClient);
    }

    @Test
    public void getDeviceInfoSendsTheModel() {
        AppJni.getDeviceInfo();
        // Exactly one native call, carrying only Build.MODEL.
        assertEquals(Arrays.asList("setDeviceInfo(" + Build.MODEL + ")"), nativeCalls());
    }

    @Test
    public void getPhoneDeviceInfoSendsJson() {
        AppJni.getPhoneDeviceInfo();
        String desc = Build.MANUFACTURER + " " + Build.MODEL;
        // platform, systemVersion and memory are sent as empty strings; desc joins the
        // manufacturer and model with a space.
        assertEquals("setPhoneDeviceInfo({\"platform\":\"\",\"desc\":\"" + desc + "\",\"systemVersion\":\"\",\"memory\":\"\"})",
                nativeCalls().get(0));
    }

    @Test
    public void getSystemPowerReadsTheBatteryBroadcast() {
        // 21 of 50 gives 21 * 100 / 50 = 42 in the receiver.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // Called only to idle the looper, so the broadcast reaches the receiver before the power
        // is read.
        nativeCalls();
        assertEquals(42, AppJni.getSystemPower());
    }

    @Test
    public void copyStringThenReadCopyString() {
        AppJni.copyString("room 1234");
        AppJni.readCopyString();
        assertEquals(Arrays.asList("notifyCopyString(room 1234)"), nativeCalls());
    }

    @Test
    public void readCopyStringWithoutTextGivesEmpty() {
        AppJni.readCopyString();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip holding only a Uri has no text, so it reads as empty, just like an empty
        // clipboard.
        clipboard.setPrimaryClip(ClipData.newRawUri("label", Uri.parse("content://x/1")));
        AppJni.readCopyString();
        assertEquals(Arrays.asList("notifyCopyString()", "notifyCopyString()"), nativeCalls());
    }

    @Test
    public void jumpWebUrlOpensTheUrl() {
        AppJni.jumpWebUrl("https://example.com/a");
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/a", intent.getDataString());
    }

    @Test
    public void jumpToWxStartsWeChatsLauncher() {
        AppJni.jumpToWx();
        // WeChat is started through an explicit component, even though no such app is installed
        // here.
        assertEquals("com.tencent.mm/.ui.LauncherUI", nextStartedActivity().getComponent().flattenToShortString());
    }
}
