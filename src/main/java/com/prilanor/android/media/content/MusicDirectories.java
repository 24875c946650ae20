/*
 * Static lookup of music download folders as relative paths ending in a slash. The map goes from a
 * display name to a folder, and the set holds the same four paths for membership tests.
 */
package com.prilanor.android.media.content;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MusicDirectories {
    public static final Map<String, String> MUSIC_APP_DIRS = new HashMap<>();
    public static final Set<String> MUSIC_DIR_SET = new HashSet<>();

    static {
        MUSIC_APP_DIRS.put("酷我", "KuwoMusic/music/");
        MUSIC_APP_DIRS.put("酷狗", "kgmusic/download/");
        MUSIC_APP_DIRS.put("qq音乐", "qqmusic/song/");
        MUSIC_APP_DIRS.put("网易云音乐", "netease/cloudmusic/Music/");

        MUSIC_DIR_SET.add("KuwoMusic/music/");
        MUSIC_DIR_SET.add("kgmusic/download/");
        MUSIC_DIR_SET.add("qqmusic/song/");
        MUSIC_DIR_SET.add("netease/cloudmusic/Music/");
    }

    /**
     * Mutable shared timestamp that stays 0 until some caller sets it; nothing here synchronizes
     * access.
     */
    public static long lastUpdate = 0L;
}
