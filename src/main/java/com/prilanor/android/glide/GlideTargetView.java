/*
 * Abstract base view for subclasses that hold a Drawable and must provide both a setter and a
 * getter for it.
 */
package com.prilanor.android.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class GlideTargetView extends View {
    public GlideTargetView(Context context) {
        super(context);
    }

    public abstract void setDrawable(Drawable drawable);
    public abstract Drawable getDrawable();
}
