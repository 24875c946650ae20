/*
 * Converts a network music detail into a MusicInfo tagged with the Network source; albums and
 * tracks put the detail's id and name into different constructor slots.
 */
package app.music.convert;

import com.prilanor.android.module.api.music.MusicInfo;
import com.prilanor.android.module.music.model.NetworkMusicDetail;

import org.jetbrains.annotations.NotNull;

import app.music2.MusicSource;

public final class NetworkMusicInfoMapper {

    @NotNull
    public static final MusicInfo toMusicInfo(@NotNull NetworkMusicDetail source) {
        MusicInfo musicInfo;
        // Unlike a track, an album keeps its id and name, but in the ninth and tenth constructor
        // arguments rather than the first and third, with every track slot left empty or zero.
        if (source.isAlbum()) {
            musicInfo = new MusicInfo("", MusicSource.Network.INSTANCE, "", "", "",
                    null, 0.0F, 0.0F, source.getId() == null ? "" : source.getId(), source.getName() == null ? "" : source.getName(), 0);
            // The album flag is set after construction because the constructor call shown takes no
            // album argument.
            musicInfo.setAlbum(true);
        } else {
            // Null fields become empty strings; the category slots stay empty.
            musicInfo = new MusicInfo(source.getId() == null ? "" : source.getId(), MusicSource.Network.INSTANCE,
                    source.getName() == null ? "" : source.getName(),
                    source.getCoverUrl() == null ? "" : source.getCoverUrl(),
                    source.getMusicUrl() == null ? "" : source.getMusicUrl(),
                    null,
                    source.getDuration(),
                    source.getFileSize(), "", "", 0);
        }
        return musicInfo;
    }
}
