/*
 * Defines the app's file workspace under the app-specific external files directory and names its
 * regular, temp and cache subdirectories for the FileWorkspace base. Static helpers look up the
 * instance registered with WorkspaceManager and return absolute paths for directories, named files
 * or timestamp-named files. limit trims one subdirectory back toward a size target by deleting its
 * top-level entries. NonUidFileFilter can be passed to limit to keep files whose names end in
 * .uid.
 */
package com.prilanor.android.common.module.file;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.file.FileWorkspace;
import com.prilanor.android.file.WorkspaceManager;

import app.file.FileKits;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

@DoNotStrip
public class AppFileProvider extends FileWorkspace {

    public final static String CUT_BODY = "cutBody";
    public final static String DIR_HTTP = "http";
    public final static String DIR_FONT_CACHE = "fontCache";
    public final static String DIR_VIDEO_CACHE = "videoCache";
    public final static String DIR_WEB = "web";
    public final static String DIR_LOG = "log";
    public final static String APK = "apk";
    public final static String FONT = "font";
    public final static String DIR_TEMP = "temp";
    public final static String DIR_VIDEO = "video";
    public final static String DIR_VIDEO_MUSIC = "videoMusic";
    public final static String DIR_MUSIC = "music";

    /**
     * Returns the absolute path of a timestamp-named file in relativePath with the given suffix.
     */
    public static String generate(@NonNull String relativePath, @NonNull String suffix) {
        return instance().generateFileByTimestamp(relativePath, suffix).getAbsolutePath();
    }

    public static String get(@NonNull String relativePath) {
        return instance().getDir(relativePath).getAbsolutePath();
    }

    public static String get(@NonNull String relativePath, @NonNull String fileName) {
        return instance().getFile(relativePath, fileName).getAbsolutePath();
    }

    public static AppFileProvider instance() {
        return WorkspaceManager.get(AppFileProvider.class);
    }

    public static final class NonUidFileFilter implements FileKits.FileFilter {
        @Override
        public boolean accept(File pathname) {
            return !pathname.getName().endsWith(".uid");
        }
    }

    public AppFileProvider(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean isPrivate() {
        return true;
    }

    @Override
    public File getRoot() {
        return mContext.getExternalFilesDir(null);
    }

    @Override
    public String[] getRelativeDirs() {
        return new String[] {
            DIR_MUSIC, DIR_VIDEO, DIR_VIDEO_MUSIC
        };
    }

    @Override
    public String[] getRelativeTempDirs() {
        return new String[] {
                DIR_TEMP
        };
    }

    @Override
    public String[] getRelativeCacheDirs() {
        return new String[] {
                DIR_HTTP, DIR_LOG, DIR_WEB, DIR_VIDEO_CACHE, DIR_FONT_CACHE, FONT, CUT_BODY, APK
        };
    }

    /**
     * Points into the shared public DCIM directory, outside getRoot, and creates nothing on disk.
     */
    public File getDCIM(@NonNull String relativePath) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), relativePath);
    }

    /**
     * @param relativePath 相对目录
     * @param maxSize 目录允许的最大大小
     * @param rate size溢出到规定大小的百分比
     * @param filter 过滤
     * @return 清理掉的空间
     */
    public long limit(@NonNull String relativePath, long maxSize, float rate, @Nullable FileKits.FileFilter filter) {
        // Example: maxSize 100 MB and rate 0.8 give a target of 80 MB. A 120 MB directory exceeds
        // 100 MB, so entries are deleted one by one until it measures 80 MB or less.
        String path = getDir(relativePath).getAbsolutePath();
        if (!FileKits.arePathsValid(path)) {
            return 0;
        }

        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // An unreadable or empty directory returns 0 without being measured.
            if (files != null && files.length > 0) {
                if (FileKits.getFileSize(file) <= maxSize) {
                    return 0;
                }

                LinkedList<File> oldFiles = new LinkedList<File>();
                // Entries the filter rejects are never deleted. If it rejects all of them, nothing
                // is removed and 0 is returned.
                if (null != filter) {
                    for(File child: files) {
                        if (filter.accept(child)) {
                            oldFiles.add(child);
                        }
                    }
                } else {
                    oldFiles.addAll(Arrays.asList(files));
                }

                // The cast drops fractional bytes.
                final long max = (long) (maxSize * rate);

                long deleteFileSize = 0;
                // Deletion follows listFiles order, which Java does not define, so entries are not
                // chosen by age. The directory is re-measured after each deletion.
                for (File oldFile: oldFiles) {
                    deleteFileSize += FileKits.deleteFile(oldFile);
                    if (FileKits.getFileSize(file) <= max) {
                        return deleteFileSize;
                    }
                }
                // Reached when deleting every candidate still leaves the directory above the
                // target.
                return deleteFileSize;
            }
        }

        return 0;
    }
}
