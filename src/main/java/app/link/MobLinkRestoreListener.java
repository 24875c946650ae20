/*
 * Handles MobLink scene restores by sending every restored scene to MobLinkActivity. Completed
 * scenes and scenes that are not found are ignored.
 */
package app.link;

import android.app.Activity;

import com.prilanor.android.moblink.MobLinkActivity;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;

import org.jetbrains.annotations.NotNull;

public final class MobLinkRestoreListener implements RestoreSceneListener {

    @Override
    public void completeRestore(@NotNull Scene scene) {
    }

    @Override
    public void notFoundScene(@NotNull Scene scene) {
    }

    @NotNull
    @Override
    public Class<? extends Activity> willRestoreScene(@NotNull Scene scene) {
        // The same activity is returned whatever the scene holds, so any routing by scene must
        // happen inside that activity.
        return MobLinkActivity.class;
    }
}
