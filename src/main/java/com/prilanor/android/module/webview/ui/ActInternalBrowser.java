/*
 * Hosts a single WebViewFragment that loads a link passed in the launch arguments. onPreLoad reads
 * the back-allowed flag early enough to adjust component flags, and onSetupView then forwards the
 * link, the title, an optional WebSession and the same flag to the fragment under the same keys.
 */
package com.prilanor.android.module.webview.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ComponentFragment;
import com.prilanor.android.common.base.LocalActivityBase;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.helper.WebSession;

import java.io.Serializable;

import app.callback.ViewComponentKits;
import app.webview.WebViewFragment;

/**
 * 纯净浏览器UI（引用）
 */
public class ActInternalBrowser extends LocalActivityBase {
    @Override
    public void onPreLoad(Bundle savedInstanceState) {
        super.onPreLoad(savedInstanceState);
        // When no argument is present the default is true, so back navigation is allowed unless
        // the launcher passes false.
        boolean backable = getArgument("key_back_able", true);
        if (!backable) {
            // 65536 is the component flag that refuses exit, so back does not close the page.
            mergeFlags(65536);
        }
    }

    /**
     * 此方法在 该Compnent内部的View，被注入成功时回调
     *
     * @param contentView       原始View
     * @param savedInstanceState 系统标准参数
     */
    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);

        String url = getArgument("key_url", "");
        String title = getArgument("key_title", "");
        // Read straight from the bundle because the value is a Serializable; anything other than a
        // WebSession under this key fails the cast with a ClassCastException.
        Serializable serializable = getBundle().getSerializable("key_config");
        WebSession config = (serializable == null ? null : (WebSession) serializable);
        // Read again here so the fragment receives the same back flag the activity acted on in
        // onPreLoad.
        boolean backable = getArgument("key_back_able", true);

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ComponentFragment compLocal = new WebViewFragment();
        compLocal.putArgument("key_url", url);
        compLocal.putArgument("key_title", title);
        compLocal.putArgument("key_config", config);
        compLocal.putArgument("key_back_able", backable);

        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of losing it if the state is later restored; the layout must contain
        // frag_content.
        ft.add(R.id.frag_content, compLocal).commitAllowingStateLoss();
    }

    @Override
    public int getDefaultLayoutRes() {
        return R.layout.act_internal_broswer;
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        // Delegates to ViewComponentKits; the DoNotStrip annotation marks the method to be kept by
        // the build's code shrinking.
        return ViewComponentKits.getApplicationContext(this);
    }
}
