/*
 * Serializable data holder for the details of one live recording: identity, title, status, media
 * URLs, sizes and durations, mark times, tags, and nested theme, quick-config and duration-range
 * objects. Most accessors plainly read or write a field, with three exceptions. getThemeInfo
 * builds a default theme from the quick config on first use, getThemeTitle falls back to a
 * shortened title, and resetInitLiveTime derives a start time from the duration. initLiveTime,
 * updateType and jumpToLive are public fields that callers read and write directly.
 */
package com.prilanor.android.module.live_cut.http.entity;

import androidx.annotation.Nullable;

import com.prilanor.android.module.entity.LiveVideoTag;
import com.prilanor.android.module.entity.MThemeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveDetailEntity implements Serializable {
    /**
     * Public and writable directly; resetInitLiveTime overwrites it with duration * 1000, so a
     * duration of 90 gives 90000.
     */
    public int initLiveTime;

    private int balanceDuration;
    private int count;
    private String coverUrl;
    private String createdAt;
    private int duration;
    private int height;
    private String id;
    private String title;
    private String platform;
    private String status;
    private String recordUrl;
    private String recordStatus;
    private String sourcePullUrl;
    private ArrayList<String> markTimes;
    private LiveMusicDetail musicInfo;
    public int updateType;
    public boolean jumpToLive;
    private ThemeInfo themeInfo;
    private boolean isExpired;
    private boolean isSample;
    private boolean cutSlice;
    private QuickConfig quickConfig;
    private List<LiveVideoTag> tags;
    private List<LiveVideoTag> sliceLabels;
    private LiveOriginInfo originInfo;
    private float transcribeDuration;
    private int recordDuration;
    private GenerateDuration sliceVideoDuration;

    /**
     * A fresh object has every string field set to "" and markTimes set to an empty list, so their
     * getters return non-null values until a setter changes them. themeInfo, musicInfo, originInfo
     * and tags are null. Fields not set here keep Java defaults: quickConfig, sliceLabels and
     * sliceVideoDuration are null, and the int sizes and durations are 0.
     */
    public LiveDetailEntity(){
        id = "";
        title= "";
        platform= "";
        status= "";
        createdAt= "";
        recordUrl= "";
        sourcePullUrl= "";
        markTimes = new ArrayList<>();
        recordStatus="";
        coverUrl="";
        themeInfo=null;
        musicInfo=null;
        transcribeDuration=0.0f;
        count=0;
        originInfo=null;
        updateType=0;
        jumpToLive=false;
        tags=null;
    }

    public int getBalanceDuration() {
        return balanceDuration;
    }

    public int getCount() {
        return count;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing mark times changes this
     * entity.
     */
    public ArrayList<String> getMarkTimes() {
        return markTimes;
    }

    public LiveMusicDetail getMusicInfo() {
        return musicInfo;
    }

    /**
     * Null on a freshly built entity; only setOriginInfo gives it a value.
     */
    @Nullable
    public LiveOriginInfo getOriginInfo() {
        return originInfo;
    }

    public String getPlatform() {
        return platform;
    }

    public QuickConfig getQuickConfig() {
        return quickConfig;
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    /**
     * Null until setSliceLabels is called, since the constructor leaves it at its default.
     */
    @Nullable
    public List<LiveVideoTag> getSliceLabels() {
        return sliceLabels;
    }

    public GenerateDuration getSliceVideoDuration() {
        return sliceVideoDuration;
    }

    public String getSourcePullUrl() {
        return sourcePullUrl;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The constructor sets this to null explicitly, so callers must handle a missing tag list.
     */
    @Nullable
    public List<LiveVideoTag> getTags() {
        return tags;
    }

    /**
     * When no theme was set, creates a ThemeInfo whose id is the quick config's renderThemeId and
     * stores it, so later calls and getThemeTitle see the same object. Its title and jsonText stay
     * null. quickConfig must be set before the first call that finds themeInfo null, because its
     * renderThemeId is read at that point.
     */
    public ThemeInfo getThemeInfo() {
        if (themeInfo == null) {
            themeInfo = new ThemeInfo();
            ThemeInfo defTheme = themeInfo;
            defTheme.setId(quickConfig.renderThemeId);
        }
        return themeInfo;
    }

    /**
     * Returns the theme's title untouched when a theme with a non-null title exists; otherwise
     * returns the entity title cut to at most maxLength characters. For example, title "Evening
     * stream" (14 characters) with maxLength 5 gives "Eveni", and with maxLength 20 the full
     * title. maxLength must not be negative, since substring(0, maxLength) would then throw.
     */
    public String getThemeTitle(int maxLength) {
        if (themeInfo == null || themeInfo.getTitle() == null) {
            if (title.length() > maxLength) {
                return title.substring(0, maxLength);
            }
            return title;
        }
        return themeInfo.getTitle();
    }

    public String getTitle() {
        return title;
    }

    public float getTranscribeDuration() {
        return transcribeDuration;
    }

    public int getWidth() {
        return width;
    }

    private int width;

    public boolean isCutSlice() {
        return cutSlice;
    }

    public boolean isExpired() {
        return this.isExpired;
    }

    public boolean isSample() {
        return isSample;
    }

    /**
     * Replaces any value written to initLiveTime directly. The product is computed as an int, so
     * it is exact only while duration is at most 2147483.
     */
    public void resetInitLiveTime() {
        initLiveTime = duration * 1000;
    }

    public void setBalanceDuration(int balanceDuration) {
        this.balanceDuration = balanceDuration;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCutSlice(boolean cutSlice) {
        this.cutSlice = cutSlice;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarkTimes(ArrayList<String> markTimes) {
        this.markTimes = markTimes;
    }

    public void setMusicInfo(LiveMusicDetail musicInfo) {
        this.musicInfo = musicInfo;
    }

    public void setOriginInfo(@Nullable LiveOriginInfo originInfo) {
        this.originInfo = originInfo;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setQuickConfig(QuickConfig quickConfig) {
        this.quickConfig = quickConfig;
    }

    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setSample(boolean sample) {
        isSample = sample;
    }

    public void setSliceLabels(List<LiveVideoTag> sliceLabels) {
        this.sliceLabels = sliceLabels;
    }

    public void setSliceVideoDuration(GenerateDuration sliceVideoDuration) {
        this.sliceVideoDuration = sliceVideoDuration;
    }

    public void setSourcePullUrl(String sourcePullUrl) {
        this.sourcePullUrl = sourcePullUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(List<LiveVideoTag> tags) {
        this.tags = tags;
    }

    public void setThemeInfo(ThemeInfo themeInfo) {
        this.themeInfo = themeInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTranscribeDuration(float transcribeDuration) {
        this.transcribeDuration = transcribeDuration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * A pair of independent int bounds, both 0 until set; this class keeps no ordering between min
     * and max.
     */
    public static class GenerateDuration implements Serializable {
        private int max;
        private int min;

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMin(int min) {
            this.min = min;
        }
    }

    /**
     * Theme reference holding an id, parsed theme content and a title. The title is stored as any
     * Serializable and turned into text only when read.
     */
    public static class ThemeInfo implements Serializable {
        private String id;
        private MThemeInfo jsonText;
        private Serializable title;

        public String getId() {
            return this.id;
        }

        public MThemeInfo getJsonText() {
            return this.jsonText;
        }

        /**
         * Returns the stored value's toString, or null when unset; a stored Integer 7, for
         * example, reads back as "7".
         */
        @Nullable
        public String getTitle() {
            Serializable title = this.title;
            return title == null ? null : title.toString();
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJsonText(MThemeInfo jsonText) {
            this.jsonText = jsonText;
        }

        public void setTitle(@Nullable Serializable title) {
            this.title = title;
        }
    }

    /**
     * Settings read by the outer entity; renderThemeId supplies the id of the default ThemeInfo.
     * Its strings start as "", while generateDuration stays null until set.
     */
    public static class QuickConfig implements Serializable {
        private GenerateDuration generateDuration;
        private String renderThemeId;
        private String renderShortVideoName;
        private String publishBrief;

        public QuickConfig() {
            renderThemeId = "";
            renderShortVideoName = "";
            publishBrief = "";
        }

        public GenerateDuration getGenerateDuration() {
            return generateDuration;
        }

        public String getPublishBrief() {
            return publishBrief;
        }

        public String getRenderShortVideoName() {
            return renderShortVideoName;
        }

        public String getRenderThemeId() {
            return renderThemeId;
        }

        public void setGenerateDuration(GenerateDuration generateDuration) {
            this.generateDuration = generateDuration;
        }

        public void setPublishBrief(String publishBrief) {
            this.publishBrief = publishBrief;
        }

        public void setRenderShortVideoName(String renderShortVideoName) {
            this.renderShortVideoName = renderShortVideoName;
        }

        public void setRenderThemeId(String renderThemeId) {
            this.renderThemeId = renderThemeId;
        }
    }
}
