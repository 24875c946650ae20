/* Stand-in of the Kwai (Kuaishou) open SDK (not served by Maven Central): only what the app's Kuaishou files call. */
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

/** The files a share posts. */
public class PostShareMediaInfo {
    public ArrayList<String> mMultiMediaAssets;
}
