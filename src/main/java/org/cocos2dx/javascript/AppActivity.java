/*
 * Starts the engine, then builds the WeChat, SG and DingTalk share clients and a Baidu location
 * client. It stores itself in AppJni.mMainContext so that AppJni's static methods can reach them.
 * A battery receiver keeps AppJni.mPowerLevel current, and the location listener forwards each fix
 * as JSON. When the activity is launched with a data Uri, that Uri is passed to the script on the
 * engine's thread.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.xianliao.im.sdk.api.ISGAPI;
import org.xianliao.im.sdk.api.SGAPIFactory;

/**
 * The launcher activity: starts the engine, and makes the clients that AppJni's methods use.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String WX_APP_KEY = "YOUR_WX_APP_ID";
    private static final String SG_APP_KEY = "YOUR_SG_APP_ID";
    private static final String DD_APP_KEY = "YOUR_DD_APP_ID";

    /**
     * Public so that AppJni can reach the clients through mMainContext; all four stay null until
     * onCreate runs.
     */
    public IWXAPI mWxApi;
    public ISGAPI mXLApi;
    public IDDShareApi mDDApi;
    public LocationClient mLocationClient;

    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Percentage from level and scale: for example, level 21 of scale 50 gives 21 * 100 /
            // 50 = 42. Integer division rounds down, and a missing scale counts as 100.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            AppJni.mPowerLevel = level * 100 / scale;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after the engine starts and before the clients are made, because AppJni's
        // methods read the activity from here.
        AppJni.mMainContext = this;

        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_KEY);
        mWxApi.registerApp(WX_APP_KEY);
        mXLApi = SGAPIFactory.createSGAPI(this, SG_APP_KEY);
        mDDApi = DDShareApiFactory.createDDShareApi(this, DD_APP_KEY);

        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                String formatStr = "{\"latitude\":%s,\"longitude\":%s}";
                AppJni.sendBaiduPhoneLocation(String.format(formatStr, location.getLatitude(), location.getLongitude()));
            }
        });

        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once
        // instead of waiting for the next change.
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // SGEntryActivity starts the game with an invitation's url when the game isn't running.
        final Uri externalOpen = getIntent().getData();
        if (externalOpen != null) {
            // Queued on the GL thread so that the script receives the Uri on the engine's own
            // thread.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    AppJni.setExternalOpen(externalOpen.toString());
                }
            });
        }
    }
}
