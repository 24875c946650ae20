/*
 * Probes media files on Android. getVideoInfo reads the first video and first audio track with
 * MediaExtractor, falls back to MediaMetadataRetriever for rotation, and caches the result per
 * path. isTranscodable feeds both track MIME types to isMimeSupported, which tries to start a
 * MediaMuxer with an MPEG-4 track of that type on a temp file and caches successes per MIME. Both
 * caches are static HashMaps shared by all callers, and runQuietly wraps cleanup so failures are
 * only logged.
 */
package app.media;

import android.content.Context;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaSupport {
    
    static {
        // Builds a MediaCodecList of kind 0 (REGULAR_CODECS) once when the class loads; the
        // instance is not kept.
        new MediaCodecList(0);
    }
    
    /**
     * Keyed by MIME type; only true is ever stored, so a failed probe runs again on the next call.
     */
    public static final Map<String, Boolean> mimeSupportCache = new HashMap<>();
    
    /**
     * Keyed by the path string with no removal, so a file replaced at the same path keeps its old
     * info.
     */
    public static final Map<String, VideoInfo> videoInfoCache = new HashMap<>();
    
    @WorkerThread
    public static VideoInfo getVideoInfo(String path) {
        // A hit skips opening the file; a failure returns null without caching, so it is retried
        // next time.
        if (videoInfoCache.get(path) != null) {
            return videoInfoCache.get(path);
        }
        
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            
            int count = extractor.getTrackCount();
            int vTrack = -1;
            int aTrack = -1;
            MediaFormat vFormat = null;
            MediaFormat aFormat = null;
            // Only the first video and the first audio track are kept; tracks [audio, video,
            // audio] give aTrack 0 and vTrack 1.
            for (int i = 0; i < count; i++) {
                MediaFormat mediaFormat = extractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.contains("video")) {
                    if (vFormat == null) {
                        vTrack = i;
                        vFormat = mediaFormat;
                    }
                } else if (mime != null && mime.contains("audio")) {
                    if (aFormat == null) {
                        aTrack = i;
                        aFormat = mediaFormat;
                    }
                }
            }
            
            // A missing track leaves an empty MIME, -1 sizes, durations and rates, and rotation 0;
            // isTranscodable reads the empty MIME as "no such track".
            String videoMime = "";
            long vDuration = -1;
            int vHeight = -1;
            int vWidth = -1;
            int rotation = 0;
            int bitrate = -1;
            int frameRate = -1;
            
            String audioMime = "";
            int audioRate = -1;
            int audioChannel = -1;
            long aDurationUs = -1;
            
            if (vFormat != null) {
                extractor.selectTrack(vTrack);
                
                // These required keys are read without containsKey, so a video track lacking one
                // makes the catch return null for the whole file.
                vWidth = vFormat.getInteger(MediaFormat.KEY_WIDTH);
                vHeight = vFormat.getInteger(MediaFormat.KEY_HEIGHT);
                videoMime = vFormat.getString(MediaFormat.KEY_MIME);
                vDuration = vFormat.getLong(MediaFormat.KEY_DURATION);
                frameRate = vFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? vFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : -1;
                bitrate = vFormat.containsKey(MediaFormat.KEY_BIT_RATE) ? vFormat.getInteger(MediaFormat.KEY_BIT_RATE) : -1;
                
                boolean containsKey = false;
                // KEY_ROTATION is read only on API 23 and above; otherwise, or when the key is
                // absent, rotation comes from container metadata.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && vFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                    containsKey = true;
                }
                if (containsKey) {
                    rotation = vFormat.getInteger(MediaFormat.KEY_ROTATION);
                } else {
                    rotation = getVideoRotation(path);
                }
                extractor.unselectTrack(vTrack);
            }
            if (aFormat != null) {
                extractor.selectTrack(aTrack);
                
                audioMime = aFormat.getString(MediaFormat.KEY_MIME);
                audioRate = aFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                audioChannel = aFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                aDurationUs = aFormat.getLong(MediaFormat.KEY_DURATION);
                
                extractor.unselectTrack(aTrack);
            }
            // bitrate, frameRate, audioRate and audioChannel are passed in, but VideoInfo keeps
            // none of them.
            VideoInfo videoInfo = new VideoInfo(path, videoMime, vWidth, vHeight, vDuration, rotation, bitrate, frameRate, audioMime, audioRate, audioChannel, aDurationUs);
            videoInfoCache.put(path, videoInfo);
            return videoInfo;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (extractor != null) {
                // Runs on every path, including after a successful return value is computed.
                extractor.release();
            }
        }
        return null;
    }
    
    @WorkerThread
    public static int getVideoRotation(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any exception in here, including NumberFormatException from a non-numeric value, is
        // logged, so callers get 0 instead.
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation != null) {
                return Integer.parseInt(rotation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return 0;
    }
    
    @WorkerThread
    public static boolean isTranscodable(@Nullable Context context, @NonNull String src) {
        try {
            VideoInfo vInfo = getVideoInfo(src);
            if (vInfo == null) {
                return false;
            }
            // An empty MIME means the track is absent: for an audio-only file mimeType is "", its
            // probe fails, but the isEmpty check lets it pass.
            String audioMimeType = vInfo.audioMimeType;
            String mimeType = vInfo.mimeType;
            if (!isMimeSupported(context, src, mimeType)) {
                if (!mimeType.isEmpty()) {
                    return false;
                }
            }
            // Unsupported audio rejects the file unless the audio MIME is empty, meaning there is
            // no audio track.
            if (!isMimeSupported(context, src, audioMimeType)) {
                return audioMimeType.isEmpty();
            }
            return true;
        } catch (Exception e) {
            // Runtime exceptions rethrown by isMimeSupported end up here as false.
            return false;
        }
    }
    
    @WorkerThread
    public static boolean isMimeSupported(@Nullable Context context, @NonNull String src, @NonNull String mime) {
        // A cached true returns before the file is checked, so a later call whose src does not
        // exist still returns true for that MIME.
        Boolean isSupport = mimeSupportCache.get(mime);
        if (isSupport != null) {
            return isSupport;
        }
        
        File target = new File(src);
        if (target.isDirectory() || !target.exists()) {
            return false;
        }
        
        MediaMuxer mediaMuxer = null;
        File temp = null;
        MediaFormat mediaFormat = null;
        try {
            String tmpName = "media_muxer_temp_" + System.currentTimeMillis() + ".mp4";
            // Without a Context the temp file goes next to src, or under "/" when src has no
            // parent; with one, createTempFile adds a random part and a .tmp suffix in the app
            // files directory.
            if (context == null) {
                String parent = target.getParent();
                temp = new File(parent == null ? "/" : parent, tmpName);
                if (!temp.exists()) {
                    temp.createNewFile();
                }
            } else {
                temp = File.createTempFile(tmpName, null, context.getFilesDir());
            }
            mediaMuxer = new MediaMuxer(temp.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Only audio/ and video/ prefixes are probed; 44100 Hz mono and 540x360 are fixed
            // values describing the test track.
            if (mime.startsWith("audio/")) {
                mediaFormat = MediaFormat.createAudioFormat(mime, 44100, 1);
            } else if (mime.startsWith("video/")) {
                mediaFormat = MediaFormat.createVideoFormat(mime, 540, 360);
            }
            // Any other prefix, including the empty MIME, returns false without caching.
            if (mediaFormat == null) {
                runQuietly(new MuxerReleaser(mediaMuxer, 0));
                runQuietly(new FileDeleter(temp, 0));
                return false;
            }
            // Runtime exceptions from addTrack or start are not IOException, so they reach the
            // Throwable branch, which cleans up and rethrows.
            mediaMuxer.addTrack(mediaFormat);
            mediaMuxer.start();
            mimeSupportCache.put(mime, true);
        } catch (IOException e) {
            e.printStackTrace();
            if (mediaMuxer != null) {
                // The action codes 0 to 3 only tag which path is cleaning up; both Runnables
                // release or delete the same way for each code.
                runQuietly(new MuxerReleaser(mediaMuxer, 2));
            }
            if (temp != null) {
                runQuietly(new FileDeleter(temp, 2));
            }
            return false;
        } catch (Throwable t) {
            if (mediaMuxer != null) {
                runQuietly(new MuxerReleaser(mediaMuxer, 3));
            }
            if (temp != null) {
                runQuietly(new FileDeleter(temp, 3));
            }
            throw t;
        }
        // Cleanup runs after the try, so true is returned even if release or delete fails, since
        // runQuietly only logs.
        runQuietly(new MuxerReleaser(mediaMuxer, 1));
        runQuietly(new FileDeleter(temp, 1));
        return true;
    }
    
    /**
     * Each call starts a new HandlerThread that keeps running until its looper is quit, which is
     * left to the caller.
     */
    public static Handler createHandler(@NonNull String threadName) {
        final HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }
    
    /**
     * Catches Exception only, so Errors still propagate to the caller.
     */
    public static void runQuietly(@NonNull Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
