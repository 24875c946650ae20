/*
 * Immutable summary of a file's first video and audio track, built by MediaSupport.getVideoInfo;
 * path, bitrate, frame rate, sample rate and channel count are accepted but not stored.
 */
package app.media;

public class VideoInfo {
    public final String mimeType;
    
    public final int width;
    
    public final int height;
    
    public final long durationUs;
    
    public final int rotation;
    
    public final String audioMimeType;
    
    public final long audioDurationUs;
    
    public VideoInfo(String path, String mimeType, int width, int height, long durationUs, int rotation, int bitrate, int frameRate, String audioMimeType, int audioRate, int audioChannel, long audioDurationUs) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.durationUs = durationUs;
        this.rotation = rotation;
        
        this.audioMimeType = audioMimeType;
        this.audioDurationUs = audioDurationUs;
    }
    
    /**
     * Any rotation not a multiple of 180 swaps the axes: 1920x1080 with rotation 90 or -90 reports
     * height 1920.
     */
    public int getDisplayHeight() {
        return (rotation % 180 == 0) ? height : width;
    }
    
    public int getDisplayWidth() {
        return (rotation % 180 == 0) ? width : height;
    }
}
