/*
 * Drives the update dialog's layout through an APK download. The first callback swaps the choice
 * buttons for a progress bar and text, and progress callbacks fill them in. The final change
 * either installs the file or shows a failure toast. The forced and optional layouts use separate
 * progress views, so each step checks dialog.isForceUpdate() to pick the pair it touches.
 */
package com.prilanor.android.shanjian.ui.update;

import android.graphics.Paint;
import android.view.View;

import app.download.CacheStateListener;

import com.prilanor.android.common.common.databinding.DialogUpdateAppBinding;
import com.prilanor.android.downloader.download.CacheState;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

public final class UpdateDialogDownloadListener implements CacheStateListener {

    public final UpdateAppDialog dialog;
    public final DialogUpdateAppBinding binding;

    public UpdateDialogDownloadListener(UpdateAppDialog dialog, DialogUpdateAppBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public void onCacheStart(@NotNull CacheState state) {
        // The forced layout only reveals its progress views; the optional one also shows the
        // background-download button and hides the description and version name to make room.
        if (dialog.isForceUpdate()) {
            binding.tvForceDownloadingDesc.setVisibility(View.VISIBLE);
            binding.tvForceDownloadingProgress.setVisibility(View.VISIBLE);
            binding.tvForceDownloadingProgress.setCircled(false);
            binding.tvForceDownloadingProgress.setColors(0, 0xffeaecec, 0, 0xff77fe06, 0);
            binding.tvForceDownloadingProgress.setPaintCap(Paint.Cap.ROUND);
        } else {
            binding.tvBackgroundDownload.setVisibility(View.VISIBLE);
            binding.tvDesc.setVisibility(View.GONE);
            binding.tvVersionName.setVisibility(View.GONE);
            binding.tvChooseDownloadingDesc.setVisibility(View.VISIBLE);
            binding.tvChooseDownloadingProgress.setVisibility(View.VISIBLE);
            binding.tvChooseDownloadingProgress.setCircled(false);
            binding.tvChooseDownloadingProgress.setColors(0, 0xffeaecec, 0, 0xff77fe06, 0);
            binding.tvChooseDownloadingProgress.setPaintCap(Paint.Cap.ROUND);
        }

        // In both modes the update and not-yet buttons go away, and the title reads "New version
        // downloading".
        binding.tvUpdate.setVisibility(View.GONE);
        binding.tvNotYet.setVisibility(View.GONE);
        binding.tvTitle.setText("新版本下载中");
    }

    @Override
    public void onCacheStop(@NotNull CacheState state) {
        // Progress is a fraction: 0.456 times 100 rounds to 46, giving "46% please wait,
        // downloading…", while the bar receives the raw fraction.
        String desc = MathKt.roundToInt(state.getProgress() * 100) + "% 请稍后，正在努力下载中…";
        if (dialog.isForceUpdate()) {
            binding.tvForceDownloadingDesc.setText(desc);
            binding.tvForceDownloadingProgress.setProgress(state.getProgress());
        } else {
            binding.tvChooseDownloadingDesc.setText(desc);
            binding.tvChooseDownloadingProgress.setProgress(state.getProgress());
        }
    }

    @Override
    public void onCacheChange(@NotNull CacheState state) {
        // Any change that is not complete is treated as a failure. A completed download in
        // background mode installs nothing here.
        if (state.isComplete()) {
            if (!dialog.backgroundDownload) {
                dialog.installApk(state.getFullAbsolutePath());
            }
        } else {
            // -2 marks a network failure
            if (state.getCode() == -2) {
                dialog.component.showToast("网络异常，下载失败");
            } else {
                dialog.component.showToast("下载失败");
            }
        }
    }
}
