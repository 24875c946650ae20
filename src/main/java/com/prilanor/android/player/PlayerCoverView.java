/*
 * Image view used as a player cover that remembers the visibility last requested and reapplies it
 * when the actual visibility drifts away from it. setVisibility stores the value, applies it and
 * then polls on animation frames. If the actual value differs during the polling window,
 * fixInvalidVisibility logs it, reapplies the stored value and polls once more, ending with
 * restoreVisibility. alphaEnabled can switch alpha changes off.
 */
package com.prilanor.android.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

public class PlayerCoverView extends AppCompatImageView {

    public static final int DEFAULT_VISIBILITY = View.VISIBLE;
    public boolean alphaEnabled = true;
    /**
     * The value last passed to setVisibility; restoreVisibility and fixInvalidVisibility reapply
     * it.
     */
    public int visibility = DEFAULT_VISIBILITY;
    // 日志插件
    public final Logcat logger = new Logcat(getClass().getSimpleName() + "@" + hashCode(), null);


    public PlayerCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void restoreVisibility() {
        super.setVisibility(visibility);
    }

    public void fixInvalidVisibility() {
        logger.log(LoggerLevel.ERROR, "setVisibility invalid, fix it");
        super.setVisibility(visibility);
        // This second polling round calls restoreVisibility, which reapplies the value without
        // logging or polling, so the chain stops there.
        runAfterVisibility(10, this::restoreVisibility);
    }

    /**
     * Runs the runnable as soon as getVisibility() differs from the stored value, checking once
     * now and then once per animation frame; with maxRetryCount 10 that is one immediate check
     * plus at most ten posted ones, after which it gives up silently.
     */
    public final void runAfterVisibility(int maxRetryCount, Runnable runnable) {
        if (visibility != getVisibility()) {
            // 实际visibility与设置的不一致时，直接run;
            runnable.run();
            return;
        }
        // 最大延迟次数
        if (maxRetryCount == 0) {
            return;
        }
        // 重新向队列post一个task，来检查visibility是否符合
        postOnAnimation(() -> runAfterVisibility(maxRetryCount - 1, runnable));
    }

    @Override
    public void setAlpha(float alpha) {
        // While disabled, alpha requests are dropped, not deferred.
        if (!alphaEnabled)
            return;
        super.setAlpha(alpha);
    }

    public void setEnabledChangeAlpha(boolean enabled) {
        this.alphaEnabled = enabled;
    }

    @Override
    public void setVisibility(int visibility) {
        // Stored before calling super so the polling compares against the new value.
        this.visibility = visibility;
        super.setVisibility(visibility);
        runAfterVisibility(10, this::fixInvalidVisibility);
    }
}
