/*
 * Turns a decoded drawable into one bitmap callback. setDrawable takes the bitmap from a plain
 * bitmap drawable, or the first frame of a GIF or WebP animation, and hands it to onBitmapReady.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;

public abstract class BitmapTarget {

    public abstract void onBitmapReady(@Nullable Bitmap bitmap);

    public void onCleared() {

    }

    /**
     * Any other drawable type falls through every branch, so onBitmapReady is not called at all
     * for it.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            onBitmapReady(((BitmapDrawable) drawable).getBitmap());
        } else if (drawable instanceof GifDrawable) {
            onBitmapReady(((GifDrawable) drawable).getFirstFrame());
        } else if (drawable instanceof WebpDrawable) {
            onBitmapReady(((WebpDrawable) drawable).getFirstFrame());
        }
    }
}
