/*
 * Checks sharing to DingTalk. Type "3" routes web, image and text shares to the DingTalk package,
 * and the request extras carry the content. Without the app installed, nothing is sent and the
 * engine is told.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class DingTalkTest extends AppTestBase {
    /**
     * The package that DingTalk requests must go to.
     */
    private static final String DINGTALK = "com.alibaba.android.rimet";

    private void installDingTalk() {
        // Registers DingTalk with the share action so that the SDK's requests resolve to it.
        installApp(DINGTALK, "com.android.dingtalk.share.action.SHARE");
    }

    @Test
    public void onOtherShareWebSendsTheLinkWithItsThumbnail() throws Exception {
        installDingTalk();
        // An empty thumbnail path falls back to a 120x120 thumbnail; a given path is used at its
        // own size.
        AppJni.onOtherShareWeb("3", "T", "D", "https://kk/web", "");
        Bundle extras = sentTo(DINGTALK);
        assertEquals(Arrays.asList("https://kk/web", "T", "D"),
                Arrays.asList(extras.getString("_dd_url"), extras.getString("_dd_title"), extras.getString("_dd_content")));
        assertEquals("120x120", imageSize(extras.getByteArray("_dd_thumb_data")));

        AppJni.onOtherShareWeb("3", "T", "D", "https://kk/web", writeImage("thumb.png", 60, 40));
        assertEquals("60x40", imageSize(sentTo(DINGTALK).getByteArray("_dd_thumb_data")));
    }

    @Test
    public void onOtherShareImageSendsTheImage() throws Exception {
        installDingTalk();
        AppJni.onOtherShareImage("3", "T", "D", writeImage("shot.png", 300, 200), "");
        assertEquals("300x200", imageSize(sentTo(DINGTALK).getByteArray("_dd_image_data")));
    }

    @Test
    public void onOtherShareTextSendsTheText() {
        installDingTalk();
        AppJni.onOtherShareText("3", "hello");
        assertEquals("hello", sentTo(DINGTALK).getString("_dd_text"));
    }

    @Test
    public void jumpToDingdingOpensDingTalkOrSaysItIsMissing() {
        AppJni.jumpToDingding();
        // Without DingTalk, the user gets a toast instead of an activity start.
        assertEquals("检查到您手机没有安装钉钉，请安装后使用该功能", ShadowToast.getTextOfLatestToast());

        installDingTalk();
        AppJni.jumpToDingding();
        assertEquals(DINGTALK, nextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void sharingWithoutTheAppReportsItAndSendsNothing() {
        // With no app installed, checking type 5 and sharing with types 1 and 3 each report (type,
        // 1) to the engine.
        assertFalse(AppJni.getIsEnableShare(5));
        AppJni.onOtherShareText("1", "hello");
        AppJni.onOtherShareText("3", "hello");
        assertEquals(Arrays.asList("otherIsEnableShare(5, 1)", "otherIsEnableShare(1, 1)", "otherIsEnableShare(3, 1)"), nativeCalls());
        // No share request was started.
        assertNull(nextStartedActivity());
    }
}
