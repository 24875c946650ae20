/*
 * Declares a keyed registry of dialogs: callers add a dialog under a key, fetch it back by that
 * key as a subtype they choose, and dismiss it by key.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.BaseDialog;

public interface DialogManager {

    /**
     * 添加弹窗
     */
    @Deprecated
    BaseDialog addDialog(@NonNull BaseDialog dialog, @NonNull Object key);

    /**
     * 获取弹窗
     * @param key 弹窗对应key值
     */
    @Nullable
    <T extends BaseDialog> T getDialog(@NonNull Object key);

    /**
     * 根据key值确定
     */
    void dismissDialog(@Nullable Object key);
}
