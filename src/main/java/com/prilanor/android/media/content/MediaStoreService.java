/*
 * Keeps three shared static lists of images, videos and audio in step with the device's
 * MediaStore. Each start intent reaches ScanHandler on the "MediaStore" thread. ScanHandler scans
 * images and videos at once, queues the audio scan on the audio_handler thread, and registers one
 * ContentObserver per media table. A change notification waits 3333 ms and then reruns the
 * matching scan: on media_scanner for images and videos, and on audio_handler for audio. When the
 * auto-scan extra is set, each scan also reposts itself on a timer. Every scan reads rows through
 * the content resolver, drops rows with no usable path or size, passes the rest through the shared
 * filter, then replaces its list under that list's lock before sorting and grouping it.
 */
package com.prilanor.android.media.content;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.file.FileKits;
import media.UriFilter;
import app.image.BitmapUtils;
import app.runner.HandlerThreads;
import app.runner.MessageHandler;

public class MediaStoreService extends Service {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Logcat logger = new Logcat(MediaStoreService.class.getSimpleName(), null);
    /**
     * Set by the constructor and cleared in onDestroy, so it is null before the first service
     * object is built and after it is destroyed.
     */
    public static MediaStoreService instance;
    
    /**
     * These lists are static, so all service objects share them. Each scan clears and refills its
     * list while holding that list's monitor, so a reader that locks the same list sees the old or
     * the new contents, never a half-filled list.
     */
    public static final List<MediaFile> imageList = new ArrayList<>();
    public static final List<MediaFile> videoList = new ArrayList<>();
    public static final List<MediaFile> audioList = new ArrayList<>();
    public static boolean scanning = false;
    /**
     * Each scan copies this into a local and keeps only the files for which onFilter returns true.
     * When it is null, every file that was built is kept.
     */
    public static final MediaScanner.MediaFilter mediaFilter = UriFilter.INSTANCE;
    public final String threadName = "MediaStore";
    public static final MessageHandler threadHolder = new MessageHandler(null, true);

    /**
     * Each new service object overwrites instance. The threads are created in onCreate, not here.
     */
    public MediaStoreService() {
        instance = this;
        // The holder starts out ready to run its queued tasks.
        threadHolder.resume();
    }
    
    /**
     * Runs in order and is then emptied at the end of each ScanHandler message, on the MediaStore
     * thread. At that point the image and video scans of that message have finished, but its audio
     * scan may still be waiting in the audio_handler queue.
     */
    public List<Runnable> pendingTasks = new ArrayList<>();
    
    /**
     * Folder-walk result from the previous audio scan. It is written at the end of every scanAudio
     * and read by the next one when the hourly walk is skipped.
     */
    private static volatile List<MediaFile> lastMusicFiles = Collections.emptyList();

    /**
     * Rebuilds audioList from two sources: the audio table, and audio files found directly inside
     * the MUSIC_DIR_SET folders, skipping those that store rows already match by path and size.
     * The result is sorted by name with mode 3 and then grouped. AudioObserver posts it to the
     * audio_handler thread.
     */
    @WorkerThread
    public final void scanAudio() {
        logger.start();
        
        MediaScanner.MediaFilter filter = mediaFilter;
        MediaScanner.logger.print(LoggerLevel.ERROR, "scanAudio...");
        Cursor cursor;
        try {
            // Rows come back newest first by DATE_ADDED. Any exception thrown by the query is
            // logged and handled like a null cursor, which gives an empty store list.
            cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Audio.Media._ID /*id*/, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, },
                    null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC ");
        } catch (Exception exception) {
            MediaScanner.logger.print(LoggerLevel.ERROR, exception);
            cursor = null;
        }
        List<MediaFile> mediaFileList;
        if (null == cursor) {
            MediaScanner.logger.print(LoggerLevel.ERROR, "result--->null");
            // An immutable empty list is safe here because the later code only reads it and copies
            // it with addAll, so audioList then holds only the folder files.
            mediaFileList = Collections.emptyList();
        }
        else {
            mediaFileList = new ArrayList<>();
            try {
                // On an empty cursor, moveToFirst leaves it after the last row, so the while loop
                // body runs zero times.
                cursor.moveToFirst();
                ((ArrayList<MediaFile>) mediaFileList).ensureCapacity(cursor.getCount());
                while (!cursor.isAfterLast()) {
                    // Every continue below still passes through this finally, so the cursor always
                    // advances and a skipped row cannot make the loop spin forever.
                    try {
                        
                        // The path is read as raw bytes and decoded with the platform default
                        // charset, then trimmed. A null or empty value skips the row before any
                        // other column is read.
                        byte[] pathBytes = cursor.getBlob(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        if (null == pathBytes || 0 == pathBytes.length) {
                            continue;
                        }
                        
                        String path = new String(pathBytes).trim();
                        if (!FileKits.isValidPath(path)) {
                            continue;
                        }
                        
                        String id = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                        long addedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
                        long modifiedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                        String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
                        String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        
                        // DATE_ADDED and DATE_MODIFIED are stored in seconds, so they are scaled
                        // to milliseconds; for example, 1,500 s becomes 1,500,000 ms. The modified
                        // time fills two of the time arguments, and audio rows get zero width,
                        // height, location and orientation, plus the artist and title columns.
                        MediaFile mediaFile = new MediaFile(id, name, path, album, 4, size, 0, 0, duration, addedTime * 1000L, modifiedTime * 1000L, modifiedTime * 1000L, mime, 0, 0, 0, artist, title);
                        if (null != filter) {
                            if (filter.onFilter(mediaFile)) {
                                mediaFileList.add(mediaFile);
                            }
                        }
                        else mediaFileList.add(mediaFile);
                    } finally {
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
            
            MediaScanner.logger.print(LoggerLevel.ERROR, "result--->" + mediaFileList.size());
        }
        
        // 手机文件夹下的指定的mp3文件夹，一小时遍历执行一次
        List<MediaFile> musicFiles;
        // The folder walk runs at most once per hour; within that hour musicFiles reuses the files
        // the last walk found, minus any that the MediaStore rows now list.
        if (System.currentTimeMillis() - MusicDirectories.lastUpdate < 60 * 60 * 1000) {
            List<String> storeUris = new ArrayList<>(mediaFileList.size());
            for (MediaFile music : mediaFileList) {
                storeUris.add(music.getUri());
            }
            musicFiles = new ArrayList<>();
            // Example of the cached branch: if the last walk found files a and b and the store now
            // lists b, musicFiles becomes just a.
            for (MediaFile cached : lastMusicFiles) {
                if (!storeUris.contains(cached.getUri())) musicFiles.add(cached);
            }
        }
        else {
            // The timestamp is taken before the walk, so the next hourly window counts from when
            // this walk began. It is set even when no folder exists or the walk finds nothing, and
            // 60 * 60 * 1000 is 3,600,000 ms.
            MusicDirectories.lastUpdate = System.currentTimeMillis();
    
            // Store getUri values and sizes are kept in two separate lists for the skip test in
            // the walk below.
            List<String> mediaUris = new ArrayList<>(mediaFileList.size());
            List<Long> mediaSizes = new ArrayList<>(mediaFileList.size());
            for (MediaFile music : mediaFileList) {
                mediaUris.add(music.getUri());
                mediaSizes.add(music.getSize());
            }

            List<File> own = new ArrayList<>();

            // 使用默认路径
            File rootDir = Environment.getExternalStorageDirectory();

            // Only entries of MUSIC_DIR_SET that exist under the external storage root and are
            // directories get walked.
            for (String musicPath : MusicDirectories.MUSIC_DIR_SET)
            {
                File musicRoot = new File(rootDir, musicPath);
                if(FileKits.filesExist(musicRoot)) {
                    if (musicRoot.isDirectory()) {
                        own.add(musicRoot);
                    }
                }
            }

            if(own.isEmpty()) {
                musicFiles = Collections.emptyList();
            }
            else {
                List<MediaFile> list = new ArrayList<>();
                for (File musicRoot : own) {
                    // Only the direct children are listed, and subfolders are skipped rather than
                    // recursed into. listFiles returns null when a folder cannot be read, and that
                    // case is skipped like an empty folder.
                    File[] files = musicRoot.listFiles();
                    if (files == null || files.length == 0) {
                        continue;
                    }

                    for (File f : files) {
                        if (f.isDirectory()) continue;

                        String path = f.getAbsolutePath();
                        if (!FileKits.arePathsValid(path)) continue;
                        
                        // This is two separate membership tests. A file is left out when its
                        // absolute path is among the store getUri values and its length is among
                        // the store sizes.
                        if (mediaUris.contains(f.getAbsolutePath()) && mediaSizes.contains(f.length())) {
                            continue;
                        }
                        
                        // The file is built only after MediaFileUtils.isAudio accepts its path, so
                        // other file types are dropped before any MediaFile work.
                        if (!MediaFileUtils.isAudio(path)) continue;

                        // Building a MediaFile from a path can throw. That file is then skipped
                        // and the walk continues with the next one.
                        try {
                            MediaFile mediaFile = new MediaFile(path);
                            if (null != filter) {
                                if (filter.onFilter(mediaFile)) {
                                    list.add(mediaFile);
                                }
                            }
                            else list.add(mediaFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                musicFiles = list;
            }
        }
        // Saved for later scans within the hour, whether it came from the cache or from a fresh
        // walk.
        lastMusicFiles = musicFiles;
        
        // Store rows are added first and folder files after them, but the name sort reorders them
        // all. Pairs where either name is empty compare as equal and keep this added order,
        // because Collections.sort is stable.
        synchronized (audioList)
        {
            audioList.clear();
            audioList.addAll(mediaFileList);
            audioList.addAll(musicFiles);
            Collections.sort(audioList, new MediaFileComparator(3));
            MediaScanner.groupByBucket(audioList);
            MediaScanner.groupByDate(audioList);
        }
        
        logger.printCost("扫描音频数据库");
    }
    
    /**
     * Rebuilds imageList from the images table only, newest first by exif time. ScanHandler calls
     * it directly on the MediaStore thread for a start intent; after a change or an auto-scan
     * pass, it runs on media_scanner.
     */
    @WorkerThread
    public final void scanImage() {
        logger.start();
        
        MediaScanner.MediaFilter filter = mediaFilter;
        MediaScanner.logger.print(LoggerLevel.ERROR, "scanImage...");
        Cursor cursor;
        try {
            // Same query pattern as scanAudio, adding the bucket name, location and orientation
            // columns.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Images.Media._ID /*id*/, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.ORIENTATION, },
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC ");
        } catch (Exception exception) {
            MediaScanner.logger.print(LoggerLevel.ERROR, exception);
            cursor = null;
        }
        List<MediaFile> mediaFileList;
        if (null == cursor) {
            MediaScanner.logger.print(LoggerLevel.ERROR, "result--->null");
            mediaFileList = Collections.emptyList();
        }
        else {
            mediaFileList = new ArrayList<>();
            try {
                cursor.moveToFirst();
                ((ArrayList<MediaFile>) mediaFileList).ensureCapacity(cursor.getCount());
                // The same row walk as in scanAudio: the finally advances the cursor even when a
                // row is skipped.
                while (!cursor.isAfterLast()) {
                    try {
                        
                        byte[] pathBytes = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (null == pathBytes || 0 == pathBytes.length) {
                            continue;
                        }
                        
                        String path = new String(pathBytes).trim();
                        if (!FileKits.isValidPath(path)) {
                            continue;
                        }
                        
                        String id = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                        int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        long addedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        long modifiedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                        String album = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                        double latitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
                        double longitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
                        int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                        
                        // A zero width or height from the store makes the product zero, so the
                        // size is read from the file itself. For example, width 0 and height 1080
                        // gives 0 and triggers the read.
                        if (width * height == 0) {
                            Size2D size2D = BitmapUtils.readSize(path);
                            width = size2D.getWidth();
                            height = size2D.getHeight();
                        }
                        
                        // Rows whose width or height is still zero or negative after that fallback
                        // are dropped.
                        if (width <= 0 || height <= 0) {
                            continue;
                        }
                        
                        // Times are scaled from seconds to milliseconds as for audio. Images carry
                        // orientation and location but no duration, artist or title.
                        MediaFile mediaFile = new MediaFile(id, name, path, album, 1, size, width, height, 0, addedTime * 1000L, modifiedTime * 1000L, modifiedTime * 1000L, mime, latitude, longitude, orientation, "", "");
                        if (null != filter) {
                            if (filter.onFilter(mediaFile)) {
                                mediaFileList.add(mediaFile);
                            }
                        }
                        else mediaFileList.add(mediaFile);
                    } finally {
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
    
            MediaScanner.logger.print(LoggerLevel.ERROR, "result--->" + mediaFileList.size());
        }
        
        // Mode 1 sorts by exif time in descending order. Equal times keep the query's DATE_ADDED
        // DESC order, because Collections.sort is stable.
        synchronized (imageList)
        {
            imageList.clear();
            imageList.addAll(mediaFileList);
            Collections.sort(imageList, new MediaFileComparator(1));
            MediaScanner.groupByBucket(imageList);
            MediaScanner.groupByDate(imageList);
        }
        
        logger.printCost("扫描图片数据库");
    }
    
    @WorkerThread
    public final void scanVideo() {
        logger.start();
        
        MediaScanner.MediaFilter filter = mediaFilter;
        MediaScanner.logger.print(LoggerLevel.ERROR, "scanVideo...");
        Cursor cursor;
        try {
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Video.Media._ID /*id*/, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE, },
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC ");
        } catch (Exception exception) {
            MediaScanner.logger.print(LoggerLevel.ERROR, exception);
            cursor = null;
        }
        List<MediaFile> mediaFileList;
        if (null == cursor) {
            MediaScanner.logger.print(LoggerLevel.ERROR, "result--->null");
            mediaFileList = Collections.emptyList();
        }
        else {
            mediaFileList = new ArrayList<>();
            try {
                cursor.moveToFirst();
                ((ArrayList<MediaFile>) mediaFileList).ensureCapacity(cursor.getCount());
                while (!cursor.isAfterLast()) {
                    try {
    
                        byte[] pathBytes = cursor.getBlob(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        if (null == pathBytes || 0 == pathBytes.length) {
                            continue;
                        }
                        
                        String path = new String(pathBytes).trim();
                        if (!FileKits.isValidPath(path)) {
                            continue;
                        }
                        
                        String id = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                        int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        
                        // A row with no duration and no dimensions is dropped before any file
                        // probing. For example, 0 ms at 0×0 is skipped, while 0 ms at 1920×1080
                        // goes on.
                        if (0 == duration && 0 == width && 0 == height) {
                            continue;
                        }
                        
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                        long addedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                        long modifiedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                        String album = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
    
                        double latitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE));
                        double longitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE));
                        
                        // The duration is probed from the file only when the store lacks it but
                        // reports positive dimensions and a positive size. A row with zero size
                        // keeps a zero duration.
                        if (duration == 0 && width > 0 && height > 0 && size > 0) {
                            duration = MediaFileUtils.getDuration(path);
                        }
                        
                        // A zero in either dimension triggers a probe of the file, and whatever
                        // the probe returns is kept as the width and height.
                        if (width == 0 || height == 0) {
                            Size2D size2D = MediaFileUtils.getSize(path);
                            width = size2D.getWidth();
                            height = size2D.getHeight();
                        }
                        
                        // An empty or null MIME type from the store is replaced by one derived
                        // from the path.
                        if (TextUtils.isEmpty(mime)) {
                            mime = MediaFileUtils.getMimeType(path);
                        }
    
                        // Videos pass zero orientation and empty artist and title, and times are
                        // scaled to milliseconds as in the other scans.
                        MediaFile mediaFile = new MediaFile(id, name, path, album, 2, size, width, height, duration, addedTime * 1000L, modifiedTime * 1000L, modifiedTime * 1000L, mime, latitude, longitude, 0, "", "");
                        if (null != filter) {
                            if (filter.onFilter(mediaFile)) {
                                mediaFileList.add(mediaFile);
                            }
                        }
                        else mediaFileList.add(mediaFile);
                    } finally {
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
    
            MediaScanner.logger.print(LoggerLevel.ERROR, "result--->" + mediaFileList.size());
        }
    
        synchronized (videoList)
        {
            videoList.clear();
            videoList.addAll(mediaFileList);
            Collections.sort(videoList, new MediaFileComparator(1));
            MediaScanner.groupByBucket(videoList);
            MediaScanner.groupByDate(videoList);
        }
    
        logger.printCost("扫描视频数据库");
    }
    
    // sortMode 1: newest first, 2: oldest first, otherwise by name
    public static class MediaFileComparator implements Comparator
    {
        public int sortMode;
        
        public MediaFileComparator(int sortMode)
        {
            this.sortMode = sortMode;
        }
        
        @Override
        public int compare(Object o1, Object o2)
        {
            MediaFile file1 = (MediaFile)o1;
            MediaFile file2 = (MediaFile)o2;
            // The time comparison is computed first for every mode. Mode 1 negates it and mode 2
            // keeps it; for example, times 10 and 20 give -1, which puts 10 first in mode 2 and,
            // once negated, puts 20 first in mode 1.
            int result = Long.compare(file1.getExifTime(), file2.getExifTime());
            if (1 == sortMode) result = -result;
            else if (2 != sortMode)
            {
                // For any other mode, the time result is replaced by a case-insensitive name
                // comparison. If either name is null or empty, the pair counts as equal.
                if (TextUtils.isEmpty(file1.getName())
                        || TextUtils.isEmpty(file2.getName()))
                {
                    result = 0;
                }
                else
                {
                    result = file1.getName().compareToIgnoreCase(file2.getName());
                }
            }
            return result;
        }
    }
    
    /**
     * Returns null, so clients cannot bind; the service is driven only through start intents.
     */
    @Nullable @Override public IBinder onBind(Intent intent) {
        logger.print(LoggerLevel.ERROR, "----------- onBind intent = " + intent);
        return null;
    }
    
    @Override public void onCreate() {
        super.onCreate();
        logger.print(LoggerLevel.ERROR, "----------- onCreate -----------");
        
        // Sets up three separate loopers. The MediaStore looper handles start messages and the
        // image and video change callbacks; media_scanner runs delayed image and video rescans;
        // audio_handler runs every audio scan and its callbacks.
        looper = HandlerThreads.newLooper(threadName);
        serviceHandler = new ScanHandler(looper);
        
        scanHandler = new Handler(HandlerThreads.newLooper("media_scanner"));
        audioHandler = new Handler(HandlerThreads.newLooper("audio_handler"));
    }
    
    @Override public void onDestroy() {
        logger.print(LoggerLevel.ERROR, "----------- onDestroy -----------");
        // All three loopers are quit here and the registered observers are removed.
        if (null != imageObserver) getContentResolver().unregisterContentObserver(imageObserver);
        if (null != videoObserver) getContentResolver().unregisterContentObserver(videoObserver);
        if (null != audioObserver) getContentResolver().unregisterContentObserver(audioObserver);
        HandlerThreads.quitLooper(looper);
        HandlerThreads.quitLooper(scanHandler.getLooper());
        HandlerThreads.quitLooper(audioHandler.getLooper());
        instance = null;
    }
    
    /**
     * These fields are written in onCreate and on the MediaStore thread, and read from other
     * threads, such as onDestroy on the main thread. Volatile makes each write visible to those
     * readers.
     */
    public volatile Looper looper;
    public volatile ScanHandler serviceHandler;
    public volatile Handler scanHandler;
    private volatile Handler audioHandler;
    private volatile ImageObserver imageObserver;
    private volatile VideoObserver videoObserver;
    private volatile AudioObserver audioObserver;
    
    /**
     * Hands the intent to the MediaStore thread as msg.obj, so scans and observer registration
     * happen off the calling thread. onStartCommand forwards every start here.
     */
    @Override public void onStart(@Nullable Intent intent, int startId) {
        logger.print(LoggerLevel.ERROR, "----------- onStart startId = " + startId);
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
    }
    
    @Override public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        logger.print(LoggerLevel.ERROR, "----------- onStartCommand flags = " + flags + ", startId = " + startId);
        onStart(intent, startId);
        // START_STICKY_COMPATIBILITY lets the system restart the service after it is killed,
        // without a promise that onStartCommand is called again.
        return Service.START_STICKY_COMPATIBILITY;
    }
    
    @Override public boolean onUnbind(Intent intent) {
        logger.print(LoggerLevel.ERROR, "----------- onUnbind intent = " + intent);
        return super.onUnbind(intent);
    }
    
    /**
     * Set from the key_auto_scan extra of each start intent, and false when the intent is null.
     * Every observer's run reads it later to decide whether to schedule another pass, so the
     * latest intent governs all of them.
     */
    public boolean autoScan = false;
    public final class ScanHandler extends Handler {
        public ScanHandler(Looper looper) {
            super(looper);
        }
        
        /**
         * Handles each start intent in three independent try blocks, one per media type, so an
         * exception in one step is logged and the other steps still run.
         */
        @Override public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            logger.print(LoggerLevel.ERROR, "----------- onHandleIntent start -----------");
            autoScan = null != intent && intent.getBooleanExtra("key_auto_scan", false);
            
            logger.print(LoggerLevel.ERROR, "autoScan: " + autoScan);
            
            try {
                logger.print(LoggerLevel.ERROR, "new ImagesObserver");
                // The observer's change callbacks are delivered on the MediaStore thread through
                // serviceHandler, while the rescans it triggers are posted to scanHandler.
                MediaStoreService.ImageObserver imagesObserver = new MediaStoreService.ImageObserver(serviceHandler);
                logger.print(LoggerLevel.ERROR, "imagesObserver.run() start");
                // run is called directly, so the image scan finishes on this thread before the
                // observer is registered. With autoScan set, run also queues the next pass 30 s
                // later on scanHandler.
                imagesObserver.run();
                logger.print(LoggerLevel.ERROR, "imagesObserver.run() end");
                logger.print(LoggerLevel.ERROR, "registerContentObserver imagesObserver start");
                // The observer from an earlier intent is unregistered before the new one takes its
                // place, so at most one image observer stays registered.
                if (null != imageObserver) getContentResolver().unregisterContentObserver(imageObserver);
                imageObserver = imagesObserver;
                // With notifyForDescendants false, the observer hears of changes to this exact URI
                // or its ancestors, not to item URIs below it.
                getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, imagesObserver);
                logger.print(LoggerLevel.ERROR, "registerContentObserver imagesObserver end");
            } catch (Exception e) {
                logger.print(LoggerLevel.ERROR, "图片库扫描+注册内容提供者异常：");
                logger.print(LoggerLevel.ERROR, e);
            }
            
            try {
                logger.print(LoggerLevel.ERROR, "new VideosObserver");
                MediaStoreService.VideoObserver videosObserver = new MediaStoreService.VideoObserver(serviceHandler);
                logger.print(LoggerLevel.ERROR, "videosObserver.run() start");
                // Same order as for images: the video scan runs to completion on this thread
                // before the new observer is registered.
                videosObserver.run();
                logger.print(LoggerLevel.ERROR, "videosObserver.run() end");
                logger.print(LoggerLevel.ERROR, "registerContentObserver videosObserver start");
                if (null != videoObserver) getContentResolver().unregisterContentObserver(videoObserver);
                videoObserver = videosObserver;
                getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, videosObserver);
                logger.print(LoggerLevel.ERROR, "registerContentObserver videosObserver end");
            } catch (Exception e) {
                logger.print(LoggerLevel.ERROR, "视频库扫描+注册内容提供者异常：");
                logger.print(LoggerLevel.ERROR, e);
            }
            
            try {
                logger.print(LoggerLevel.ERROR, "new AudiosObserver");
                // Every start intent creates a new audio observer on the shared audio_handler
                // thread, which replaces the one registered before.
                MediaStoreService.AudioObserver audiosObserver = new MediaStoreService.AudioObserver(audioHandler);
                logger.print(LoggerLevel.ERROR, "audiosObserver.start() start");
                // Unlike images and videos, the first audio scan is only posted to audio_handler,
                // so this message does not wait for it. removeCallbacks on a freshly built
                // observer finds nothing queued for it.
                audiosObserver.handler.removeCallbacks(audiosObserver);
                audiosObserver.handler.post(audiosObserver);
                logger.print(LoggerLevel.ERROR, "audiosObserver.start() end");
                logger.print(LoggerLevel.ERROR, "registerContentObserver audiosObserver start");
                if (null != audioObserver) getContentResolver().unregisterContentObserver(audioObserver);
                audioObserver = audiosObserver;
                getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, false, audiosObserver);
                logger.print(LoggerLevel.ERROR, "registerContentObserver audiosObserver end");
            } catch (Exception e) {
                logger.print(LoggerLevel.ERROR, e);
            }

            logger.print(LoggerLevel.ERROR, "flush start");
            // The list is cleared only after the loop, once every queued task has run one time for
            // this message.
            for (Runnable pendingTask : pendingTasks) {
                pendingTask.run();
            }
            pendingTasks.clear();
            logger.print(LoggerLevel.ERROR, "flush end");
            
            logger.print(LoggerLevel.ERROR, "----------- onHandleIntent end -----------");
        }
    }
    
    public class ImageObserver extends ContentObserver implements Runnable {
        
        public ImageObserver(Handler handler) {
            super(handler);
        }
        
        /**
         * Each notification cancels the pending rescan and reschedules it 3333 ms later, so bursts
         * collapse. For example, changes at 0, 1000 and 2000 ms lead to a single scan near 5333
         * ms.
         */
        @Override public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            logger.print(LoggerLevel.ERROR, "ImagesObserver: onChange-->" + uri);
            // This also cancels a pending auto-scan pass of this observer, since both schedule the
            // same Runnable on scanHandler.
            scanHandler.removeCallbacks(this);
            scanHandler.postDelayed(this, 3333);
        }
    
        @Override
        public void run() {
            try {
                scanImage();
            } catch (Exception exception) {
                logger.print(LoggerLevel.ERROR, exception);
            } finally {
                if (autoScan) {
                    scanHandler.postDelayed(this, 30 * 1000);
                }
            }
        }
    }
    
    public class VideoObserver extends ContentObserver implements Runnable {
        
        public VideoObserver(Handler handler) {
            super(handler);
        }
        
        /**
         * Same debounce as ImageObserver on the shared scanHandler, so image and video rescans run
         * one after the other on that thread, never at the same time.
         */
        @Override public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            logger.print(LoggerLevel.ERROR, "VideosObserver: onChange-->" + uri);
            scanHandler.removeCallbacks(this);
            scanHandler.postDelayed(this, 3333);
        }
    
        @Override
        public void run() {
            try {
                scanVideo();
            } catch (Exception exception) {
                logger.print(LoggerLevel.ERROR, exception);
            } finally {
                if (autoScan) {
                    scanHandler.postDelayed(this, 30 * 1000);
                }
            }
        }
    }
    
    public class AudioObserver extends ContentObserver implements Runnable {
        
        /**
         * Kept because this observer posts its scans to the same handler that delivers its
         * callbacks, the audio_handler thread, rather than to scanHandler.
         */
        public final Handler handler;
        
        public AudioObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }
        
        @Override public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            logger.print(LoggerLevel.ERROR, "AudiosObserver: onChange-->" + uri);
            handler.removeCallbacks(this);
            // The same 3333 ms debounce as the image and video observers, applied on
            // audio_handler.
            handler.postDelayed(this, 3333);
        }
        
        @Override public void run() {
            try {
                scanAudio();
            } catch (Exception exception) {
                logger.print(LoggerLevel.ERROR, exception);
            } finally {
                if (autoScan) {
                    // Auto scan repeats audio every 5 * 60 * 1000 = 300,000 ms, ten times the
                    // 30,000 ms period used for images and videos.
                    handler.postDelayed(this, 5 * 60 * 1000);
                }
            }
        }
    }
}
