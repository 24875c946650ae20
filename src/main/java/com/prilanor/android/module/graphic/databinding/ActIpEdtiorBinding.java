/*
 * Inflates or wraps the act_ip_edtior layout and exposes its required child views as final public
 * fields, so callers reach each view through this object without repeated lookups. Both inflate
 * overloads hand their root to bind. bind finds every child by resource ID in a fixed order and
 * builds the object only when all of them are present. The first ID that is not found stops the
 * search and raises a NullPointerException naming that resource. Every field is set once in the
 * private constructor, so a binding stays tied to the view tree it was built from.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.ui.widget.LastCursorEditText;
import com.prilanor.android.module.graphic.ui.widget.RhomboidBackTextView;

public final class ActIpEdtiorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgCover;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final NestedScrollView editContainer;

  @NonNull
  public final LastCursorEditText etContent;

  @NonNull
  public final LastCursorEditText etName;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final TextView title;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvImageHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RhomboidBackTextView tvShowBrief;

  @NonNull
  public final RhomboidBackTextView tvShowName;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private ActIpEdtiorBinding(@NonNull ConstraintLayout rootView, @NonNull View bgCover,
      @NonNull TextView btnSave, @NonNull NestedScrollView editContainer,
      @NonNull LastCursorEditText etContent, @NonNull LastCursorEditText etName,
      @NonNull ImageView ivCover, @NonNull ImageView ivIcon, @NonNull ImageView ivNext,
      @NonNull View line, @NonNull View line2, @NonNull View lineBottom, @NonNull TextView title,
      @NonNull ActionTitleBar titleBar, @NonNull TextView tvContent, @NonNull TextView tvImage,
      @NonNull TextView tvImageHint, @NonNull TextView tvName,
      @NonNull RhomboidBackTextView tvShowBrief, @NonNull RhomboidBackTextView tvShowName) {
    this.rootView = rootView;
    this.bgCover = bgCover;
    this.btnSave = btnSave;
    this.editContainer = editContainer;
    this.etContent = etContent;
    this.etName = etName;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.ivNext = ivNext;
    this.line = line;
    this.line2 = line2;
    this.lineBottom = lineBottom;
    this.title = title;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvImage = tvImage;
    this.tvImageHint = tvImageHint;
    this.tvName = tvName;
    this.tvShowBrief = tvShowBrief;
    this.tvShowName = tvShowName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActIpEdtiorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without a parent's layout params and is
    // left detached; the caller must attach it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActIpEdtiorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag handed to the inflater is always false. That makes inflate return the
    // layout's own root rather than the parent, which bind needs. The parent is still used to
    // produce matching layout params.
    View root = inflater.inflate(R.layout.act_ip_edtior, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because this call goes straight to the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActIpEdtiorBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each moment, so that after a break the error path can name
    // the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor. A full success
    // returns from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.bg_cover;
      // Returns null when no child carries this ID. A view that is found but has the wrong class
      // fails instead with a ClassCastException at the typed assignment.
      View bgCover = ViewBindings.findChildViewById(rootView, id);
      if (bgCover == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_container;
      NestedScrollView editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.et_content;
      LastCursorEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_name;
      LastCursorEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // The resource is spelled line_Bottom with a capital B while the field is lineBottom.
      // Renaming the ID in the layout means changing this reference too.
      id = R.id.line_Bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_image;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tv_image_hint;
      TextView tvImageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvImageHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_show_brief;
      RhomboidBackTextView tvShowBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvShowBrief == null) {
        break missingId;
      }

      id = R.id.tv_show_name;
      RhomboidBackTextView tvShowName = ViewBindings.findChildViewById(rootView, id);
      if (tvShowName == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups have returned non-null views. The arguments must
      // follow the constructor's parameter order exactly, because several of them share a type and
      // a swap would still compile.
      return new ActIpEdtiorBinding((ConstraintLayout) rootView, bgCover, btnSave, editContainer,
          etContent, etName, ivCover, ivIcon, ivNext, line, line2, lineBottom, title, titleBar,
          tvContent, tvImage, tvImageHint, tvName, tvShowBrief, tvShowName);
    }
    // getResourceName turns the integer into the full package:id/name form. If tv_show_name were
    // absent, for example, id would still hold R.id.tv_show_name, and the message would end in
    // id/tv_show_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
