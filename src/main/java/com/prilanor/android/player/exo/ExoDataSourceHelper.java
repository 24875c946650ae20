/*
 * Builds ExoPlayer DataSource factories for playback, optionally wrapped in a disk cache, and
 * keeps an SQLite table that maps keys and URLs to local files. State shared by the whole process
 * is static: one DatabaseProvider, one mapping store and one SimpleCache per directory, each
 * created when first needed. Instance fields hold each player's upstream factory plus the cache
 * directory and key that decide whether getDataSourceFactory wraps that factory. A constructor
 * call must come before getCache, because getCache passes the static databaseProvider to
 * SimpleCache. isCached reads the same per-directory cache.
 */
package com.prilanor.android.player.exo;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableSet;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import app.file.FileKits;
import app.util.DeviceUtils;

/**
 * description: exo DataSource工厂类
 */
public class ExoDataSourceHelper {

    public static final Logcat LOG = new Logcat(ExoDataSourceHelper.class.getSimpleName(), null);

    public static DatabaseProvider databaseProvider;
    /**
     * Keyed by directory path so each directory gets a single SimpleCache, since SimpleCache
     * allows only one instance per folder at a time.
     */
    public static final Map<String, Cache> cacheMap = new HashMap<>();
    /**
     * Shared prefix; the constructor appends either the caller's suffix alone or an okhttp marker
     * followed by that suffix.
     */
    public static final String userAgent = DeviceUtils.getUserAgent() + " exoplayer/2.11.3.0 ";
    public static final Call.Factory okHttpClient = new OkHttpClient();

    /**
     * Together with cacheKey, this must be non-empty for getDataSourceFactory to wrap the upstream
     * in a cache.
     */
    public String cacheDirectory;
    public String cacheKey;
    /**
     * The factory last returned by getDataSourceFactory, either the cache wrapper or the upstream
     * itself.
     */
    public DataSource.Factory cachedFactory;
    public Context appContext;
    public String userAgentSuffix;
    public DataSource.Factory upstreamFactory;

    public static class UriMappingDbHelper extends SQLiteOpenHelper {

        /**
         * Passed as the open version; any other stored version triggers onUpgrade or onDowngrade,
         * and both rebuild the schema from scratch.
         */
        private static final int DATABASE_VERSION = 100;

        /**
         * Projection order used by queryMapping.
         */
        public static final String[] COLUMNS = new String[]{

                "key1",

                "key2",

                "url",

                "file"
        };

        private UriMappingDbHelper(Context context, int version) {
            super(context, "exo_map", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LOG.log(LoggerLevel.ERROR, "开始创建数据库： exo_map");
            try {
                // Drop and create run in one transaction; if either statement throws, the error is
                // logged and endTransaction rolls back because setTransactionSuccessful was never
                // reached.
                db.beginTransaction();
                db.execSQL("DROP TABLE IF EXISTS URI_MAPPING");
                db.execSQL("CREATE TABLE IF NOT EXISTS URI_MAPPING (id INTEGER PRIMARY KEY NOT NULL,key1 TEXT,key2 TEXT,url TEXT,file TEXT)");
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LOG.log(LoggerLevel.ERROR, e);
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Existing mappings are discarded, not migrated.
            dropAllTables(db);
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db);
            onCreate(db);
        }

        /**
         * Drops every object listed in sqlite_master except sqlite_sequence by building statements
         * from the type and name columns, e.g. "DROP table IF EXISTS URI_MAPPING"; a statement
         * that fails is logged and the loop continues.
         */
        public static void dropAllTables(SQLiteDatabase db) {
            try (Cursor c = db.query("sqlite_master",
                    new String[]{
                            "type",
                            "name"
                    }, null, null, null, null, null)) {
                while (c.moveToNext()) {
                    String tableName = c.getString(0);
                    String tname = c.getString(1);
                    // sqlite_sequence is an internal SQLite table that cannot be dropped, so it is
                    // skipped.
                    if ("sqlite_sequence".equals(tname)) {
                        continue;
                    }
                    String tableSql = "DROP " + tableName + " IF EXISTS " + tname;
                    try {
                        db.execSQL(tableSql);
                    } catch (SQLException e) {
                        LOG.log(LoggerLevel.ERROR, e);
                    }
                }
            }
        }
    }

    public static class UriMappingResult {

        /**
         * url : 可用的网络路径
         * file : 本地缓存地址
         */
        public String url;
        public String file;

        public UriMappingResult(String key1, String key2, String url, String file) {
            this.url = url;
            this.file = file;
        }

        /**
         * Prefers the local file when FileKits.arePathsValid accepts it, then a non-empty URL, and
         * otherwise returns null.
         */
        public String getPlayableLocation() {
            if (FileKits.arePathsValid(file)) {
                return file;
            }
            if (!TextUtils.isEmpty(this.url)) {
                return url;
            }
            return null;
        }
    }

    public static class UriMappingStore {

        public UriMappingDbHelper dbHelper;

        private UriMappingStore(Context context) {
            dbHelper = new UriMappingDbHelper(context, UriMappingDbHelper.DATABASE_VERSION);
        }

        /**
         * Returns the first row matching any of the four values, or null when nothing matches or
         * the query throws.
         */
        public UriMappingResult queryMapping(String key1, String key2, String url, String file) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Map<String, String> result = null;
            // Each empty argument is replaced by its column name as literal text, e.g. an empty
            // key2 binds the string "key2", so an empty value does not match rows whose column is
            // empty.
            try (Cursor cursor = db.query("URI_MAPPING",
                    UriMappingDbHelper.COLUMNS,
                    "key1 = ? OR key2 = ? OR url = ? OR file = ? ",
                    new String[]{
                            TextUtils.isEmpty(key1) ? "key1" : key1,
                            TextUtils.isEmpty(key2) ? "key2" : key2,
                            TextUtils.isEmpty(url) ? "url" : url,
                            TextUtils.isEmpty(file) ? "file" : file,
                    },
                    null, null, null)) {

                // With zero rows moveToFirst would fail too; either way null is returned.
                if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
                    return null;
                }

                // Values are copied into a map because the cursor closes when the try block ends.
                result = new HashMap<>(cursor.getColumnCount());
                result.put("key1", cursor.getString(cursor.getColumnIndex("key1")));
                result.put("key2", cursor.getString(cursor.getColumnIndex("key2")));
                result.put("url", cursor.getString(cursor.getColumnIndex("url")));
                result.put("file", cursor.getString(cursor.getColumnIndex("file")));
            } catch (Exception e) {
                LOG.log(LoggerLevel.ERROR, e);
                result = null;
            }
            if (null == result) {
                return null;
            }
            return new UriMappingResult(
                    result.get("key1"),
                    result.get("key2"),
                    result.get("url"),
                    result.get("file")
            );
        }
    }

    /**
     * Created by the first constructor call and shared by every helper after that.
     */
    public static UriMappingStore mappingStore;

    /**
     * Synchronized so two threads asking for the same directory cannot both create a SimpleCache
     * for it.
     */
    public static synchronized Cache getCache(String cacheDirectory) {
        Cache cache = cacheMap.get(cacheDirectory);
        if (cache == null) {
            // NoOpCacheEvictor evicts nothing by itself.
            cache = new SimpleCache(new File(cacheDirectory), new NoOpCacheEvictor(), databaseProvider);
            cacheMap.put(cacheDirectory, cache);
        }
        return cache;
    }

    public ExoDataSourceHelper(Context context, String userAgent, boolean enableOkHttp) {
        // Only the application context is stored, so neither the helper nor the static stores it
        // creates hold on to an activity.
        Context appContext = context.getApplicationContext();
        this.appContext = appContext;
        userAgentSuffix = userAgent;
        // ExoPlayer's OkHttp extension is not in the build: both go over DefaultHttpDataSource,
        // each with its User-Agent.
        upstreamFactory = new DefaultDataSource.Factory(appContext, new DefaultHttpDataSource.Factory().setUserAgent(
                enableOkHttp
                        ? ExoDataSourceHelper.userAgent + " okhttp/3.12.1 " + userAgentSuffix
                        : ExoDataSourceHelper.userAgent + userAgentSuffix));
        // The first instance creates the shared database provider and mapping store; later
        // instances reuse them.
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this.appContext);
        }
        if (mappingStore == null) {
            mappingStore = new UriMappingStore(this.appContext);
        }
    }

    /**
     * Wraps the upstream in a CacheDataSource only when both cacheDirectory and cacheKey are
     * non-empty; otherwise it stores and returns the upstream factory itself.
     */
    public DataSource.Factory getDataSourceFactory() {
        if (!TextUtils.isEmpty(cacheDirectory) && !TextUtils.isEmpty(cacheKey)) {
            // Builds a new cache factory on each call unless upstreamFactory is itself a
            // CacheDataSource.Factory, in which case the previous cachedFactory is returned.
            if (!(upstreamFactory instanceof CacheDataSource.Factory)) {
                Cache cache = getCache(cacheDirectory);
                cachedFactory = new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstreamFactory);
            }
            return cachedFactory;
        } else {
            cachedFactory = upstreamFactory;
            return cachedFactory;
        }
    }

    /**
     * True only when the directory and URL are set and the cache holds at least one span for that
     * URL as key, all of them cached; an empty span set counts as not cached.
     */
    public boolean isCached(String url) {
        if (!TextUtils.isEmpty(cacheDirectory) && !TextUtils.isEmpty(url)) {
            NavigableSet<CacheSpan> cacheSpans = getCache(cacheDirectory).getCachedSpans(url);
            if (cacheSpans.isEmpty()) {
                return false;
            }
            for (CacheSpan cacheSpan : cacheSpans) {
                if (!cacheSpan.isCached) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}
