/* Replacement for the DingTalk share SDK (not served): only the members that this app calls. */
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;
import android.os.Bundle;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    /** The image as PNG bytes, taken when the message is made; null for no image. */
    public final byte[] mImageData;

    public DDImageMessage(Bitmap image) {
        mImageData = DDMediaMessage.toBytes(image);
    }

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putByteArray("_dd_image_data", mImageData);
    }
}
