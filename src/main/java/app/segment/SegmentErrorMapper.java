/*
 * Turns any Throwable into a SegmentException. An existing SegmentException is returned as is. A
 * ClientError keeps its own code, and any other throwable gets code -1. Both wrapped cases keep
 * the message and attach the original throwable as the cause.
 */
package app.segment;

import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.api.segment.SegmentException;

import org.jetbrains.annotations.NotNull;

public final class SegmentErrorMapper {
    @NotNull
    public static final SegmentException toSegmentException(@NotNull Throwable th) {
        if (th instanceof SegmentException) {
            return (SegmentException) th;
        }
        if (th instanceof ClientError) {
            SegmentException segmentException = new SegmentException(((ClientError) th).getCode(), th.getMessage());
            segmentException.initCause(th);
            return segmentException;
        }
        // Catch-all branch: the throwable carries no code, so -1 is used.
        SegmentException segmentException2 = new SegmentException(-1, th.getMessage());
        segmentException2.initCause(th);
        return segmentException2;
    }
}
