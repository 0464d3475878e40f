/*
 * Checks recording and playback through AppJni against RecordHelper's single instance. Recording
 * starts only with the microphone permission, and stopAudio releases and clears the recorder.
 * playAudio and playRecord start a player on the given path, which stopRecord releases.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

public class VoiceTest extends AppTestBase {

    private void grantMicrophone() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static void registerMedia(String path) {
        // Robolectric's player only prepares sources that have media info; this one is a 1000 ms
        // clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void startAudioFollowsTheMicrophonePermission() {
        // Clears any recorder left in the shared singleton by an earlier test, so the null checks
        // below hold.
        AppJni.stopAudio();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        AppJni.startAudio("/sdcard/voice.amr");
        // When a rationale should be shown, the user gets a room message and no permission request
        // is made.
        assertEquals(Arrays.asList("showRoomMsg(没有获取麦克风权限，如果要使用请您在应用设置中打开麦克风权限)"), nativeCalls());
        assertNull(RecordHelper.getInstance().mRecorder);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        AppJni.startAudio("/sdcard/voice.amr");
        // Without a rationale, the permission is requested, but nothing records until it is
        // granted.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(RecordHelper.getInstance().mRecorder);

        grantMicrophone();
        AppJni.startAudio("/sdcard/voice.amr");
        ShadowMediaRecorder recorder = shadowOf(RecordHelper.getInstance().mRecorder);
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals("/sdcard/voice.amr", recorder.getOutputPath());
        // With the permission, the recorder uses the microphone, writes to the given path and is
        // recording.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
    }

    @Test
    public void stopAudioReleasesTheRecorder() {
        grantMicrophone();
        AppJni.startAudio("/sdcard/voice.amr");
        MediaRecorder recorder = RecordHelper.getInstance().mRecorder;
        AppJni.stopAudio();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertNull(RecordHelper.getInstance().mRecorder);
    }

    @Test
    public void playAudioPlaysTheFile() {
        registerMedia("/sdcard/hello.mp3");
        AppJni.playAudio("/sdcard/hello.mp3");
        ShadowMediaPlayer player = shadowOf(RecordHelper.getInstance().mPlayer);
        assertEquals(DataSource.toDataSource("/sdcard/hello.mp3"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void playRecordThenStopRecord() {
        registerMedia("/sdcard/voice.amr");
        AppJni.playRecord("/sdcard/voice.amr");
        MediaPlayer player = RecordHelper.getInstance().mPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        AppJni.stopRecord();
        // stopRecord releases the player, which leaves it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
