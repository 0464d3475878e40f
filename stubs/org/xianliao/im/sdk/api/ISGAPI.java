/* Replacement for the Xianliao SDK (not served): only the members that this app calls. */
package org.xianliao.im.sdk.api;

import android.content.Intent;

import org.xianliao.im.sdk.modelbase.BaseReq;

public interface ISGAPI {
    boolean handleIntent(Intent intent, ISGAPIEventHandler handler);

    boolean sendReq(BaseReq req);

    boolean isSGAppInstalled();

    boolean isSGAppSupportAPI();
}
