/*
 * Routes an asynchronous result back to the bridge by its type code. Code 0 treats the value as a
 * saved file path to put in the album. Any other code treats it as user info, serializes it to
 * JSON and passes it to the page's auth callback.
 */
package webview.bridge;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.entity.MAuthUserInfo;

import java.io.Serializable;

public final class CallbackAdapter implements ValueCallback, Serializable {

    public final int type;
    public final JsInterface owner;

    public CallbackAdapter(JsInterface jsInterface, int type) {
        this.type = type;
        this.owner = jsInterface;
    }

    @Override
    public final void onComplete(Object o) {
        switch (this.type) {
            default:
                MAuthUserInfo info = (MAuthUserInfo) o;
                this.owner.sendWechatCallback(JSON.toJSONString(info));
                break;
            case 0:
                this.owner.saveToAlbum((String) o, null);
                break;
        }
    }
}
