/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package com.bytedance.sdk.open.aweme.base;

/** The media of a share: an ImageObject or a VideoObject. */
public class MediaContent {
    public Object mMediaObject;
}
