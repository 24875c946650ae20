/*
 * Relays Wechat login results to the page. Errors and cancels send a freshly constructed user info
 * object as JSON. Success exchanges the auth code for user info, which CallbackAdapter type 1 then
 * sends through the same page callback.
 */
package webview.bridge;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.common.social.SocialKits;
import com.prilanor.android.module.entity.MAuthUserInfo;
import com.prilanor.android.social.AuthInfo;
import com.prilanor.android.system.Platform;

import v4.KwaiErrorResult;

public class WechatAuthListener implements SocialKits.AuthListener {

    public final JsInterface owner;

    public WechatAuthListener(JsInterface jsInterface) {
        this.owner = jsInterface;
    }

    @Override
    public void onAuthError(Platform platform, KwaiErrorResult errorResult) {
        MAuthUserInfo info = new MAuthUserInfo();
        this.owner.sendWechatCallback(JSON.toJSONString(info));
    }

    @Override
    public void onAuthCancel(Platform platform) {
        MAuthUserInfo info = new MAuthUserInfo();
        this.owner.sendWechatCallback(JSON.toJSONString(info));
    }

    @Override
    public void onAuthComplete(Platform platform, AuthInfo authInfo) {
        JsInterface jsInterface = this.owner;
        String code = authInfo.getCode();
        // Any code other than 0 picks the user-info path in CallbackAdapter; 1 is used here.
        jsInterface.accountApi.getWechatUserInfo(
                jsInterface.getComponent(), code, new CallbackAdapter(jsInterface, 1));
    }
}
