/*
 * Converts a material-library detail into a MusicInfo tagged with the Material2 source, in one
 * static call.
 */
package app.music.convert;

import com.prilanor.android.module.api.music.MusicInfo;
import com.prilanor.android.module.music.model.MediaMaterialDetail;

import org.jetbrains.annotations.NotNull;

import app.music2.MusicSource;

public final class MusicInfoMapper {

    @NotNull
    public static final MusicInfo toMusicInfo(@NotNull MediaMaterialDetail source) {
        MusicInfo musicInfo;
        // An album entry becomes an all-empty MusicInfo with zero duration and size and only the
        // album flag set; the detail's own id and name are not carried over.
        if (source.isAlbum()) {
            musicInfo = new MusicInfo("", MusicSource.Material2.INSTANCE, "", "", "",
                    null, 0.0F, 0.0F, "", "", 0);
            musicInfo.setAlbum(true);
        } else {
            // Null id, name and material URL become empty strings, the cover slot stays empty, and
            // duration and file size pass through unchanged.
            musicInfo = new MusicInfo(source.getId() == null ? "" : source.getId(), MusicSource.Material2.INSTANCE,
                    source.getName() == null ? "" : source.getName(),
                    "",
                    source.getMaterialUrl() == null ? "" : source.getMaterialUrl(),
                    null,
                    source.getDuration(),
                    source.getFileSize(), "", "", 0);
        }
        return musicInfo;
    }
}
