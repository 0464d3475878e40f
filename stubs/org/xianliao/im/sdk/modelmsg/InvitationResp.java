/* Replacement for the Xianliao SDK (not served): only the members that this app calls. */
package org.xianliao.im.sdk.modelmsg;

import android.os.Bundle;

import org.xianliao.im.sdk.modelbase.BaseResp;

public class InvitationResp extends BaseResp {
    public static final int TYPE = 10003;

    public String roomToken;
    public String roomId;

    public InvitationResp() {
        super(TYPE);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        roomToken = bundle.getString("_sg_room_token");
        roomId = bundle.getString("_sg_room_id");
    }
}
