package app.share;

import androidx.annotation.NonNull;

import com.prilanor.android.module.webview.entity.ShareParams;
import com.prilanor.android.social.ShareEntity;

/**
 * Turns a web page's share request (ShareParams, from its JavaScript) into the social module's
 * ShareEntity: a link with the page's title, text, address and image; a missing field is empty.
 */
public final class ShareEntityMapper {

    public static ShareEntity toShareEntity(@NonNull ShareParams params) {
        return ShareEntity.createLink(orEmpty(params.getShareTitle()), orEmpty(params.getShareText()),
                orEmpty(params.getShareUrl()), orEmpty(params.getShareImageUrl()));
    }

    private static String orEmpty(String value) {
        return null == value ? "" : value;
    }
}
