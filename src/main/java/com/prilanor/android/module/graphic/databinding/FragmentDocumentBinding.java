/*
 * Holds typed references to the views of the fragment_document layout, so callers reach them
 * through fields instead of looking each one up by ID. Both inflate overloads build the view tree
 * and pass it to bind. bind can also be called directly on a tree that is already inflated. It
 * finds fifteen child views, fails on the first one absent, and hands the set, with the root, to
 * the private constructor. Every field is final and set once, so a binding always reflects the
 * single tree it was built from.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.widget.ClickEditText;
import com.prilanor.android.module.graphic.widget.drag.DragPull;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Instances come only from bind, since the constructor is private, so every public field below is
 * non-null once an instance exists.
 */
public final class FragmentDocumentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addMaterial;

  @NonNull
  public final DragPull dragEditTextContainer;

  @NonNull
  public final DragPull dragRvContainer;

  /**
   * A ConstraintLayout Group is a helper rather than a visible widget; setting its visibility
   * applies to the views it references.
   */
  @NonNull
  public final Group groupUsingAudio;

  @NonNull
  public final ImageView ivDeleteAudio;

  @NonNull
  public final ConstraintLayout keyboardLayout;

  @NonNull
  public final SuperFrameLayout layoutPlay;

  @NonNull
  public final LocalLottieAnimationView llavPlayAudio;

  @NonNull
  public final ClickEditText normalEditor;

  @NonNull
  public final RecyclerViewWrapper rvMaterial;

  @NonNull
  public final RecyclerView rvSubtitle;

  @NonNull
  public final RecyclerView rvTheme;

  @NonNull
  public final TextView tvAiPicture;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvRecord;

  /**
   * Only stores its arguments; lookup and null checking happen in bind, its sole caller.
   */
  private FragmentDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addMaterial, @NonNull DragPull dragEditTextContainer,
      @NonNull DragPull dragRvContainer, @NonNull Group groupUsingAudio,
      @NonNull ImageView ivDeleteAudio, @NonNull ConstraintLayout keyboardLayout,
      @NonNull SuperFrameLayout layoutPlay, @NonNull LocalLottieAnimationView llavPlayAudio,
      @NonNull ClickEditText normalEditor, @NonNull RecyclerViewWrapper rvMaterial,
      @NonNull RecyclerView rvSubtitle, @NonNull RecyclerView rvTheme, @NonNull TextView tvAiPicture,
      @NonNull TextView tvAudioName, @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.addMaterial = addMaterial;
    this.dragEditTextContainer = dragEditTextContainer;
    this.dragRvContainer = dragRvContainer;
    this.groupUsingAudio = groupUsingAudio;
    this.ivDeleteAudio = ivDeleteAudio;
    this.keyboardLayout = keyboardLayout;
    this.layoutPlay = layoutPlay;
    this.llavPlayAudio = llavPlayAudio;
    this.normalEditor = normalEditor;
    this.rvMaterial = rvMaterial;
    this.rvSubtitle = rvSubtitle;
    this.rvTheme = rvTheme;
    this.tvAiPicture = tvAiPicture;
    this.tvAudioName = tvAudioName;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not turn the root's layout_ attributes into
   * LayoutParams, so the caller sizes the root when adding it somewhere.
   */
  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment happens by addView below. This
    // makes the returned view the layout's own root rather than the parent, while a given parent
    // still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a failed lookup it still names the missing view, which
    // the error message below reads.
    int id;
    // Each lookup breaks out of this labelled block on its first null, so only a complete set
    // reaches the constructor. The lookup order decides which ID is reported when several are
    // absent: if rvTheme and tvRecord are both missing, rvTheme is named and tvRecord is never
    // checked.
    missingId: {
      id = R.id.addMaterial;
      // ViewBindings.findChildViewById searches the root's descendants, so a view must sit inside
      // the root to be found.
      FrameLayout addMaterial = ViewBindings.findChildViewById(rootView, id);
      if (addMaterial == null) {
        break missingId;
      }

      id = R.id.dragEditTextContainer;
      DragPull dragEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (dragEditTextContainer == null) {
        break missingId;
      }

      id = R.id.dragRvContainer;
      DragPull dragRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (dragRvContainer == null) {
        break missingId;
      }

      id = R.id.groupUsingAudio;
      Group groupUsingAudio = ViewBindings.findChildViewById(rootView, id);
      if (groupUsingAudio == null) {
        break missingId;
      }

      id = R.id.ivDeleteAudio;
      ImageView ivDeleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAudio == null) {
        break missingId;
      }

      id = R.id.keyboardLayout;
      ConstraintLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.layoutPlay;
      SuperFrameLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.llavPlayAudio;
      LocalLottieAnimationView llavPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (llavPlayAudio == null) {
        break missingId;
      }

      id = R.id.normalEditor;
      ClickEditText normalEditor = ViewBindings.findChildViewById(rootView, id);
      if (normalEditor == null) {
        break missingId;
      }

      id = R.id.rvMaterial;
      RecyclerViewWrapper rvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.rvSubtitle;
      RecyclerView rvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rvSubtitle == null) {
        break missingId;
      }

      id = R.id.rvTheme;
      RecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      id = R.id.tvAiPicture;
      TextView tvAiPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvAiPicture == null) {
        break missingId;
      }

      id = R.id.tvAudioName;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example a
      // view inflated from another layout.
      return new FragmentDocumentBinding((ConstraintLayout) rootView, addMaterial,
          dragEditTextContainer, dragRvContainer, groupUsingAudio, ivDeleteAudio, keyboardLayout,
          layoutPlay, llavPlayAudio, normalEditor, rvMaterial, rvSubtitle, rvTheme, tvAiPicture,
          tvAudioName, tvRecord);
    }
    // getResourceName returns the package:type/entry form, so a missing tvRecord gives a message
    // ending in id/tvRecord.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
