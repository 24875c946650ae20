/*
 * Holds typed references to the views of the activity_make_invoice layout, so callers never look
 * views up by id themselves. Both inflate overloads end in bind, which is also the entry point for
 * a view tree that was inflated elsewhere. bind looks up each view by id in a fixed sequence and
 * stops at the first one that is absent. Only bind calls the private constructor, so a returned
 * instance has all thirty-one public view fields set, along with the ConstraintLayout root that
 * getRoot returns.
 */
package com.prilanor.android.module.personal.databinding;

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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.personal.R;

public final class ActivityMakeInvoiceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose ConstraintLayout return type narrows the
   * View that ViewBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseInfo;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnEnd;

  @NonNull
  public final TextView btnMake;

  @NonNull
  public final View divide1;

  @NonNull
  public final View divide2;

  /**
   * Typed as AppCompatAutoCompleteTextView rather than EditText, so autocomplete methods such as
   * setAdapter are reachable without a cast.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView edtCompanyName;

  @NonNull
  public final EditText edtEin;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final LinearLayout infoItemEin;

  @NonNull
  public final ImageView ivPriceNext;

  @NonNull
  public final FrameLayout layoutBottomWindow;

  @NonNull
  public final FrameLayout layoutInfo;

  @NonNull
  public final FrameLayout layoutSuccess;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvEin;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInfoAttention;

  @NonNull
  public final TextView tvInfoEin;

  @NonNull
  public final TextView tvInfoEmail;

  @NonNull
  public final TextView tvInfoName;

  @NonNull
  public final TextView tvInfoNameShow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceShow;

  @NonNull
  public final TextView tvTitleType;

  @NonNull
  public final TextView tvTitleType1;

  @NonNull
  public final TextView tvTitleType2;

  private ActivityMakeInvoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseInfo, @NonNull TextView btnConfirm, @NonNull TextView btnEnd,
      @NonNull TextView btnMake, @NonNull View divide1, @NonNull View divide2,
      @NonNull AppCompatAutoCompleteTextView edtCompanyName, @NonNull EditText edtEin,
      @NonNull EditText edtEmail, @NonNull EditText edtName, @NonNull LinearLayout infoItemEin,
      @NonNull ImageView ivPriceNext, @NonNull FrameLayout layoutBottomWindow,
      @NonNull FrameLayout layoutInfo, @NonNull FrameLayout layoutSuccess,
      @NonNull ActionTitleBar titleBar, @NonNull TextView tvCompanyName, @NonNull TextView tvEin,
      @NonNull TextView tvEmail, @NonNull TextView tvInfoAttention, @NonNull TextView tvInfoEin,
      @NonNull TextView tvInfoEmail, @NonNull TextView tvInfoName, @NonNull TextView tvInfoNameShow,
      @NonNull TextView tvName, @NonNull TextView tvOrderCount, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceShow, @NonNull TextView tvTitleType, @NonNull TextView tvTitleType1,
      @NonNull TextView tvTitleType2) {
    this.rootView = rootView;
    this.btnCloseInfo = btnCloseInfo;
    this.btnConfirm = btnConfirm;
    this.btnEnd = btnEnd;
    this.btnMake = btnMake;
    this.divide1 = divide1;
    this.divide2 = divide2;
    this.edtCompanyName = edtCompanyName;
    this.edtEin = edtEin;
    this.edtEmail = edtEmail;
    this.edtName = edtName;
    this.infoItemEin = infoItemEin;
    this.ivPriceNext = ivPriceNext;
    this.layoutBottomWindow = layoutBottomWindow;
    this.layoutInfo = layoutInfo;
    this.layoutSuccess = layoutSuccess;
    this.titleBar = titleBar;
    this.tvCompanyName = tvCompanyName;
    this.tvEin = tvEin;
    this.tvEmail = tvEmail;
    this.tvInfoAttention = tvInfoAttention;
    this.tvInfoEin = tvInfoEin;
    this.tvInfoEmail = tvInfoEmail;
    this.tvInfoName = tvInfoName;
    this.tvInfoNameShow = tvInfoNameShow;
    this.tvName = tvName;
    this.tvOrderCount = tvOrderCount;
    this.tvPrice = tvPrice;
    this.tvPriceShow = tvPriceShow;
    this.tvTitleType = tvTitleType;
    this.tvTitleType1 = tvTitleType1;
    this.tvTitleType2 = tvTitleType2;
  }

  /**
   * Returns the same view object that was passed to bind, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build LayoutParams, so the root's
   * layout_ attributes are not applied at this point.
   */
  @NonNull
  public static ActivityMakeInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build the root's
    // LayoutParams from parent without adding the root to it; adding is done separately below.
    View root = inflater.inflate(R.layout.activity_make_invoice, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // root is added before bind runs, so if bind throws, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run against the freshly inflated root, so they only find views in this layout's
    // tree.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout. It throws NullPointerException when a
   * required id is absent, and ClassCastException when the root is not a ConstraintLayout or a
   * found view has a different class than its field.
   */
  @NonNull
  public static ActivityMakeInvoiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // The lookups run in field order, and id always holds the id being checked. If both btnEnd and
    // tvPrice were missing, the block would break while id equals R.id.btnEnd, so only btnEnd
    // would be named.
    missingId: {
      id = R.id.btnCloseInfo;
      ImageView btnCloseInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseInfo == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnEnd;
      TextView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.btnMake;
      TextView btnMake = ViewBindings.findChildViewById(rootView, id);
      if (btnMake == null) {
        break missingId;
      }

      id = R.id.divide1;
      View divide1 = ViewBindings.findChildViewById(rootView, id);
      if (divide1 == null) {
        break missingId;
      }

      id = R.id.divide2;
      View divide2 = ViewBindings.findChildViewById(rootView, id);
      if (divide2 == null) {
        break missingId;
      }

      id = R.id.edtCompanyName;
      // findChildViewById is generic, so the cast happens on assignment. A view with this id but
      // of another class throws ClassCastException instead of breaking out, and the same holds for
      // every typed lookup in this block.
      AppCompatAutoCompleteTextView edtCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (edtCompanyName == null) {
        break missingId;
      }

      id = R.id.edtEin;
      EditText edtEin = ViewBindings.findChildViewById(rootView, id);
      if (edtEin == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.infoItemEin;
      LinearLayout infoItemEin = ViewBindings.findChildViewById(rootView, id);
      if (infoItemEin == null) {
        break missingId;
      }

      id = R.id.ivPriceNext;
      ImageView ivPriceNext = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceNext == null) {
        break missingId;
      }

      id = R.id.layoutBottomWindow;
      FrameLayout layoutBottomWindow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomWindow == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      FrameLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutSuccess;
      FrameLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // ActionTitleBar is a project widget type, so this lookup succeeds only if the view carrying
      // R.id.titleBar has that class.
      ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvEin;
      TextView tvEin = ViewBindings.findChildViewById(rootView, id);
      if (tvEin == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvInfoAttention;
      TextView tvInfoAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoAttention == null) {
        break missingId;
      }

      id = R.id.tvInfoEin;
      TextView tvInfoEin = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoEin == null) {
        break missingId;
      }

      id = R.id.tvInfoEmail;
      TextView tvInfoEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoEmail == null) {
        break missingId;
      }

      id = R.id.tvInfoName;
      TextView tvInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoName == null) {
        break missingId;
      }

      id = R.id.tvInfoNameShow;
      TextView tvInfoNameShow = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoNameShow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrderCount;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceShow;
      TextView tvPriceShow = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceShow == null) {
        break missingId;
      }

      id = R.id.tvTitleType;
      TextView tvTitleType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleType == null) {
        break missingId;
      }

      id = R.id.tvTitleType1;
      TextView tvTitleType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleType1 == null) {
        break missingId;
      }

      id = R.id.tvTitleType2;
      TextView tvTitleType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleType2 == null) {
        break missingId;
      }

      // The root is cast only after every child lookup passes, so a root of the wrong type shows
      // up here as ClassCastException rather than as a missing-view error.
      return new ActivityMakeInvoiceBinding((ConstraintLayout) rootView, btnCloseInfo, btnConfirm,
          btnEnd, btnMake, divide1, divide2, edtCompanyName, edtEin, edtEmail, edtName, infoItemEin,
          ivPriceNext, layoutBottomWindow, layoutInfo, layoutSuccess, titleBar, tvCompanyName, tvEin,
          tvEmail, tvInfoAttention, tvInfoEin, tvInfoEmail, tvInfoName, tvInfoNameShow, tvName,
          tvOrderCount, tvPrice, tvPriceShow, tvTitleType, tvTitleType1, tvTitleType2);
    }
    // Reached only through a break, so id is the first id in the sequence whose lookup returned
    // null. getResourceName turns it into a readable package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view must catch NullPointerException, because that is
    // the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
