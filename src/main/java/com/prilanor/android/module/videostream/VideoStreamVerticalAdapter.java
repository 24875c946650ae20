/*
 * Deprecated vertical-scroll adapter for VideoStreamEntity items that names VideoStreamVpAdapter
 * as its replacement. It holds only a default view type and an inner holder type.
 */
package com.prilanor.android.module.videostream;

import android.Manifest;

import app.base2.ComponentHolderAdapter;
import app.base2.ComponentViewHolder;
import annotation.ClickGuard;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.module.api.videostream.VideoStreamEntity;

import java.util.Objects;

import kotlin.ReplaceWith;

@kotlin.Deprecated(message = "垂直滑动的视频播放适配器, 高耦合", replaceWith = @ReplaceWith(expression = "VideoStreamVpAdapter", imports = {}))
public final class VideoStreamVerticalAdapter extends ComponentHolderAdapter<VideoStreamEntity, VideoStreamVerticalAdapter.VerticalViewHolder> {

    // The only view type this adapter declares.
    public static final int defaultType = 0;

    public final class VerticalViewHolder extends ComponentViewHolder<VideoStreamEntity> {

        /**
         * Passes null for both base constructor arguments.
         */
        protected VerticalViewHolder() {
            super(null, null);
        }

        @Override
        public void onRecycle() {
            throw null;
        }

        /**
         * Guarded by the same storage-write permission as VideoHolderBase.down2Album.
         */
        @ClickGuard(permissions = Manifest.permission.WRITE_EXTERNAL_STORAGE)
        private final void down2Album() {
            Cancelable.Flow downloadFlow = new Cancelable.Flow();
            Objects.requireNonNull(null);
        }
    }
}
