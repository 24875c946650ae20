/*
 * A cancel-handle type whose implementations must supply cancel, as TargetHost and the handle
 * installed by GlideTarget do.
 */
package app.image2;

import com.prilanor.android.data.Cancelable;

public interface CancelHandle extends Cancelable {

    @Override
    void cancel();
}
