// Stand-in for MobLink (com.mob), the deep-link SDK, which no registry serves. No link server is
// reached: a scene is read from the query parameters of the link that opened the app.
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mob.MobSDK;

import java.util.HashMap;

public class MobLink {
    private static RestoreSceneListener listener;

    public static void setRestoreSceneListener(RestoreSceneListener restoreSceneListener) {
        listener = restoreSceneListener;
    }

    /** Reads the scene from the link in the intent and hands it to the activity, once consent is given. */
    public static void updateNewIntent(Intent intent, Activity activity) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !MobSDK.isPolicyGranted()) {
            return;
        }
        Scene scene = new Scene();
        scene.path = uri.getPath();
        scene.params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            scene.params.put(name, uri.getQueryParameter(name));
        }
        if (activity instanceof SceneRestorable) {
            ((SceneRestorable) activity).onReturnSceneData(scene);
            if (listener != null) {
                listener.completeRestore(scene);
            }
        } else if (listener != null) {
            listener.notFoundScene(scene);
        }
    }
}
