/* Stand-in of the Kwai (Kuaishou) open SDK (not served by Maven Central): only what the app's Kuaishou files call. */
package com.kwai.auth.login.kwailogin.h5;

import android.app.Activity;

/** The SDK's web sign-in page (when no Kwai app is installed). The stand-in shows nothing and answers nothing. */
public class KwaiH5LoginActivity extends Activity {
}
