// Stand-in for MobLink (com.mob), the deep-link SDK, which no registry serves. No link server is
// reached: a scene is read from the query parameters of the link that opened the app.
package com.mob.moblink;

import android.app.Activity;

public interface RestoreSceneListener {
    Class<? extends Activity> willRestoreScene(Scene scene);

    void notFoundScene(Scene scene);

    void completeRestore(Scene scene);
}
