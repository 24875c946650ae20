/*
 * Keeps typed references to the views of the fragment_personal layout so callers reach them
 * without repeated lookups. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by id in field order and stops at the first one not found, throwing with that
 * id's resource name. When bind returns, every field holds a view. The layout's root has to be a
 * LinearLayout, since bind casts it.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prilanor.android.common.common.widget.MainFunctionItemView;
import com.prilanor.android.module.personal.R;

/**
 * Views of the Personal tab (layout fragment_personal): the user, the two VIP rows and the entry rows.
 */
public final class FragmentPersonalBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivGraphic;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvGraphicVip;

  @NonNull
  public final TextView tvGraphicInfo;

  @NonNull
  public final TextView tvLiveVip;

  @NonNull
  public final TextView tvLiveInfo;

  @NonNull
  public final MainFunctionItemView itemMineOrder;

  @NonNull
  public final MainFunctionItemView itemRedeemCode;

  @NonNull
  public final MainFunctionItemView itemPromoteCenter;

  @NonNull
  public final MainFunctionItemView itemComment;

  @NonNull
  public final MainFunctionItemView itemContactService;

  @NonNull
  public final MainFunctionItemView itemTutorial;

  @NonNull
  public final MainFunctionItemView itemSetting;

  /**
   * Private, so the only way to get an instance is bind, which calls this only after all seventeen
   * child views were found.
   */
  private FragmentPersonalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivRefresh, @NonNull ImageView ivGraphic, @NonNull ImageView ivLive, @NonNull TextView tvName, @NonNull TextView tvId, @NonNull TextView tvGraphicVip, @NonNull TextView tvGraphicInfo, @NonNull TextView tvLiveVip, @NonNull TextView tvLiveInfo, @NonNull MainFunctionItemView itemMineOrder, @NonNull MainFunctionItemView itemRedeemCode, @NonNull MainFunctionItemView itemPromoteCenter, @NonNull MainFunctionItemView itemComment, @NonNull MainFunctionItemView itemContactService, @NonNull MainFunctionItemView itemTutorial, @NonNull MainFunctionItemView itemSetting) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRefresh = ivRefresh;
    this.ivGraphic = ivGraphic;
    this.ivLive = ivLive;
    this.tvName = tvName;
    this.tvId = tvId;
    this.tvGraphicVip = tvGraphicVip;
    this.tvGraphicInfo = tvGraphicInfo;
    this.tvLiveVip = tvLiveVip;
    this.tvLiveInfo = tvLiveInfo;
    this.itemMineOrder = itemMineOrder;
    this.itemRedeemCode = itemRedeemCode;
    this.itemPromoteCenter = itemPromoteCenter;
    this.itemComment = itemComment;
    this.itemContactService = itemContactService;
    this.itemTutorial = itemTutorial;
    this.itemSetting = itemSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root element's layout attributes are not
    // applied, as no container is given to build its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so parent only supplies layout params here. The attach,
    // if asked for, happens through addView below, and bind sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A break from this labeled block skips the return and falls to the throw below; only a
    // complete set of views reaches the constructor.
    missingId: {
      id = R.id.iv_avatar;
      // Looks for the id below rootView; a null means the inflated layout has no view with that
      // id.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_graphic;
      ImageView ivGraphic = ViewBindings.findChildViewById(rootView, id);
      if (ivGraphic == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_graphic_vip;
      TextView tvGraphicVip = ViewBindings.findChildViewById(rootView, id);
      if (tvGraphicVip == null) {
        break missingId;
      }

      id = R.id.tv_graphic_info;
      TextView tvGraphicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGraphicInfo == null) {
        break missingId;
      }

      id = R.id.tv_live_vip;
      TextView tvLiveVip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveVip == null) {
        break missingId;
      }

      id = R.id.tv_live_info;
      TextView tvLiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveInfo == null) {
        break missingId;
      }

      id = R.id.item_mine_order;
      MainFunctionItemView itemMineOrder = ViewBindings.findChildViewById(rootView, id);
      if (itemMineOrder == null) {
        break missingId;
      }

      id = R.id.item_redeem_code;
      MainFunctionItemView itemRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (itemRedeemCode == null) {
        break missingId;
      }

      id = R.id.item_promote_center;
      MainFunctionItemView itemPromoteCenter = ViewBindings.findChildViewById(rootView, id);
      if (itemPromoteCenter == null) {
        break missingId;
      }

      id = R.id.item_comment;
      MainFunctionItemView itemComment = ViewBindings.findChildViewById(rootView, id);
      if (itemComment == null) {
        break missingId;
      }

      id = R.id.item_contact_service;
      MainFunctionItemView itemContactService = ViewBindings.findChildViewById(rootView, id);
      if (itemContactService == null) {
        break missingId;
      }

      id = R.id.item_tutorial;
      MainFunctionItemView itemTutorial = ViewBindings.findChildViewById(rootView, id);
      if (itemTutorial == null) {
        break missingId;
      }

      // The last lookup; if item_setting is found, all seventeen views are present and the block
      // reaches its return.
      id = R.id.item_setting;
      MainFunctionItemView itemSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemSetting == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a LinearLayout; any other root would throw
      // ClassCastException here.
      return new FragmentPersonalBinding((LinearLayout) rootView, ivAvatar, ivRefresh, ivGraphic, ivLive, tvName, tvId, tvGraphicVip, tvGraphicInfo, tvLiveVip, tvLiveInfo, itemMineOrder, itemRedeemCode, itemPromoteCenter, itemComment, itemContactService, itemTutorial, itemSetting);
    }
    // getResourceName turns the numeric id kept in id into its full resource name, so a missing
    // tv_id is reported by name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException from bind, not from the inflation step
    // itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
