package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.zendebex.kk.sgapi.SGEntryActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;

public class XianliaoTest extends AppTestBase {

    /** Starts SGEntryActivity as the Xianliao app does with its reply. */
    private static void replyFromXianliao(int type, int errCode, String... fields) {
        // The type must be 10001, 10002 or 10003 for SGAPI.handleIntent to build a response; any
        // other type makes it return false and no response reaches the handler.
        Intent reply = new Intent().putExtra("_sg_type", type).putExtra("_sg_err_code", errCode);
        // Fields alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException on
        // fields[i + 1]; each pair becomes a String extra, read with getString by the response
        // classes.
        for (int i = 0; i < fields.length; i += 2) {
            reply.putExtra(fields[i], fields[i + 1]);
        }
        Robolectric.buildActivity(SGEntryActivity.class, reply).setup();
    }

    @Test
    public void onXlLoginAsksXianliaoAndItsReplyGivesTheCode() {
        // These are the package and action that SGAPI.sendReq resolves before sending; where they
        // don't resolve, sendReq returns false and starts nothing.
        installApp("org.xianliao", "org.xianliao.im.sdk.action.REQUEST");
        AppJni.onXlLogin();
        Bundle extras = sentTo("org.xianliao");
        assertEquals(Arrays.asList(10002, "none", "YOUR_SG_APP_ID"),
                Arrays.asList(extras.getInt("_sg_type"), extras.getString("_sg_state"), extras.getString("_sg_app_id")));

        // The reply carries no _sg_state, so SendAuth.Resp.state stays null, and the expected call
        // still ends with an empty third argument.
        replyFromXianliao(10002, 0, "_sg_code", "CODE");
        assertEquals(Arrays.asList("setXlLoginCode(0, CODE, )"), nativeCalls());
    }

    @Test
    public void shareReplyGivesTheResult() {
        // The test pins the app's mapping of reply errCode -4 to otherShareCallback(5, 2).
        replyFromXianliao(10001, -4);
        assertEquals(Arrays.asList("otherShareCallback(5, 2)"), nativeCalls());
    }

    @Test
    public void invitationReplyOpensTheRoom() {
        replyFromXianliao(10003, 0, "_sg_room_token", "TOKEN", "_sg_room_id", "ROOM");
        assertEquals(Arrays.asList("setExternalOpen(scheme://kkgameintent?check=MjMobile&type=TOKEN&param=ROOM)"), nativeCalls());
    }

    @Test
    public void invitationWhileTheGameIsNotRunningStartsTheGameWithIt() throws Exception {
        // Clearing the static field makes Cocos2dxGLSurfaceView.getInstance() return null, which
        // this test takes as the game not running.
        Field glView = Cocos2dxGLSurfaceView.class.getDeclaredField("instance");
        glView.setAccessible(true);
        glView.set(null, null);
        replyFromXianliao(10003, 0, "_sg_room_token", "TOKEN", "_sg_room_id", "ROOM");
        // Here the reply is expected to start an activity rather than call native code; building
        // AppActivity from that Intent must give the same setExternalOpen call as the running
        // case.
        Robolectric.buildActivity(AppActivity.class, nextStartedActivity()).setup();
        assertEquals(Arrays.asList("setExternalOpen(scheme://kkgameintent?check=MjMobile&type=TOKEN&param=ROOM)"), nativeCalls());
    }

    @Test
    public void onOtherShareImageSendsTheImage() throws Exception {
        installApp("org.xianliao", "org.xianliao.im.sdk.action.REQUEST");
        // The 300x200 size written here must come back unchanged in the sent image bytes.
        AppJni.onOtherShareImage("5", "T", "D", writeImage("shot.png", 300, 200), "");
        Bundle extras = sentTo("org.xianliao");
        assertEquals(Arrays.asList(10001, "t_image"), Arrays.asList(extras.getInt("_sg_type"), extras.getString("_sg_transaction")));
        assertEquals("300x200", imageSize(extras.getByteArray("_sg_image_data")));
    }

    @Test
    public void onOtherShareGameSendsTheRoom() {
        installApp("org.xianliao", "org.xianliao.im.sdk.action.REQUEST");
        AppJni.onOtherShareGame("TOKEN", "ROOM", "T", "D", "https://kk/a", "https://kk/i");
        Bundle extras = sentTo("org.xianliao");
        assertEquals(Arrays.asList("t_game", "TOKEN", "ROOM", "T", "D", "https://kk/a", "https://kk/i"),
                Arrays.asList(extras.getString("_sg_transaction"), extras.getString("_sg_room_token"), extras.getString("_sg_room_id"),
                        extras.getString("_sg_title"), extras.getString("_sg_description"),
                        extras.getString("_sg_android_download_url"), extras.getString("_sg_ios_download_url")));
        // No image is passed in, yet a 120x120 image is expected, since SGGameObject extends
        // SGImageObject and always writes image data.
        assertEquals("120x120", imageSize(extras.getByteArray("_sg_image_data")));
    }
}
