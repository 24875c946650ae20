/*
 * Maps the frag_richtext_editor layout onto typed fields, so callers can reach its eighteen named
 * children without looking each one up again. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds every child by id and, only when all are present, hands them to the
 * private constructor. Nothing is reassigned after construction, so each field points at the same
 * view instance for the whole life of the object.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.ui.widget.ShieldNestScrollView;
import com.prilanor.android.module.graphic.widget.edit.RichEditText;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLTextView;

public final class FragRichtextEditorBinding implements ViewBinding {
  /**
   * Kept as the exact ConstraintLayout type that bind casts the root to, and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPassagesFoot;

  @NonNull
  public final ImageView addPassagesHead;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final RichEditText contentEditor;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView ivKeyboard;

  @NonNull
  public final RelativeLayout keyboardLayout;

  @NonNull
  public final View line;

  @NonNull
  public final FrameLayout normalEditorContainer;

  @NonNull
  public final View sectionLine;

  @NonNull
  public final RecyclerViewWrapper sectionList;

  @NonNull
  public final FrameLayout sectionTitleContainer;

  @NonNull
  public final ShieldNestScrollView shieldNestScrollView;

  @NonNull
  public final AppCompatEditText titleEditor;

  @NonNull
  public final TextView titleSide;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final BLTextView tvLength;

  private FragRichtextEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPassagesFoot, @NonNull ImageView addPassagesHead,
      @NonNull AppBarLayout barLayout, @NonNull NestedScrollView container,
      @NonNull RichEditText contentEditor, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView ivKeyboard, @NonNull RelativeLayout keyboardLayout, @NonNull View line,
      @NonNull FrameLayout normalEditorContainer, @NonNull View sectionLine,
      @NonNull RecyclerViewWrapper sectionList, @NonNull FrameLayout sectionTitleContainer,
      @NonNull ShieldNestScrollView shieldNestScrollView, @NonNull AppCompatEditText titleEditor,
      @NonNull TextView titleSide, @NonNull TextView tvAlbum, @NonNull BLTextView tvLength) {
    this.rootView = rootView;
    this.addPassagesFoot = addPassagesFoot;
    this.addPassagesHead = addPassagesHead;
    this.barLayout = barLayout;
    this.container = container;
    this.contentEditor = contentEditor;
    this.coordinator = coordinator;
    this.ivKeyboard = ivKeyboard;
    this.keyboardLayout = keyboardLayout;
    this.line = line;
    this.normalEditorContainer = normalEditorContainer;
    this.sectionLine = sectionLine;
    this.sectionList = sectionList;
    this.sectionTitleContainer = sectionTitleContainer;
    this.shieldNestScrollView = shieldNestScrollView;
    this.titleEditor = titleEditor;
    this.titleSide = titleSide;
    this.tvAlbum = tvAlbum;
    this.tvLength = tvLength;
  }

  /**
   * Returns the same view that was passed to bind; after inflate, that is the layout's own root
   * whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragRichtextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is then
   * called on it.
   */
  @NonNull
  public static FragRichtextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params of the parent's
    // type for the root. Attaching by hand below keeps the result as the layout's root, because
    // inflate with attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.frag_richtext_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the constructor call casts it, and each child is
   * searched for among its descendants.
   */
  @NonNull
  public static FragRichtextEditorBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // The labeled block is the single failure exit: every break skips the return and falls through
    // to the throw, with id still holding the id just tried. For example, if contentEditor is
    // absent, id is R.id.contentEditor when the break fires, and the five views already found are
    // dropped.
    missingId: {
      id = R.id.add_passages_foot;
      // The generic return type is fixed by the assignment target, so a view of some other class
      // under this id fails with ClassCastException here instead of reaching the null check.
      ImageView addPassagesFoot = ViewBindings.findChildViewById(rootView, id);
      if (addPassagesFoot == null) {
        break missingId;
      }

      id = R.id.add_passages_head;
      ImageView addPassagesHead = ViewBindings.findChildViewById(rootView, id);
      if (addPassagesHead == null) {
        break missingId;
      }

      id = R.id.barLayout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentEditor;
      RichEditText contentEditor = ViewBindings.findChildViewById(rootView, id);
      if (contentEditor == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.ivKeyboard;
      ImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.keyboardLayout;
      RelativeLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.normalEditorContainer;
      FrameLayout normalEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (normalEditorContainer == null) {
        break missingId;
      }

      id = R.id.section_line;
      View sectionLine = ViewBindings.findChildViewById(rootView, id);
      if (sectionLine == null) {
        break missingId;
      }

      id = R.id.sectionList;
      RecyclerViewWrapper sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      id = R.id.sectionTitleContainer;
      FrameLayout sectionTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleContainer == null) {
        break missingId;
      }

      id = R.id.shieldNestScrollView;
      ShieldNestScrollView shieldNestScrollView = ViewBindings.findChildViewById(rootView, id);
      if (shieldNestScrollView == null) {
        break missingId;
      }

      id = R.id.titleEditor;
      AppCompatEditText titleEditor = ViewBindings.findChildViewById(rootView, id);
      if (titleEditor == null) {
        break missingId;
      }

      id = R.id.titleSide;
      TextView titleSide = ViewBindings.findChildViewById(rootView, id);
      if (titleSide == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvLength;
      BLTextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded, and the order of the lookups only
      // decides which id is reported when several are missing.
      return new FragRichtextEditorBinding((ConstraintLayout) rootView, addPassagesFoot,
          addPassagesHead, barLayout, container, contentEditor, coordinator, ivKeyboard,
          keyboardLayout, line, normalEditorContainer, sectionLine, sectionList,
          sectionTitleContainer, shieldNestScrollView, titleEditor, titleSide, tvAlbum, tvLength);
    }
    // getResourceName gives the id in package:type/entry form, so a missing title view would be
    // reported with a name ending in id/titleEditor rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, and the view tree is not modified by the failed bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
