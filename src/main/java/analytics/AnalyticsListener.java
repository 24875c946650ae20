/*
 * Contract for an analytics backend: setup in two steps that both take a Config, activity and page
 * lifecycle hooks keyed by Context and page title, process-level notices, and reporting of errors,
 * exceptions and categorized events.
 */
package analytics;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.third.common.Config;

import java.io.Serializable;
import java.util.Map;

/**
 * 应用统计工具接口
 *
 */
public interface AnalyticsListener {

    void preInit(Context context, @NonNull Config config);

    void init(@NonNull Application application, @NonNull Config config);

    void onResume(@NonNull Context context);

    void onPause(@NonNull Context context);

    void onPageStart(@NonNull Context context, @NonNull String title);

    void onPageEnd(@NonNull Context context, @NonNull String title);

    void onPostError(@NonNull String errorMsg);

    void onLaunch();

    void onAppExit();

    void onLowMem();

    void onPostEvent(@NonNull String category, @NonNull String action, @Nullable String extras);

    void onPostException(@NonNull Throwable e);

    /**
     * Map form of onPostEvent: the extras arrive as serializable values keyed by name, or as null
     * when there are none.
     */
    void onPostEvent(@NonNull String category, @NonNull String action, @Nullable Map<String, Serializable> extras);
}
