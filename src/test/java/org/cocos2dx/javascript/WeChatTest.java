/*
 * Checks the WeChat flows end to end without WeChat itself. A fake WeChat package carrying the
 * SDK's own signature is installed so the SDK sends to it, and each outgoing request is rebuilt
 * from the started Intent's extras. Replies are built the way WeChat builds them and delivered to
 * the entry activities. Login, share and pay replies must reach the engine as native calls. Shares
 * must land in the scene chosen by method or type, with the expected title, URL and image sizes.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zendebex.kk.wxapi.WXEntryActivity;
import com.zendebex.kk.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;

public class WeChatTest extends AppTestBase {
    private static final String WECHAT = "com.tencent.mm";
    /**
     * The chat and timeline scenes that the shares are checked against.
     */
    private static final int SESSION = SendMessageToWX.Req.WXSceneSession;
    private static final int TIMELINE = SendMessageToWX.Req.WXSceneTimeline;

    /** Installs WeChat with its signature, so that the SDK sends to it. */
    @Before
    public void installWeChat() throws Exception {
        // The expected signature is read from the SDK by reflection, so the fake package passes
        // the SDK's signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.signatures = new Signature[] {new Signature((String) signature.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.metaData = new Bundle();
        // Reports the SDK's own version as WeChat's supported version, so version checks don't
        // reject requests.
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        // Pay requests also look up WeChat's pay entry class from this metadata.
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay");
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** The message that WeChat received; read it before the next, as the SDK reuses its Intent. */
    private WXMediaMessage shared(int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // sentTo asserts that the Intent went to WeChat; fromBundle rebuilds the request from its
        // extras.
        req.fromBundle(sentTo(WECHAT));
        assertEquals(scene, req.scene);
        return req.message;
    }

    /** Starts the entry activity as WeChat does with its reply. */
    private void replyFromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.zendebex.kk";
        args.targetClassName = entry.getName();
        args.launchMode = 1;
        args.bundle = new Bundle();
        // The reply's fields travel in the bundle, as they would from WeChat.
        resp.toBundle(args.bundle);
        final Intent[] reply = new Intent[1];
        // The wrapper claims WeChat's package as the sender and captures the built Intent instead
        // of starting it.
        MMessageActV2.send(new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }

            @Override
            public void startActivity(Intent intent) {
                reply[0] = intent;
            }
        }, args);
        // Adds the token extra that a reply from WeChat carries.
        reply[0].putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Creating the entry activity with the reply runs its reply handling, which logs the
        // native call.
        Robolectric.buildActivity(entry, reply[0]).setup();
    }

    @Test
    public void onWxLoginAsksWeChatAndItsReplyGivesTheCode() {
        AppJni.onWxLogin();
        SendAuth.Req req = new SendAuth.Req();
        req.fromBundle(sentTo(WECHAT));
        // Login asks for snsapi_userinfo with the state "123".
        assertEquals(Arrays.asList("snsapi_userinfo", "123"), Arrays.asList(req.scope, req.state));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "CODE";
        resp.state = "123";
        replyFromWeChat(WXEntryActivity.class, resp);
        // Success code 0, followed by the code and state that WeChat returned.
        assertEquals(Arrays.asList("setWxLoginCode(0, CODE, 123)"), nativeCalls());
    }

    @Test
    public void shareReplyGivesTheResult() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        replyFromWeChat(WXEntryActivity.class, resp);
        // Share replies also go through WXEntryActivity and reach the engine as a single
        // otherShareCallback call.
        assertEquals(Arrays.asList("otherShareCallback(1, 1)"), nativeCalls());
    }

    @Test
    public void payWxSendsThePaymentAndItsReplyGivesTheCode() {
        // Arguments in order: app id, partner id, prepay id, nonce, package value, sign and
        // timestamp. Each must arrive in the matching PayReq field.
        AppJni.PayWx("APPID", "PARTNER", "PREPAY", "NONCE", "Sign=WXPay", "SIGN", "1700000000");
        PayReq req = new PayReq();
        req.fromBundle(sentTo(WECHAT));
        assertEquals(Arrays.asList("APPID", "PARTNER", "PREPAY", "NONCE", "Sign=WXPay", "SIGN", "1700000000"),
                Arrays.asList(req.appId, req.partnerId, req.prepayId, req.nonceStr, req.packageValue, req.sign, req.timeStamp));

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        replyFromWeChat(WXPayEntryActivity.class, resp);
        // WXPayEntryActivity passes the reply's error code through, which is -2 for a user cancel.
        assertEquals(Arrays.asList("payWxResponse(-2)"), nativeCalls());
    }

    @Test
    public void onWxShareSendsTheImageToTheTimeline() throws Exception {
        // With an empty first argument, the image goes to the timeline with a 120x120 thumbnail,
        // even though the image is 300x200.
        AppJni.onWxShare("", writeImage("shot.png", 300, 200));
        WXMediaMessage shared = shared(TIMELINE);
        assertEquals("300x200", imageSize(((WXImageObject) shared.mediaObject).imageData));
        assertEquals("120x120", imageSize(shared.thumbData));
    }

    @Test
    public void onWxShareFriendSendsImageAndItsThumbnail() throws Exception {
        // Friend shares go to the chat and take the thumbnail from the fourth argument's file.
        AppJni.onWxShareFriend("T", "D", writeImage("shot.png", 300, 200), writeImage("thumb.png", 60, 40));
        WXMediaMessage shared = shared(SESSION);
        assertEquals(Arrays.asList("T", "D", "60x40"), Arrays.asList(shared.title, shared.description, imageSize(shared.thumbData)));
        assertEquals("300x200", imageSize(((WXImageObject) shared.mediaObject).imageData));
    }

    private void assertLinkCard(String url, String title, String description, String thumbSize) {
        WXMediaMessage shared = shared(SESSION);
        assertEquals(Arrays.asList(url, title, description, thumbSize), Arrays.asList(
                ((WXWebpageObject) shared.mediaObject).webpageUrl, shared.title, shared.description, imageSize(shared.thumbData)));
    }

    @Test
    public void linkCardsCarryUrlTitleAndThumbnail() throws Exception {
        // onWxInvite takes the URL first and uses the fourth and fifth arguments as title and
        // description; the table and pwd arguments don't appear in the card.
        AppJni.onWxInvite("https://kk/invite", "table", "pwd", "T1", "D1");
        assertLinkCard("https://kk/invite", "T1", "D1", "120x120");
        AppJni.onWxShareWeb("T2", "D2", "https://kk/web");
        assertLinkCard("https://kk/web", "T2", "D2", "120x120");
        // Only this method takes a thumbnail path; the others use the 120x120 default.
        AppJni.onWxShareWebAndImage("T3", "D3", "https://kk/image", writeImage("thumb.png", 60, 40));
        assertLinkCard("https://kk/image", "T3", "D3", "60x40");
        // Type "1" sends web shares to WeChat's chat scene.
        AppJni.onOtherShareWeb("1", "T4", "D4", "https://kk/other", "");
        assertLinkCard("https://kk/other", "T4", "D4", "120x120");
    }

    @Test
    public void textSharesPickTheSceneByType() {
        AppJni.onWxShareText("hello");
        assertEquals("hello", ((WXTextObject) shared(SESSION).mediaObject).text);
        AppJni.onOtherShareText("1", "hi");
        assertEquals("hi", ((WXTextObject) shared(SESSION).mediaObject).text);
        // Type "2" picks the timeline instead of the chat.
        AppJni.onOtherShareText("2", "hi");
        assertEquals("hi", ((WXTextObject) shared(TIMELINE).mediaObject).text);
    }

    @Test
    public void onOtherShareImagePicksTheSceneByType() throws Exception {
        // Type 1 keeps the given 60x40 thumbnail in the chat; type 2 posts the full 300x200 image
        // to the timeline.
        AppJni.onOtherShareImage("1", "T", "D", writeImage("shot.png", 300, 200), writeImage("thumb.png", 60, 40));
        assertEquals("60x40", imageSize(shared(SESSION).thumbData));
        AppJni.onOtherShareImage("2", "T", "D", writeImage("shot.png", 300, 200), writeImage("thumb.png", 60, 40));
        assertEquals("300x200", imageSize(((WXImageObject) shared(TIMELINE).mediaObject).imageData));
    }
}
