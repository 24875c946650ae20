/*
 * Carries an asynchronous result back to the activity that owns the holder's adapter, with type
 * choosing how the untyped result is cast and handled. Type 0 treats it as a live cut result: it
 * records edit outcomes through the activity's load callback and signals completion. Every other
 * type forwards a publish result to CompositeVideoHolder.onPublishResult together with the held
 * entity.
 */
package com.prilanor.android.module.videostream;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.LiveCutAPI;
import com.prilanor.android.module.api.publish.PublishAPI;
import com.prilanor.android.module.api.videostream.VideoAction;
import com.prilanor.android.module.api.videostream.VideoStreamAPI;
import com.prilanor.android.module.api.videostream.VideoStreamEntity;

import java.io.Serializable;

public final class LiveCutResultCallback implements ValueCallback, Serializable {
  public final int type;
  public final CompositeVideoHolder holder;
  public final VideoStreamEntity entity;

  public LiveCutResultCallback(CompositeVideoHolder holder, VideoStreamEntity entity, int type) {
    this.type = type;
    this.holder = holder;
    this.entity = entity;
  }

  // type 0 handles a live cut result, any other type a publish result
  @Override
  public final void onComplete(Object result) {
    switch (type) {
      case 0: {
        // A type 0 callback must receive a LiveCutAPI.Result, or this cast throws
        // ClassCastException.
        LiveCutAPI.Result cutResult = (LiveCutAPI.Result) result;
        if (cutResult instanceof LiveCutAPI.Result.EDIT) {
          // When the activity has no load callback, the edit outcome is not recorded, but
          // completion handling below still runs.
          VideoStreamAPI.LoadCallback callback = holder.adapter.activity.getLoadCallback();
          if (callback != null) {
            callback.recordVideoAction(entity.getId(), VideoAction.EDIT,
                ((LiveCutAPI.Result.EDIT) cutResult).getSuccess());
          }
        }
        // COMPLETE_EDIT records an EDIT action with its success flag and also triggers
        // onLiveCutComplete, just as COMPLETE does. A plain EDIT result only records.
        boolean completeEdit = cutResult instanceof LiveCutAPI.Result.COMPLETE_EDIT;
        if (completeEdit) {
          VideoStreamAPI.LoadCallback callback = holder.adapter.activity.getLoadCallback();
          if (callback != null) {
            callback.recordVideoAction(entity.getId(), VideoAction.EDIT,
                ((LiveCutAPI.Result.COMPLETE_EDIT) cutResult).getSuccess());
          }
        }
        if (cutResult instanceof LiveCutAPI.Result.COMPLETE || completeEdit) {
          holder.adapter.activity.onLiveCutComplete();
        }
        return;
      }
      default:
        // Any nonzero type lands here, so the result must then be a PublishAPI.Result.
        CompositeVideoHolder.onPublishResult(holder, entity, (PublishAPI.Result) result);
        return;
    }
  }
}
