/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package dispatch;

import android.os.Bundle;

import app.openapi.base.OpenRequest;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.VideoObject;

import java.util.ArrayList;

/** A share to Douyin (type 3): the media's paths, hashtags and title. */
public class ShareArgs extends OpenRequest {
    public ArrayList<String> hashtags;
    public MediaContent mediaContent;
    public String mediaType;
    public boolean hasShareParam;
    public ShareParam shareParam;

    public ShareArgs() {
    }

    public ShareArgs(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean checkArgs() {
        return mediaContent != null && mediaContent.mMediaObject != null;
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        hashtags = bundle.getStringArrayList("_aweme_open_sdk_params_hashtag_list");
        mediaType = bundle.getString("_aweme_open_sdk_params_media_type");
        ArrayList<String> paths = bundle.getStringArrayList("_aweme_open_sdk_params_media_paths");
        if (paths != null) {
            VideoObject video = new VideoObject();
            video.mVideoPaths = paths;
            mediaContent = new MediaContent();
            mediaContent.mMediaObject = video;
        }
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putStringArrayList("_aweme_open_sdk_params_hashtag_list", hashtags);
        bundle.putString("_aweme_open_sdk_params_media_type", mediaType);
        Object media = mediaContent == null ? null : mediaContent.mMediaObject;
        if (media instanceof VideoObject) {
            bundle.putStringArrayList("_aweme_open_sdk_params_media_paths", ((VideoObject) media).mVideoPaths);
        } else if (media instanceof ImageObject) {
            bundle.putStringArrayList("_aweme_open_sdk_params_media_paths", ((ImageObject) media).mImagePaths);
        }
        if (hasShareParam && shareParam != null && shareParam.titleObject != null) {
            bundle.putString("_aweme_open_sdk_params_title", shareParam.titleObject.title);
        }
    }
}
