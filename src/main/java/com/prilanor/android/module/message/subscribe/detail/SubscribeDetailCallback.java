/*
 * Reacts to player events for SubscribeDetailActivity. Buffer updates write the hide flag into the
 * view model's state flow as subscribeTempHide. When the indicator is shown, they also post a
 * delayed navigation bar restyle to the activity. Network state changes just run the supplied
 * reconnect action.
 */
package com.prilanor.android.module.message.subscribe.detail;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.prilanor.android.system.NetState;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.player.ui.PlayerListener;

import org.jetbrains.annotations.Nullable;

public final class SubscribeDetailCallback extends PlayerListener {
    public final SubscribeDetailActivity activity;

    public SubscribeDetailCallback(SubscribeDetailActivity subscribeDetailActivity) {
        this.activity = subscribeDetailActivity;
    }

    @Override
    public void onBufferUpdate(int percent, boolean hide) {
        SubscribeDetailViewModel viewModel = this.activity.getViewModel();
        MutableStateFlow<SubscribeDetailState> mutableStateFlow = viewModel.getState();
        SubscribeDetailState s = mutableStateFlow.getValue();
        // Copies only when the flag differs; otherwise the unchanged state is set back, which a
        // StateFlow does not re-emit because the value is equal.
        if (s.getSubscribeTempHide() != hide) {
            // copy with only the subscribe button's temporary hiding replaced
            s = s.copy(s.getSource(), s.getSubscribeId(), s.getAvatarUrl(), s.getIntroVideoInfo(), s.getIntroImageUrl(),
                    s.getName(), s.getBrief(), s.getPriceDesc(), s.getPurchaseNotice(), s.getSubscribeDesc(),
                    s.getSubscribeEnabled(), s.getContentVisible(), s.getVideoPlayerVisible(), s.getImageIntroVisible(),
                    s.getImageErrorVisible(), s.getImageCompleteVisible(), s.getSubscribeVisible(), hide,
                    s.getSubscribeBarVisible(), s.getPurchaseNoticeVisible());
        }
        SubscribeDetailState subscribeDetailState = s;
        mutableStateFlow.setValue(subscribeDetailState);
        // Showing the buffer indicator also turns the navigation bar white with dark icons after
        // 300 ms (what create.widget.TaskRunnable does for this screen; that class stays out of
        // the build). Hiding it schedules nothing.
        if (!hide) {
            SubscribeDetailActivity subscribeDetailActivity = this.activity;
            // Each call with hide false posts a fresh task; repeats are harmless because setting
            // the colour and OR-ing the flag again change nothing.
            subscribeDetailActivity.postDelay(() -> {
                // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26, so on older devices the
                // posted task does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    View decorView = subscribeDetailActivity.getWindow().getDecorView();
                    subscribeDetailActivity.getWindow().setNavigationBarColor(Color.WHITE);
                    // The OR keeps the flags already set on the decor view and adds only the light
                    // navigation bar flag, which gives dark icons.
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            }, 300);
        }
    }

    @Override
    public void onNetStateChanged(@Nullable NetState netState, @Nullable Runnable reconnect) {
        // reconnect may be null; netState itself is not examined.
        if (reconnect != null) {
            reconnect.run();
        }
    }
}
