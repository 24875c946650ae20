/*
 * Value object holding a media uri with start and end positions; equality compares all three
 * fields, and uri must be non-null for equals.
 */
package com.prilanor.android.player.exo;

public class MediaItem {

    public final String uri;

    public long start;

    public long end;

    public MediaItem(String uri, long start, long end) {
        this.uri = uri;
        this.start = start;
        // Any end of 0 or less is stored as Long.MIN_VALUE, so items built with end 0 and with end
        // -5 compare equal.
        this.end = end <= 0 ? Long.MIN_VALUE : end;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) return false;
        if (this == obj) return true;
        if (!(obj instanceof MediaItem)) return false;
        MediaItem other = (MediaItem) obj;
        return this.uri.equals(other.uri)
                && this.start == other.start
                && this.end == other.end;
    }

    @Override
    public String toString() {
        return "PlaySource{" +
                "uri='" + uri + '\'' +
                ", start=" + start +
                ", end=" + end +
                '}';
    }
}
