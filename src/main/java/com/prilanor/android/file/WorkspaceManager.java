package com.prilanor.android.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's file workspaces, one of each class; a later init of the same class replaces the
 * earlier one.
 */
public final class WorkspaceManager {

    private static final Map<Class<? extends FileWorkspace>, FileWorkspace> workspaces = new ConcurrentHashMap<>();

    private WorkspaceManager() {
    }

    public static void init(@NonNull FileWorkspace workspace) {
        workspaces.put(workspace.getClass(), workspace);
    }

    public static void init(@NonNull FileWorkspace[] workspaces) {
        for (FileWorkspace workspace : workspaces) {
            init(workspace);
        }
    }

    public static boolean hasInit(@NonNull Class<? extends FileWorkspace> type) {
        return workspaces.containsKey(type);
    }

    /** The workspace of that class, or null before it is set up. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends FileWorkspace> T get(@NonNull Class<T> type) {
        return (T) workspaces.get(type);
    }
}
