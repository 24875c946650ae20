package com.prilanor.android.glide;

/**
 * Which corners of an image a request rounds.
 */
public enum Corners {
    ALL
}
