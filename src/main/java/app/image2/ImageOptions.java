/*
 * Plain holder for display options: target size in pixels, a crop flag, scale type and corner
 * settings.
 */
package app.image2;

import android.widget.ImageView;

import androidx.annotation.Px;

import com.prilanor.android.glide.Corners;

public class ImageOptions {

    @Px
    public int width;

    @Px
    public int height;

    public boolean cropped;

    public ImageView.ScaleType scaleType;

    public Corners corners;
}
