/*
 * An element of kind TEXT_ELEMENT whose text field holds the first constructor argument, named
 * uri.
 */
package com.prilanor.android.module.graphic.widget.edit;

import java.util.jar.Attributes;

import org.jetbrains.annotations.NotNull;

public final class TextElement extends Element {

    @NotNull
    public String text;

    public TextElement(String uri, Attributes attributes, int depth) {
        super("TEXT_ELEMENT", null);
        text = uri;
    }
}
