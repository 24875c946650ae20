/*
 * Forwards Luban compression events to a CompressCallback, dropping them when the callback is
 * null. On success, it pairs the stored source path with the output file's absolute path in a
 * CompressFile.
 */
package app.compress;

import com.prilanor.android.media.bitmap.compress.CompressFile;

import java.io.File;

import top.zibin.luban.OnCompressListener;

public class LubanAdapter implements OnCompressListener {
    public final CompressCallback callback;
    //源文件路径
    public final String path;

    public LubanAdapter(CompressCallback callback, String path){
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(File file) {
        if (callback != null) {
            callback.onSuccess(new CompressFile(path, file.getAbsolutePath()));
        }
    }
}
