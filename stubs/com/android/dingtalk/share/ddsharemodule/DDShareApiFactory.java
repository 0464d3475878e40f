/*
 * Replacement for the DingTalk share SDK (not served), with only the members that this app calls.
 * A message goes to DingTalk as an Intent whose extras hold the message's fields.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DDShareApiFactory {

    public static IDDShareApi createDDShareApi(Context context, String appId) {
        return new DDShareApi(context, appId);
    }

    private static class DDShareApi implements IDDShareApi {
        private static final String DD_PACKAGE = "com.alibaba.android.rimet";
        private static final String ACTION_SHARE = "com.android.dingtalk.share.action.SHARE";

        private final Context context;
        private final String appId;

        DDShareApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean sendReq(SendMessageToDD.Req req) {
            Intent intent = shareIntent();
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            Bundle extras = new Bundle();
            extras.putString("_dd_app_id", appId);
            extras.putString("_dd_caller_package", context.getPackageName());
            req.mMediaMessage.toBundle(extras);
            context.startActivity(intent.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        @Override
        public boolean isDDAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isDDSupportAPI() {
            return shareIntent().resolveActivity(context.getPackageManager()) != null;
        }

        @Override
        public void openDDApp() {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(DD_PACKAGE);
            if (intent == null) {
                throw new ActivityNotFoundException(DD_PACKAGE + " is not installed");
            }
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        private Intent shareIntent() {
            return new Intent(ACTION_SHARE).setPackage(DD_PACKAGE);
        }
    }
}
