/*
 * Background job that builds a sorted, grouped media listing from MediaStoreService's static
 * image, video and audio lists and posts it to a callback. It first fills any empty list by
 * scanning, then collects files by media type and drops those the filter rejects. It then groups
 * them by folder or date, or keeps one flat group, and sorts them. Finally it delivers the map of
 * groups plus an ordered key list on a Handler. It reads and may refill state shared with
 * MediaStoreService.
 */
package media;

import android.os.Handler;
import android.os.SystemClock;

import androidx.collection.ArrayMap;

import com.prilanor.android.concurrent.TaskExecutor;
import com.prilanor.android.data.ObjectBox;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.media.content.MediaStoreService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScanTask implements Runnable {

    /**
     * Receives the grouped result; when null, run does nothing at all.
     */
    public final MediaScanner.ScanMarker callback;
    /**
     * With folder grouping, adds an extra group holding every file.
     */
    public final boolean sortAll;
    /**
     * 1 image, 2 video, 3 audio; any other value selects images and videos.
     */
    public final int mediaType;
    /**
     * 1 groups by folder, 2 by date, any other value yields one flat group.
     */
    public final int sortMode;

    public final MediaScanner.MediaFilter filter;

    public final MediaScanner.FileComparator comparator;

    /**
     * Builds the default comparator; in date mode, a value of 1 also sorts keys and group
     * contents.
     */
    public final int folderLevel;

    /**
     * Handler that receives the result; when null, MediaStoreService.mainHandler is used.
     */
    public final Handler resultHandler;

    public ScanTask(final MediaScanner.ScanMarker callback, boolean sortAll, final int mediaType, final int sortMode, final int folderLevel, final MediaScanner.MediaFilter filter,
                    final MediaScanner.FileComparator comparator, final Handler handler) {
        this.callback = callback;
        this.sortAll = sortAll;
        this.mediaType = mediaType;
        this.sortMode = sortMode;
        this.folderLevel = folderLevel;
        this.filter = filter;
        this.comparator = comparator;
        this.resultHandler = handler;
    }

    @Override public final void run() {
        if (null == callback) {
            return;
        }

        //如果没有数据,则先扫描一遍
        if (MediaStoreService.imageList.isEmpty()) {
            // Image and video scans run synchronously on this thread, so run blocks until they
            // finish.
            MediaStoreService.instance.scanImage();
        }
        if (MediaStoreService.videoList.isEmpty()) {
            MediaStoreService.instance.scanVideo();
        }
        // The audio wait is skipped when a scan is already in progress, leaving audioList as it
        // is.
        if (!MediaStoreService.scanning && MediaStoreService.audioList.isEmpty()) {
            //睡眠，最多等待1秒
            final long startTS = SystemClock.elapsedRealtime();
            // Set to true by the worker when scanAudio returns; the loop below polls it every 10
            // ms.
            final var value = new ObjectBox<>(false);
            TaskExecutor.execute(() -> {
                MediaStoreService.instance.scanAudio();
                value.reset(true);
            });
            while (!value.unbox()) {
                // After 1000 ms the loop gives up and sorting proceeds with whatever audioList
                // holds; the worker may still be scanning.
                if (SystemClock.elapsedRealtime() - startTS >= 1000) {
                    break;
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException ignored) {
                }
            }
        }

        MediaStoreService.logger.log(LoggerLevel.ERROR, "sortData start");
        final var logcat = new Logcat("scanMediaLib", null);
        // Starts timing so printCost below reports how long grouping and sorting took.
        logcat.start();
        //排序目录
        final var bucketKeys = new ArrayList<String>();
        var comparator = this.comparator;
        if (null == comparator) {
            // The default comparator depends on folderLevel, so the same task setup with a
            // different level can order files differently.
            comparator = new MediaScanner.FileComparator(new MediaStoreService.MediaFileComparator(folderLevel));
        }
        //排序内容
        var contents = new ArrayMap<String, ArrayList<MediaFile>>();
        //所有内容的列表
        final var files = new ArrayList<MediaFile>();
        // 1: 图片, 2: 视频, 3: 音频, 其他: 图片和视频
        if (1 == mediaType) {
            // Files are copied into a new list, so filtering and sorting never touch
            // MediaStoreService's lists.
            files.addAll(MediaStoreService.imageList);
        } else if (2 == mediaType) {
            files.addAll(MediaStoreService.videoList);
        } else if (3 == mediaType) {
            files.addAll(MediaStoreService.audioList);
        } else {
            files.addAll(MediaStoreService.imageList);
            files.addAll(MediaStoreService.videoList);
        }

        if (null != filter) {
            for (final var iterator = files.iterator(); iterator.hasNext(); ) {
                // Files for which onFilter returns false are dropped before grouping, so they
                // appear in no group.
                if (!filter.onFilter(iterator.next())) {
                    iterator.remove();
                }
            }
        }

        if (1 == sortMode) { //按媒体文件目录排序
            // Group keys come back sorted, and each group is then sorted with the comparator.
            contents = MediaScanner.groupByBucket(files);
            bucketKeys.addAll(MediaScanner.sortedBucketKeys(contents, null, true));
            for (final String bucket : bucketKeys) {
                Collections.sort(contents.get(bucket), comparator);
            }
            //是否囊括所有的媒体文件
            if (sortAll && !files.isEmpty()) {
                // The all-files group goes first in the key order; it is skipped when filtering
                // left no files.
                bucketKeys.add(0, "MediaScanner.allInOne");
                Collections.sort(files, comparator);
                contents.put("MediaScanner.allInOne", files);
            }
        } else if (2 == sortMode) { //按时间排序
            // With folderLevel 1, keys are sorted with the same flag as folder mode and each day's
            // files are sorted. Otherwise keys use the false flag and group contents keep their
            // order.
            contents = MediaScanner.groupByDate(files);
            if (1 == this.folderLevel) {
                bucketKeys.addAll(MediaScanner.sortedBucketKeys(contents, null, true));
                for (final String bucket : bucketKeys) {
                    Collections.sort(contents.get(bucket), comparator);
                }
            } else { //仅按时间进行存放
                bucketKeys.addAll(MediaScanner.sortedBucketKeys(contents, null, false));
            }
        } else { //按默认策略排序
            // Default mode: one group keyed "media" holding every file, sorted.
            Collections.sort(files, comparator);
            contents.put("media", files);
            bucketKeys.add("media");
        }
        logcat.printCost("排序耗时");
        MediaStoreService.logger.log(LoggerLevel.ERROR, "sortData end");

        // contents is reassigned above, so this effectively final copy is what the lambda
        // captures.
        final var folders = contents;
        final Runnable dispatcher = () -> callback.onScanned(folders, bucketKeys);
        if (null != resultHandler) {
            // The callback runs on the handler's thread, never on the scanning thread.
            resultHandler.post(dispatcher);
        } else {
            MediaStoreService.mainHandler.post(dispatcher);
        }
    }
}
