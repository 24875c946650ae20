/*
 * Manages a directory tree under a root that a subclass supplies, split into regular, cache and
 * temp groups of relative directories. The constructor reads the root and privacy flag, then
 * creates the root and every group directory and records whether that succeeded. Size, cleaning
 * and stream helpers all resolve names against the same root path, and getDir creates any
 * directory it resolves as a side effect. Subclasses must be able to answer the abstract getters
 * while still being constructed, since they are called from this constructor.
 */
package com.prilanor.android.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.Logcat;

import app.file.FileKits;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工作空间：目录创建、统计与清理
 */
@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue", "UnusedReturnValue"})
public abstract class FileWorkspace {
    public final Logcat logcat = new Logcat(getClass().getSimpleName(), null);

    public final Context mContext;
    private final String mRoot;
    private final boolean mPrivate;
    private final boolean mPrepared;

    public FileWorkspace(@NonNull Context context) {
        mContext = context;
        mRoot = getRoot().getAbsolutePath();
        mPrivate = isPrivate();
        mPrepared = init(context);

        // toString walks and sizes every directory, so this log line costs a full tree scan at
        // construction time.
        logcat.e("初始化结果: " + this);
    }

    @WorkerThread
    private boolean init(@NonNull Context context) {
        // A root that cannot be created is only logged; the directory loop below still runs and
        // decides the result.
        if (!FileKits.createDirs(mRoot)) {
            logcat.e(String.format("主目录(%s)创建失败!!!", mRoot));
        }
        if (isPrivate()) {
            // 私有目录下创建 .nomedia，避免被媒体库扫描
            FileKits.hideDirMedias(mRoot);
        }
        // Stops at the first directory that fails, so mPrepared is false and later directories are
        // not attempted here.
        for (String relativeDir : DataKits.concatArray(getRelativeDirs(), getRelativeCacheDirs(), getRelativeTempDirs())) {
            if (!FileKits.createDirs(getDir(relativeDir).getAbsolutePath())) {
                logcat.e(String.format("目录(%s)创建失败!!!", mRoot + File.separator + relativeDir));
                return false;
            }
        }
        return true;
    }

    public abstract File getRoot();

    public abstract String[] getRelativeDirs();

    public abstract String[] getRelativeCacheDirs();

    public abstract String[] getRelativeTempDirs();

    public abstract boolean isPrivate();

    public File getDir(@NonNull String relative) {
        // Every call creates the directory if it is missing, even from read-only callers such as
        // getSize.
        File file = new File(mRoot + File.separator + relative);
        FileKits.createDirs(file.getAbsolutePath());
        return file;
    }

    public File getFile(@NonNull String relativeDir, @NonNull String fileName) {
        return new File(getDir(relativeDir), fileName);
    }

    /**
     * 生成时间戳文件
     */
    public File generateFileByTimestamp(@Nullable String relativeDir, @Nullable String suffix) {
        File dir;
        // A null or empty relativeDir falls back to the root directory.
        if (TextUtils.isEmpty(relativeDir)) {
            dir = getRoot();
        } else {
            dir = getDir(relativeDir);
        }
        // The name is the current millisecond count plus an optional suffix, e.g. 12345 with "jpg"
        // gives 12345.jpg, while ".jpg" gives 12345..jpg. The file itself is not created, and two
        // calls in the same millisecond yield the same name.
        return new File(dir, System.currentTimeMillis() + (TextUtils.isEmpty(suffix) ? "" : "." + suffix));
    }

    public final long getSize(@Nullable String... relativeDirs) {
        long size = 0;
        // Null or empty varargs mean all three groups; a name passed twice is counted twice.
        if (!DataKits.isEmpty(relativeDirs)) {
            for (String relativeDir : relativeDirs) {
                size += FileKits.getFileSize(getDir(relativeDir));
            }
        } else {
            for (String relativeDir : DataKits.concatArray(getRelativeDirs(), getRelativeCacheDirs(), getRelativeTempDirs())) {
                size += FileKits.getFileSize(getDir(relativeDir));
            }
        }
        return size;
    }

    public long getCacheMaxSize() {
        // 100 MiB, i.e. 104857600 bytes; within this class only toString reads it.
        return (long) (1024 * 1024 * 100);
    }

    /**
     * 清理
     *
     * @param allCache, 是否删除全部缓存文件
     */
    public long clean(boolean allCache, @Nullable String... relativeCacheDirs) {
        long size = 0;
        // Explicit directories override the default policy, and allCache is then ignored.
        if (!DataKits.isEmpty(relativeCacheDirs)) {
            for (String relativeDir : relativeCacheDirs) {
                size += FileKits.deleteFiles(true, getDir(relativeDir).getAbsolutePath());
            }
        } else {
            // Temp directories are always emptied; cache and regular directories only when
            // allCache is true.
            for (String relativeTempDir : getRelativeTempDirs()) {
                size += FileKits.deleteFiles(true, getDir(relativeTempDir).getAbsolutePath());
            }
            if (allCache) {
                for (String relativeCacheDir : getRelativeCacheDirs()) {
                    size += FileKits.deleteFiles(true, getDir(relativeCacheDir).getAbsolutePath());
                }
                for (String relativeDir : getRelativeDirs()) {
                    size += FileKits.deleteFiles(true, getDir(relativeDir).getAbsolutePath());
                }
            }
        }
        logcat.e(FileKits.bytesToMb(size) + "MB files cleaned.");
        // The sum of FileKits.deleteFiles results, the same quantity logged above in megabytes.
        return size;
    }


    public final InputStream openAsset(@NonNull String assetPath) throws IOException {
        return mContext.getAssets().open(assetPath, AssetManager.ACCESS_UNKNOWN);
    }

    public InputStream openInputFile(@NonNull String relativePath) throws IOException {
        // The path is joined to the root without creating parent directories, unlike getFile.
        return new FileInputStream(mRoot + File.separator + relativePath);
    }

    public final OutputStream openWriteFile(@NonNull String relativePath) throws IOException {
        // FileOutputStream truncates an existing file, and a missing parent directory makes it
        // throw.
        return new FileOutputStream(mRoot + File.separator + relativePath);
    }

    @NonNull
    @Override
    public String toString() {
        return "FileWorkspace{" +
                "root='" + mRoot + '\'' +
                ", private=" + mPrivate +
                ", size=" + FileKits.bytesToMb(getSize()) +
                ", maxSize=" + FileKits.bytesToMb(getCacheMaxSize()) +
                ", prepared=" + mPrepared +
                '}';
    }
}
