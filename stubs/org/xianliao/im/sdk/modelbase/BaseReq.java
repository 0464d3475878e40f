/* Replacement for the Xianliao SDK (not served): only the members that this app calls. */
package org.xianliao.im.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public static final String KEY_TYPE = "_sg_type";
    public static final int TYPE_SHARE = 10001;

    public abstract int getType();

    /** Writes the request's fields into the extras that the Xianliao app receives. */
    public abstract void toBundle(Bundle bundle);
}
