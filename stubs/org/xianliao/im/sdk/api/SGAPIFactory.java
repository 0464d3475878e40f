/*
 * Replacement for the Xianliao SDK (not served), with only the members that this app calls.
 * Requests go to the Xianliao app as an Intent whose extras hold the request's fields; the app's
 * reply comes back as an Intent with the reply's fields, which handleIntent turns into a response.
 */
package org.xianliao.im.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.xianliao.im.sdk.modelbase.BaseReq;
import org.xianliao.im.sdk.modelbase.BaseResp;
import org.xianliao.im.sdk.modelmsg.InvitationResp;
import org.xianliao.im.sdk.modelmsg.SendAuth;

public class SGAPIFactory {

    public static ISGAPI createSGAPI(Context context, String appId) {
        return new SGAPI(context, appId);
    }

    private static class SGAPI implements ISGAPI {
        private static final String SG_PACKAGE = "org.xianliao";
        private static final String ACTION_REQUEST = "org.xianliao.im.sdk.action.REQUEST";

        private final Context context;
        private final String appId;

        SGAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean handleIntent(Intent intent, ISGAPIEventHandler handler) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return false;
            }
            int type = extras.getInt(BaseReq.KEY_TYPE);
            BaseResp resp;
            if (type == SendAuth.TYPE) {
                resp = new SendAuth.Resp();
            } else if (type == InvitationResp.TYPE) {
                resp = new InvitationResp();
            } else if (type == BaseReq.TYPE_SHARE) {
                resp = new BaseResp(type);
            } else {
                return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = requestIntent();
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            Bundle extras = new Bundle();
            extras.putInt(BaseReq.KEY_TYPE, req.getType());
            extras.putString("_sg_app_id", appId);
            extras.putString("_sg_caller_package", context.getPackageName());
            req.toBundle(extras);
            context.startActivity(intent.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        @Override
        public boolean isSGAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(SG_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isSGAppSupportAPI() {
            return requestIntent().resolveActivity(context.getPackageManager()) != null;
        }

        private Intent requestIntent() {
            return new Intent(ACTION_REQUEST).setPackage(SG_PACKAGE);
        }
    }
}
