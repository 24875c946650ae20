package tv.beldetor.app;

import android.view.TextureView;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextureView;

/**
 * A video's TextureView in the start command's pictures, as on a device before its first frame: it covers nothing.
 * Robolectric has no texture layer, and a picture's software draw of a hardware-layer view goes through its empty
 * drawing cache, which erases the view's whole area (the page under it and its black turn transparent).
 */
@Implements(TextureView.class)
public class ShadowScreenTextureView extends ShadowTextureView {
    @Implementation
    protected int getLayerType() {
        return View.LAYER_TYPE_NONE;
    }
}
