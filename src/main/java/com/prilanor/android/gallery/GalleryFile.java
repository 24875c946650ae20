/*
 * Immutable, serializable description of one gallery item, an image, animation or video by the
 * type constants, whose identity is its id alone.
 */
package com.prilanor.android.gallery;

import java.io.Serializable;

public final class GalleryFile implements Serializable, Cloneable {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_ANIM = 1;
    public static final int TYPE_VIDEO = 2;

    public final int type;
    public final String id;
    public final String url;
    public final String previewUrl;

    public GalleryFile(String id, int type, String url, String previewUrl) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.previewUrl = previewUrl;
    }

    /**
     * Equality and hash code use only id; id must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof GalleryFile) {
            GalleryFile file = (GalleryFile) o;
            // A null id on this object throws NullPointerException here and in hashCode.
            return this.id.equals(file.id);
        }
        // For any non-GalleryFile argument this is Object identity, which is false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
