package app.thumb;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class ThumbFrame {

    /**
     * 缩略图
     */
    @NonNull
    public final Bitmap bitmap;

    /**
     * 缩略图在列表中的索引
     */
    public final int index;

    /**
     * 构造函数
     *
     * @param bitmap 视频缩略图
     * @param timeMs 视频时间线
     * @param index 缩略图索引
     */
    public ThumbFrame(@NonNull Bitmap bitmap, long timeMs, int index) {
        // The timeMs argument is not stored, so a frame keeps only its bitmap and its index.
        this.bitmap = bitmap;
        this.index = index;
    }
}
