/*
 * Seven option keys for configuring a web view; the constants carry no data.
 */
package com.prilanor.android.webview;

public enum WebViewOption {
    UserAgent,
    UserAgentAppend,
    JavaScript,
    Debug,
    AutoPlay,
    CacheDir,
    CacheMode
}
