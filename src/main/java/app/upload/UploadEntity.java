/*
 * Describes a file to upload and normalises its type and format. It gives each instance a
 * generated file name and records its pixel size. create() probes the size of images and videos,
 * then builds an entity in the "common" module. The other constructor stores its type and format
 * exactly as passed.
 */
package app.upload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.media.MediaFileUtils;

import codec.HashUtils;
import app.image.BitmapUtils;

public class UploadEntity  {

    /**
     * Neither constructor sets this, so it stays null unless a caller assigns it.
     */
    @Nullable
    public UploadRecordConfig recordConfig;

    public final String filePath;
    public final String fileName;
    public final String fileType;
    public final String fileFormat;
    public final String scene;
    /**
     * Both constructors overwrite this default with their module argument.
     */
    public String module = "common";
    public final int width;
    public final int height;

    public UploadEntity(@NonNull String filePath, @NonNull String fileType, @NonNull String scene, @NonNull String module, int width, int height) {
        this.filePath = filePath;
        this.scene = scene;
        this.module = module;
        // The name is "A" plus a hash of the current nanoTime, so two entities built at different
        // nanoseconds get different names.
        this.fileName = "A" + HashUtils.hash(String.valueOf(System.nanoTime()), Boolean.TRUE);
        this.width = width;
        this.height = height;
        // Matching ignores case: "IMAGE" becomes "image". If the detected format is not jpg, png,
        // gif or webp, the format falls back to jpg.
        if ("image".equalsIgnoreCase(fileType)) {
            this.fileType = "image";
            String format = BitmapUtils.detectFormat(filePath);
            if ("jpg".equalsIgnoreCase(format)) {
                this.fileFormat = "jpg";
            } else if ("png".equalsIgnoreCase(format)) {
                this.fileFormat = "png";
            } else if ("gif".equalsIgnoreCase(format)) {
                this.fileFormat = "gif";
            } else if ("webp".equalsIgnoreCase(format))  {
                this.fileFormat = "webp";
            } else {
                this.fileFormat = "jpg";
            }
        } else if ("video".equalsIgnoreCase(fileType)) {
            this.fileType = "video";
            this.fileFormat = "mp4";
        } else if ("music".equalsIgnoreCase(fileType)) {
            this.fileType = "music";
            this.fileFormat = "m4a";
        } else if ("res".equalsIgnoreCase(fileType)) {
            this.fileType = "res";
            if (filePath.endsWith(".zip")) {
                this.fileFormat = "zip";
            } else {
                this.fileFormat = "log";
            }
        } else if ("res".equalsIgnoreCase(fileType)) {
            this.fileType = "res";
            this.fileFormat = "acv";
        } else {
            this.fileType = "res";
            this.fileFormat = "txt";
        }
    }

    public static UploadEntity create(@NonNull String filePath, String fileType, String scene) {
        // fileType must not be null here, because probeSize calls equalsIgnoreCase on it.
        Size2D size2D = probeSize(filePath, fileType);
        int width = size2D.getWidth();
        int height = size2D.getHeight();
        return new UploadEntity(filePath, fileType, scene, "common", width, height);
    }

    /**
     * Returns (-1, -1) unless the type is image or video and the probed size has both sides
     * positive. For example, a probe that returns (0, 480) still yields (-1, -1).
     */
    public static Size2D probeSize(@NonNull String filePath, String fileType) {
        int width = -1;
        int height = -1;
        if (fileType.equalsIgnoreCase("image")) {
            Size2D size2D = BitmapUtils.readSize(filePath);
            if ((size2D.getWidth() > 0) && (size2D.getHeight() > 0)) {
                width = size2D.getWidth();
                height = size2D.getHeight();
            }
        } else if (fileType.equalsIgnoreCase("video")) {
            Size2D size2D = MediaFileUtils.getSize(filePath);
            if ((size2D.getWidth() > 0) && (size2D.getHeight() > 0)) {
                width = size2D.getWidth();
                height = size2D.getHeight();
            }
        }
        return new Size2D(width, height);
    }

    /**
     * No normalisation happens here: the type and format strings are stored as given.
     */
    public UploadEntity(@NonNull String filePath, @NonNull String fileType, @NonNull String scene, @NonNull String fileFormat, @NonNull String module, int width, int height) {
        this.filePath = filePath;
        this.scene = scene;
        this.fileType = fileType;
        this.module = module;
        this.fileFormat = fileFormat;
        this.fileName = "A" + HashUtils.hash(String.valueOf(System.nanoTime()), Boolean.TRUE);
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "FileEntity{" +
                "filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileType='" + fileType + '\'' +
                ", specialFileType='null'" +
                ", fileFormat='" + fileFormat + '\'' +
                ", fileScene='" + scene + '\'' +
                ", fileModule='" + module + '\'' +
                ", uploadRecordConfig=" + recordConfig +
                ", with=" + width +
                ", height=" + height +
                '}';
    }
}
