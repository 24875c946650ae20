package app.webview.bridge;

/**
 * What holds a WebViewWrapper and follows its scrolling (the pull-to-refresh container); the
 * wrapper keeps it through setScrollInterface.
 */
public interface ScrollInterface {
}
