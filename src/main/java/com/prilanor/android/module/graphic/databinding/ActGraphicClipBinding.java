/*
 * Keeps direct references to the thirteen views of the act_graphic_clip layout, including two
 * fragment containers, under a ConstraintLayout root. Callers get an instance either by inflating
 * the layout with one of the inflate overloads or by handing an inflated root to bind. bind checks
 * the ids one at a time in declaration order and calls the private constructor only after all of
 * them resolve, so no public field is ever null. If any id is absent, the caller gets a
 * NullPointerException naming that id instead of a partly filled holder.
 */
package com.prilanor.android.module.graphic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.graphic.R;

public final class ActGraphicClipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under back_list satisfies bind; the typed fields below
   * instead require their exact class or a subclass.
   */
  @NonNull
  public final View backList;

  /**
   * A FragmentContainerView; bind only checks that the container exists and does not look at which
   * fragment, if any, it holds.
   */
  @NonNull
  public final FragmentContainerView fcDocument;

  @NonNull
  public final FragmentContainerView fcVideo;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCreateDocumentImg;

  @NonNull
  public final AppCompatImageView ivPromote;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final View layCreateDocument;

  @NonNull
  public final View layTitle;

  @NonNull
  public final TextView tvCreateDocumentDesc;

  @NonNull
  public final TextView tvCreateDocumentTitle;

  @NonNull
  public final TextView tvDocument;

  @NonNull
  public final TextView tvVideo;

  private ActGraphicClipBinding(@NonNull ConstraintLayout rootView, @NonNull View backList,
      @NonNull FragmentContainerView fcDocument, @NonNull FragmentContainerView fcVideo,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivCreateDocumentImg,
      @NonNull AppCompatImageView ivPromote, @NonNull AppCompatImageView ivVip,
      @NonNull View layCreateDocument, @NonNull View layTitle,
      @NonNull TextView tvCreateDocumentDesc, @NonNull TextView tvCreateDocumentTitle,
      @NonNull TextView tvDocument, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.backList = backList;
    this.fcDocument = fcDocument;
    this.fcVideo = fcVideo;
    this.ivClose = ivClose;
    this.ivCreateDocumentImg = ivCreateDocumentImg;
    this.ivPromote = ivPromote;
    this.ivVip = ivVip;
    this.layCreateDocument = layCreateDocument;
    this.layTitle = layTitle;
    this.tvCreateDocumentDesc = tvCreateDocumentDesc;
    this.tvCreateDocumentTitle = tvCreateDocumentTitle;
    this.tvDocument = tvDocument;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGraphicClipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGraphicClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets matching layout params;
    // attachToRoot stays false, so the call returns the inflated root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.act_graphic_clip, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the act_graphic_clip root; if it is not a ConstraintLayout, every lookup can
   * still pass and the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ActGraphicClipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup jumps past the constructor call to the error path below. At that point id
    // holds the id of the lookup that failed, because each lookup reassigns it first.
    missingId: {
      id = R.id.back_list;
      // The search covers every view below rootView but never rootView itself, so a root carrying
      // back_list would not count.
      View backList = ViewBindings.findChildViewById(rootView, id);
      if (backList == null) {
        break missingId;
      }

      id = R.id.fc_document;
      FragmentContainerView fcDocument = ViewBindings.findChildViewById(rootView, id);
      if (fcDocument == null) {
        break missingId;
      }

      id = R.id.fc_video;
      FragmentContainerView fcVideo = ViewBindings.findChildViewById(rootView, id);
      if (fcVideo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // iv_close is an id also bound by the preview layout's holder; each holder searches only its
      // own root, so the two never mix.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_create_document_img;
      AppCompatImageView ivCreateDocumentImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateDocumentImg == null) {
        break missingId;
      }

      id = R.id.iv_promote;
      AppCompatImageView ivPromote = ViewBindings.findChildViewById(rootView, id);
      if (ivPromote == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.lay_create_document;
      View layCreateDocument = ViewBindings.findChildViewById(rootView, id);
      if (layCreateDocument == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.tv_create_document_desc;
      TextView tvCreateDocumentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDocumentDesc == null) {
        break missingId;
      }

      id = R.id.tv_create_document_title;
      TextView tvCreateDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDocumentTitle == null) {
        break missingId;
      }

      id = R.id.tv_document;
      TextView tvDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvDocument == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups found a view; the arguments follow the constructor's
      // parameter order exactly.
      return new ActGraphicClipBinding((ConstraintLayout) rootView, backList, fcDocument, fcVideo,
          ivClose, ivCreateDocumentImg, ivPromote, ivVip, layCreateDocument, layTitle,
          tvCreateDocumentDesc, tvCreateDocumentTitle, tvDocument, tvVideo);
    }
    // The numeric id becomes its full package:id/name resource name, so the message shows which
    // layout id is missing. Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
