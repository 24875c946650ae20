/*
 * Binds live-room entities to list rows. Each row shows the room's badge, texts, platform icon, a
 * rounded center-cropped cover, its status styling and a running animation. The more button
 * reports the room's id, status, transcribe duration and record duration through the nullable
 * onItemAction callback. Cover loads go through a request factory created from the adapter's
 * component.
 */
package com.prilanor.android.module.live_cut.adapter;

import android.view.View;
import android.widget.ImageView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.extension.AppContextKt;
import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.databinding.ItemLiveCutLiveRoomBinding;
import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity;
import com.prilanor.android.view.common.ViewUtils;

import app.util.TimeFormatter;

import app.drag.recycler.BaseViewHolder;

import app.image2.GlideRequestBuilder;
import app.image2.GlideRequestFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.base2.ComponentAdapter;
import app.base2.ComponentItemViewHolder;

public final class LiveRoomAdapter extends ComponentAdapter<LiveRoomEntity, LiveRoomAdapter.LiveRoomViewHolder> {
    @NotNull
    public final ViewComponent viewComponent;
    public final GlideRequestFactory imageLoader;
    /**
     * Assigned by the owner to handle a row's more button. It receives the id, the status, the
     * transcribe duration and the record duration.
     */
    @Nullable
    public Function4<? super String, ? super String, ? super Float, ? super Integer, Unit> onItemAction;

    public LiveRoomAdapter(@NotNull ViewComponent viewComponent) {
        // The parent receives the component's activity, while the holders are given the view
        // component itself.
        super(viewComponent.getTheActivity());
        this.viewComponent = viewComponent;
        this.imageLoader = GlideRequestFactory.fromOwner(this.component);
    }

    @Override
    public LiveRoomViewHolder createViewHolder(View itemView, int viewType) {
        return new LiveRoomViewHolder(itemView, viewComponent);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_live_cut_live_room;
    }

    public final class LiveRoomViewHolder extends ComponentItemViewHolder<LiveRoomEntity> {

        @NotNull
        public final ItemLiveCutLiveRoomBinding binding;
        public static final int defaultIndex = 0;

        public LiveRoomViewHolder(@NotNull View view, @NotNull ViewComponent component) {
            super(view, component);
            this.binding = ItemLiveCutLiveRoomBinding.bind(view);
        }

        @Override
        public void onBind(LiveRoomEntity data, int index) {

            // 试用标识
            View tvSample = this.binding.tvSample;
            // Every view is set on each bind, including the GONE cases, so a rebound holder shows
            // nothing left over from an earlier room.
            tvSample.setVisibility(data.isSample() ? View.VISIBLE : View.GONE);

            // 直播标题
            binding.liveCutTvLiveRoomTitle.setText(data.getTitle());
            // 房间的创建时间
            binding.liveCutTvLiveRoomCrateTime.setText(data.getCreatedAt());
            // 精彩看点
            binding.liveCutTvLiveVideos.setText(AppContextKt.getString(R.string.live_cut_hight_lights) + ": " + data.getCount());
            // 录制时长
            binding.liveCutTvLiveRecordDuration.setText(TimeFormatter.formatDuration(data.getRecordDuration(), ":"));
            // 平台
            binding.liveCutRoomPlatform.setImageResource(data.getGetPlatformIcon());
            // 封面
            GlideRequestBuilder request = LiveRoomAdapter.this.imageLoader.loadViewWithUrl(binding.liveCutIvRoomCover, data.getCoverUrl());
            // The corner radius is 4 dp, converted with the activity's density.
            request.roundCorners(ViewUtils.dpToPx(component.getTheActivity(), 4.0F));
            ImageView.ScaleType e = ImageView.ScaleType.CENTER_CROP;
            // Center crop is set on the request options before the queued load runs, so that it
            // applies to this load.
            request.cornerOptions.scaleType = e;
            // 直播状态
            binding.liveCutTvLiveStatus.setText(data.getGetLiveStatusTip());
            binding.liveCutTvLiveStatus.setTextColor(data.getGetLiveStatusTextColor());
            binding.liveCutBgLiveStatus.setBackground(data.getGetLiveStatusDrawable());
            // 更多操作
            binding.liveCutIvMore.setOnClickListener(v -> {
                // The callback is read at click time, so it may be set or replaced after binding,
                // and null makes the click do nothing. Each bind installs a new listener that
                // captures that room's data, and a null transcribe duration is passed as 0.
                if (onItemAction != null) {
                    Float transcribeDuration = data.getTranscribeDuration();
                    onItemAction.invoke(data.getId(), data.getStatus(),
                            transcribeDuration != null ? transcribeDuration : 0.0F, data.getRecordDuration());
                }
            });
            // 运行状态
            binding.liveCutStatusAnim.setVisibility(data.isRunning() ? View.VISIBLE : View.GONE);
            // The animation is started or cancelled explicitly, so a holder rebound from a running
            // room to a stopped one does not keep animating.
            if (data.isRunning()) {
                binding.liveCutStatusAnim.playAnimation();
            } else {
                binding.liveCutStatusAnim.cancelAnimation();
            }
        }
    }
}
