/*
 * Reacts to a user picking or unpicking an album item by keeping two per-video maps in the owning
 * screen's view model in step: a clip range keyed by the media file and a volume setting keyed by
 * the file's URI string. The single invoke method runs the same logic for either owner kind,
 * picking the cast from the type field that the constructor sets. Nothing changes unless the item
 * is an AlbumItem holding a video and the business data has a clip parameter, and every path
 * returns Boolean.FALSE.
 */
package com.prilanor.android.module.album;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.album.AlbumSelector;
import com.prilanor.android.module.api.album.AlbumViewModelKt;
import com.prilanor.android.module.api.album.data.VideoVolumeInfo;
import com.prilanor.android.module.api.album.data.VideoVolumeParams;
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam;
import com.prilanor.android.module.api.album.data.clip.VideoClipResult;
import com.prilanor.android.module.api.album.entity.AlbumItem;
import com.prilanor.android.module.api.album.entity.IAlbumItem;
import com.prilanor.android.module.graphic.ui.material.ComplexAlbumActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public final class AlbumSelectorInterceptor implements AlbumSelector.Interceptor, Serializable {
    // 0 when owned by a CommonAlbumActivity, 1 when owned by a ComplexAlbumActivity
    public final int type;
    /**
     * Held as Object so one class can serve both activity kinds; invoke casts it back according to
     * type, so the two fields must stay paired exactly as the constructors set them.
     */
    public final Object owner;

    public AlbumSelectorInterceptor(CommonAlbumActivity owner) {
        this.type = 0;
        this.owner = owner;
    }

    public AlbumSelectorInterceptor(ComplexAlbumActivity owner) {
        this.type = 1;
        this.owner = owner;
    }

    /**
     * Keeps the clip and volume info of a video in sync with its selection state;
     * never blocks the selection.
     */
    @Override
    public final Object invoke(Object internalItem, Object selectedList) {
        // Both constructors set type to 0 or 1 and it is final, so the default branch only runs
        // for a ComplexAlbumActivity owner; the two branches differ only in that cast.
        switch (this.type) {
            case 0:
            {
                CommonAlbumActivity activity = (CommonAlbumActivity) this.owner;
                AlbumSelector.InternalItem item = (AlbumSelector.InternalItem) internalItem;
                List list = (List) selectedList;
                IAlbumItem value = item.getValue();
                // Read before the item checks; a null clip parameter turns the whole call into a
                // no-op, so no map is touched when clipping is not configured.
                AlbumVideoClipOpenParam.ClipParam clipParam = AlbumViewModelKt.getBusiness(activity.getViewModel())
                        .getClipParam();
                if (value instanceof AlbumItem) {
                    AlbumItem albumItem = (AlbumItem) value;
                    if (albumItem.getMediaFile().isVideo() && clipParam != null) {
                        HashMap<MediaFile, VideoClipResult> videoClipInfoMap = AlbumViewModelKt.getBusiness(activity.getViewModel())
                                .getVideoClipInfoMap();
                        HashMap<String, VideoVolumeInfo> videoVolumeInfoMap = AlbumViewModelKt.getBusiness(activity.getViewModel())
                                .getVideoVolumeInfoMap();
                        // An item already in the selected list has both its clip and volume
                        // entries dropped; the volume map is keyed by URI, so its removal uses
                        // getUri rather than the file.
                        if (list.contains(value)) {
                            videoClipInfoMap.remove(albumItem.getMediaFile());
                            videoVolumeInfoMap.remove(albumItem.getMediaFile().getUri());
                        } else {
                            // The default clip spans from zero to the limit clipParam gives for
                            // this file; for example, a limit of 15000 stores the range 0 to 15000
                            // ms.
                            videoClipInfoMap.put(albumItem.getMediaFile(),
                                    new VideoClipResult(0L, clipParam.maxDurationMs(albumItem.getMediaFile())));
                            VideoVolumeParams volumeParams = AlbumViewModelKt.getBusiness(activity.getViewModel())
                                    .getVolumeParams();
                            // Volume info is seeded only when volume params exist and enable
                            // setting volume; otherwise the video gets a clip entry but no volume
                            // entry.
                            if (volumeParams != null && volumeParams.getSetVolumeEnable()) {
                                videoVolumeInfoMap.put(albumItem.getMediaFile().getUri(),
                                        volumeParams.getDefaultVolumeInfo());
                            }
                        }
                    }
                }
                // Returned on every path of this branch, including values that are not AlbumItems
                // or not videos.
                return Boolean.FALSE;
            }
            default:
            {
                ComplexAlbumActivity activity = (ComplexAlbumActivity) this.owner;
                AlbumSelector.InternalItem item = (AlbumSelector.InternalItem) internalItem;
                List list = (List) selectedList;
                IAlbumItem value = item.getValue();
                AlbumVideoClipOpenParam.ClipParam clipParam = AlbumViewModelKt.getBusiness(activity.getViewModel())
                        .getClipParam();
                if (value instanceof AlbumItem) {
                    AlbumItem albumItem = (AlbumItem) value;
                    if (albumItem.getMediaFile().isVideo() && clipParam != null) {
                        HashMap<MediaFile, VideoClipResult> videoClipInfoMap = AlbumViewModelKt.getBusiness(activity.getViewModel())
                                .getVideoClipInfoMap();
                        HashMap<String, VideoVolumeInfo> videoVolumeInfoMap = AlbumViewModelKt.getBusiness(activity.getViewModel())
                                .getVideoVolumeInfoMap();
                        if (list.contains(value)) {
                            videoClipInfoMap.remove(albumItem.getMediaFile());
                            videoVolumeInfoMap.remove(albumItem.getMediaFile().getUri());
                        } else {
                            videoClipInfoMap.put(albumItem.getMediaFile(),
                                    new VideoClipResult(0L, clipParam.maxDurationMs(albumItem.getMediaFile())));
                            VideoVolumeParams volumeParams = AlbumViewModelKt.getBusiness(activity.getViewModel())
                                    .getVolumeParams();
                            if (volumeParams != null && volumeParams.getSetVolumeEnable()) {
                                videoVolumeInfoMap.put(albumItem.getMediaFile().getUri(),
                                        volumeParams.getDefaultVolumeInfo());
                            }
                        }
                    }
                }
                return Boolean.FALSE;
            }
        }
    }
}
