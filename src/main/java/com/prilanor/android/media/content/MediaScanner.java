/*
 * Groups MediaFile lists into ArrayMaps keyed by folder name or by calendar day, and sorts folder
 * keys into a list. The nested interfaces describe a per-file filter and a receiver for a grouped
 * result with its ordered names. Each grouping call builds a new map and keeps input order inside
 * every list.
 */
package com.prilanor.android.media.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.Logcat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class MediaScanner {

    public final static Logcat logger = new Logcat(MediaScanner.class.getSimpleName(), null);

    public interface MediaFilter extends Serializable {
        boolean onFilter(@NonNull MediaFile mediaFile);
    }

    public interface ScanMarker {
        /** Gets a scan's files by folder and the folders' names in order, on the result handler. */
        void onScanned(@NonNull ArrayMap<String, ArrayList<MediaFile>> folders, @NonNull ArrayList<String> names);
    }

    @SuppressWarnings("NullableProblems")
    public static class FileComparator implements Comparator<MediaFile> {
        /**
         * Public and mutable; it must be non-null whenever compare runs, because compare delegates
         * to it without a check.
         */
        public Comparator<MediaFile> comparator;
        public FileComparator(Comparator<MediaFile> comparator) {
            this.comparator = comparator;
        }
        @Override
        public int compare(MediaFile o1, MediaFile o2) {
            return comparator.compare(o1, o2);
        }
    }

    /**
     * @return 按名称排序的分组键，reverse为true时倒序
     */
    public static ArrayList<String> sortedBucketKeys(@NonNull ArrayMap<String, ArrayList<MediaFile>> mediaMap,
                                                     @Nullable Comparator<String> comparator, boolean reverse) {
        // Pulls the map's keys into a String array via DataKits. The sort uses String natural
        // order, which is case-sensitive, so "Zoo" comes before "abc".
        String[] bucketKeys = DataKits.castArrayType((Object[]) DataKits.map2Array(mediaMap, "key", "value").get("key"), String.class);
        Arrays.sort(bucketKeys);
        ArrayList<String> bucketKeyList = new ArrayList<>(Arrays.asList(bucketKeys));
        if (reverse) {
            Collections.reverse(bucketKeyList);
        }
        return bucketKeyList;
    }

    /**
     * Files with a null or empty bucket are dropped, and the rest are appended in input order, so
     * [a/1, b/2, a/3] gives a -> [1, 3] and b -> [2]. The lock is the MediaScanner class object.
     */
    public synchronized static ArrayMap<String, ArrayList<MediaFile>> groupByBucket(@NonNull List<MediaFile> mediaFiles) {
        ArrayMap<String, ArrayList<MediaFile>> bucketMap = new ArrayMap<>();
        ArrayList<MediaFile> files;
        for (MediaFile file : mediaFiles) {
            if (TextUtils.isEmpty(file.getBucket())) continue;
            if (!bucketMap.containsKey(file.getBucket())) {
                files = new ArrayList<>();
                bucketMap.put(file.getBucket(), files);
            } else {
                files = bucketMap.get(file.getBucket());
            }
            files.add(file);
        }
        return bucketMap;
    }

    /**
     * Each key is reset's time in milliseconds after copying the year, month and day of the file's
     * exifTime and zeroing milliseconds. Hours, minutes and seconds keep reset's values from
     * creation, so keys match only within one call. Files with exifTime 0, which the path
     * constructors produce, all share one key.
     */
    public static ArrayMap<String, ArrayList<MediaFile>> groupByDate(@NonNull List<MediaFile> mediaFiles) {
        ArrayMap<String, ArrayList<MediaFile>> bucketMap = new ArrayMap<>();
        ArrayList<MediaFile> files;
        Calendar preCalendar = Calendar.getInstance();
        Calendar reset = Calendar.getInstance(Locale.ROOT);
        for (MediaFile file : mediaFiles) {
            preCalendar.setTimeInMillis(file.getExifTime());
            reset.set(preCalendar.get(Calendar.YEAR), preCalendar.get(Calendar.MONTH), preCalendar.get(Calendar.DAY_OF_MONTH));
            reset.set(Calendar.MILLISECOND, 0);
            String key = String.valueOf(reset.getTimeInMillis());
            files = bucketMap.get(key);
            if (files == null) {
                files = new ArrayList<>();
                bucketMap.put(key, files);
            }
            files.add(file);
        }
        return bucketMap;
    }
}
