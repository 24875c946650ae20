package app.callback;

import androidx.annotation.NonNull;

/**
 * Callbacks for a dialog: prepare after creation is optional, perform on show is required.
 */
public abstract class DialogCallback<Dialog> {
    /**
     * 当创建完弹窗是回调
     * @param sheetDialog 目标bottomView
     */
    public void prepare(@NonNull Dialog sheetDialog) {
    }

    /**
     * 显示弹窗时回调
     * @param bottomView 目标bottomView
     */
    public abstract void perform(@NonNull Dialog bottomView);

}
