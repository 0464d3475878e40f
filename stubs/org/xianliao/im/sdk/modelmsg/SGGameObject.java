/* Replacement for the Xianliao SDK (not served): only the members that this app calls. */
package org.xianliao.im.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

/** A game invitation: the room to join, its image, and where to download the game. */
public class SGGameObject extends SGImageObject {
    public String roomId;
    public String roomToken;
    public String androidDownloadUrl;
    public String iOSDownloadUrl;

    public SGGameObject(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_sg_room_id", roomId);
        bundle.putString("_sg_room_token", roomToken);
        bundle.putString("_sg_android_download_url", androidDownloadUrl);
        bundle.putString("_sg_ios_download_url", iOSDownloadUrl);
    }
}
