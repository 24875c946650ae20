/*
 * Tracks one cached download and persists its record with Java serialization, in a file named by a
 * dot plus the data file's name. read loads that record from a directory, or rebuilds one from the
 * size of the data file already there and writes it; most results then leave in STATE_RESET. store
 * writes the record to save, or to dir when save is unusable, and reports a failed write through
 * STATE_ERROR and CODE_ERROR_CACHE instead of throwing. Query methods compare state by equality
 * with the single-bit constants.
 */
package com.prilanor.android.downloader.download;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.file.FileKits;
import codec.HashUtils;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@DoNotStrip
public final class CacheState implements Serializable {
    /**
     * Fixed so stored records stay readable after compatible class changes. If a change breaks
     * compatibility, readObject throws and read deletes and rebuilds the record.
     */
    private static final long serialVersionUID = -5253377581207808485L;
    private final static transient Logcat LOGCAT = new Logcat(CacheState.class.getSimpleName(), null);
    public transient static final int CODE_ERROR_CACHE = -1;
    public transient static final int CODE_ERROR_NETWORK = -2;
    public transient static final int CODE_ERROR_CREATE = -3;
    private static final String CONFIG_NAME_PREFIX = ".";
    /**
     * Each state is a distinct bit, but state holds one value at a time. Note that STATE_COMPLETE
     * is bit 8 and STATE_RESET is bit 7.
     */
    public static final int STATE_NONE = 0x0;
    /**
     * 等待缓存
     */
    public static final int STATE_WAITING = 0x1 << 0;
    /**
     * 开始缓存
     */
    public static final int STATE_START = 0x1 << 1;
    /**
     * 传输中
     */
    public static final int STATE_TRANSFER = 0x1 << 2;
    /**
     * 暂停
     */
    public static final int STATE_PAUSE = 0x1 << 3;
    /**
     * 继续中
     */
    public static final int STATE_RESUME = 0x1 << 4;
    /**
     * 取消
     */
    public static final int STATE_CANCEL = 0x1 << 5;

    public static final int STATE_ERROR = 0x1 << 6;
    /**
     * 完毕
     */
    public static final int STATE_COMPLETE = 0x1 << 8;
    public static final int STATE_RESET = 0x1 << 7;
    /**
     * Directory for the record file. It is serialized with the record, including any fallback to
     * dir.
     */
    private String save;

    public String url;
    public String name;
    public String dir;
    public String contentType = "";
    /**
     * 总大小(bytes)
     */
    public long size;
    /**
     * 已缓存的大小(bytes)
     */
    public long length;
    /**
     * 缓存是否完成
     */
    public boolean completed;
    /**
     * 缓存创建的时间
     */
    private final long createTime = System.currentTimeMillis();
    /**
     * 缓存最后的修改日期
     */
    public long lastModified = createTime;

    public int state = STATE_NONE;
    public int code = 0;

    /**
     * After read deserializes a record, these transient fields hold Java defaults rather than
     * their initializers: error is null and progress is 0.
     */
    public transient String error = "";
    public transient float bandwidth;
    @FloatRange(from = 0, to = 1)
    public transient float progress;
    public transient Object tag;
    public transient CacheException exception;

    public CacheState(String name, String uri){
        this(name, uri, null);
    }

    public CacheState(String name, String uri, String save) {
        this.name = name;
        this.url = uri;
        this.save = save;
    }

    /**
     * Reassigning save makes the fallback stick, so later changes to dir no longer move the record
     * file while the path stays valid.
     */
    private String getConfigPath(){
        if (TextUtils.isEmpty(save) || !FileKits.arePathsValid(save)) {
            save = dir;
        }
        return save;
    }

    /**
     * 获取缓存状态
     */
    public static CacheState read(@Nullable String url, @NonNull String path, @NonNull String name) {
        File configFile = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        CacheState state = null;
        // url ends up empty when url, path or name is null. An empty url skips the mismatch check
        // below.
        url = url == null ? "" : url;
        url = path == null ? "" : url;
        url = name == null ? "" : url;
        try {
            configFile = new File(path, CONFIG_NAME_PREFIX + name);
            // No record yet, so one is built from the data file's current size and written.
            if (!configFile.exists() || !configFile.isFile()) {
                return state = store(null, url, path, name);
            }
            fis = new FileInputStream(configFile);
            ois = new ObjectInputStream(fis);
            Object object = ois.readObject();
            if (object instanceof CacheState) {
                state = (CacheState) object;
                // A record for another url is deleted on disk but the object is reused. It keeps
                // fields such as contentType and code, while url, dir, size and length are reset.
                if (!TextUtils.isEmpty(url) && !state.url.equals(url)) {
                    FileKits.deleteFile(configFile);
                    return store(state, url, path, name);
                }
            }
            // A stream holding some other object yields a new record that is returned without
            // being written.
            if (state == null) {
                state = new CacheState(name, url);
            }
            return state;
        } catch (Exception e) {
            FileKits.deleteFile(configFile);
            LOGCAT.log(LoggerLevel.ERROR, e);
            return state = store(state, url, path, name);
        } finally {
            if (state == null) {
                state = new CacheState(name, url);
            }
            // The returned object is the one held in state, so this reaches the caller. Example:
            // code 0 becomes RESET, and code -1 with STATE_ERROR (as a failed store leaves it)
            // becomes RESET too. Only code -1 with another state, such as STATE_PAUSE, keeps its
            // state.
            if (CODE_ERROR_CACHE != state.code || STATE_ERROR == state.state) {
                state.state = STATE_RESET;
            }
            try {
                if (null != fis) {
                    fis.close();
                }
                if (null != ois) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static CacheState store(@Nullable CacheState state, @Nullable String url, @NonNull String path, @NonNull String name) {
        if (state == null) {
            state = new CacheState(name, url);
        }
        state.name = name;
        state.url = url;
        state.dir = path;
        // Example: a 500-byte data file gives size = length = 500, so every byte already on disk
        // counts as cached.
        state.length = state.size = FileKits.getFileSize(new File(state.dir, name));
        store(state);
        return state;
    }

    @Override
    public String toString() {
        return "CacheState{" +
                "save='" + save + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", dir='" + dir + '\'' +
                ", contentType='" + contentType + '\'' +
                ", size=" + size +
                ", length=" + length +
                ", completed=" + completed +
                ", createTime=" + createTime +
                ", lastModified=" + lastModified +
                ", state=" + state +
                ", code=" + code +
                ", error=" + error +
                '}';
    }

    /**
     * 保存缓存状态
     */
    public static void store(@NonNull CacheState state) {
        // getConfigPath runs before the stream opens, so any fallback of save to dir is part of
        // the written object.
        try (FileOutputStream fos = new FileOutputStream(state.getConfigPath() + File.separator + CONFIG_NAME_PREFIX + state.name);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(state);
            oos.flush();
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.WARN, e);
            state.state = CacheState.STATE_ERROR;
            state.error = e.getLocalizedMessage();
            state.code = CODE_ERROR_CACHE;
        }
    }

    public static String uri2file(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        String suffix = "";
        String path = Uri.parse(uri).getPath();
        // Example: path /v/clip.mp4 has its last dot 4 characters from the end, which is under 12,
        // so the name gets .mp4. A dot 12 or more characters from the end adds no suffix.
        int slash = path == null ? -1 : path.lastIndexOf(".");
        if (-1 != slash && path.length() - slash < 12) {
            suffix = "." + path.substring(slash + 1);
        }
        return HashUtils.hash(uri.getBytes(), false) + suffix;
    }

    /**
     * 获取当前带宽
     */
    public int getBandwidth() {
        // Example: a bandwidth of 1.2345 returns 1235.
        return Math.round(bandwidth * 1000);
    }

    public float getCachePercent() {
        // Returns a fraction, not a percentage: length 250 of size 1000 gives 0.25. An unknown
        // size of 0 gives 0 rather than dividing.
        return 0L == size ? 0f : (1.0f * length / size);
    }

    public int getCode() {
        return code;
    }

    public String getContentType() {
        return contentType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDir() {
        return dir;
    }

    public String getError() {
        if (null != exception) {
            return exception.getLocalizedMessage();
        }
        // Example: error timeout with code -1 gives timeoutC--1). After read, error is null, so
        // the text starts with null.
        return error + "C-" + code + ")";
    }

    public String getFullAbsolutePath(){
        return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name) ? (dir + File.separator + name) : "";
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public float getProgress() {
        // Finished states report the stored byte ratio, because the transient progress is zero
        // after a read.
        if (isFinished()) {
            return getCachePercent();
        }
        return progress;
    }

    public String getSave() {
        return save;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 当前是否缓存完毕
     */
    public boolean isComplete() {
        // Sets completed and, when it is true, moves state to STATE_COMPLETE; a false result
        // leaves state as it was. The size FileKits reports for the full path must also equal
        // size.
        completed = size > 0L && size == length && FileKits.getFilesSize(getFullAbsolutePath()) == size;
        if (completed) {
            state = STATE_COMPLETE;
        }
        return completed;
    }

    /**
     * 当前缓存任务是否正在处理中
     */
    public boolean isDownloading() {
        // Because these are equality checks, WAITING, START, TRANSFER, RESUME and any combined or
        // unknown value all count as downloading.
        return state != STATE_NONE && state != STATE_RESET && state != STATE_PAUSE && state != STATE_COMPLETE && state != STATE_ERROR && state != STATE_CANCEL;
    }

    /**
     * 判断状态是否是完成状态
     *
     * @return boolean
     */
    public boolean isFinished() {
        // ERROR, RESET and CANCEL count as finished along with COMPLETE, so getProgress uses the
        // byte ratio for them; PAUSE does not.
        return state == STATE_COMPLETE || state == STATE_ERROR || state == STATE_RESET || state == STATE_CANCEL;
    }

}
