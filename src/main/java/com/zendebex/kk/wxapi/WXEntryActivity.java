/*
 * Receives WeChat SDK callbacks and reports share and login results to the game through AppJni,
 * closing itself after each response. onCreate creates the API with the app key and hands the
 * launching intent to it, and the API then calls back onReq or onResp on this handler. Only onResp
 * forwards anything; onReq just prints a line.
 */
package com.zendebex.kk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.AppJni;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String WX_APP_KEY = "YOUR_WX_APP_ID";
	
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WX_APP_KEY);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println("=========onReq=============");
	}
	
	@Override
	public void onResp(BaseResp resp) {
		System.out.println("=========onResp============="+resp.getType());
		// 2: share result, 1: login result
		if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
			SendMessageToWX.Resp r = (SendMessageToWX.Resp) resp;
			
			// Mapping: ERR_OK gives 0, ERR_AUTH_DENIED gives 1 and ERR_USER_CANCEL gives 2. Any
			// other errCode stays 0.
			int result = 0;

			if (r.errCode == BaseResp.ErrCode.ERR_OK) {
				result = 0;
			} else if (r.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				result = 2;
			} else if (r.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
				result = 1;
			}

			// This passes channel id 1, where SGEntryActivity passes 5 to the same callback.
			AppJni.otherShareCallback(1, result);

		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
			SendAuth.Resp sendauth = (SendAuth.Resp) resp;
			
			Log.d("wxLog", "code[2] = " + sendauth.errCode);
			// This logs only whether a code arrived, not its value.
			Log.d("wxLog", "code use = " + (sendauth.code != null));
			Log.d("wxLog", "state = " + sendauth.state);

			// A null code or state becomes an empty string before the native call.
			String respCode = sendauth.code == null ? "" : sendauth.code;
			String respState = sendauth.state == null ? "" : sendauth.state;

			AppJni.setWxLoginCode(sendauth.errCode, respCode, respState);
		}
		// This runs for every response type, including those neither branch handles.
		finish();
	}
}
