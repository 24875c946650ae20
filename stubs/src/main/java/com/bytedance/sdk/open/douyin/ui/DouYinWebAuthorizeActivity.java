/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package com.bytedance.sdk.open.douyin.ui;

import android.app.Activity;

/** The SDK's web sign-in page (when no Douyin app is installed). The stand-in shows nothing and answers nothing. */
public class DouYinWebAuthorizeActivity extends Activity {
}
