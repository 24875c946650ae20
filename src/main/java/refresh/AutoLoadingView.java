/*
 * Builds a loading footer from an inflated layout that holds a hint text and a rotating icon, both
 * hidden at first. Callers set the icon and the text, then reveal the icon with showLoadingIcon,
 * and the LoadLayout getters hand out the two child views and this container itself.
 */
package refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.draglib.R;

@SuppressLint("ViewConstructor")
public class AutoLoadingView extends FrameLayout implements LoadLayout {
    public TextView hintView;
    public RotateImageView loadView;
    public Drawable loadingDrawable;
    public String hintText;

    public AutoLoadingView(Context context, Orientation mode) {
        super(context, null);
        inflate(getContext(), R.layout.darg_auto_loading_layout, this);
        hintView = findViewById(R.id.drag_tv_loading);
        loadView = findViewById(R.id.drag_iv_loading);
        // loadingDrawable is still unset at this point, so the icon starts empty until
        // setLoadingIcon supplies one.
        loadView.setImageDrawable(loadingDrawable);
        hideViews();
        setClickable(false);
        // Child 0 is the root of the inflated layout. Here -2 is WRAP_CONTENT and -1 is
        // MATCH_PARENT, so a horizontal bar wraps its width and fills its height, and a vertical
        // bar does the reverse.
        ViewGroup.LayoutParams lp = getChildAt(0).getLayoutParams();
        if (Orientation.HORIZONTAL == mode) {
            lp.width = -2;
            lp.height = -1;
        } else {
            lp.width = -1;
            lp.height = -2;
        }
    }

    public void setLoadingIcon(Drawable drawable) {
        loadingDrawable = drawable;
        loadView.setImageDrawable(drawable);
    }

    public void setHintText(String text) {
        hintText = text;
        hintView.setText(text);
    }

    /**
     * Only the icon is made visible; the hint keeps whatever visibility it already has.
     */
    public void showLoadingIcon() {
        loadView.setVisibility(VISIBLE);
    }

    @Override
    public void hideViews() {
        loadView.setVisibility(GONE);
        hintView.setVisibility(GONE);
    }

    @Override
    public TextView getHintView() {
        return hintView;
    }

    @Override
    public ImageView getLoadView() {
        return loadView;
    }

    @Override
    public ViewGroup getView() {
        return this;
    }
}
