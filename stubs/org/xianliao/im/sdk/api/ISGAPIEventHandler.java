/* Replacement for the Xianliao SDK (not served): only the members that this app calls. */
package org.xianliao.im.sdk.api;

import org.xianliao.im.sdk.modelbase.BaseReq;
import org.xianliao.im.sdk.modelbase.BaseResp;

public interface ISGAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
