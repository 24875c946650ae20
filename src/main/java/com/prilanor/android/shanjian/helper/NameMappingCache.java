/*
 * Deprecated singleton exposing one static, insertion-ordered map from string keys to pairs of
 * strings, shared by every user.
 */
package com.prilanor.android.shanjian.helper;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "1.9.4需要支持多类型抠像，因此废弃")
public final class NameMappingCache {
    @NotNull
    public static final NameMappingCache INSTANCE = new NameMappingCache();
    @NotNull
    public static final Map<String, Pair<String, String>> mappings = new LinkedHashMap<>();
}
