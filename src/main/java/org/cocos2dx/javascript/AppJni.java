/*
 * Connects the game engine with Android through static entry points. They record and play voice
 * clips, send login, share and payment requests through the activity's mWxApi, mDDApi and mXLApi
 * handles, report device, clipboard, power and location data, and open other apps or settings
 * screens. Every method reaches the platform through the static mMainContext, so it must be
 * assigned before the first call. Results go back through the native methods declared here;
 * clipboard work runs on the UI thread, and the replies for the engine are queued onto the GL
 * thread with queueEvent. The generic share methods pick a target from a numeric plantype and
 * check it first with getIsEnableShare.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.zendebex.kk.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.xianliao.im.sdk.modelmsg.SGGameObject;
import org.xianliao.im.sdk.modelmsg.SGImageObject;
import org.xianliao.im.sdk.modelmsg.SGMediaMessage;
import org.xianliao.im.sdk.modelmsg.SendMessageToSG;

public class AppJni {
    /**
     * Shared activity reference used by nearly every method for permissions, resources, SDK
     * handles and starting intents. A call made before it is set throws NullPointerException.
     */
    public static AppActivity mMainContext;
    /**
     * Value returned by getSystemPower. It starts at 100 and nothing in this class changes it.
     */
    public static int mPowerLevel=100;

    /**
     * Starts recording only when RECORD_AUDIO is already granted or the device is below API 23. On
     * a missing permission the call returns without recording, so the game side must call again
     * once the user has granted it.
     */
    public static void startAudio(String name){
        //判断权限
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(mMainContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
                // When the system says a rationale should be shown, the user has already refused
                // once. A message is sent to the game instead of prompting again.
                if(mMainContext.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO))
                {
                    showRoomMsg("没有获取麦克风权限，如果要使用请您在应用设置中打开麦克风权限");
                }
                else{
                    String[] permissions={Manifest.permission.RECORD_AUDIO};
                    mMainContext.requestPermissions(permissions,1);
                }
                // Both permission branches return here, so RecordHelper is never started on a call
                // that had to ask for or explain the permission.
                return;
            }
        }


        Log.d("startAudio","name:"+name);
        RecordHelper.getInstance().startRecordListener(name);

    }

    /**
     * Ends the recording that startAudio began through the same RecordHelper singleton. It does no
     * permission check of its own.
     */
    public static void stopAudio(){
        Log.d("stopAudio","end");
        RecordHelper.getInstance().stopRecordListener();
    }


    public static void playAudio(String fileName){
        Log.d("playAudio","fileName:"+fileName);
        RecordHelper.getInstance().startPlayListener(fileName);

    }

    /**
     * playRecord and stopRecord form a separate play/stop pair on RecordHelper, keyed by a file
     * path rather than the name used by playAudio.
     */
    public static void playRecord(String filePath){
        RecordHelper.getInstance().startPlayRecordListener(filePath);
    }
    public static void stopRecord(){
        RecordHelper.getInstance().stopPlayRecordListener();
    }

    /**
     * Implemented on the native side; used here to show the microphone-permission notice to the
     * player.
     */
    public static native void showRoomMsg(String str);

    /**
     * Builds an authorization request asking for the user-info scope and dispatches it through
     * mWxApi. sendReq only sends it, and nothing here waits for the reply.
     */
    public static void onWxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "123";
        mMainContext.mWxApi.sendReq(req);
    }

    /**
     * Same login flow for the mXLApi handle, using that SDK's own SendAuth.Req class with a fixed
     * state string.
     */
    public static void onXlLogin() {
        org.xianliao.im.sdk.modelmsg.SendAuth.Req req = new org.xianliao.im.sdk.modelmsg.SendAuth.Req();
        req.state = "none";
        mMainContext.mXLApi.sendReq(req);
    }

    /**
     * Native hooks that take a login result: error code, state and content. They are declared here
     * but not called in this class.
     */
    public static native void setWxLoginCode(int errCode, String state, String content);
    public static native void setXlLoginCode(int errCode, String state, String content);

    /**
     * Shares a local image file to the timeline scene. The full bitmap becomes the image object,
     * and a 120x120 scaled copy becomes the thumbnail.
     */
    public static void onWxShare(String content, String fileName) {
        int WX_THUMB_SIZE = 120;
        Bitmap bmp = BitmapFactory.decodeFile(fileName);
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail must be scaled before the next line recycles bmp, because
        // createScaledBitmap reads the source pixels.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
        bmp.recycle();
        // bmpToByteArray recycles thumbBmp after compressing it, so the thumbnail must not be used
        // again.
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes each transaction string distinct, and the "img" prefix
        // marks the kind of request.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        mMainContext.mWxApi.sendReq(req);
    }

    /**
     * Shares an image file to a chat session with a title and description. Unlike onWxShare, the
     * thumbnail is a separate file (imgurl) used at its own size, not a scaled copy.
     */
    public static void onWxShareFriend(String title, String description, String fileName,String imgurl) {
        Log.d("qxkwxImgage","fileName:"+fileName);
        Bitmap bmp = BitmapFactory.decodeFile(fileName);
        int bmpSize=0;
        // bmpSize is only logged. The API used depends on the platform level: allocation size on
        // 19+, byte count on 12+, otherwise row bytes times height. For example, a 100x100
        // ARGB_8888 bitmap gives 400 * 100 = 40000 bytes.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
           bmpSize= bmp.getAllocationByteCount();
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR1){
           bmpSize= bmp.getByteCount();
        }
        else {
            /** Pre HC-MR1 */
           bmpSize=  bmp.getRowBytes() * bmp.getHeight();
        }
        Log.d("qxkwxImgage","size:"+bmpSize);
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = description;
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = BitmapFactory.decodeFile(imgurl);
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        bmp.recycle();
        thumbBmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mMainContext.mWxApi.sendReq(req);
    }

    /**
     * Sends a web-page link to a chat session, with the bundled invite_thumb drawable as
     * thumbnail. The tableId and pwd parameters are not used in the body.
     */
    public static void onWxInvite(String url, String tableId, String pwd, String title, String description) {
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = title;
        msg.description = description;

        Bitmap bmp = BitmapFactory.decodeResource(mMainContext.getResources(), R.drawable.invite_thumb);
        msg.thumbData = bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mMainContext.mWxApi.sendReq(req);
    }

    /**
     * Same message shape as onWxInvite without the extra parameters: a link card with title,
     * description and the bundled invite thumbnail, sent to a chat session.
     */
    public static void onWxShareWeb(String title, String description, String url) {
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = BitmapFactory.decodeResource(mMainContext.getResources(), R.drawable.invite_thumb);
        msg.thumbData = bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mMainContext.mWxApi.sendReq(req);
    }

    /**
     * Sends plain text to a chat session. The same string fills both the text object and the
     * message description.
     */
    public static void onWxShareText(String title) {
        WXTextObject textobj = new WXTextObject();
        textobj.text = title;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textobj;
        msg.description = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mMainContext.mWxApi.sendReq(req);
    }

    /**
     * Link card like onWxShareWeb, but the thumbnail is decoded from the local file imgurl instead
     * of the bundled drawable.
     */
    public static void onWxShareWebAndImage(String title, String description, String url, String imgurl) {
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = url;

        WXMediaMessage mediaMsg = new WXMediaMessage(webpageObj);
        mediaMsg.title = title;
        mediaMsg.description = description;
        Bitmap bmp = BitmapFactory.decodeFile(imgurl);
        mediaMsg.thumbData = bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = mediaMsg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mMainContext.mWxApi.sendReq(req);
    }

    /**
     * Native hooks keyed by plantype. getIsEnableShare uses otherIsEnableShare to report an
     * unavailable target. otherShareCallback is declared here but not called in this class.
     */
    public static native void otherShareCallback(int plantype,int errCode);
    public static native void otherIsEnableShare(int plantype,int isEnableShare);

    /**
     * Generic link share. Type 1 goes to a chat session and type 2 to the timeline, both through
     * mWxApi; type 3 goes through mDDApi. An empty imgurl selects the bundled thumbnail.
     * Integer.valueOf throws NumberFormatException on a non-numeric plantype.
     */
    public static void onOtherShareWeb(String plantype, String title, String description, String url, String imgurl) {
        int type=Integer.valueOf(plantype);
        // getIsEnableShare both checks the target and, on failure, notifies the game, so a
        // disabled target produces no share and one otherIsEnableShare call.
        boolean isEnableShare=getIsEnableShare(type);
        if(isEnableShare){
            if(type==1||type==2){
                WXWebpageObject webpageObj = new WXWebpageObject();
                webpageObj.webpageUrl = url;

                WXMediaMessage mediaMsg = new WXMediaMessage(webpageObj);
                mediaMsg.title = title;
                mediaMsg.description = description;

                if(imgurl.equals("")){
                    Bitmap bmp = BitmapFactory.decodeResource(mMainContext.getResources(), R.drawable.invite_thumb);
                    mediaMsg.thumbData = bmpToByteArray(bmp, true);
                }else{
                    Bitmap bmp = BitmapFactory.decodeFile(imgurl);
                    mediaMsg.thumbData = bmpToByteArray(bmp, true);
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = mediaMsg;
                // Only types 1 and 2 reach this branch, so anything other than 1 selects the
                // timeline.
                req.scene = type==1?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
                mMainContext.mWxApi.sendReq(req);
            }else if(type==3){
                //分享链接到钉钉
                DDWebpageMessage webPageObject = new DDWebpageMessage();
                webPageObject.mUrl = url;

                DDMediaMessage webMessage = new DDMediaMessage();
                webMessage.mMediaObject = webPageObject;
                webMessage.mTitle = title;
                webMessage.mContent = description;

                if(imgurl.equals("")){
                    Bitmap thumb =  BitmapFactory.decodeResource(mMainContext.getResources(), R.drawable.invite_thumb);
                    // This SDK takes the Bitmap itself through setThumbImage rather than a
                    // compressed byte array, so bmpToByteArray is not used here.
                    webMessage.setThumbImage(thumb);
                }else{
                    Bitmap thumb =  BitmapFactory.decodeFile(imgurl);
                    webMessage.setThumbImage(thumb);
                }
                SendMessageToDD.Req webReq = new SendMessageToDD.Req();
                webReq.mMediaMessage = webMessage;
                mMainContext.mDDApi.sendReq(webReq);
            }

        }

    }

    /**
     * Generic image share. For types 1 and 2, url is the path of the full image and imgurl the
     * path of the thumbnail; types 3 and 5 use only url. The scene rule is the same as in
     * onOtherShareWeb.
     */
    public static void onOtherShareImage(String plantype, String title, String description, String url, String imgurl) {
        int type=Integer.valueOf(plantype);
        boolean isEnableShare=getIsEnableShare(type);
        if(isEnableShare){
            if(type==1||type==2){
                Bitmap bmp = BitmapFactory.decodeFile(url);
                WXImageObject imgObj = new WXImageObject(bmp);
                WXMediaMessage msg = new WXMediaMessage();
                msg.title = title;
                msg.description = description;
                msg.mediaObject = imgObj;

                Bitmap thumbBmp = BitmapFactory.decodeFile(imgurl);
                msg.thumbData = bmpToByteArray(thumbBmp, true);
                bmp.recycle();
                thumbBmp.recycle();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "img" + System.currentTimeMillis();
                req.message = msg;
                req.scene = type==1?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
                mMainContext.mWxApi.sendReq(req);
            }else if(type==3){
                //分享图片到钉钉
                Bitmap bmp = BitmapFactory.decodeFile(url);
                DDImageMessage imageObject = new DDImageMessage(bmp);
                // The null check covers a file that BitmapFactory could not decode. The bitmap is
                // recycled right after DDImageMessage is constructed from it.
                if(bmp!=null){
                    bmp.recycle();
                }
                // 初始化多媒体消息
                DDMediaMessage mediaMessage = new DDMediaMessage();
                mediaMessage.mMediaObject = imageObject;

                // 初始化发送请求
                SendMessageToDD.Req req = new SendMessageToDD.Req();
                req.mMediaMessage = mediaMessage;
                mMainContext.mDDApi.sendReq(req);
            }else if(type==5){
                // Type 5 builds an SGImageObject and sends it through mXLApi with a fixed
                // transaction string and scene 0. It is the only plantype here handled by that
                // handle.
                Bitmap bmp = BitmapFactory.decodeFile(url);
                SGImageObject imageObject = new SGImageObject(bmp);

// 初始化多媒体消息
                SGMediaMessage msg = new SGMediaMessage();
                msg.mediaObject = imageObject;
                SendMessageToSG.Req req = new SendMessageToSG.Req();
                req.transaction = "t_image";
                req.mediaMessage = msg;
                req.scene = 0;
                mMainContext.mXLApi.sendReq(req);
            }

        }

    }

    /**
     * Generic text share for types 1, 2 and 3, following the same enable check and scene rule as
     * the other onOtherShare methods.
     */
    public static void onOtherShareText(String plantype, String text) {
        int type=Integer.valueOf(plantype);
        boolean isEnableShare=getIsEnableShare(type);
        if(isEnableShare) {
            if(type==1||type==2){
                WXTextObject textobj = new WXTextObject();
                textobj.text = text;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textobj;
                msg.description = text;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "text" + System.currentTimeMillis();
                req.message = msg;
                req.scene = type==1?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
                mMainContext.mWxApi.sendReq(req);
            }else if(type==3){
                //分享文字到钉钉
                DDTextMessage textObject = new DDTextMessage();
                textObject.mText = text;
                DDMediaMessage mediaMessage = new DDMediaMessage();
                mediaMessage.mMediaObject = textObject;
                SendMessageToDD.Req req = new SendMessageToDD.Req();
                req.mMediaMessage = mediaMessage;
                mMainContext.mDDApi.sendReq(req);
            }

        }

    }

    /**
     * Reports whether the app for a plantype is installed and supports the API. Types 1 and 2
     * compare the installed app's supported API level against the SDK's Build.SDK_INT, while type
     * 3 and type 5 use their SDK's own support checks. Any other type is never enabled.
     */
    public static boolean getIsEnableShare(int type){
        boolean isEnable=false;
        if(type==1||type==2){
            if(mMainContext.mWxApi.isWXAppInstalled()&&mMainContext.mWxApi.getWXAppSupportAPI()>=com.tencent.mm.opensdk.constants.Build.SDK_INT){
                isEnable=true;
            }
        }else if(type==3){
            if(mMainContext.mDDApi.isDDAppInstalled()&&mMainContext.mDDApi.isDDSupportAPI()){
                isEnable=true;
            }
        }else if(type==5){
            if(mMainContext.mXLApi.isSGAppInstalled()&&mMainContext.mXLApi.isSGAppSupportAPI()){
                isEnable=true;
            }
        }
        // Every false result, including an unknown type, is reported to the game with a value of 1
        // before returning, so callers need not report it themselves.
        if(!isEnable){
            otherIsEnableShare(type,1);
        }
        return isEnable;
    }


    /**
     * Sends a game-room invitation through mXLApi with the bundled invite thumbnail, room id and
     * token, and download links for both platforms. Unlike the onOtherShare methods, it skips
     * getIsEnableShare.
     */
    public static void onOtherShareGame(String roomToken, String roomId, String title, String text,String android_down,String ios_down) {
        Bitmap bmp = BitmapFactory.decodeResource(mMainContext.getResources(), R.drawable.invite_thumb);
        SGGameObject gameObject = new SGGameObject(bmp);
        gameObject.roomId = roomId;
        gameObject.roomToken = roomToken;
        gameObject.androidDownloadUrl = android_down;
        gameObject.iOSDownloadUrl = ios_down;


        SGMediaMessage msg = new SGMediaMessage();
        msg.mediaObject = gameObject;
        msg.title = title;
        msg.description = text;

        SendMessageToSG.Req req = new SendMessageToSG.Req();
        req.transaction = "t_game";
        req.mediaMessage = msg;
        req.scene = 0;
        mMainContext.mXLApi.sendReq(req);

    }


    // 微信支付
    public static native void payWxResponse(int code);

    /**
     * Builds a PayReq from server-supplied order fields and sends it through a new IWXAPI created
     * for the given appId, not through the shared mWxApi. Any exception while building or sending
     * is logged and swallowed, so the caller gets no failure signal from this method.
     */
    public static void PayWx(String appId, String partnerId, String prepayId, String nonceStr, String packageValue, String sign, String timeStamp) {
        Log.d("test_jni", "打开微信:" + appId);

        Log.d("test_jni", "appId:" + appId);
        Log.d("test_jni", "partnerId:" + partnerId);
        Log.d("test_jni", "prepayId:" + prepayId);
        Log.d("test_jni", "nonceStr:" + nonceStr);
        Log.d("test_jni", "timeStamp:" + timeStamp);
        Log.d("test_jni", "packageValue:" + packageValue);
        Log.d("test_jni", "sign:" + sign);

        IWXAPI api = WXAPIFactory.createWXAPI(mMainContext, appId);
        try {
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = packageValue;
            req.sign = sign;
            req.extData = "app data"; // optional
            api.sendReq(req);
            Log.d("test_jni", "打开微信1:" + appId);
        } catch (Exception e) {
            Log.e("PAY_GET", "wxMsg" + e.getMessage());
        }
    }

    /**
     * Compresses a bitmap to JPEG at quality 50 and returns the bytes. Because JPEG has no alpha,
     * transparent areas are flattened. bmp must be non-null, and when needRecycle is true the
     * caller must not touch bmp afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, output);
        Log.d("image size", "bmp"+output.size());
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so this try block cannot change the
        // result.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static native void setDeviceInfo(String data);

    /**
     * Passes Build.MODEL straight to the native side on the calling thread. Unlike the clipboard
     * and location paths, it does not go through queueEvent.
     */
    public static void getDeviceInfo() {
        String devModel = Build.MODEL;
        Log.d("test_jni", devModel);
        setDeviceInfo(devModel);
    }

    public static native void setExternalOpen(String uri);

    /**
     * The intent is built and started from inside a GL-thread event. url is passed to Uri.parse
     * unchecked, so the platform decides which app handles it.
     */
    public static void jumpWebUrl(String url) {

        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mMainContext.startActivity(intent);
            }
        });

    }

    public static native void setPhoneLocation(String info);

    /**
     * Forwards a location string to the native setPhoneLocation on the GL thread, so it runs in
     * the same place as other engine callbacks.
     */
    public static void sendBaiduPhoneLocation(String locationStr) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                setPhoneLocation(locationStr);
            }
        });


    }
    /**
     * Calls stop before start so that a client that is already running is restarted rather than
     * started twice.
     */
    public static void getPhoneLocation(){
         mMainContext.mLocationClient.stop();
        mMainContext.mLocationClient.start();
    }
    public static int getSystemPower(){
        return mPowerLevel;
    }

    public static native void setPhoneDeviceInfo(String deviceInfo);

    /**
     * Builds a JSON string by hand with String.format. Only desc carries data ("manufacturer
     * model"); platform, systemVersion and memory are sent as empty strings.
     */
    public static void getPhoneDeviceInfo() {
        String platform="";
        String desc=Build.MANUFACTURER+" "+Build.MODEL;
        String systemVersion="";
        String memory="";
        String formatStr = "{\"platform\":\"%s\",\"desc\":\"%s\",\"systemVersion\":\"%s\",\"memory\":\"%s\"}";
        String json=String.format(formatStr,platform,desc,systemVersion,memory);
        setPhoneDeviceInfo(json);

    }

    /**
     * Native hook declared for the update flow; this class does not call it.
     */
    public static native void setUpdatePackage(boolean isUseNetWork);

    /**
     * Writes plain text to the clipboard on the UI thread; the label is fixed and not shown as
     * content.
     */
    public static void copyString(String str){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipManager = (ClipboardManager)mMainContext.getSystemService(mMainContext.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", str);
                clipManager.setPrimaryClip(clipData);
            }
        };
        mMainContext.runOnUiThread(runnable);
    }
    public static native void notifyCopyString(String str);
    /**
     * Reads the first clipboard item on the UI thread, then answers on the GL thread. Every path
     * ends in exactly one notifyCopyString call, with "" when there is no clip, no items, or no
     * text in the first item.
     */
    public static void readCopyString(){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager)mMainContext.getSystemService(mMainContext.CLIPBOARD_SERVICE);
                ClipData cd = cm.getPrimaryClip();
                if(cd!=null&&cd.getItemCount()>0){
                    // a clip item without text (e.g. a URI) yields null here
                    CharSequence clipText = cd.getItemAt(0).getText();
                    final String str= clipText == null ? null : clipText.toString();
                    if(str==null){
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                AppJni.notifyCopyString("");
                            }
                        });
                    }else{
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                AppJni.notifyCopyString(str);
                            }
                        });
                    }
                }else{
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            AppJni.notifyCopyString("");
                        }
                    });
                }
            }
        };
        mMainContext.runOnUiThread(runnable);
    }

    /**
     * Opens the launcher activity of the com.tencent.mm package directly by component. NEW_TASK
     * starts it in its own task, and a missing app is caught and shown as a toast.
     */
    public static void jumpToWx(){
        try{
            Intent intent=new Intent(Intent.ACTION_MAIN);
            ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mMainContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mMainContext, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same pattern for the mDDApi app: its SDK opens the app, and ActivityNotFoundException
     * becomes a toast.
     */
    public static void jumpToDingding(){
        try{
            mMainContext.mDDApi.openDDApp();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mMainContext, "检查到您手机没有安装钉钉，请安装后使用该功能", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns 0 or 1. On API 23+ with neither location permission granted, it asks for both and
     * returns 0, or returns 1 without asking if a rationale is due. Otherwise, on API 19+, system
     * location mode off gives 1 and any other mode or a missing setting gives 0. Below API 19 it
     * always returns 0.
     */
    public static int getIsOpenLocationCode(){
        int status=1;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mMainContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mMainContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Holding either one of the two permissions skips this whole block, because the
            // condition requires both to be missing. For example, a coarse-only grant on API 26
            // falls through to the location-mode check.
            if (!mMainContext.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                mMainContext.requestPermissions(permissions, 1);
                status = 0;
            }
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            int locationMode=0;
            try {
                locationMode = Settings.Secure.getInt(mMainContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
                Log.d("qxkwx","locationMode:"+locationMode);
                if(locationMode==Settings.Secure.LOCATION_MODE_OFF){
                    //关闭
                    status=1;
                }else{
                    //开启或者高精度
                    status=0;
                }

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                Log.d("qxkwx_dingwei","catch");
                status=0;
            }
        }else{
            Log.d("qxkwx_dingwei","小于API19");
            status=0;
        }
    return status;
    }

    /**
     * First sends the user to system location settings when location is switched off (API 19+).
     * Otherwise, on API 24+ it opens this app's details page, and below 24 it opens the location
     * settings screen.
     */
    public static void jumpAppLocationSetting(){
        Log.d("test","jumpAppLocationSetting");
        //首先判断 设备是否打开定位
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            int locationMode=0;
                try {
                    locationMode = Settings.Secure.getInt(mMainContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
                    if(locationMode==Settings.Secure.LOCATION_MODE_OFF){
                        Log.d("test","处理系统总设置");

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mMainContext.startActivity(intent);
                        // Returning here keeps the app-details screen from also opening when the
                        // system-wide switch was the problem.
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mMainContext.getPackageName(), null));
            mMainContext.startActivity(intent);
        }else{
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mMainContext.startActivity(intent);
        }
    }

    /**
     * Starts a download of url through the same-package DownloadManager singleton, not the
     * platform class of that name, since none is imported.
     */
    public static void updatePackage(final String url){
        DownloadManager.getInstance().startDown(url);
    }
}
