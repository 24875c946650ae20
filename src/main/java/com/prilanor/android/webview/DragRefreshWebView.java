/*
 * Plugs a WebViewWrapper into DragToRefreshBase as its content view and registers this layout as
 * that wrapper's ScrollInterface.
 */
package com.prilanor.android.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.webview.bridge.ScrollInterface;

import com.prilanor.android.view.draglib.DragToRefreshBase;

public class DragRefreshWebView extends DragToRefreshBase implements ScrollInterface {

    public DragRefreshWebView(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
    }

    @Override
    public View createOriginView(Context context, AttributeSet attrs) {
        WebViewWrapper mWebView = new WebViewWrapper(context,attrs);
        // Registered before the view is returned, so the wrapper has its listener from the start.
        mWebView.setScrollInterface(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragLayout);
        typedArray.recycle();
        // The bounce factor is set again each time the content view is created.
        setBounceFactor(2.3f);
        return mWebView;
    }

    /**
     * Shows the page: WebViewFragment calls it once a load reached 100 without an error.
     */
    public void showContent() {
        getOriginView().setVisibility(VISIBLE);
    }

}
