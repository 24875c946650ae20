/*
 * Adapts a ValueCallback to one of two targets, chosen by the constructor used. A MobLinkService
 * target gets the value as an init URI, and a ShareDialog target saves it to the album. The value
 * must be a String or null, otherwise the cast throws ClassCastException.
 */
package share;

import android.webkit.ValueCallback;

import com.prilanor.android.common.module.moblink.api.MobLinkService;
import com.prilanor.android.shanjian.share.ShareDialog;

public final class ResultCallback implements ValueCallback {

    public final Object target;
    public final int kind;

    public ResultCallback(MobLinkService target) {
        kind = 0;
        this.target = target;
    }

    public ResultCallback(ShareDialog target) {
        kind = 1;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (kind) {
            case 0:
                MobLinkService.handleInitUri((MobLinkService) target, (String) value);
                return;
            default:
                ((ShareDialog) target).saveToAlbum((String) value);
        }
    }
}
