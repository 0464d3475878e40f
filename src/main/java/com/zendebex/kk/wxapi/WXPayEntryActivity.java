/*
 * Extends the inherited reply handling so that a WeChat pay reply sends its error code to the
 * script; every reply closes the activity.
 */
package com.zendebex.kk.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.cocos2dx.javascript.AppJni;

/**
 * WeChat hands pay results to this activity; it reads them as WXEntryActivity does.
 */
public class WXPayEntryActivity extends WXEntryActivity{

	@Override
	public void onResp(BaseResp resp) {
		// pay result
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			AppJni.payWxResponse(resp.errCode);
		}
		finish();
	}
}
