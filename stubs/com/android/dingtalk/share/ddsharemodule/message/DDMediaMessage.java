/* Replacement for the DingTalk share SDK (not served): only the members that this app calls. */
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class DDMediaMessage {
    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public byte[] mThumbData;

    public interface IMediaObject {
        void toBundle(Bundle bundle);
    }

    public void setThumbImage(Bitmap thumb) {
        mThumbData = toBytes(thumb);
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("_dd_title", mTitle);
        bundle.putString("_dd_content", mContent);
        bundle.putByteArray("_dd_thumb_data", mThumbData);
        mMediaObject.toBundle(bundle);
    }

    /** PNG bytes of the bitmap, or null for none. */
    static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }
}
