/*
 * Shows a network-error state from a ViewStub that is inflated in the constructor, so the image,
 * texts, button, content layout and guideline are looked up at once and the other methods use them
 * directly. setNetworkState makes the view visible and fills in the error image, the texts and a
 * retry handler. setTopPercent moves the content through the guideline, and fullParent forces
 * match_parent layout params.
 */
package com.prilanor.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.prilanor.android.common.common.R;
import stub.ContainerHolder;

/**
 * 网络状态异常页面
 */
public class StateView extends FrameLayout {
    public ContainerHolder stubHolder;
    /**
     * Read only when setNetworkState's update runs, so change it through setDefaultNetworkPic
     * before that call.
     */
    public int defaultNetworkPic = R.mipmap.ic_state_network_error;

    public ImageView ivEmotion;
    public TextView tvPrompt;
    public TextView tvDesc;
    public TextView btnAction;
    public LinearLayout contentLayout;
    public Guideline guideline;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Read only in setLayoutParams, so it must be set before the params are applied.
     */
    public boolean fullParent;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stubHolder = new ContainerHolder(new ViewStub(this.getContext(), R.layout.dp_load_state),
                this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        stubHolder.viewIds = new int[]{R.id.iv_emotion, R.id.tv_prompt, R.id.tv_desc, R.id.btn_action, R.id.ll_content, R.id.guideline};

        // inflate
        ViewStub viewStub = stubHolder.viewStub;
        if (viewStub != null) {
            viewStub.inflate();
        }
        this.ivEmotion = (ImageView) stubHolder.findViewById(R.id.iv_emotion);
        this.tvPrompt = (TextView) stubHolder.findViewById(R.id.tv_prompt);
        this.tvDesc = (TextView) stubHolder.findViewById(R.id.tv_desc);
        this.btnAction = (TextView) stubHolder.findViewById(R.id.btn_action);
        this.contentLayout = (LinearLayout) stubHolder.findViewById(R.id.ll_content);
        this.guideline = (Guideline) stubHolder.findViewById(R.id.guideline);
    }

    public TextView getBtnAction() {
        return btnAction;
    }

    public ImageView getIvEmotion() {
        return ivEmotion;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvPrompt() {
        return tvPrompt;
    }

    public void setDefaultNetworkPic(@DrawableRes int defaultNetworkPic) {
        this.defaultNetworkPic = defaultNetworkPic;
    }

    public void setEmotionVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden image takes no space.
        ivEmotion.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFullParent(boolean full) {
        this.fullParent = full;
    }

    public void setIvEmotionScaleType(ImageView.ScaleType scaleType) {
        this.ivEmotion.setScaleType(scaleType);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The params are changed after super has stored this same object, so the view ends with
        // match_parent in both directions whatever the caller passed.
        if (fullParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void setNetworkState(View.OnClickListener retry) {
        setVisibility(VISIBLE);
        Runnable showNetworkError = () -> {
            this.ivEmotion.setImageResource(defaultNetworkPic);
            this.tvPrompt.setText(R.string.network_error);
            this.btnAction.setText(R.string.feed_load_error);
            // With a null retry, a click on the button does nothing; otherwise retry runs first
            // and the view hides itself 300 ms later.
            this.btnAction.setOnClickListener(view -> {
                if (retry != null) {
                    retry.onClick(view);
                    postDelayed(()-> setVisibility(GONE), 300);
                }
            });
        };
        // While the holder still reports a stub, the update is posted to the container instead of
        // run now.
        if (stubHolder.viewStub != null) {
            stubHolder.container.post(showNetworkError);
        } else {
            showNetworkError.run();
        }
    }

    /**
     * 设置从顶部起的距离比例
     *
     * @param percent 0.5
     */
    public void setTopPercent(@FloatRange(from = 0, to = 1) float percent) {
        // Values outside 0 to 1 are ignored without error; 0.5 puts the guideline halfway down.
        if (percent < 0 || percent > 1) {
            return;
        }
        guideline.setGuidelinePercent(percent);
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        // Clearing the bottom constraint stops the content from being held to the parent's bottom.
        p.bottomToBottom = ConstraintSet.UNSET;
    }
}
