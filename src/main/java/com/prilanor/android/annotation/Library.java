/*
 * Keeps a static registry of libraries keyed by name, each with a path and a shell class name. The
 * register overloads create entries, and get or direct map access looks them up. Registering a
 * name that already exists replaces the earlier entry. The loaded flag belongs to each instance
 * and changes only through load.
 */
package com.prilanor.android.annotation;

import app.file.FileKits;

import java.util.HashMap;
import java.util.Map;

public class Library {
    public final String name;
    public final String path;
    public final String shellClass;

    private String classRef;
    private boolean loaded;

    public Library(String name, String path, String shellClass) {
        this.name = name;
        this.path = path;
        this.shellClass = shellClass;
        this.classRef = path;
    }

    /**
     * Static and unsynchronized, shared by every caller of register and get, including
     * ModuleHelper.findDependencies.
     */
    public static final Map<String, Library> LIBRARIES = new HashMap<>();

    public static Library get(String libName) {
        return LIBRARIES.get(libName);
    }

    public static void register(String libName) {
        // The shell class is left empty here; for example, register("core") stores the path
        // "asset:core.apk".
        LIBRARIES.put(libName, new Library(libName, "asset:" + libName + ".apk", ""));
    }

    /**
     * Drops the 6-character "asset:" prefix, so "asset:core.apk" gives "core.apk"; other paths are
     * resolved by FileKits.getFileName.
     */
    public String getApkName() {
        if (path.startsWith("asset:")) {
            return path.substring(6);
        } else {
            return FileKits.getFileName(path);
        }
    }

    /**
     * classRef holds the library's path, so this gives the same name as getApkName.
     */
    public String getTableName() {
        if (classRef.startsWith("asset:")) {
            return classRef.substring(6);
        } else {
            return FileKits.getFileName(classRef);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        loaded = true;
    }

    public static class Plugin {
        public final String name;
        public final String shell;

        public Plugin(String name, String shell) {
            this.name = name;
            this.shell = shell;
        }
    }

    /**
     * identify is stored as the path exactly as given, with no asset prefix or extension added, so
     * getApkName falls back to FileKits for it.
     */
    public static void register(String libName, String identify, String shellName) {
        LIBRARIES.put(libName, new Library(libName, identify, shellName));
    }

    public static void register(Plugin... pls) {
        for (Plugin p : pls) {
            // Each Plugin only carries a name and shell; it becomes a Library whose path is
            // derived the same way as the single-name register.
            register(p.name, "asset:" + p.name + ".apk", p.shell);
        }
    }

}
