/*
 * Binds the dialog_composite_audit layout under a ConstraintLayout root. inflate creates the tree
 * and optionally attaches it, then bind looks up eleven children in a fixed order. These include
 * three ConstraintLayout Group helpers, two divider views, a LocalLottieAnimationView and five
 * TextViews. Every child must exist: the first absent id ends the lookup and is reported in a
 * NullPointerException, so no partly filled binding is ever returned.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.module.graphic.R;

public final class DialogCompositeAuditBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; the fields below are all descendants found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group helpers are resolved by id like any other view, so each Group must carry an id in the
   * layout even though it draws nothing itself.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final Group groupText;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final LocalLottieAnimationView ivLoading;

  @NonNull
  public final Group splitBtnGroup;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFullGenerate;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View verticalDivider;

  /**
   * Reachable only from bind, which guarantees every argument is non-null.
   */
  private DialogCompositeAuditBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull Group groupText, @NonNull View horizontalDivider,
      @NonNull LocalLottieAnimationView ivLoading, @NonNull Group splitBtnGroup,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvFullGenerate,
      @NonNull TextView tvGenerate, @NonNull TextView tvTitle, @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.group = group;
    this.groupText = groupText;
    this.horizontalDivider = horizontalDivider;
    this.ivLoading = ivLoading;
    this.splitBtnGroup = splitBtnGroup;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvFullGenerate = tvFullGenerate;
    this.tvGenerate = tvGenerate;
    this.tvTitle = tvTitle;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompositeAuditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompositeAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment, when requested, happens through addView so
    // that bind still receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_composite_audit, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent throws at this point.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompositeAuditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Eleven lookups in declaration order. For example, if group, groupText and horizontalDivider
    // resolve but ivLoading does not, the block exits with id set to R.id.ivLoading, and
    // splitBtnGroup through verticalDivider are skipped.
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.groupText;
      Group groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      id = R.id.horizontalDivider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      LocalLottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.splitBtnGroup;
      Group splitBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (splitBtnGroup == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFullGenerate;
      TextView tvFullGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvFullGenerate == null) {
        break missingId;
      }

      id = R.id.tvGenerate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed; casting a root of any other type than
      // ConstraintLayout throws ClassCastException.
      return new DialogCompositeAuditBinding((ConstraintLayout) rootView, group, groupText,
          horizontalDivider, ivLoading, splitBtnGroup, tvCancel, tvContent, tvFullGenerate,
          tvGenerate, tvTitle, verticalDivider);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type and message prefix are used by every multi-view bind in this
    // package.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
