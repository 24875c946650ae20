/*
 * Holds the root ConstraintLayout and fourteen child views of the activity_publish layout,
 * resolved once so callers reach them as fields. inflate creates the view tree and hands it to
 * bind. bind looks up each child by id in a fixed order and throws on the first one that is
 * absent, so a successful bind always yields a fully populated binding. HashTagTextWatcher reads
 * the edit field from the activity's binding to find the text box it highlights.
 */
package com.prilanor.android.module.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.publish.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityPublishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ImageView agreementCheckBox;

  @NonNull
  public final LinearLayoutCompat agreementLayer;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final FrameLayout contentLayer;

  /**
   * The text box whose HashTagSpans HashTagTextWatcher clears and re-applies on each change.
   */
  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RecyclerView publishList;

  @NonNull
  public final LinearLayout shareLayer;

  @NonNull
  public final SuperFrameLayout titleBar;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final View vMask;

  /**
   * The constructor is private so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private ActivityPublishBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreement,
      @NonNull ImageView agreementCheckBox, @NonNull LinearLayoutCompat agreementLayer,
      @NonNull TextView confirm, @NonNull FrameLayout contentLayer, @NonNull EditText edit,
      @NonNull ImageView ivBack, @NonNull ShapeableImageView ivCover, @NonNull ImageView ivPlay,
      @NonNull RecyclerView publishList, @NonNull LinearLayout shareLayer,
      @NonNull SuperFrameLayout titleBar, @NonNull TextView tvComplete, @NonNull View vMask) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.agreementCheckBox = agreementCheckBox;
    this.agreementLayer = agreementLayer;
    this.confirm = confirm;
    this.contentLayer = contentLayer;
    this.edit = edit;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.publishList = publishList;
    this.shareLayer = shareLayer;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, passing parent only for layout
    // parameters, and is then added by hand when requested. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first missing
    // child. The order here decides which id is reported when several are absent: if both confirm
    // and edit are missing, the message names confirm.
    missingId: {
      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.agreementCheckBox;
      ImageView agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.agreementLayer;
      LinearLayoutCompat agreementLayer = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayer == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.contentLayer;
      FrameLayout contentLayer = ViewBindings.findChildViewById(rootView, id);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCover;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is assigned without a check, so a view of the wrong class under this id throws
      // ClassCastException at assignment.
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.publishList;
      RecyclerView publishList = ViewBindings.findChildViewById(rootView, id);
      if (publishList == null) {
        break missingId;
      }

      id = R.id.shareLayer;
      LinearLayout shareLayer = ViewBindings.findChildViewById(rootView, id);
      if (shareLayer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      SuperFrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.vMask;
      // vMask is typed as a plain View, so any kind of view with this id satisfies the check.
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type makes this cast throw
      // ClassCastException.
      return new ActivityPublishBinding((ConstraintLayout) rootView, agreement, agreementCheckBox,
          agreementLayer, confirm, contentLayer, edit, ivBack, ivCover, ivPlay, publishList,
          shareLayer, titleBar, tvComplete, vMask);
    }
    // getResourceName turns the id into its full resource name, so the thrown NullPointerException
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
