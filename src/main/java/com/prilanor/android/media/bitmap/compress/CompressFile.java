/*
 * Serializable value holder that pairs a source image path with the path of its compressed copy.
 * The one-argument constructor leaves the compressed path null until setCompressPath is called,
 * and neither path is checked on disk.
 */
package com.prilanor.android.media.bitmap.compress;

import java.io.Serializable;

public class CompressFile implements Serializable {

    private String resPath;
    private String compressPath;

    public CompressFile(String resPath) {
        this.resPath = resPath;
    }

    public CompressFile(String resPath, String compressPath) {
        this.resPath = resPath;
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getResPath() {
        return resPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }
}
