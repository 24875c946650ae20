/* Stand-in of the Kwai (Kuaishou) open SDK (not served by Maven Central): only what the app's Kuaishou files call. */
package com.kwai.opensdk.sdk.model.postshare;

import android.os.Bundle;

import com.kwai.opensdk.sdk.model.base.BaseReq;

/** A share of one picture to the Kwai app's editor. */
public class SinglePictureEdit {
    public static class Req extends BaseReq {
        public PostShareMediaInfo mediaInfo;

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("kwai_share_kind", "picture");
            if (mediaInfo != null) {
                bundle.putStringArrayList("kwai_share_media", mediaInfo.mMultiMediaAssets);
            }
        }
    }
}
