/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package com.bytedance.sdk.open.aweme.base;

public class ShareParam {
    public TitleObject titleObject;
}
