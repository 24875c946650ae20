/*
 * Static helpers for checking, sizing, creating, reading, writing, copying, renaming and deleting
 * local files and directories, all built on java.io and logging failures through the shared
 * logger. Most operations return a boolean, size or empty value instead of throwing. Several of
 * them rely on each other: copying and stream writing call createDirs for the parent, copying
 * clears the destination with deleteFilesNonRecursive, and the delete family funnels into the
 * recursive deleteFile. createFile and createDirs both lock the FileKits class monitor, so they
 * never run at the same time.
 */
package app.file;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import io.filesystem.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件输入输出：读、写。
 */
public final class FileKits {
    public static final Logcat logger = new Logcat(FileKits.class.getSimpleName(), null);


    /**
     * Empty or null paths are rejected before the existence check reaches FileUtils.
     */
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) return false;
        return FileUtils.fileExists(path);
    }


    /**
     * Every path must be non-empty and exist; the first failing one returns false, and an empty
     * varargs array also counts as invalid.
     */
    public static boolean arePathsValid(String... paths) {
        if (DataKits.isEmpty(paths)) return false;
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) return false;
            if (!FileUtils.fileExists(path)) return false;
        }

        return true;
    }

    /**
     * 是否可读取指定文件
     *
     * @param file 文件或者文件夹
     * @return true 可以
     */
    /** A path on this device, not a network address. */
    public static boolean isLocalFile(String path) {
        return path != null && !path.startsWith("http://") && !path.startsWith("https://");
    }

    public static boolean canReadFile(String file) {
        return arePathsValid(file) && new File(file).canRead();
    }

    /**
     * Like arePathsValid but for File objects; a null element fails the whole check.
     */
    public static boolean filesExist(File... files) {
        if (DataKits.isEmpty(files)) return false;
        for (File file : files) {
            if (file == null || !file.exists()) return false;
        }

        return true;
    }

    public static File getDcimDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    /**
     * Walks the tree depth first and returns only regular-file paths; any entry that is not a file
     * is recursed into as a directory. When DataKits.isEmpty rejects the listing, an immutable
     * empty list is returned, so callers must not add to it.
     */
    public static List<String> listFilePaths(String directory) {
        File[] files = new File(directory).listFiles();
        if (DataKits.isEmpty(files)) {
            return Collections.emptyList();
        }

        ArrayList<String> result = new ArrayList<>();
        for (File file1 : files) {
            if (file1.isFile()) {
                result.add(file1.getAbsolutePath());
            } else {
                result.addAll(listFilePaths(file1.getAbsolutePath()));
            }
        }

        return result;
    }

    /**
     * Returns the absolute path on success and "" for an empty path or an IOException, such as a
     * missing parent directory. With clean set, an existing file is deleted and recreated empty.
     * The single-argument setReadable and setWritable calls change owner permissions only.
     */
    public static String createFile(String path, boolean readable, boolean writable, boolean clean) {
        synchronized (FileKits.class) {
            // The lock is the same class monitor that static synchronized createDirs uses, so file
            // and directory creation are serialized together.
            if (TextUtils.isEmpty(path)) return "";

            try {
                File file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                } else if (clean) {
                    file.delete();
                    file.createNewFile();
                }
                file.setReadable(readable);
                file.setWritable(writable);
                return file.getAbsolutePath();
            } catch (IOException e) {
                logger.log(LoggerLevel.ERROR, e);
                return "";
            }
        }
    }

    /**
     * 目录下创建 .nomedia，媒体库不扫描该目录
     */
    public static boolean hideDirMedias(String dir) {
        // clean is false, so an existing .nomedia file is kept as it is; success is judged only by
        // createFile returning a non-empty path.
        return !TextUtils.isEmpty(createFile(dir + File.separator + ".nomedia", true, true, false));
    }

    public static String getFileName(String path) {
        if (path == null) return "";
        return new File(path).getName();
    }

    public static String getParentPath(String path) {
        if (path == null) return null;
        return new File(path).getParent();
    }

    /**
     * Directories are summed recursively over the lengths of their files; a missing file, or a
     * directory whose listing is rejected, gives 0.
     */
    public static long getFileSize(File file) {
        if (!filesExist(file)) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        File[] files = file.listFiles();
        if (DataKits.isEmpty(files)) return 0;

        for (File file1 : files) {
            if (file1.isDirectory()) {
                total += getFileSize(file1);
            } else {
                total += file1.length();
            }
        }
        return total;
    }

    public static long getFilesSize(String... paths) {
        if (DataKits.isEmpty(paths)) return 0;
        long total = 0;
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) continue;
            total += getFileSize(new File(path));
        }

        return total;
    }

    /**
     * The base name is the text before the first dot, for example "photo.jpg" gives "photo" and
     * "a.b.c" gives "a"; a name without a dot is kept whole. Returns null when the path is empty
     * or missing.
     */
    public static FileInfo2 getFileInfo(String path) {
        if (!arePathsValid(path)) return null;

        File file = new File(path);
        String[] names = file.getName().split("\\.");
        return new FileInfo2(file.getParent(), file.length(), names.length == 1 ? file.getName() : names[0],
                names.length == 1 ? "" : names[1]);
    }

    /**
     * The reader decodes with the platform default charset, and try-with-resources closes the
     * caller's stream as well. Any failure is logged and gives "", which looks the same as an
     * empty stream.
     */
    public static String readStreamToString(@NonNull InputStream stream) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            StringBuilder builder = new StringBuilder();
            char[] cache = new char[8192];
            int len;
            while (-1 != (len = reader.read(cache))) {
                builder.append(cache, 0, len);
            }
            return builder.toString();
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return "";
        }
    }

    /**
     * 读取流到数组
     *
     * @param stream 输入流
     * @return 数组
     */
    public static byte[] readStreamToBytes(@NonNull InputStream stream) {
        // Closing the buffered wrapper also closes the caller's stream; failures return null
        // rather than a partial array.
        try (BufferedInputStream inputStream = new BufferedInputStream(stream)) {
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                byte[] cache = new byte[8192];
                int len;
                while (-1 != (len = inputStream.read(cache))) {
                    outputStream.write(cache, 0, len);
                }
                return outputStream.toByteArray();
            }
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return null;
        }
    }

    public static boolean saveBase64ToFile(@NonNull String base64, @NonNull String name) {
        FileOutputStream fos = null;
        try {
            // Drops everything up to the first comma, so "data:image/png;base64,AAAA" becomes
            // "AAAA"; with no comma indexOf gives -1 and the whole string is kept.
            base64 = base64.substring(base64.indexOf(",") + 1);
            fos = new FileOutputStream(name);
            // Malformed Base64 makes decode throw, which the catch turns into false after the
            // output file has already been opened.
            byte[] cache = Base64.decode(base64, Base64.DEFAULT);
            for (int i = 0; i < cache.length; ++i) {
                if (cache[i] < 0) {// byte 加 256 后回绕，取值不变
                    cache[i] += 256;
                }
            }
            fos.write(cache);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 写流到文件
     *
     * @param srcStream  源流
     * @param dstFileUri 目标地址
     * @return 是否写入成功
     */
    public static boolean writeStreamToFile(@NonNull InputStream srcStream, @NonNull String dstFileUri) {
        // The parent must exist or be creatable; a path with no parent component gives createDirs
        // a null entry, which it rejects, so the method returns false.
        boolean isNew = createDirs(getParentPath(dstFileUri));
        if (!isNew) return false;

        // Mode "rw" does not truncate an existing file, so writing starts at offset 0 and
        // setLength below cuts off any leftover tail from an older, longer file.
        try (RandomAccessFile dstRAF = new RandomAccessFile(dstFileUri, "rw")) {
            long totalSize = 0, len;
            BufferedInputStream inputStream = new BufferedInputStream(srcStream);
            byte[] cache = new byte[8192];
            dstRAF.seek(0);
            while (-1 != (len = inputStream.read(cache))) {
                dstRAF.write(cache, 0, (int) len);
                totalSize += len;
            }
            dstRAF.setLength(totalSize);
            return true;
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return false;
        }
    }

    /**
     * Writes header then the source's bytes into dst (created or emptied); false when it fails.
     */
    public static boolean addHeader(@NonNull String srcFileUri, @NonNull String dstFileUri, @NonNull byte[] header) {
        if (srcFileUri.equals(dstFileUri)) {
            logger.e("文件相同");
            return false;
        }

        if (!arePathsValid(srcFileUri)) {
            logger.e("源文件不存在");
            return false;
        }
        // FileOutputStream truncates or creates dst, so the result is exactly the header followed
        // by a full copy of the source.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(dstFileUri)) {
            out.write(header);
            try (java.io.FileInputStream in = new java.io.FileInputStream(srcFileUri)) {
                byte[] cache = new byte[8192];
                int len;
                while (-1 != (len = in.read(cache))) {
                    out.write(cache, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return false;
        }
    }

    public static boolean appendFile(@NonNull String srcFileUri, @NonNull String dstFileUri) {
        if (srcFileUri.equals(dstFileUri)) {
            logger.e("文件相同");
            return false;
        }

        if (!arePathsValid(srcFileUri)) {
            logger.e("源文件不存在");
            return false;
        }

        if (!arePathsValid(dstFileUri)) {
            logger.e("目标文件不存在");
            return false;
        }

        // Both files must already exist; the destination is opened without truncation and the
        // write position is moved to its current end so the source bytes are appended.
        try (RandomAccessFile srcRAF = new RandomAccessFile(srcFileUri, "r")) {
            try (RandomAccessFile dstRAF = new RandomAccessFile(dstFileUri, "rw")) {
                long len;
                dstRAF.seek(dstRAF.length());
                byte[] cache = new byte[8192];
                while (-1 != (len = srcRAF.read(cache))) {
                    dstRAF.write(cache, 0, (int) len);
                }
                return true;
            }
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return false;
        }
    }

    /**
     * 移动或重命名一个文件。
     *
     * @param srcFileUri 源文件地址，要求文件必须存在。
     * @param dstName    目标文件名，位于源文件所在目录。
     * @param isCover    如果文件存在是否覆盖
     */
    public static boolean renameFile(@NonNull String srcFileUri, @NonNull String dstName, boolean isCover) {
        if (!arePathsValid(srcFileUri)) {
            logger.e("源文件不存在" + srcFileUri);
            return false;
        }

        // The new name is resolved inside the source's own directory, so dstName should be a bare
        // file name.
        File dstFile = new File(getParentPath(srcFileUri), dstName);
        if (srcFileUri.equals(dstFile.getAbsolutePath())) {
            logger.e("目标文件和源文件重复");
            // An unchanged path counts as success without touching the file.
            return true;
        }

        if (filesExist(dstFile)) {
            if (!isCover) {
                logger.e("目标文件已存在");
                return false;
            }
        }

        // Only reached when dst is absent or isCover is true; deleteFile returns 0 immediately for
        // a missing file.
        FileKits.deleteFile(dstFile);

        File srcFile = new File(srcFileUri);

        return srcFile.renameTo(dstFile);
    }

    /**
     * 复制文件，该方法内部采用异步机制
     *
     * @param srcFileUri 源
     * @param dstFileUri 目标地址（含文件名）
     * @param isCover    如果文件存在是否覆盖
     * @param listener   结果监听
     */
    public static boolean copyFileAsync(@NonNull String srcFileUri, @NonNull String dstFileUri, boolean isCover, CopyListener listener) {
        // Only the checks run on the calling thread; true means the copy was handed to
        // TaskExecutor, not that it finished. The same-path case returns true without copying and
        // without calling the listener.
        if (!arePathsValid(srcFileUri)) {
            logger.e("源文件不存在" + srcFileUri);
            return false;
        }

        if (srcFileUri.equals(dstFileUri)) {
            logger.e("目标文件和源文件重复");
            return true;
        }

        if (arePathsValid(dstFileUri)) {
            if (!isCover) {
                logger.e("目标文件已存在");
                return false;
            }
        }

        com.prilanor.android.concurrent.TaskExecutor.execute(() -> {
            boolean result = copyFile(srcFileUri, dstFileUri);
            if (listener != null) {
                // The listener receives the outcome of copyFile from inside the task.
                listener.onResult(srcFileUri, result);
            }
        });
        return true;
    }

    public static boolean copyFile(@NonNull String srcFileUri, @NonNull String dstFileUri) {
        if (srcFileUri.equals(dstFileUri)) {
            logger.e("文件相同");
            return false;
        }

        if (!arePathsValid(srcFileUri)) {
            logger.e("原文件不存在");
            return false;
        }

        // Any old destination is removed first, so its bytes cannot survive past the new length.
        deleteFilesNonRecursive(dstFileUri);

        String parentPath = getParentPath(dstFileUri);

        if (!createDirs(parentPath)) return false;

        try (RandomAccessFile srcFile = new RandomAccessFile(srcFileUri, "r")) {
            try (RandomAccessFile dstFile = new RandomAccessFile(dstFileUri, "rw")) {
                long totalLen = srcFile.length();
                // The destination is pre-sized to the source length, then trimmed again to the
                // count actually read in case the source changed during the copy.
                dstFile.setLength(totalLen);
                byte[] cache = new byte[8192];

                long len;
                totalLen = 0;
                srcFile.seek(0);
                dstFile.seek(0);
                while (-1 != (len = srcFile.read(cache))) {
                    dstFile.write(cache, 0, (int) len);
                    totalLen += len;
                }
                dstFile.setLength(totalLen);
                return true;
            }
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return false;
        }
    }

    /**
     * 创建多级目录
     *
     * @param dirs 文件或者文件夹
     * @return true 目录已存在或创建成功, false 创建目录出错
     */
    public static synchronized boolean createDirs(String... dirs) {
        if (DataKits.isEmpty(dirs)) return true;

        for (String dir : dirs) {
            if (TextUtils.isEmpty(dir)) {
                logger.e("发现空路径");
                return false;
            }

            if (!arePathsValid(dir)) {
                boolean mk = new File(dir).mkdirs();
                if (!mk) {
                    logger.e("目录创建失败: " + dir);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 删除文件或文件夹
     *
     * @return 删除的文件总大小
     */
    public static long deleteFile(File file) {
        // Children are removed first, depth first, and their sizes are added to this file's own
        // length.
        if (!filesExist(file)) return 0;
        long total = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (!DataKits.isEmpty(files)) {
                for (File file1 : files) {
                    total += deleteFile(file1);
                }
            }
        }

        long size = file.length() + total;
        // 先改名再删除
        File newFile = new File(file.getParent(), String.valueOf(System.nanoTime()));
        boolean success = file.renameTo(newFile);
        if (success) {
            newFile.delete();
        } else {
            file.delete();
        }

        return size;
    }

    /**
     * 删除文件或者文件夹下的所有文件，只删除过滤器接受的文件
     *
     * @return 删除的文件总大小
     */
    public static long deleteFilesWithFilter(boolean isDeep, FileFilter filter, String... filePath) {
        if (DataKits.isEmpty(filePath)) return 0;

        long total = 0;
        for (String uri : filePath) {
            if (!arePathsValid(uri)) continue;
            File file = new File(uri);
            if (isDeep && !file.isFile()) {
                if (!DataKits.isEmpty(file.listFiles())) {
                    for (File file1 : file.listFiles()) {
                        total += deleteFilesWithFilter(false, filter, file1.getAbsolutePath());
                    }
                }
            } else if (filter == null || filter.accept(file)) {
                total += deleteFile(file);
            }
        }

        return total;
    }

    /**
     * 删除文件或者文件夹下的所有文件
     *
     * @param filePath 文件或者文件夹
     * @param isDeep   是否深度删除
     * @return 删除的文件总大小
     */
    public static long deleteFiles(boolean isDeep, String... filePath) {
        return deleteFilesWithFilter(isDeep, null, filePath);
    }

    /**
     * Deletes each given path itself, recursively through deleteFile when it is a directory, with
     * no filter.
     */
    public static long deleteFilesNonRecursive(@NonNull String... filePath) {
        return deleteFiles(false, filePath);
    }

    /**
     * Example: 1536 bytes gives 1.5.
     */
    public static double bytesToKb(long bytes) {
        return bytes * 1.0 / 1024D;
    }

    /**
     * Example: 3145728 bytes gives 3.0.
     */
    public static double bytesToMb(long bytes) {
        return bytes * 1.0 / (1024D * 1024D);
    }

    /**
     * Only the name argument is kept; path, length and suffix are not stored.
     */
    public static final class FileInfo2 {
        public FileInfo2(String path, long length, String name, String suffix) {
            this.name = name;
        }

        public final String name;
    }

    public interface FileFilter {
        boolean accept(File file);
    }

    public interface CopyListener {
        void onResult(String srcUri, boolean result);
    }
}
