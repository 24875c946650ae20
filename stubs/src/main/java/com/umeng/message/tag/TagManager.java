// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves. No push server is
// reached: registration hands out a device token made on this device, and tags and aliases are kept
// in memory.
package com.umeng.message.tag;

import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager implements ITagManager {
    /** The most tags one device may hold. */
    public static final int MAX_TAGS = 1024;

    private final Set<String> tags = new LinkedHashSet<>();

    public synchronized void addTags(UPushTagCallback<ITagManager.Result> callback, String... newTags) {
        tags.addAll(Arrays.asList(newTags));
        boolean ok = tags.size() <= MAX_TAGS;
        callback.onMessage(ok, new ITagManager.Result(ok ? "ok" : "fail", Math.max(0, MAX_TAGS - tags.size())));
    }

    public synchronized void deleteTags(UPushTagCallback<ITagManager.Result> callback, String... oldTags) {
        tags.removeAll(Arrays.asList(oldTags));
        callback.onMessage(true, new ITagManager.Result("ok", MAX_TAGS - tags.size()));
    }

    public synchronized void getTags(UPushTagCallback<List<String>> callback) {
        callback.onMessage(true, new ArrayList<>(tags));
    }
}
