package app.compress;

import com.prilanor.android.media.bitmap.compress.CompressFile;

/**
 * 图片压缩回调
 */
public abstract class CompressCallback {
    /**
     * 正在压缩时触发
     */
    public void onStart() {
    }

    /**
     * 压缩成功后调用
     *
     * @param compressFile 压缩目标
     */
    public abstract void onSuccess(CompressFile compressFile);

    /**
     * 当压缩过程出现问题时调用
     */
    public abstract void onError(Throwable t);

}
