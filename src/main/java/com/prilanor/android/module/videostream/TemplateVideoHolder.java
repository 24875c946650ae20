/*
 * A video page holder for template items. It takes its views from ItemTemplateVideoBinding and
 * hands them to VideoHolderBase through the getter overrides, so the base class drives loading,
 * playback, progress and seeking on these views. bindVideo adds template-specific wiring on top of
 * the base binding: the seek listener, the make button, and the name and brief texts. setPortrait
 * moves the player's bottom anchor. A click on the make button reaches forwardDocument only
 * through proxyForwardDocument and CheckAspect.
 */
package com.prilanor.android.module.videostream;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import annotation.ClickGuard;
import app.aspect.CheckAspect;

import com.prilanor.android.common.extension.view.ViewExtensionsKt;
import com.prilanor.android.common.widget.VideoHorizontalLoadingView;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI;
import com.prilanor.android.module.graphic.service.GraphicClipService;
import com.prilanor.android.module.api.videostream.VideoStreamEntity;
import com.prilanor.android.module.entity.MThemeInfo;
import com.prilanor.android.module.videostream.databinding.ItemTemplateVideoBinding;
import com.prilanor.android.player.ExoPlayerView;
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TemplateVideoHolder extends VideoHolderBase {
    @AutoWired
    public transient GraphicClipAPI graphicClipApi = GraphicClipService.INSTANCE;
    @NotNull
    public final ItemTemplateVideoBinding binding;

    public TemplateVideoHolder(@NotNull View view, @NotNull VideoStreamVpAdapter adapter) {
        super(view, adapter);
        // The binding is created once from the holder's view and reused across every bindVideo
        // call.
        binding = ItemTemplateVideoBinding.bind(view);
    }

    @Nullable
    @Override
    public VideoHorizontalLoadingView getLoadingView() {
        return binding.loadingView;
    }

    @NotNull
    @Override
    public ExoPlayerView getPlayerView() {
        return binding.exoPlayer;
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return binding.tvProgress;
    }

    @NotNull
    @Override
    public SeekBar getSeekBar() {
        return binding.seekBar;
    }

    @Nullable
    @Override
    public VideoStateView getStateView() {
        return binding.stateView;
    }

    @Override
    public void bindVideo(int position) {
        // Base binding runs first. The template setup below reads the same entity from
        // adapter.videoList at position.
        super.bindVideo(position);
        VideoStreamEntity entity = adapter.videoList.get(position);
        TemplateVideoHolder holder = this;
        ItemTemplateVideoBinding viewBinding = binding;

        // A new listener is created on every bind. It reads the current entity only when a drag
        // ends, so it follows whatever item is bound at that moment.
        holder.seekListener = new TemplateSeekBarListener(viewBinding, holder);

        TemplateVideoHolder innerHolder = this;
        ViewExtensionsKt.setTouchScaleDefault$default(viewBinding.tvMake, 0F, 1);

        innerHolder.updateVisibility(viewBinding.tvMake);
        View tvMake = viewBinding.tvMake;
        // The click listener is attached only if updateVisibility left tvMake visible.
        if (tvMake.getVisibility() == View.VISIBLE) {
            tvMake.setOnClickListener(new TemplateForwardClickListener(innerHolder, innerHolder));
        }

        MThemeInfo templateInfo = entity.getTemplateInfo();
        String name = templateInfo == null ? null : templateInfo.getName();
        // Missing template info and a null name both show an empty string, so a reused view does
        // not keep the previous item's name. tvBrief below follows the same rule.
        viewBinding.tvName.setText(name == null ? "" : name);
        MThemeInfo briefInfo = entity.getTemplateInfo();
        String brief = briefInfo == null ? null : briefInfo.getBrief();
        viewBinding.tvBrief.setText(brief == null ? "" : brief);
    }

    @Override
    public void setPortrait(boolean portrait) {
        // Starts from a clone of the current constraints, so only the player's bottom anchor
        // changes. applyTo then writes the result back to the layout.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        if (portrait) {
            // In portrait, the player's bottom goes to the layout's bottom. Otherwise it ends at
            // the top of vLine.
            set.connect(binding.exoPlayer.getId(), ConstraintSet.BOTTOM, binding.constraintLayout.getId(), ConstraintSet.BOTTOM);
        } else {
            set.connect(binding.exoPlayer.getId(), ConstraintSet.BOTTOM, binding.vLine.getId(), ConstraintSet.TOP);
        }
        set.applyTo(binding.constraintLayout);
    }

    // Looked up by name from proxyForwardDocument
    @ClickGuard(requires = "checkLightClick")
    private void forwardDocument(VideoStreamEntity entity) {
        graphicClipApi.createDocumentWithTheme(adapter.activity, entity.getId());
    }

    // Runs forwardDocument through the aspect that checks its requirements first
    public static void proxyForwardDocument(TemplateVideoHolder holder, VideoStreamEntity entity, JoinPoint point) {
        // The call is described by the method name and parameter types rather than referenced
        // directly. These must match forwardDocument exactly, or the click stops reaching it.
        CallingPoint callingPoint = CallingPoint.newInstance(holder, false, "forwardDocument",
                new Class[]{VideoStreamEntity.class}, new Object[]{entity});
        CheckAspect.INSTANCE.intercept(point, callingPoint);
        // The calling point is released only after intercept returns.
        callingPoint.release();
    }
}
