/*
 * An element of kind VIDEO_ELEMENT; the second constructor delegates to the first, so both build
 * the same element.
 */
package com.prilanor.android.module.graphic.widget.edit;

import java.util.jar.Attributes;

public final class VideoElement extends Element {

    public VideoElement() {
        super("VIDEO_ELEMENT", null);
    }

    public VideoElement(Attributes attributes, int depth) {
        this();
    }
}
