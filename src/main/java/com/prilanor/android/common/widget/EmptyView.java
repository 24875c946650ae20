/*
 * Shows an empty-state layout that is inflated lazily from a ViewStub held by a ContainerHolder.
 * Setters first record their value in the shared ViewConfig style, then either apply it at once or
 * post it to the container while the holder still has a stub. setVisibility(VISIBLE) inflates the
 * stub if present, looks up the child views again and applies every stored style field, so values
 * set before the first show are kept. decodeSampledDrawable stands apart from this flow and
 * returns a downsampled drawable.
 */
package com.prilanor.android.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.prilanor.android.common.common.R;
import stub.ContainerHolder;

/**
 * 空视图
 */
public class EmptyView extends FrameLayout {
    public ImageView emotionView;
    public TextView promptView;
    public TextView descView;
    public TextView actionButton;
    public LinearLayout contentLayout;

    public ContainerHolder stubHolder;
    public Guideline guideline;
    public ViewConfig style;
    /**
     * Boxed so that null means it was never set; setVisibility reapplies it only when a value was
     * stored.
     */
    private Float btnActionDrawablePadding;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 根据imageview宽高内存节省读取图片，防止OOM
     *
     * @param maxWidth
     * @param maxHeight
     */
    @SuppressWarnings("all")
    public final BitmapDrawable decodeSampledDrawable(@DrawableRes int resId, int maxWidth,
                                                      int maxHeight) {
        Resources resource = getResources();
        // 只解析图片边沿，获取宽高
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resource, resId, options);
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        int inSampleSize = 1;
        // An image already within both limits keeps inSampleSize 1 and decodes at full size.
        if (rawHeight > maxHeight || rawWidth > maxWidth) {
            final int halfHeight = rawHeight / 2;
            final int halfWidth = rawWidth / 2;
            // Doubles inSampleSize while both halved sides still exceed the limits. Example:
            // 2000x1000 with limits 400x300 gives halves 1000x500; 1000>400 and 500>300, so the
            // size becomes 2; then 500>400 but 250>300 fails, so 2 is used and the bitmap decodes
            // at about 1000x500.
            while ((halfHeight / inSampleSize) > maxHeight && (halfWidth / inSampleSize) > maxWidth) {
                inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // 这里一定要将其设置回false，因为之前我们将其设置成了true
        // 重新读取图片
        BitmapDrawable d = new BitmapDrawable(resource, BitmapFactory.decodeResource(resource,
                resId, options));
        return d;
    }

    public final void initViews() {
        // The stub is laid out match_parent in both directions and centered, and viewIds gets the
        // same six ids that setVisibility later looks up.
        stubHolder = new ContainerHolder(new ViewStub(this.getContext(), R.layout.app_empty_view),
                this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        stubHolder.viewIds = new int[]{R.id.iv_emotion, R.id.tv_prompt, R.id.tv_desc, R.id.btn_action, R.id.ll_content, R.id.guideline};
        // The ViewConfig constructor assigns style before calling here, so a default config is
        // created only for the XML constructor.
        if (style == null) {
            style = new ViewConfig();
        }
    }

    public ViewConfig getEmptyStyle() {
        return style;
    }

    public void setBtnActionDrawablePadding(float padding) {
        btnActionDrawablePadding = padding;
        Runnable updater = () -> {
            if (actionButton != null) {
                // The int cast truncates the float, so 7.9 becomes 7.
                actionButton.setCompoundDrawablePadding((int) padding);
            }
        };
        // While the holder still has a stub, the update is posted to the container instead of run
        // now; btnActionDrawablePadding keeps the value so setVisibility can apply it after the
        // lookup.
        if (stubHolder.viewStub != null) {
            stubHolder.container.post(updater);
        } else {
            updater.run();
        }
    }

    /**
     * 更新提示文字
     *
     * @param desc
     */
    public void setDesc(String desc) {
        // A null description is ignored, leaving the previous hint in style.
        if (desc == null) {
            return;
        }
        // The stored hint makes the next setVisibility(VISIBLE) set descView's text and show it;
        // when there is no hint, that call hides descView.
        style.hint = desc;
        TextSetRunnable runnable = new TextSetRunnable(this, desc, 1);
        if (stubHolder.viewStub != null) {
            stubHolder.container.post(runnable);
        } else {
            runnable.run();
        }
    }

    public void setEmotion(@DrawableRes int resId) {
        // 0 is not a valid resource id, so it is ignored, matching the iconRes != 0 test in
        // setVisibility.
        if (resId == 0) {
            return;
        }
        style.iconRes = resId;
        Runnable runnable = () -> {
            // The emotion view may be absent; setVisibility(VISIBLE) then applies the stored icon.
            if (emotionView != null) {
                emotionView.setBackgroundResource(resId);
            }
        };
        if (stubHolder.viewStub != null) {
            stubHolder.container.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 设置样式
     *
     * @param style
     */
    public void setEmptyStyle(ViewConfig style) {
        // Replaces the whole config; nothing is reapplied until the next setVisibility(VISIBLE).
        this.style = style;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * 更新页面居中文字
     *
     * @param text
     */
    public void setPromptText(@NonNull String text) {
        // If promptView has not been looked up yet, the text reaches the view only through
        // style.text at the next setVisibility(VISIBLE).
        style.text = text;
        if (promptView != null) {
            promptView.setText(text);
        }
    }

    /**
     * 设置居中text文字
     *
     * @param text
     */
    public void setText(String text) {
        if (text == null) {
            return;
        }
        style.text = text;
        // Uses the same post-or-run path as setDesc, with a mode of 0 instead of 1.
        TextSetRunnable runnable = new TextSetRunnable(this, text, 0);
        if (stubHolder.viewStub != null) {
            stubHolder.container.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE triggers inflation and styling; other values leave the views and style
        // untouched.
        if (visibility == VISIBLE) {
            ViewStub viewStub = stubHolder.viewStub;
            if (viewStub != null) {
                viewStub.inflate();
            }

            // The views are looked up on every show. Afterwards emotionView, promptView, descView,
            // guideline and contentLayout are used without null checks, so the inflated layout
            // must contain them.
            this.emotionView = (ImageView) stubHolder.findViewById(R.id.iv_emotion);
            this.promptView = (TextView) stubHolder.findViewById(R.id.tv_prompt);
            this.descView = (TextView) stubHolder.findViewById(R.id.tv_desc);
            this.actionButton = (TextView) stubHolder.findViewById(R.id.btn_action);
            this.contentLayout = (LinearLayout) stubHolder.findViewById(R.id.ll_content);
            this.guideline = (Guideline) stubHolder.findViewById(R.id.guideline);

            if (btnActionDrawablePadding != null && actionButton != null) {
                actionButton.setCompoundDrawablePadding((int) btnActionDrawablePadding.floatValue());
            }
            if (style.iconRes != 0) {
                emotionView.setBackgroundResource(style.iconRes);
            }

            // 内容
            if (style.text != null) {
                promptView.setText(style.text);
            } else {
                promptView.setText(R.string.default_empty_content);
            }

            // 内容属性设置
            if (style.backgroundColor != 0) {
                // A nonzero style.backgroundColor is applied as the prompt's text color,
                // style.width as its text size in dip, and style.height as its top margin; a zero
                // value leaves the layout's own setting.
                promptView.setTextColor(style.backgroundColor);
            }
            if (style.width != 0) {
                promptView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, style.width);
            }
            if (style.height != 0) {
                // This cast requires promptView's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) promptView.getLayoutParams();
                layoutParams.topMargin = style.height;
            }

            // 提示语
            if (style.hint != null) {
                descView.setText(style.hint);
                descView.setVisibility(VISIBLE);
            } else {
                descView.setVisibility(GONE);
            }

            if (style.visible) {
                // 图片设置
                emotionView.post(() -> {
                    emotionView.setVisibility(View.VISIBLE);
                });
                // Visibility is set now and also in the post queued just above, which applies it
                // again on a later pass of the message queue.
                emotionView.setVisibility(View.VISIBLE);
                emotionView.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                emotionView.setVisibility(GONE);
            }

            // When clickable is set, the guideline moves to 0 and the content's bottom is tied to
            // the parent's bottom; otherwise the guideline sits at 30% of the height and the
            // bottom constraint is cleared.
            if (style.clickable) {
                if (contentLayout != null) {
                    guideline.setGuidelinePercent(0);
                    ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
                    p.bottomToBottom = ConstraintSet.PARENT_ID;
                }
            } else {
                guideline.setGuidelinePercent(0.3F);
                ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
                p.bottomToBottom = ConstraintSet.UNSET;
            }

            ((ConstraintLayout.LayoutParams) contentLayout.getLayoutParams()).topMargin = style.marginTop;
            ((ConstraintLayout.LayoutParams) contentLayout.getLayoutParams()).bottomMargin = style.marginBottom;

            promptView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initViews only prepares the stub; inflation waits for setVisibility(VISIBLE).
     */
    public EmptyView(Context context, @NonNull ViewConfig style) {
        super(context);
        this.style = style;
        initViews();
    }
}
