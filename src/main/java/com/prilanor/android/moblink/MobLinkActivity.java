/*
 * Activity that hands incoming intents to MobLink and receives the restored scene through the
 * SceneRestorable callback. onReturnSceneData reads the "URLScheme" parameter, logs it and closes
 * the activity. It then passes a non-empty value to CallbackHolder.fileCallback when one is
 * registered.
 */
package com.prilanor.android.moblink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

import app.callback.ViewComponentKits;

import app.link.CallbackHolder;

@WindowAnimator
public class MobLinkActivity extends ActivityBase implements SceneRestorable {

    @Override
    public void onPerformNewIntent(Intent intent) {
        super.onPerformNewIntent(intent);
        // Store the newest intent first so getIntent() returns it rather than the one that created
        // the activity.
        setIntent(intent);
        MobLink.updateNewIntent(intent, this);
    }

    @Override
    public void onPerformCreate(Bundle savedInstanceState) {
        super.onPerformCreate(savedInstanceState);
        // Keeps the page's status and navigation bar colours; 64 and 512 are passed through as window flags.
        applyFlags(colors[0], colors[1], 64, 512);
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        // Stays empty when the scene, its params or the URLScheme key is missing, and an empty
        // value skips the callback below.
        String result = "";
        if (scene != null) {
            result = scene.params != null && scene.params.containsKey("URLScheme") ? (String) scene.params.get("URLScheme") : "";// 通过URLScheme获取参数
        }
        logger.log(LoggerLevel.ERROR, "urlScheme -> " + result);
        // finish() only schedules the close, so the callback below still runs after it.
        finish();
        if (!TextUtils.isEmpty(result))
            if (CallbackHolder.fileCallback != null)
                CallbackHolder.fileCallback.onReceiveValue(result);
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showForceLoading(String msg) {

    }
}
