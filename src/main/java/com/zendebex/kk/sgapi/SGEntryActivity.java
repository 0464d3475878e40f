/*
 * Receives Xianliao SDK callbacks and forwards share, login and invitation results to the game
 * through AppJni, then closes itself. onCreate and onNewIntent hand each incoming intent to the
 * SDK, which calls back onResp on this handler. onResp branches on the response type and then
 * calls finish. An invitation response becomes a scheme URL that either launches AppActivity, when
 * no GL view exists yet, or is passed to the running game on the GL thread.
 */
package com.zendebex.kk.sgapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppJni;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.xianliao.im.sdk.api.ISGAPI;
import org.xianliao.im.sdk.api.ISGAPIEventHandler;
import org.xianliao.im.sdk.api.SGAPIFactory;
import org.xianliao.im.sdk.modelbase.BaseReq;
import org.xianliao.im.sdk.modelbase.BaseResp;
import org.xianliao.im.sdk.modelmsg.InvitationResp;
import org.xianliao.im.sdk.modelmsg.SendAuth;

public class SGEntryActivity extends Activity implements ISGAPIEventHandler{

	private static final String SG_APP_KEY = "YOUR_SG_APP_ID";

	ISGAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = SGAPIFactory.createSGAPI(this, SG_APP_KEY);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current, and the new intent goes to the same SDK instance
		// created in onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		// Result sent to the game: errCode 0 gives 0, -2 gives 1 and -4 gives 2. Any other errCode
		// leaves 0, so errCode -1 is reported as 0.
		int result = 0;

		switch (resp.getType()) {
			// share result
			case 10001: {
				switch (resp.errCode) {
					case 0:
						result = 0;
						break;
					case -2:
						result = 1;
						break;
					case -4:
						result = 2;
						break;
	
					default:
						break;
				}

				// This passes channel id 5, where WXEntryActivity passes 1 to the same callback.
				AppJni.otherShareCallback(5,result);
	
				break;
			}
			// login result
			case 10002:
				final SendAuth.Resp respAuth = (SendAuth.Resp) resp;

				// A null code or state is passed on as an empty string, so the native call never
				// receives null.
				String respCode = respAuth.code == null ? "" : respAuth.code;
				String respState = respAuth.state == null ? "" : respAuth.state;

				AppJni.setXlLoginCode(respAuth.errCode, respCode, respState);
				break;
				
			// game invitation opened
			case 10003:
				InvitationResp invitationResp = (InvitationResp)resp;
				final String url = "scheme://kkgameintent?check=MjMobile&type=" + invitationResp.roomToken + "&param=" + invitationResp.roomId;
				Log.d("test intent", url); 
				// With the game not running there is no GL view yet: start the game with the url.
				if (Cocos2dxGLSurfaceView.getInstance() == null) {
					startActivity(new Intent(this, AppActivity.class).setData(Uri.parse(url)));
					break;
				}
				// queueEvent runs the call on the GL thread instead of this UI thread.
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				      @Override
				      public void run() {
				    	  AppJni.setExternalOpen(url);
				      }
				});
				
				break;
			default:
				break;
		}
		// This is reached for every response type, including unknown ones, so the activity never
		// stays open after a callback.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
