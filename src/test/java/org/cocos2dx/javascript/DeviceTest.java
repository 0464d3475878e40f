package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class DeviceTest extends AppTestBase {

    @Test
    public void startMakesTheClientsAndTheEngineView() {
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
        assertEquals("setDeviceInfo(" + android.os.Build.MODEL + ")", nativeCalls().get(0));
    }
}
