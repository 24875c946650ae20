/*
 * Static helpers that each take a VideoOutput and never read it. One returns StreamInfo's shared
 * always-active observable, one a constant observable holding null, and one does nothing.
 */
package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.Observable;

public final class VideoOutputKt {
    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static Observable $default$getAlwaysActiveObservable(VideoOutput videoOutput) {
        return StreamInfo.ALWAYS_ACTIVE_OBSERVABLE;
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static Observable $default$nullSourceStateObservable(VideoOutput videoOutput) {
        return ConstantObservable.withValue(null);
    }

    /**
     * Empty body, so source state changes are ignored.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static void $default$onSourceStateChanged(VideoOutput videoOutput, VideoOutput.SourceState sourceState) {
    }
}
