/*
 * Binds the dialog_update_app layout, a SuperConstraintLayout root with eleven child views. These
 * are text views for a title, a version name, a description and several download states, plus two
 * ProgressView instances. inflate creates the tree, and bind looks up all eleven by id in
 * declaration order, returning a binding only when every one is present. Callers reach the views
 * through the public fields; the binding itself sets no text, visibility or progress.
 */
package com.prilanor.android.common.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.common.R;
import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  /**
   * Every field is final and set once by the constructor, so a binding never points at a different
   * view after bind returns. A re-inflated layout needs a new binding.
   */
  @NonNull
  public final TextView tvBackgroundDownload;

  @NonNull
  public final TextView tvChooseDownloadingDesc;

  /**
   * The generic lookup result is cast to ProgressView on assignment. The view with this id must
   * therefore be a ProgressView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ProgressView tvChooseDownloadingProgress;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDownloadSuccessDesc;

  @NonNull
  public final TextView tvForceDownloadingDesc;

  @NonNull
  public final ProgressView tvForceDownloadingProgress;

  @NonNull
  public final TextView tvNotYet;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersionName;

  private DialogUpdateAppBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull TextView tvBackgroundDownload, @NonNull TextView tvChooseDownloadingDesc,
      @NonNull ProgressView tvChooseDownloadingProgress, @NonNull TextView tvDesc,
      @NonNull TextView tvDownloadSuccessDesc, @NonNull TextView tvForceDownloadingDesc,
      @NonNull ProgressView tvForceDownloadingProgress, @NonNull TextView tvNotYet,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdate, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.tvBackgroundDownload = tvBackgroundDownload;
    this.tvChooseDownloadingDesc = tvChooseDownloadingDesc;
    this.tvChooseDownloadingProgress = tvChooseDownloadingProgress;
    this.tvDesc = tvDesc;
    this.tvDownloadSuccessDesc = tvDownloadSuccessDesc;
    this.tvForceDownloadingDesc = tvForceDownloadingDesc;
    this.tvForceDownloadingProgress = tvForceDownloadingProgress;
    this.tvNotYet = tvNotYet;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so layout_ attributes on the
    // layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // from parent. The returned view stays the layout root, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // A failed lookup at any step leaves the block, so later ids are never searched. For
      // example, with tvDesc and tvUpdate both absent, id is left as tvDesc and that name is
      // reported.
      id = R.id.tvBackgroundDownload;
      TextView tvBackgroundDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDownload == null) {
        break missingId;
      }

      id = R.id.tvChooseDownloadingDesc;
      TextView tvChooseDownloadingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDownloadingDesc == null) {
        break missingId;
      }

      id = R.id.tvChooseDownloadingProgress;
      ProgressView tvChooseDownloadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDownloadingProgress == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDownloadSuccessDesc;
      TextView tvDownloadSuccessDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSuccessDesc == null) {
        break missingId;
      }

      id = R.id.tvForceDownloadingDesc;
      TextView tvForceDownloadingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvForceDownloadingDesc == null) {
        break missingId;
      }

      // The same ProgressView assignment rule as for tvChooseDownloadingProgress applies here.
      id = R.id.tvForceDownloadingProgress;
      ProgressView tvForceDownloadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvForceDownloadingProgress == null) {
        break missingId;
      }

      id = R.id.tvNotYet;
      TextView tvNotYet = ViewBindings.findChildViewById(rootView, id);
      if (tvNotYet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The root cast throws
      // ClassCastException if the layout root is not a SuperConstraintLayout.
      return new DialogUpdateAppBinding((SuperConstraintLayout) rootView, tvBackgroundDownload,
          tvChooseDownloadingDesc, tvChooseDownloadingProgress, tvDesc, tvDownloadSuccessDesc,
          tvForceDownloadingDesc, tvForceDownloadingProgress, tvNotYet, tvTitle, tvUpdate,
          tvVersionName);
    }
    // id still holds the resource id of the failed lookup; getResourceName converts it to the
    // package:type/name string that follows the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
