/*
 * Blurs a bitmap with the RenderScript blur intrinsic after first resizing it to a small fixed
 * size. Radii larger than one pass allows are reached by repeating passes over the previous
 * result. The class also loads a native library named stackblur when it is first initialised.
 */
package com.prilanor.android.media.bitmap;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public class BlurKits {

    static {
        // Runs once at class initialisation; if the library cannot be loaded, the class fails to
        // initialise and blur cannot be called.
        System.loadLibrary("stackblur");
    }

    @TargetApi(18)
    public static Bitmap blur(@NonNull Context context, @NonNull Bitmap colorImage, @FloatRange(from = 1, to = 100) float radius, Bitmap outputBitmap) {
        // A radius at or below 0, or above 100, returns the input bitmap itself, unblurred.
        if(0 >= radius || 100 < radius) {
            return colorImage;
        }

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap inputBitmap = null;
        // Example: 1000x500 gives scale 5 and a 200x100 copy, while 100x50 gives scale 0.5 and is
        // enlarged to 200x100. The returned bitmap keeps this reduced size, not the source size.
        if (colorImage != null && !colorImage.isRecycled() && !(radius < 1)) {
            // Downscale so that the longer side is 200 px before blurring
            float scale = Math.max(colorImage.getWidth(), colorImage.getHeight()) / 200.0F;
            // A scaled copy in another config is converted to a mutable ARGB_8888 bitmap before it
            // reaches the allocation below.
            if (config != colorImage.getConfig()) {
                inputBitmap = Bitmap.createScaledBitmap(colorImage,
                        Math.round(colorImage.getWidth() / scale),
                        Math.round(colorImage.getHeight() / scale), false).copy(config, true);
            } else {
                inputBitmap = Bitmap.createScaledBitmap(colorImage,
                        Math.round(colorImage.getWidth() / scale),
                        Math.round(colorImage.getHeight() / scale), false);
            }
        }
        outputBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888 , true);
        outputBitmap.eraseColor(0);

        RenderScript renderScript = RenderScript.create(context);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, tmpOut.getElement());

        theIntrinsic.setInput(tmpIn);
        // ScriptIntrinsicBlur accepts a radius of at most 25, so the radius is truncated to an int
        // and split into full passes of 25 plus a remainder. For example, 60.7 gives two passes of
        // 25 and then one of 10, and 100 gives four passes of 25 and no remainder.
        int count = (int)radius / 25;
        int last = (int)radius % 25;
        int iterator = 0;
        while (iterator < count) {
            theIntrinsic.setRadius(25);
            // The input stays tmpIn, so the pass output is copied back into it and the next
            // pass blurs the previous output.
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            tmpIn.copyFrom(outputBitmap);
            iterator++;
        }

        if(last > 0) {
            theIntrinsic.setRadius(last);
            theIntrinsic.forEach(tmpOut);
        }

        // Needed for the remainder pass, whose result is still only in tmpOut; after full passes
        // alone, this copies the same data a second time.
        tmpOut.copyTo(outputBitmap);
        renderScript.destroy();

        return outputBitmap;
    }
}
