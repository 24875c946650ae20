/*
 * Describes one downloadable font from the server list. Two infos are equal when both their id and
 * their fontName match.
 */
package com.prilanor.android.module.entity;

import com.prilanor.android.annotation.ForJsonSerializable;

import java.io.Serializable;

public final class TypefaceInfo implements Serializable {
    private static final long serialVersionUID = -8128773766088984364L;

    public String id = "";
    public String fontIdNo = "";
    public String fontName = "";
    public String ttfUrl = "";
    public String woff2Url = "";
    public String fontPreviewImgUrl = "";
    /**
     * Transient, so Java serialization leaves it out, and a deserialized copy holds null here
     * instead of the empty default.
     */
    public transient String fontLocalTTF = "";

    public @ForJsonSerializable TypefaceInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TypefaceInfo that = (TypefaceInfo) o;
        return that.id.equals(this.id) && that.fontName.equals(this.fontName);
    }
}
