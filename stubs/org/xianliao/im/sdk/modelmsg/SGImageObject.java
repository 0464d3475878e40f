/* Replacement for the Xianliao SDK (not served): only the members that this app calls. */
package org.xianliao.im.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class SGImageObject implements SGMediaMessage.IMediaObject {
    /** The image as PNG bytes, taken when the object is made. */
    public final byte[] imageData;

    public SGImageObject(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        imageData = output.toByteArray();
    }

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putByteArray("_sg_image_data", imageData);
    }
}
