/* Replacement for the DingTalk share SDK (not served): only the members that this app calls. */
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class DDTextMessage implements DDMediaMessage.IMediaObject {
    public String mText;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("_dd_text", mText);
    }
}
