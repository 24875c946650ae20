package app.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description: 视图构建器 <br>
 */
public interface ViewCreator {

    /**
     * 创建View
     * 此方法将在UI线程调用
     */
    @MainThread
    @Nullable
    View createView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot);
    
}
