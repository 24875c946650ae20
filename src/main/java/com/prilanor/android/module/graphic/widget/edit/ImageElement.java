/*
 * An element of kind IMAGE_ELEMENT; either constructor builds the same element, passing that tag
 * and null to Element.
 */
package com.prilanor.android.module.graphic.widget.edit;

import java.util.jar.Attributes;

public final class ImageElement extends Element {

    public ImageElement() {
        super("IMAGE_ELEMENT", null);
    }

    public ImageElement(Attributes attributes, int depth) {
        super("IMAGE_ELEMENT", null);
    }
}
