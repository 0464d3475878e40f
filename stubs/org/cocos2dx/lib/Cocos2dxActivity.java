/*
 * Stand-in for the cocos2d-x engine's activity. The real one starts the engine, its GL view and the
 * game's script; this one loads the native stand-in (stubs/native) and shows an empty view, so that
 * the app's own activity and AppJni run without the engine.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("cocos2djs");
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
