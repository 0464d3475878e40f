/* Replacement for the DingTalk share SDK (not served): only the members that this app calls. */
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("_dd_url", mUrl);
    }
}
