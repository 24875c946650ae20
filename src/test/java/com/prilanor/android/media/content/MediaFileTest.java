/*
 * Covers MediaFile and MediaStoreService under Robolectric with native graphics, so a real PNG can
 * be encoded and decoded. The first test writes an image into a temporary folder and reads its
 * size and folder name back through MediaFile's path constructor. The second sorts hand-built
 * entries with MediaFileComparator. The third plants an audio file under external storage,
 * supplies its metadata through ShadowMediaMetadataRetriever and runs scanAudio twice. Afterwards
 * it resets MusicDirectories.lastUpdate and empties the static audioList, since both outlive a
 * single test.
 */
package com.prilanor.android.media.content;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.prilanor.android.app.core.CoreTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the media lists rest on: a file read from its path, and the orders the store service sorts in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anImageFileGivesItsPixelSize() throws Exception {
        File dir = folder.newFolder("Camera");
        File png = new File(dir, "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 64 by 48 bitmap compressed as PNG at quality 100 gives the file the exact pixel
            // size checked below.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MediaFile file = new MediaFile(png.getAbsolutePath());

        assertTrue(file.isImage());
        assertEquals(64, file.getWidth());
        assertEquals(48, file.getHeight());
        assertEquals(0, file.getOrientation());
        // The bucket equals the name of the folder holding the file, the Camera folder created
        // above.
        assertEquals("Camera", file.getBucket());
    }

    @Test
    public void theStoreSortsNewestFirstOrByName() {
        MediaFile old = stored("b.mp3", 1000L);
        MediaFile recent = stored("A.mp3", 3000L);
        MediaFile middle = stored("c.mp3", 2000L);
        List<MediaFile> files = new ArrayList<>(Arrays.asList(old, recent, middle));

        // Mode 1 orders by time, newest first: 3000, then 2000, then 1000.
        Collections.sort(files, new MediaStoreService.MediaFileComparator(1));
        assertEquals(Arrays.asList(recent, middle, old), files);

        // Mode 3 orders by name: A.mp3 comes before b.mp3 and c.mp3.
        Collections.sort(files, new MediaStoreService.MediaFileComparator(3));
        assertEquals(Arrays.asList(recent, old, middle), files);
    }

    @Test
    public void aRescanWithinTheHourKeepsTheTracksFoundInTheMusicFolders() throws Exception {
        // a track a music app downloaded, which the media store doesn't list
        File song = new File(Environment.getExternalStorageDirectory(), "qqmusic/song/track.mp3");
        song.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[16]);
        }
        DataSource source = DataSource.toDataSource(song.getAbsolutePath());
        // Makes MediaMetadataRetriever report an audio MIME type and a 3000 ms duration for this
        // path, since the file itself holds only zero bytes.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "audio/mpeg");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Zero makes the last walk of the music folders look long past, so the first scan below
        // walks them.
        MusicDirectories.lastUpdate = 0L;
        ServiceController<MediaStoreService> controller = Robolectric.buildService(MediaStoreService.class).create();
        try {
            controller.get().scanAudio();
            assertTrue(uris(MediaStoreService.audioList).contains(song.getAbsolutePath()));
            // the next scan, on a change in the store, comes within the hour and doesn't walk the folders again
            controller.get().scanAudio();
            assertTrue(uris(MediaStoreService.audioList).contains(song.getAbsolutePath()));
        } finally {
            controller.destroy();
            song.delete();
            MusicDirectories.lastUpdate = 0L;
            // audioList is cleared while holding its own lock, the same lock uris takes while
            // reading it.
            synchronized (MediaStoreService.audioList) {
                MediaStoreService.audioList.clear();
            }
        }
    }

    private static List<String> uris(List<MediaFile> files) {
        List<String> uris = new ArrayList<>();
        synchronized (files) {
            for (MediaFile file : files) {
                uris.add(file.getUri());
            }
        }
        return uris;
    }

    /**
     * Builds an entry that carries the file name in its first, second and last arguments and
     * exifTime in three time arguments, so time-based sorting sees a single value per entry.
     */
    private static MediaFile stored(String name, long exifTime) {
        return new MediaFile(name, name, "/music/" + name, "music", 4, 1L, 0, 0, 1L, exifTime, exifTime, exifTime,
                "audio/mpeg", 0, 0, 0, "", name);
    }
}
