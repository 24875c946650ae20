/*
 * Shows a drag indicator that draws a growing circular arc while the user pulls, then switches to
 * a rotating refresh image when refreshing starts. onProgress repaints one shared 25dp bitmap
 * through a reused Canvas and Paint and hands that bitmap to progressImage. onStart and onRelease
 * choose which of the two images is visible, and each first calls hideIndicators to hide both. In
 * End mode the view is fixed at 50dp along the default orientation.
 */
package refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.draglib.R;
import com.prilanor.android.view.draglib.State;

public class CircleProgressLayout extends IndicatorBase {

    public RotateImageView refreshImage;
    public ImageView progressImage;
    public Matrix imageMatrix = new Matrix();
    public Bitmap bitmap;
    public RectF arcBounds;
    public float radius;
    public Canvas canvas;
    public float roundRadius;
    public Paint paint = new Paint();

    public CircleProgressLayout(Context context, Mode mode, Orientation directory, RefreshBase refreshBase) {
        super(context, mode, directory, refreshBase);
        // The layout resource and the LinearLayout orientation both follow the orientation given
        // to IndicatorBase, so the two children stack along the drag axis.
        LinearLayout.inflate(context, Orientation.VERTICAL == orientation ? R.layout.drag_loading_vertical : R.layout.drag_loading_horizonal, this);

        setOrientation(Orientation.VERTICAL == orientation ? VERTICAL : HORIZONTAL);
        refreshImage = (RotateImageView) findViewById(R.id.drag_refresh_image);
        progressImage = (ImageView) findViewById(R.id.drag_progress_image);
        setLoadingDrawable(getResources().getDrawable(R.mipmap.darg_loading_red));
        progressImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        progressImage.setImageMatrix(imageMatrix);
        bitmap = Bitmap.createBitmap(ViewUtils.dpToPx(getContext(), 25.0f), ViewUtils.dpToPx(getContext(), 25.0f), Bitmap.Config.ARGB_8888);
        roundRadius = ViewUtils.dpToPx(getContext(), 6.0f);
        radius = ViewUtils.dpToPx(getContext(), 25.0f) / 2.0f;
        canvas = new Canvas(bitmap);
        // The arc is bounded by a square of side 2 × roundRadius (12dp) centred in the 25dp
        // bitmap, so the 3dp stroke stays well inside the bitmap's edges.
        arcBounds = new RectF(radius - roundRadius, radius - roundRadius, radius + roundRadius, radius + roundRadius);
        setRoundColor(0xFFFF3A46);
        paint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 3.0f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // A view that cannot refresh starts with both images hidden.
        if (!refreshBase.isRefreshable()) {
            hideIndicators();
        }
    }

    @Override
    public void onProgress(float progress, Mode current) {
        super.onProgress(progress, current);
        State state = refreshBase.getState();
        // Arc drawing happens only while dragging or resetting; in any other state the current
        // images are left as they are.
        if (State.Dragging != state && State.Reset != state) {
            return;
        }
        hideIndicators();
        float sweepAngle = 360f * progress;
        // Only alpha uses the capped value. The sweep keeps the raw progress, so alpha stops
        // rising at 1 while the angle can keep growing.
        progress = progress < 1 ? 1f * progress : 1.0f;
        // The bitmap is reused on every call, so it is cleared to fully transparent before the new
        // arc is drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Example: progress 0.5 gives alpha 127 and a drawn sweep of 216 degrees, starting at the
        // 3 o'clock position; from about 0.83 onward the arc is a full ring.
        paint.setAlpha((int) (255 * progress));
        // *1.2f,让进度加快
        canvas.drawArc(arcBounds, 0, 1.2f * sweepAngle, false, paint);
        progressImage.setImageBitmap(bitmap);
        progressImage.setVisibility(VISIBLE);

    }

    @Override
    public void onStart(Mode from) {
        super.onStart(from);
        hideIndicators();
        if (refreshBase.isRefreshable()) refreshImage.setVisibility(VISIBLE);
    }

    @Override
    public void onRelease(Mode from) {
        super.onRelease(from);
        hideIndicators();
        if (refreshBase.isRefreshable()) progressImage.setVisibility(VISIBLE);
    }

    public void hideIndicators() {
        refreshImage.setVisibility(INVISIBLE);
        progressImage.setVisibility(INVISIBLE);
    }


    @Override
    public int getViewSize() {
        int i = ViewUtils.dpToPx(getContext(), 50.0f);
        // End-mode indicators report a fixed 50dp; the others use IndicatorBase's measured size,
        // which has its own 50dp fallback.
        return getMode().equals(Mode.End) ? i : super.getViewSize();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i = View.MeasureSpec.makeMeasureSpec(ViewUtils.dpToPx(getContext(), 50.0f), View.MeasureSpec.EXACTLY);
        // The axis forced to exactly 50dp follows refreshBase's default orientation, not this
        // view's own orientation; the other axis keeps the parent's spec.
        if (Orientation.VERTICAL == refreshBase.getDefaultOrientation()) {
            super.onMeasure(widthMeasureSpec, getMode().equals(Mode.End) ? i : heightMeasureSpec);
        } else {
            super.onMeasure(getMode().equals(Mode.End) ? i : widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setLoadingDrawable(@Nullable Drawable drawable) {
        // A null argument falls back to the default red loading image, so refreshImage always ends
        // up with a drawable.
        if (drawable != null) {
            refreshImage.setImageDrawable(drawable);
        } else {
            refreshImage.setImageDrawable(getResources().getDrawable(R.mipmap.darg_loading_red));
        }
    }

    public void setRoundColor(@ColorInt int color) {
        paint.setColor(color);
    }
}
