/*
 * Describes one piece of content to share, whether a link, text, photo, video or mini program. The
 * constructors are private, so entities come only from static factories that fill the fields each
 * type needs and leave the rest empty. For images it also resolves a local file: getImageFile uses
 * imageUri when it is already a valid path, and prepareImageFile otherwise downloads it,
 * optionally makes a watermarked copy, and reports through a callback. markImage must be called
 * before prepareImageFile for a downloaded image to get its watermark; getMaskImageFile then
 * returns that copy.
 */
package com.prilanor.android.social;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imagetool.DebugFlags;
import app.download.ChainedCacheListener;
import app.downloader.DownloadManager;
import app.file.FileKits;
import app.image.BitmapUtils;
import codec.HashUtils;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.media.MediaFileUtils;
import com.prilanor.android.socials.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ShareEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 4306144581150960165L;

    /**
     * Defaults the type to Link; the seven-argument form lets the caller choose it.
     */
    public static ShareEntity create(String title, String content, String webUrl, String imageUri, String videoUri, String shareLink) {
        return create(title, content, webUrl, imageUri, videoUri, shareLink, ShareType.Link);
    }

    public static ShareEntity create(String title, String content, String webUrl, String imageUri, String videoUri, String shareLink, ShareType type) {
        return new ShareEntity(title, content, webUrl, imageUri, videoUri, shareLink, type);
    }

    /**
     * With no title or image this form sets launcher to true. The six-argument form requires an
     * image and sets launcher to false.
     */
    public static ShareEntity createProgram(String status, String username, String pagepath, String webpage) {
        return createProgram(true, status, username, pagepath, webpage, null, null);
    }

    public static ShareEntity createProgram(String status, String username, String pagepath, String webpage, String title, @NonNull String imageUri) {
        return createProgram(false, status, username, pagepath, webpage, title, imageUri);
    }

    /**
     * Uses the type-only constructor, so content, webUrl, videoUri and shareLink stay empty
     * strings. The launcher form leaves title and imageUri null.
     */
    public static ShareEntity createProgram(boolean launcher, String status, String username, String pagepath, String webpage, String title, String imageUri) {
        ShareEntity entity = new ShareEntity(ShareType.Program);
        entity.title = title;
        entity.imageUri = imageUri;
        entity.miniProgram = new MiniProgram(launcher, status, username, pagepath, webpage);
        return entity;
    }

    /**
     * Reuses webUrl as shareLink and leaves videoUri empty.
     */
    public static ShareEntity createLink(String title, String content, String webUrl, String imageUri) {
        return new ShareEntity(title, content, webUrl, imageUri, "", webUrl, ShareType.Link);
    }

    public static ShareEntity createText(String title, String content) {
        return ShareEntity.create(title, content, "", "", "", "", ShareType.Text);
    }

    public static ShareEntity createImage(String imageUri) {
        return ShareEntity.create("", "", "", imageUri, "", "", ShareType.Photo);
    }

    public static ShareEntity createVideo(String videoUri) {
        return ShareEntity.create("", "", "", "", videoUri, "", ShareType.Video);
    }

    public static ShareEntity createTextImage(String title, String content, String imageUri) {
        return ShareEntity.create(title, content, "", imageUri, "", "", ShareType.Photo);
    }

    public static ShareEntity createTextVideo(String title, String content, String videoUri) {
        return ShareEntity.create(title, content, "", "", videoUri, "", ShareType.Video);
    }

    /**
     * Picks the type from the MIME type's text. A file reported as video/mp4 becomes a Video
     * entity and image/png a Photo entity, and anything else also falls back to Photo.
     */
    public static ShareEntity createFile(String file) {
        String mimeType = MediaFileUtils.getMimeType(file);
        if (mimeType.contains("video")) {
            return ShareEntity.createVideo(file);
        } else if (mimeType.contains("image")) {
            return ShareEntity.createImage(file);
        }
        return createImage(file);
    }

    public ShareType type;

    public String title = "", content = "", webUrl = "",
            imageUri = "", videoUri = "", shareLink = "";

    /**
     * Set only by createProgram; null for every other factory.
     */
    public MiniProgram miniProgram;

    /**
     * Holds only a boolean and Strings, so the shallow copy from clone shares nothing mutable with
     * the original.
     */
    public static class MiniProgram implements Serializable, Cloneable {

        private static final long serialVersionUID = 1886111056158972561L;

        public boolean launcher;
        public String status, username, pagepath, webpage;

        public MiniProgram(boolean launcher, String status, String username, String pagepath, String webpage) {
            this.launcher = launcher;
            this.status = status;
            this.username = username;
            this.pagepath = pagepath;
            this.webpage = webpage;
        }

        @Override
        public MiniProgram clone() throws CloneNotSupportedException {
            return (MiniProgram) super.clone();
        }
    }

    /**
     * Never filled in by this class; stays null unless a caller assigns it.
     */
    @Nullable
    public ArrayList<String> hashTagList;

    private ShareEntity(String title, String content, String webUrl, String imageUri, String videoUri, String shareLink, ShareType type) {
        this.title = title;
        this.content = content;
        this.webUrl = webUrl;
        this.imageUri = imageUri;
        this.videoUri = videoUri;
        this.shareLink = shareLink;
        this.type = type;
    }

    private ShareEntity(ShareType type) {
        this.type = type;
    }

    /**
     * Set by markImage and checked by getMaskImageFile and by the download branch of
     * prepareImageFile.
     */
    private boolean imageMarked;
    private String imageFile = "";
    private String maskImageFile = "";

    /**
     * Caches imageUri as the file when it is a valid path. Otherwise it returns whatever
     * prepareImageFile stored, which is empty until a download completes.
     */
    public String getImageFile() {
        if (FileKits.arePathsValid(imageUri))
            imageFile = imageUri;
        return imageFile;
    }

    /**
     * Falls back to the plain image file when the entity is not marked or no watermark exists yet,
     * so the result may still be empty.
     */
    public String getMaskImageFile() {
        return imageMarked && !TextUtils.isEmpty(maskImageFile) ? maskImageFile : getImageFile();
    }

    public ShareEntity markImage(boolean marked) {
        imageMarked = marked;
        return this;
    }

    /**
     * Returns true only when the file was already local, with the callback run before returning.
     * False means either an empty imageUri, where the callback gets false at once, or a download
     * in flight, whose result reaches the callback later.
     */
    public boolean prepareImageFile(@NonNull Context context, ValueCallback<Boolean> callback) {
        if (TextUtils.isEmpty(getImageFile())) {
            if (TextUtils.isEmpty(imageUri)) {
                callback.onComplete(false);
                return false;
            } else {
                // The file lands in DebugFlags.shareDir when that is set, else in a folder named
                // after the package under DCIM. Its name comes from hashing imageUri plus the .jpg
                // suffix.
                String shareDir = !TextUtils.isEmpty(DebugFlags.shareDir) ? DebugFlags.shareDir : new File(FileKits.getDcimDirectory(), context.getPackageName()).getAbsolutePath();
                DownloadManager.create(context).submitDownload(shareDir, HashUtils.hash(imageUri, true) + ".jpg", new ChainedCacheListener() {
                    @Override
                    public void onCacheChange(@NonNull CacheState state) {
                        super.onCacheChange(state);
                        if (state.isComplete()) {
                            // Storing the downloaded path here lets later getImageFile calls
                            // return it even though imageUri is not a local path.
                            imageFile = state.getFullAbsolutePath();
                            // the downloaded file must decode as a bitmap before a mask is drawn on it
                            String[] paths = {imageFile};
                            boolean decodable = !DataKits.isEmpty(paths);
                            if (decodable) {
                                for (String path : paths) {
                                    if (BitmapUtils.loadBitmap(path, 50) == null) {
                                        decodable = false;
                                        break;
                                    }
                                }
                            }
                            // The watermark is made at most once, only when marked, and only if
                            // the bitmap decodes; the callback still reports true when it is
                            // skipped.
                            if (imageMarked && TextUtils.isEmpty(maskImageFile) && decodable)
                                maskImageFile = DebugFlags.addWatermark(context, imageFile, R.drawable.icon_play_mask, "", 3);
                            callback.onComplete(true);
                        } else {
                            callback.onComplete(false);
                        }
                    }
                }, imageUri, false);
            }
            return false;
        } else {
            // This branch does not check imageMarked: a watermarked copy is made once for any
            // local file, but getMaskImageFile returns it only after markImage(true).
            if (!TextUtils.isEmpty(imageFile) && TextUtils.isEmpty(maskImageFile)) {
                maskImageFile = DebugFlags.addWatermark(context, imageFile, R.drawable.icon_play_mask, "", 3);
            }
            callback.onComplete(true);
        }
        return true;
    }

    /**
     * Leaves out type, miniProgram, hashTagList and the image file state.
     */
    @Override
    public String toString() {
        return "ShareEntity{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", imageUri='" + imageUri + '\'' +
                ", videoUri='" + videoUri + '\'' +
                ", shareLink='" + shareLink + '\'' +
                '}';
    }

    /**
     * Object.clone makes a shallow copy. The clone shares miniProgram and hashTagList with the
     * original and keeps its imageFile, maskImageFile and imageMarked.
     */
    @Override
    public ShareEntity clone() {
        try {
            return (ShareEntity) super.clone();
        } catch (CloneNotSupportedException ignore) {

        }
        ShareEntity target = new ShareEntity(this.title, this.content, this.webUrl, this.imageUri, this.videoUri, this.shareLink, this.type);
        target.miniProgram = this.miniProgram;
        return target;
    }
}
