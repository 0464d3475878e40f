/* Replacement for the DingTalk share SDK (not served): only the members that this app calls. */
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public interface IDDShareApi {
    boolean sendReq(SendMessageToDD.Req req);

    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    /** Starts DingTalk; throws ActivityNotFoundException where it is not installed. */
    void openDDApp();
}
