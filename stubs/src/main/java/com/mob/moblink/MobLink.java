// Stand-in for MobLink (com.mob), the deep-link SDK, which no registry serves. No link server is
// reached: a scene is read from the query parameters of the link that opened the app.
package com.mob.moblink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mob.MobSDK;

import java.util.HashMap;

public class MobLink {
    private static RestoreSceneListener listener;

    private static Application watched;

    /**
     * Also starts watching the app's activities, as the SDK does: a link that opens an activity
     * (ACTION_VIEW with data) is restored in the activity the listener names, and an activity that
     * restores scenes gets the scene of the link it was started with.
     */
    public static void setRestoreSceneListener(RestoreSceneListener restoreSceneListener) {
        listener = restoreSceneListener;
        if (!(MobSDK.getContext() instanceof Application) || watched == MobSDK.getContext()) {
            return;
        }
        watched = (Application) MobSDK.getContext();
        watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intent intent = activity.getIntent();
                if (savedInstanceState != null || intent == null || intent.getData() == null) {
                    return;
                }
                if (activity instanceof SceneRestorable) {
                    updateNewIntent(intent, activity);
                } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && listener != null && MobSDK.isPolicyGranted()) {
                    activity.startActivity(new Intent(activity, listener.willRestoreScene(sceneOf(intent.getData()))).setData(intent.getData()));
                }
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** Reads the scene from the link in the intent and hands it to the activity, once consent is given. */
    public static void updateNewIntent(Intent intent, Activity activity) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !MobSDK.isPolicyGranted()) {
            return;
        }
        Scene scene = sceneOf(uri);
        if (activity instanceof SceneRestorable) {
            ((SceneRestorable) activity).onReturnSceneData(scene);
            if (listener != null) {
                listener.completeRestore(scene);
            }
        } else if (listener != null) {
            listener.notFoundScene(scene);
        }
    }

    private static Scene sceneOf(Uri uri) {
        Scene scene = new Scene();
        scene.path = uri.getPath();
        scene.params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            scene.params.put(name, uri.getQueryParameter(name));
        }
        return scene;
    }
}
