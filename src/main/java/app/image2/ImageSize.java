/*
 * Plain holder for a width and height in pixels.
 */
package app.image2;

import androidx.annotation.Px;

public class ImageSize {

    @Px
    public int width;

    @Px
    public int height;
}
