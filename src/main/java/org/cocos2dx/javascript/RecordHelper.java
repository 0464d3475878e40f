/*
 * Holds at most one recorder and one player. Each start releases the previous instance before
 * making a new one, and a failed start releases and clears its object so that later stops see
 * null.
 */
package org.cocos2dx.javascript;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * Records the microphone into the file that the script names, and plays a file back. Paths are
 * used as the script gives them.
 */
public class RecordHelper {
    private static RecordHelper instance;

    MediaRecorder mRecorder;
    MediaPlayer mPlayer;

    public static synchronized RecordHelper getInstance() {
        if (instance == null) {
            instance = new RecordHelper();
        }
        return instance;
    }

    public void startRecordListener(String name) {
        stopRecordListener();
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then format, then encoder and output file, all
        // before prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(name);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.e("RecordHelper", "cannot record into " + name, e);
            // Released and cleared so that stopRecordListener won't call stop on a recorder that
            // never started.
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stopRecordListener() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Both play entry points do the same thing and differ only in name.
     */
    public void startPlayListener(String fileName) {
        play(fileName);
    }

    public void startPlayRecordListener(String filePath) {
        play(filePath);
    }

    public void stopPlayRecordListener() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void play(String path) {
        stopPlayRecordListener();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            Log.e("RecordHelper", "cannot play " + path, e);
            // Frees the player that failed to prepare and leaves mPlayer null.
            stopPlayRecordListener();
        }
    }
}
