/* Replacement for the Xianliao SDK (not served): only the members that this app calls. */
package org.xianliao.im.sdk.modelmsg;

import android.os.Bundle;

import org.xianliao.im.sdk.modelbase.BaseReq;

public class SendMessageToSG {

    public static class Req extends BaseReq {
        public String transaction;
        public SGMediaMessage mediaMessage;
        public int scene;

        @Override
        public int getType() {
            return TYPE_SHARE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            bundle.putString("_sg_transaction", transaction);
            bundle.putInt("_sg_scene", scene);
            mediaMessage.toBundle(bundle);
        }
    }
}
