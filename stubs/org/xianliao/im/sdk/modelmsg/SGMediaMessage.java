/* Replacement for the Xianliao SDK (not served): only the members that this app calls. */
package org.xianliao.im.sdk.modelmsg;

import android.os.Bundle;

public class SGMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;

    public interface IMediaObject {
        void toBundle(Bundle bundle);
    }

    void toBundle(Bundle bundle) {
        bundle.putString("_sg_title", title);
        bundle.putString("_sg_description", description);
        mediaObject.toBundle(bundle);
    }
}
