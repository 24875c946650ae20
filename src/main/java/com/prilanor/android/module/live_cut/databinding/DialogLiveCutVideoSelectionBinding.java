/*
 * Binds the dialog_live_cut_video_selection layout, a BLConstraintLayout root holding two parallel
 * groups of views, one prefixed smart and one prefixed template. Each group has an image, a
 * border, a title, content and a select label, and the root also holds ivClose and tvTitle. bind
 * resolves all twelve children in the order the constructor takes them. The first null lookup
 * abandons the block and raises an exception naming that id, so a returned binding has every field
 * set. Both inflate overloads end in bind.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class DialogLiveCutVideoSelectionBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it as a BLConstraintLayout.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSmart;

  @NonNull
  public final ImageView ivTemplate;

  /**
   * Declared as BLView rather than plain View, so the matching layout element must be that class
   * or a subclass, or bind fails with ClassCastException when assigning the lookup result.
   */
  @NonNull
  public final BLView smartBorder;

  @NonNull
  public final BLView templateBorder;

  @NonNull
  public final TextView tvSmartContent;

  @NonNull
  public final BLTextView tvSmartSelect;

  @NonNull
  public final TextView tvSmartTitle;

  @NonNull
  public final TextView tvTemplateContent;

  @NonNull
  public final BLTextView tvTemplateSelect;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogLiveCutVideoSelectionBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivSmart, @NonNull ImageView ivTemplate,
      @NonNull BLView smartBorder, @NonNull BLView templateBorder,
      @NonNull TextView tvSmartContent, @NonNull BLTextView tvSmartSelect,
      @NonNull TextView tvSmartTitle, @NonNull TextView tvTemplateContent,
      @NonNull BLTextView tvTemplateSelect, @NonNull TextView tvTemplateTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSmart = ivSmart;
    this.ivTemplate = ivTemplate;
    this.smartBorder = smartBorder;
    this.templateBorder = templateBorder;
    this.tvSmartContent = tvSmartContent;
    this.tvSmartSelect = tvSmartSelect;
    this.tvSmartTitle = tvSmartTitle;
    this.tvTemplateContent = tvTemplateContent;
    this.tvTemplateSelect = tvTemplateSelect;
    this.tvTemplateTitle = tvTemplateTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveCutVideoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveCutVideoSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is done by the addView below.
    // attachToParent true therefore needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_live_cut_video_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveCutVideoSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // If this child and any later one are both absent, only ivSmart is reported, because the
      // break skips every remaining lookup.
      id = R.id.ivSmart;
      ImageView ivSmart = ViewBindings.findChildViewById(rootView, id);
      if (ivSmart == null) {
        break missingId;
      }

      id = R.id.ivTemplate;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.smartBorder;
      BLView smartBorder = ViewBindings.findChildViewById(rootView, id);
      if (smartBorder == null) {
        break missingId;
      }

      id = R.id.templateBorder;
      BLView templateBorder = ViewBindings.findChildViewById(rootView, id);
      if (templateBorder == null) {
        break missingId;
      }

      id = R.id.tvSmartContent;
      TextView tvSmartContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartContent == null) {
        break missingId;
      }

      id = R.id.tvSmartSelect;
      BLTextView tvSmartSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartSelect == null) {
        break missingId;
      }

      id = R.id.tvSmartTitle;
      TextView tvSmartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTitle == null) {
        break missingId;
      }

      id = R.id.tvTemplateContent;
      TextView tvTemplateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateContent == null) {
        break missingId;
      }

      id = R.id.tvTemplateSelect;
      BLTextView tvTemplateSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateSelect == null) {
        break missingId;
      }

      id = R.id.tvTemplateTitle;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all twelve children are found, so a layout rooted in a
      // different class fails here with ClassCastException rather than with a missing-view
      // message.
      return new DialogLiveCutVideoSelectionBinding((BLConstraintLayout) rootView, ivClose, ivSmart,
          ivTemplate, smartBorder, templateBorder, tvSmartContent, tvSmartSelect, tvSmartTitle,
          tvTemplateContent, tvTemplateSelect, tvTemplateTitle, tvTitle);
    }
    // Converts the int id into its package:id/name form so the message says which view is missing.
    // For example, it ends in id/tvTitle when only the dialog title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
