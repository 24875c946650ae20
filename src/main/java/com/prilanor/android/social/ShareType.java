package com.prilanor.android.social;

/**
 * What a share carries: plain text, a photo, a video, a web link, or a mini program.
 */
public enum ShareType {
    Text,
    Photo,
    Video,
    Link,
    Program
}
