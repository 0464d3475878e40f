/* Replacement for the Xianliao SDK (not served): only the members that this app calls. */
package org.xianliao.im.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {
    public int errCode;

    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Reads the reply's fields from the extras that the Xianliao app sent back. */
    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_sg_err_code");
    }
}
