/*
 * Holds the metadata of one image, video or audio file. The data can be passed in whole, copied
 * from another instance under a new uri, or read from the file on disk. The path-based
 * constructors take size and times from File, then read image details through BitmapUtils or audio
 * and video details through MediaMetadataRetriever, so they block and are marked for worker
 * threads. createMediaFile runs that work on TaskExecutor and hands the result back on the main
 * looper. defaultFilter, isSupported and verifyFileType judge the stored fields and uri, while
 * getRotation reads video rotation lazily and caches it.
 */
package com.prilanor.android.media.content;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.file.FileKits;
import app.image.BitmapUtils;

import com.prilanor.android.concurrent.TaskExecutor;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.MediaFileUtils;
import com.prilanor.android.media.bitmap.BitmapInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public final class MediaFile implements Serializable {
    private final String id;
    private final String uri;
    private String name;
    private final String bucket;
    /**
     * Kind code: 1 image, 2 video, 4 audio, as tested by isImage, isVideo and isMusic. 0 means no
     * kind was set, and every type check then fails.
     */
    private int type = 0;
    private int width;
    private int height;
    private long duration;
    /**
     * -1 marks the rotation as not yet read; getRotation fetches it once and stores it here.
     */
    private int rotation = -1;
    private final long size;
    private final long addTime;
    private final long modifyTime;
    private final long exifTime;
    private String mimeType;
    private final double latitude;
    private final double longitude;
    private final int orientation;
    private boolean isShot = false;
    private String artist;
    private String title;

    private String cover;
    private boolean isMatted;
    private boolean fromServer = false;
    @Nullable private String serverTempPath = null;

    private static final long serialVersionUID = -6055842087876874169L;

    /**
     * Leaves name, mimeType, artist and title null and every number zero, so type is 0 and
     * defaultFilter rejects it on the 200-byte size check.
     */
    public MediaFile() {
        this.id = "";
        this.uri = "";
        this.bucket = "";
        this.size = 0;
        this.addTime = 0;
        this.modifyTime = 0;
        this.exifTime = 0;
        this.latitude = 0D;
        this.longitude = 0D;
        this.orientation = 0;
    }

    /**
     * Same as defaultFilter(false, mimetype), so GIF and WebP files get no special pass.
     */
    public boolean defaultFilter(@Nullable String... mimetype) {
        return defaultFilter(false, mimetype);
    }


    /**
     * 默认筛选资源文件
     *
     * @param isNeedGIf 是否需要gif/webp文件
     * @param filterMimeArr 指定mimetype类型
     * @return 是否合格文件
     */
    public boolean defaultFilter(boolean isNeedGIf, @Nullable String... filterMimeArr) {
        // Files under 200 bytes fail before any type check.
        if (200 > size) {
            return false;
        }

        // Images need both sides at least 50 px, so 40x800 fails because its smaller side is 40.
        // Audio returns here on duration alone (at least 1000 ms) and skips the mime checks. Any
        // other type, including video and 0, needs at least 1000 ms and then goes on to the mime
        // checks.
        switch (type) {
            case 1:
                if (Math.min(width, height) < 50) return false;
                break;
            case 4:
                return duration >= 1000;
            default:
                if (duration < 1000) return false;
                break;
        }


        // With isNeedGIf, a .gif or .webp uri suffix (case-sensitive) or a GIF or WebP mime type
        // passes whatever the list below holds.
        if (isNeedGIf && (uri.endsWith(".gif") || uri.endsWith(".webp") || filterMimeType("image/gif") || filterMimeType("image/webp"))) {
            return true;
        }

        // With no filter types given, the built-in list of MP4, MPEG, Matroska, JPEG and PNG types
        // applies; otherwise only the caller's types count.
        return DataKits.isEmpty(filterMimeArr) ? filterMimeType("video/ext-mp4", "video/mpeg", "video/mp4", "video/x-mpeg", "video/x-mpeq2a", "video/x-matroska", "video/matroska", "image/jpg", "image/jpeg", "image/pjpeg", "image/png", "image/x-png") : filterMimeType(filterMimeArr);
    }

    /**
     * Matches mimeType case-insensitively against each entry. A null mimeType matches nothing, and
     * entries must not be null because each is the receiver of equalsIgnoreCase.
     */
    private boolean filterMimeType(String... filterMimeArr) {
        for (String filterMime : filterMimeArr) {
            if (filterMime.equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies every field except fromServer and serverTempPath, which keep their defaults (false
     * and null), and uses the given uri in place of the source's.
     */
    public MediaFile(String uri, MediaFile mediaFile) {
        this.id = mediaFile.id;
        this.name = mediaFile.name;
        this.uri = uri;
        this.bucket = mediaFile.bucket;
        this.type = mediaFile.type;
        this.width = mediaFile.width;
        this.height = mediaFile.height;
        this.cover = mediaFile.cover;
        this.isMatted = mediaFile.isMatted;
        this.duration = mediaFile.duration;
        this.size = mediaFile.size;
        this.addTime = mediaFile.addTime;
        this.modifyTime = mediaFile.modifyTime;
        this.exifTime = mediaFile.exifTime;
        this.mimeType = mediaFile.mimeType;
        this.latitude = mediaFile.latitude;
        this.longitude = mediaFile.longitude;
        this.orientation = mediaFile.orientation;
        this.artist = mediaFile.artist;
        this.title = mediaFile.title;
        this.rotation = mediaFile.rotation;
        this.isShot = mediaFile.isShot;
    }

    /**
     * Stores all values as given, without checks; rotation stays -1, so the first getRotation call
     * reads it from the file.
     */
    public MediaFile(String id, String name, String uri, String bucket, int type, long size, int width, int height, long duration, long addTime, long modifyTime, long exifTime, String mimeType, double latitude, double longitude, int orientation, String artist, String title) {
        this.id = id;
        this.name = name;
        this.uri = uri;
        this.bucket = bucket;
        this.type = type;
        this.size = size;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.addTime = addTime;
        this.modifyTime = modifyTime;
        this.exifTime = exifTime;
        this.mimeType = mimeType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.orientation = orientation;
        this.artist = artist;
        this.title = title;
    }


    @WorkerThread
    public MediaFile(String uri) {
        this(uri, uri);
    }

    /**
     * Size and both times come from File, and addTime equals modifyTime because only the
     * last-modified time is read. exifTime, latitude and longitude are zero.
     */
    @WorkerThread
    public MediaFile(String id, String uri) {
        File file = new File(uri);
        this.id = id;
        this.name = file.getName();
        this.uri = uri;
        File parentFile = file.getParentFile();
        this.bucket = parentFile != null ? parentFile.getName() : "";
        this.size = file.length();
        this.addTime = file.lastModified();
        this.modifyTime = file.lastModified();
        this.exifTime = 0L;
        this.latitude = 0L;
        this.longitude = 0L;
        this.artist = "";
        this.title = file.getName();
        // The image kind is decided by MediaFileUtils.isImage on the uri, and rotation is set to 0
        // so getRotation never opens a retriever for images.
        if (MediaFileUtils.isImage(uri)) {
            this.type = 1;
            this.duration = 0L;
            this.rotation = 0;
            BitmapInfo bitmapInfo = BitmapUtils.readImageInfo(uri);
            // readImageInfo keeps the pixel size in pixelFormat/flags and the EXIF rotation in height.
            this.width = bitmapInfo.pixelFormat;
            this.height = bitmapInfo.flags;
            this.orientation = bitmapInfo.height;
            this.mimeType = bitmapInfo.mimeType;
        } else {
            // The retriever supplies mime type and duration first, and the mime type then decides
            // between audio and video.
            this.orientation = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri);
                this.mimeType = retriever.extractMetadata(12);
                this.duration = Long.parseLong(retriever.extractMetadata(9));
                // A null mime type or an unparsable number throws here; the catch prints it, and
                // the constructor returns with whatever fields were set before the failure.
                if (this.mimeType.contains("audio")) {
                    this.type = 4;
                    this.width = 0;
                    this.height = 0;
                    this.rotation = 0;
                } else {
                    // When the type is neither audio nor video, the exception thrown here is
                    // caught below, so type stays 0 and isSupported and verifyFileType report
                    // false.
                    if (!this.mimeType.contains("video")) {
                        throw new IllegalStateException("不支持的文件类型");
                    }

                    this.type = 2;
                    // Width, height and rotation are parsed as ints; rotation is stored on its own
                    // and not swapped into width and height.
                    this.width = Integer.parseInt(retriever.extractMetadata(18));
                    this.height = Integer.parseInt(retriever.extractMetadata(19));
                    this.rotation = Integer.parseInt(retriever.extractMetadata(24));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Released in finally so the native retriever is freed on every path; a failed
                // release (IOException since API 29) is only printed, like the read failures above.
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public int getType() {
        return type;
    }

    public boolean isImage() {
        return this.type == 1;
    }

    public boolean isVideo() {
        return this.type == 2;
    }

    public boolean isMusic() {
        return this.type == 4;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return this.name;
    }

    public String getUri() {
        return uri;
    }

    public String getBucket() {
        return bucket;
    }

    public long getSize() {
        return this.size;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Replaces only width and height; the byte size is final and unaffected.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public long getExifTime() {
        return exifTime;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getArtist() {
        return this.artist;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Runs the lookup only while rotation is negative. If FileKits.arePathsValid accepts the uri,
     * the retriever's video-rotation value is parsed; otherwise, or on failure, 0 is used. The
     * result is cached either way, so a failed read is not retried. The declared IOException comes
     * from retriever.release(), which sits outside the catch.
     */
    public int getRotation() throws IOException {
        if (this.rotation < 0) {
            String path = this.uri;
            Logcat logger = MediaFileUtils.logger;
            int degree = 0;
            if (FileKits.arePathsValid(path)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    degree = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    retriever.release();
                }
            }
            this.rotation = degree;
        }
        return this.rotation;
    }


    /**
     * Writes the cached value directly; a negative value makes the next getRotation read the file
     * again.
     */
    @Deprecated
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isMatted() {
        return this.isMatted;
    }

    public String getCover() {
        return this.cover;
    }

    public boolean isShot() {
        return this.isShot;
    }

    public boolean isFromServer() {
        return this.fromServer;
    }

    public void setShot(boolean shot) {
        this.isShot = shot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMatted(boolean matted) {
        this.isMatted = matted;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setCover(String cover) {
        this.cover = cover;

    }

    @Nullable
    public String getServerTempPath() {
        return serverTempPath;
    }

    public void setServerTempPath(String serverTempPath) {
        this.serverTempPath = serverTempPath;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqualsUri = false;
        // Files whose uris match ignoring case count as equal. hashCode folds case the same way,
        // so hash-based collections treat them as one.
        if (obj != this && obj instanceof MediaFile) {
            isEqualsUri = this.uri.equalsIgnoreCase(((MediaFile) obj).getUri());
        }
        return super.equals(obj) || isEqualsUri;
    }

    /**
     * Builds the usual 31-multiplier string hash over case-folded characters, so "a.JPG" and
     * "A.jpg" get the same value.
     */
    @Override
    public int hashCode() {
        if (this.uri == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < this.uri.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.uri.charAt(i)));
        }
        return h;
    }

    /**
     * True only when the uri is non-empty and MediaFileUtils says it is of the kind that type
     * names; type 0 or any other code gives false.
     */
    public boolean verifyFileType() {
        if (!TextUtils.isEmpty(this.uri)) {
            if (this.type == 1) {
                return MediaFileUtils.isImage(this.uri);
            } else if (this.type == 2) {
                return MediaFileUtils.isVideo(this.uri);
            } else if (this.type == 4) {
                return MediaFileUtils.isAudio(this.uri);
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "MediaFile{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", uri='" + this.uri + '\'' + ", bucket='" + this.bucket + '\'' + ", type=" + this.type + ", width=" + this.width + ", height=" + this.height + ", duration=" + this.duration + ", size=" + this.size + ", addTime=" + this.addTime + ", modifyTime=" + this.modifyTime + ", exifTime=" + this.exifTime + ", mimeType='" + this.mimeType + '\'' + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", orientation=" + this.orientation + ", artist='" + this.artist + '\'' + ", title='" + this.title + '\'' + ", rotation=" + this.rotation + '}';
    }

    /**
     * Needs a path that FileKits.arePathsValid accepts, a uri of the kind matching type, and
     * usable metadata. Images need a positive width*height, video needs that plus a positive
     * duration, and audio needs a positive duration. For example, a 1920x1080 video with duration
     * 0 is rejected.
     */
    public boolean isSupported() {
        if (!FileKits.arePathsValid(this.uri)) {
            return false;
        } else if (1 == this.type) {
            return !MediaFileUtils.isImage(this.uri) ? false : this.width * this.height > 0;
        } else if (2 == this.type) {
            return !MediaFileUtils.isVideo(this.uri) ? false : this.width * this.height > 0 && this.duration > 0L;
        } else if (4 == this.type) {
            return !MediaFileUtils.isAudio(this.uri) ? false : this.duration > 0L;
        } else {
            return false;
        }
    }

    /**
     * Placeholder with type 0, empty strings and zero size, so isSupported, verifyFileType and
     * defaultFilter all return false for it.
     */
    public static MediaFile emptyMediaFile() {
        return new MediaFile("", "", "", "", 0, 0L, 0, 0, 0L, 0L, 0L, 0L, "", 0.0D, 0.0D, 0, "", "");
    }

    /**
     * Builds a MediaFile from the path on TaskExecutor and always posts the callback on the main
     * looper. The callback gets the new object, or null after logging when the constructor throws.
     * Most read errors are caught inside the constructor, so a non-null result can still be
     * incomplete; isSupported tells such results apart.
     */
    public static void createMediaFile(final String uri, final ValueCallback<MediaFile> mediaFileCallback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        TaskExecutor.execute(() -> {
            try {
                final MediaFile file = new MediaFile(uri);
                handler.post(() -> mediaFileCallback.onComplete(file));
            } catch (Exception e) {
                new Logcat(MediaFile.class.getSimpleName(), null).print(LoggerLevel.ERROR, e);
                handler.post(() -> mediaFileCallback.onComplete(null));
            }
        });
    }
}
