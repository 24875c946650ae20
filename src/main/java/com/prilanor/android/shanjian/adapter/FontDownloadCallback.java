/*
 * Drives one font row's download views from cache-state events. Start resets the progress to zero,
 * shows the progress frame and hides the download icon; stop passes the current progress to the
 * row's component as a ProgressUpdater. A change event either finishes the download or is treated
 * as a failure.
 */
package com.prilanor.android.shanjian.adapter;

import android.view.View;

import com.prilanor.android.downloader.download.CacheState;
import app.download.CacheStateListener;
import app.ui.progress.ProgressUpdater;
import com.prilanor.android.module.entity.TypefaceInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class FontDownloadCallback implements CacheStateListener {
    public final FontAdapter.FontHolder holder;
    public final TypefaceInfo typeface;
    public final Function0<Unit> onSuccess;

    public FontDownloadCallback(FontAdapter.FontHolder holder, TypefaceInfo typeface,
                                Function0<Unit> onSuccess) {
        this.holder = holder;
        this.typeface = typeface;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onCacheStart(@NotNull CacheState state) {
        holder.binding.progress.setProgress(0.0F);
        holder.binding.flProgress.setVisibility(View.VISIBLE);
        holder.binding.ivDownload.setVisibility(View.GONE);
    }

    @Override
    public void onCacheStop(@NotNull CacheState state) {
        // Views are not touched here; the update is handed to the component's postUI.
        holder.component.postUI(new ProgressUpdater(holder, state.getProgress()));
    }

    @Override
    public void onCacheChange(@NotNull CacheState state) {
        // Any change that is not complete counts as failure: a toast is shown and the download
        // icon returns so the user can retry.
        if (state.isComplete()) {
            // The local path is stored before onSuccess runs, so the callback already sees it on
            // the typeface.
            typeface.fontLocalTTF = state.getFullAbsolutePath();
            holder.binding.flProgress.setVisibility(View.GONE);
            onSuccess.invoke();
        } else {
            holder.component.showToast("字体下载失败");
            holder.binding.flProgress.setVisibility(View.GONE);
            holder.binding.ivDownload.setVisibility(View.VISIBLE);
        }
    }
}
