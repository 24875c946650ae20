/*
 * Holds one media file record in public fields and can be built from a JSON string or copied with
 * clone.
 */
package com.prilanor.android.module.entity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class MatteFile implements Serializable, Cloneable {

    public String origin;

    public String key;

    public long useTime;

    public long headUseTime;

    public String head;

    public String path;

    public String cover;

    public String mimetype;

    /**
     * This is a substring test, so any mimetype containing "image" matches, e.g. "image/png".
     * mimetype must be set, or contains throws a NullPointerException.
     */
    public boolean isImage(){
        return mimetype.contains("image");
    }

    public boolean isVideo(){
        return mimetype.contains("video");
    }

    public MatteFile() {
    }

    /**
     * Parses the JSON with fastjson into a second instance of the runtime class, then copies its
     * eight fields onto this one.
     */
    public MatteFile(String harvest){
        MatteFile replace = JSON.parseObject(harvest,getClass());
        this.origin = replace.origin;
        this.key = replace.key;
        this.useTime = replace.useTime;
        this.headUseTime = replace.headUseTime;
        this.head = replace.head;
        this.path = replace.path;
        this.cover = replace.cover;
        this.mimetype = replace.mimetype;
    }

    @NonNull
    @Override
    public MatteFile clone() {
        try {
            return (MatteFile) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new MatteFile();
    }
}
