/*
 * Maps each drawable name to a fixed int resource id, which layouts and code hand to the
 * platform's resource lookups to get the drawable itself. The class holds no state and calls
 * nothing: it is a table of constants and nothing more. Every value starts with 0x7f07, and the
 * values rise strictly from the top of the file to the bottom, in the alphabetical order of the
 * names, so no two fields share an id. Each field is a static final int set to a literal, so the
 * Java compiler copies the number into every class that reads it.
 */
package com.prilanor.android.module.album;

/**
 * The class is final and declares no constructor, so Java supplies a default public one. An
 * instance would carry nothing, because every member is static. The dollar sign is part of this
 * top-level class's name, so Java source names the class as R$drawable, not as a nested
 * R.drawable.
 */
public final class R$drawable {
  /**
   * This is the lowest id in the table, 0x7f070006. The abc_ names that start here run without a
   * gap to abc_vector_test at 0x7f07005b. That makes 86 consecutive values: 0x5b minus 0x06 is 85,
   * plus one.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  public static final int abc_btn_check_material_anim = 0x7f07000a;

  /**
   * The _000 and _015 suffixes are only part of the names. These two fields hold neighbouring ids,
   * 0x7f07000b and 0x7f07000c, and the number records nothing about the suffix, so code that wants
   * one of them must name its field.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  /**
   * The 16dp, 36dp and 48dp stars hold 0x7f070027, 0x7f070028 and 0x7f070029. They are one apart
   * only because the names sort together. No id carries the dp figure, so the value cannot be
   * worked out from a size.
   */
  public static final int abc_ic_star_black_16dp = 0x7f070027;

  public static final int abc_ic_star_black_36dp = 0x7f070028;

  public static final int abc_ic_star_black_48dp = 0x7f070029;

  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;

  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;

  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;

  public static final int abc_ic_voice_search_api_material = 0x7f07002d;

  public static final int abc_item_background_holo_dark = 0x7f07002e;

  public static final int abc_item_background_holo_light = 0x7f07002f;

  public static final int abc_list_divider_material = 0x7f070030;

  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;

  public static final int abc_list_focused_holo = 0x7f070032;

  public static final int abc_list_longpressed_holo = 0x7f070033;

  public static final int abc_list_pressed_holo_dark = 0x7f070034;

  public static final int abc_list_pressed_holo_light = 0x7f070035;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;

  public static final int abc_list_selector_holo_dark = 0x7f07003a;

  public static final int abc_list_selector_holo_light = 0x7f07003b;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;

  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;

  public static final int abc_ratingbar_indicator_material = 0x7f07003e;

  public static final int abc_ratingbar_material = 0x7f07003f;

  public static final int abc_ratingbar_small_material = 0x7f070040;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;

  public static final int abc_seekbar_thumb_material = 0x7f070046;

  public static final int abc_seekbar_tick_mark_material = 0x7f070047;

  public static final int abc_seekbar_track_material = 0x7f070048;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;

  public static final int abc_spinner_textfield_background_material = 0x7f07004a;

  public static final int abc_switch_thumb_material = 0x7f07004b;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;

  public static final int abc_tab_indicator_material = 0x7f07004d;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;

  public static final int abc_text_cursor_material = 0x7f07004f;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;

  public static final int abc_textfield_search_material = 0x7f07005a;

  public static final int abc_vector_test = 0x7f07005b;

  /**
   * The app_ names begin at 0x7f07005c, directly after abc_vector_test at 0x7f07005b, so the two
   * blocks meet with no value skipped.
   */
  public static final int app_dialog_black_bg = 0x7f07005c;

  public static final int app_dialog_btn_bottom_gray = 0x7f07005d;

  public static final int app_dialog_btn_left_gray = 0x7f07005e;

  public static final int app_dialog_btn_right_gray = 0x7f07005f;

  public static final int app_dialog_dark_bg = 0x7f070060;

  public static final int app_dialog_dark_light_bg = 0x7f070061;

  public static final int app_dialog_light_bg = 0x7f070062;

  public static final int app_dialog_white_bg = 0x7f070063;

  public static final int app_rect_rounded_gray = 0x7f070064;

  public static final int app_selector_white_gray = 0x7f070065;

  public static final int app_selector_white_gray_round = 0x7f070066;

  public static final int avd_hide_password = 0x7f070067;

  public static final int avd_show_password = 0x7f070068;

  public static final int aweme_open_common_retry_bg = 0x7f070069;

  public static final int bg_common_funtion_item_hint_red_shape = 0x7f07006a;

  /**
   * The sequence skips 0x7f07006b here: the field above holds 0x7f07006a and this one holds
   * 0x7f07006c. Ids in this table are therefore not dense, and adding one to a known id can give a
   * value that no field names.
   */
  public static final int bg_dialog_update_app = 0x7f07006c;

  /**
   * This is a jump of five, from 0x7f07006c to 0x7f070071, leaving 0x7f07006d through 0x7f070070
   * unnamed.
   */
  public static final int bg_item_white_gray_selector = 0x7f070071;

  public static final int bg_toast = 0x7f070072;

  public static final int bg_vip = 0x7f070073;

  /**
   * The eight btn_ entries from here down to btn_radio_on_to_off_mtrl_animation hold 0x7f070074
   * through 0x7f07007b, one apart each. The checked, unchecked, off, on and animation forms fall
   * in that order only because of how their names sort.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f070074;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070075;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070076;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070077;

  public static final int btn_radio_off_mtrl = 0x7f070078;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070079;

  public static final int btn_radio_on_mtrl = 0x7f07007a;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07007b;

  public static final int btn_selector_state_view_retry = 0x7f07007c;

  /**
   * The ids skip 0x7f07007d and 0x7f07007e between btn_selector_state_view_retry at 0x7f07007c and
   * this field at 0x7f07007f.
   */
  public static final int common_btn_bg_normal_shape = 0x7f07007f;

  public static final int common_btn_bg_pressed_shape = 0x7f070080;

  /**
   * Seven unnamed values, 0x7f070081 through 0x7f070087, lie between common_btn_bg_pressed_shape
   * and this entry. From here the six design_ ids run without a break to 0x7f07008d.
   */
  public static final int design_bottom_navigation_item_background = 0x7f070088;

  public static final int design_fab_background = 0x7f070089;

  public static final int design_ic_visibility = 0x7f07008a;

  public static final int design_ic_visibility_off = 0x7f07008b;

  public static final int design_password_eye = 0x7f07008c;

  public static final int design_snackbar_background = 0x7f07008d;

  public static final int gradual_bg = 0x7f070090;

  /**
   * The gap before this id is thirteen values. gradual_bg holds 0x7f070090 and this field holds
   * 0x7f07009e: 0x9d minus 0x91 is 12, plus one gives the count of skipped values.
   */
  public static final int ic_clear_icon = 0x7f07009e;

  public static final int ic_common_arrow = 0x7f0700a2;

  public static final int ic_common_close = 0x7f0700a3;

  public static final int ic_common_confirm = 0x7f0700a4;

  public static final int ic_common_image_add = 0x7f0700a5;

  public static final int ic_common_more = 0x7f0700a6;

  public static final int ic_common_next_gray_8dp = 0x7f0700a7;

  public static final int ic_common_pause = 0x7f0700a8;

  public static final int ic_common_play = 0x7f0700a9;

  public static final int ic_delete = 0x7f0700b1;

  public static final int ic_delete_audio = 0x7f0700b2;

  public static final int ic_doc_record = 0x7f0700b5;

  public static final int ic_douyin = 0x7f0700b6;

  public static final int ic_download = 0x7f0700b7;

  public static final int ic_edit_animation = 0x7f0700ba;

  public static final int ic_edit_close = 0x7f0700bb;

  public static final int ic_font_color = 0x7f0700ca;

  public static final int ic_font_family = 0x7f0700cb;

  public static final int ic_font_gravity = 0x7f0700cc;

  /**
   * The three gravity variants hold 0x7f0700ce, 0x7f0700d0 and 0x7f0700d1, and single values are
   * skipped before the first two. Code that picks one by alignment has to map each case to its own
   * field, because stepping by one from ic_font_gravity at 0x7f0700cc reaches 0x7f0700cd, which no
   * field names.
   */
  public static final int ic_font_gravity_center_horizontal = 0x7f0700ce;

  public static final int ic_font_gravity_left = 0x7f0700d0;

  public static final int ic_font_gravity_right = 0x7f0700d1;

  public static final int ic_font_size = 0x7f0700d3;

  /**
   * Each plain entry and its _expired form sit next to each other: 0x7f0700d9 and 0x7f0700da, then
   * 0x7f0700db and 0x7f0700dc. The same holds for the later live_ pairs. The pairing comes only
   * from name order.
   */
  public static final int ic_graphic_svip = 0x7f0700d9;

  public static final int ic_graphic_svip_expired = 0x7f0700da;

  public static final int ic_graphic_vip = 0x7f0700db;

  public static final int ic_graphic_vip_expired = 0x7f0700dc;

  public static final int ic_ip_tab = 0x7f0700e5;

  public static final int ic_kuaishou = 0x7f0700e6;

  public static final int ic_live_svip = 0x7f0700f1;

  public static final int ic_live_svip_expired = 0x7f0700f2;

  public static final int ic_live_tab_unhead = 0x7f0700f4;

  public static final int ic_live_tab_unsegment = 0x7f0700f5;

  public static final int ic_live_vip = 0x7f0700fb;

  public static final int ic_live_vip_expired = 0x7f0700fc;

  public static final int ic_local_image = 0x7f0700fd;

  public static final int ic_mtrl_checked_circle = 0x7f07010b;

  public static final int ic_mtrl_chip_checked_black = 0x7f07010c;

  public static final int ic_mtrl_chip_checked_circle = 0x7f07010d;

  public static final int ic_mtrl_chip_close_circle = 0x7f07010e;

  public static final int ic_none_18dp = 0x7f070117;

  public static final int ic_pay_privilege_time_black = 0x7f070129;

  public static final int ic_pay_privilege_video_black = 0x7f07012a;

  public static final int ic_player_fullscreen_disable = 0x7f070134;

  public static final int ic_player_fullscreen_enable = 0x7f070135;

  public static final int ic_pop_draft = 0x7f070136;

  public static final int ic_save_template = 0x7f07013f;

  public static final int ic_save_theme = 0x7f070140;

  public static final int ic_selected = 0x7f070141;

  public static final int ic_setting_arrow = 0x7f070142;

  public static final int ic_share_copy_text = 0x7f070143;

  public static final int ic_share_link = 0x7f070144;

  public static final int ic_share_save_album = 0x7f070145;

  public static final int ic_share_wechat = 0x7f070146;

  public static final int ic_share_wechat_circle = 0x7f070147;

  public static final int ic_sticker_none = 0x7f070150;

  public static final int ic_success_42dp = 0x7f070156;

  /**
   * Twenty ic_tab_ entries start here, running from 0x7f070158 through 0x7f07016b with no value
   * skipped: 0x16b minus 0x158 is 19, plus one.
   */
  public static final int ic_tab_bg = 0x7f070158;

  public static final int ic_tab_bottom = 0x7f070159;

  public static final int ic_tab_bubble = 0x7f07015a;

  public static final int ic_tab_delete = 0x7f07015b;

  public static final int ic_tab_down = 0x7f07015c;

  public static final int ic_tab_edit = 0x7f07015d;

  public static final int ic_tab_head = 0x7f07015e;

  public static final int ic_tab_line_num = 0x7f07015f;

  public static final int ic_tab_music = 0x7f070160;

  public static final int ic_tab_place = 0x7f070161;

  public static final int ic_tab_segment = 0x7f070162;

  public static final int ic_tab_speed = 0x7f070163;

  public static final int ic_tab_sticker = 0x7f070164;

  public static final int ic_tab_text = 0x7f070165;

  public static final int ic_tab_theme = 0x7f070166;

  public static final int ic_tab_top = 0x7f070167;

  public static final int ic_tab_unhead = 0x7f070168;

  public static final int ic_tab_unsegment = 0x7f070169;

  public static final int ic_tab_up = 0x7f07016a;

  public static final int ic_tab_voice = 0x7f07016b;

  /**
   * Three values, 0x7f07016c through 0x7f07016e, go unnamed between ic_tab_voice and this entry.
   */
  public static final int ic_titlebar_back = 0x7f07016f;

  public static final int ic_toast_failure = 0x7f070170;

  public static final int ic_toast_success = 0x7f070171;

  public static final int ic_toast_warn = 0x7f070172;

  public static final int ic_tutorial_play = 0x7f070173;

  public static final int ic_unselected = 0x7f070176;

  public static final int ic_video_mute = 0x7f070179;

  public static final int ic_video_volume = 0x7f07017c;

  public static final int icon_forbiden = 0x7f070189;

  public static final int icon_img_match_active = 0x7f07018a;

  public static final int icon_img_match_unactive = 0x7f07018b;

  public static final int icon_img_wrap_active = 0x7f07018c;

  public static final int icon_img_wrap_unactive = 0x7f07018d;

  public static final int icon_play_mask = 0x7f07018f;

  public static final int icon_web_authorize_titlebar_back = 0x7f07019c;

  public static final int kwai_circle_loading = 0x7f07019e;

  /**
   * The entries numbered 01 to 12 hold 0x7f07019f to 0x7f0701aa, one apart each, so suffix n sits
   * at 0x7f07019e plus n. For example, 05 gives 0x7f0701a3 and 12 gives 0x7f0701aa. This
   * arithmetic holds only inside this run.
   */
  public static final int kwai_loading01 = 0x7f07019f;

  public static final int kwai_loading02 = 0x7f0701a0;

  public static final int kwai_loading03 = 0x7f0701a1;

  public static final int kwai_loading04 = 0x7f0701a2;

  public static final int kwai_loading05 = 0x7f0701a3;

  public static final int kwai_loading06 = 0x7f0701a4;

  public static final int kwai_loading07 = 0x7f0701a5;

  public static final int kwai_loading08 = 0x7f0701a6;

  public static final int kwai_loading09 = 0x7f0701a7;

  public static final int kwai_loading10 = 0x7f0701a8;

  public static final int kwai_loading11 = 0x7f0701a9;

  public static final int kwai_loading12 = 0x7f0701aa;

  public static final int kwai_loading_background = 0x7f0701ab;

  public static final int kwai_login_bg = 0x7f0701ac;

  public static final int kwai_webview_loading_line = 0x7f0701ad;

  /**
   * This entry follows an eighteen-value gap after 0x7f0701ad. From here a run with no gap reaches
   * pop_icon_close at 0x7f0701f8: 0x1f8 minus 0x1c0 is 56, plus one, so 57 fields hold 57
   * consecutive ids.
   */
  public static final int local_player_fullscreen = 0x7f0701c0;

  public static final int local_player_seekbar_mini = 0x7f0701c1;

  public static final int material_ic_calendar_black_24dp = 0x7f0701c2;

  public static final int material_ic_clear_black_24dp = 0x7f0701c3;

  public static final int material_ic_edit_black_24dp = 0x7f0701c4;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701c5;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0701c6;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0701c7;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0701c8;

  /**
   * The module_ablum_ names sort before module_album_ because b comes before l. That is why these
   * three hold 0x7f0701c9 to 0x7f0701cb, ahead of the module_album_ entries that start at
   * 0x7f0701cc.
   */
  public static final int module_ablum_ic_cut_white = 0x7f0701c9;

  public static final int module_ablum_ic_more_black_10dp = 0x7f0701ca;

  public static final int module_ablum_search = 0x7f0701cb;

  public static final int module_album_clip_seekbar_left = 0x7f0701cc;

  public static final int module_album_clip_seekbar_right = 0x7f0701cd;

  public static final int module_album_dark_bg_btn = 0x7f0701ce;

  public static final int module_album_ic_back_white = 0x7f0701cf;

  public static final int module_album_ic_camera_white = 0x7f0701d0;

  public static final int module_album_ic_close_black_16dp = 0x7f0701d1;

  public static final int module_album_ic_player_controller_pause = 0x7f0701d2;

  public static final int module_album_ic_player_controller_play = 0x7f0701d3;

  public static final int module_album_icon_video = 0x7f0701d4;

  public static final int module_album_img_default = 0x7f0701d5;

  public static final int module_album_light_bg_btn = 0x7f0701d6;

  public static final int module_album_search_hint = 0x7f0701d7;

  public static final int module_album_seek_bar_thumb_white = 0x7f0701d8;

  public static final int module_album_video_seekbar = 0x7f0701d9;

  public static final int mtrl_dialog_background = 0x7f0701da;

  public static final int mtrl_dropdown_arrow = 0x7f0701db;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0701dc;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0701dd;

  public static final int mtrl_ic_cancel = 0x7f0701de;

  public static final int mtrl_ic_error = 0x7f0701df;

  public static final int mtrl_popupmenu_background = 0x7f0701e0;

  public static final int mtrl_popupmenu_background_dark = 0x7f0701e1;

  public static final int mtrl_tabs_default_indicator = 0x7f0701e2;

  public static final int navigation_empty_icon = 0x7f0701e3;

  /**
   * The twelve notification and notify entries hold 0x7f0701e4 through 0x7f0701ef consecutively.
   * 0x1ef minus 0x1e4 is 11, plus one.
   */
  public static final int notification_action_background = 0x7f0701e4;

  public static final int notification_bg = 0x7f0701e5;

  public static final int notification_bg_low = 0x7f0701e6;

  public static final int notification_bg_low_normal = 0x7f0701e7;

  public static final int notification_bg_low_pressed = 0x7f0701e8;

  public static final int notification_bg_normal = 0x7f0701e9;

  public static final int notification_bg_normal_pressed = 0x7f0701ea;

  public static final int notification_icon_background = 0x7f0701eb;

  public static final int notification_template_icon_bg = 0x7f0701ec;

  public static final int notification_template_icon_low_bg = 0x7f0701ed;

  public static final int notification_tile_bg = 0x7f0701ee;

  public static final int notify_panel_notification_icon_bg = 0x7f0701ef;

  public static final int openplatform_auth_backpress_icon = 0x7f0701f0;

  public static final int openplatform_open_custom_dialog_bg = 0x7f0701f1;

  public static final int pingpp_img_btn_back = 0x7f0701f2;

  public static final int pingpp_img_tips_bg = 0x7f0701f3;

  public static final int player_btn_bg = 0x7f0701f4;

  public static final int player_fullscreen = 0x7f0701f5;

  public static final int player_seekbar_indicator = 0x7f0701f6;

  public static final int player_seekbar_mini = 0x7f0701f7;

  public static final int pop_icon_close = 0x7f0701f8;

  /**
   * The run that began at local_player_fullscreen ends just above this field. 0x7f0701f9 is
   * skipped between pop_icon_close and this id.
   */
  public static final int push_pure_close = 0x7f0701fa;

  public static final int recycler_circle_loading = 0x7f0701fb;

  public static final int seek_bar_indicator = 0x7f0701fc;

  public static final int seek_bar_mini = 0x7f0701fd;

  /**
   * Four values, 0x7f0701fe through 0x7f070201, are skipped before this id.
   */
  public static final int selector_green_item_click_bg = 0x7f070202;

  public static final int selector_ic_select_18dp = 0x7f070203;

  public static final int selector_item_click_bg = 0x7f070204;

  public static final int selector_item_permission = 0x7f070205;

  public static final int selector_login_agreement_cb = 0x7f070209;

  public static final int selector_mid_gray = 0x7f07020a;

  public static final int selector_red_btn_bg = 0x7f070211;

  public static final int selector_transparent_gray = 0x7f070212;

  public static final int selector_web_authorize_titlebar_back = 0x7f070214;

  public static final int selector_white_gray = 0x7f070215;

  public static final int shape_bg_black_r2dp = 0x7f070216;

  public static final int shape_bg_red_radius_4 = 0x7f070217;

  public static final int shape_border_color2 = 0x7f070219;

  public static final int shape_border_image_transport = 0x7f07021c;

  public static final int shape_border_theme = 0x7f07021d;

  public static final int shape_input_bg = 0x7f070223;

  public static final int shape_orange_rounded = 0x7f070227;

  public static final int shape_picker_indicator = 0x7f070228;

  /**
   * The largest gap among the shape_ names falls here. shape_picker_indicator holds 0x7f070228 and
   * this field holds 0x7f070233, leaving ten values from 0x7f070229 to 0x7f070232 unnamed.
   */
  public static final int shape_red_solid_rounded = 0x7f070233;

  public static final int shape_round_rect_green = 0x7f070234;

  public static final int shape_seek_thumb = 0x7f070236;

  public static final int shape_solid_16r_red = 0x7f070237;

  public static final int shape_tab_left_mask = 0x7f070238;

  public static final int shape_tab_right_mask = 0x7f070239;

  public static final int signin_icon_tick_def = 0x7f07023d;

  public static final int signin_icon_tick_pre = 0x7f07023e;

  public static final int stat_sys_third_app_notify = 0x7f070240;

  /**
   * Seven values, 0x7f070241 through 0x7f070247, lie between stat_sys_third_app_notify and this
   * entry.
   */
  public static final int test_custom_background = 0x7f070248;

  public static final int tooltip_frame_dark = 0x7f070249;

  public static final int tooltip_frame_light = 0x7f07024a;

  /**
   * A run of 26 consecutive ids starts here, from 0x7f07024b to 0x7f070264 (0x264 minus 0x24b is
   * 25, plus one). The four entries after it continue without a break to 0x7f070268.
   */
  public static final int umeng_union_btn_blue_shape = 0x7f07024b;

  public static final int umeng_union_close = 0x7f07024c;

  public static final int umeng_union_close2 = 0x7f07024d;

  public static final int umeng_union_download_bg_shape = 0x7f07024e;

  public static final int umeng_union_download_btn_bg_shape = 0x7f07024f;

  public static final int umeng_union_download_done = 0x7f070250;

  public static final int umeng_union_download_down_arrow = 0x7f070251;

  public static final int umeng_union_download_icon = 0x7f070252;

  public static final int umeng_union_download_pause = 0x7f070253;

  public static final int umeng_union_download_refresh = 0x7f070254;

  public static final int umeng_union_download_resume = 0x7f070255;

  public static final int umeng_union_error = 0x7f070256;

  public static final int umeng_union_floating_admark = 0x7f070257;

  public static final int umeng_union_floating_close = 0x7f070258;

  public static final int umeng_union_lp_back = 0x7f070259;

  public static final int umeng_union_lp_close = 0x7f07025a;

  public static final int umeng_union_mark = 0x7f07025b;

  public static final int umeng_union_mark2 = 0x7f07025c;

  public static final int umeng_union_mark3 = 0x7f07025d;

  public static final int umeng_union_notification_pgbar = 0x7f07025e;

  public static final int umeng_union_pgbar = 0x7f07025f;

  public static final int umeng_union_sound_off = 0x7f070260;

  public static final int umeng_union_sound_on = 0x7f070261;

  public static final int umeng_union_splash_action = 0x7f070262;

  public static final int umeng_union_splash_shake = 0x7f070263;

  public static final int umeng_union_splash_skip_shape = 0x7f070264;

  public static final int upsdk_cancel_bg = 0x7f070265;

  public static final int upsdk_cancel_normal = 0x7f070266;

  public static final int upsdk_cancel_pressed_bg = 0x7f070267;

  public static final int upsdk_third_download_bg = 0x7f070268;

  /**
   * The ids skip 0x7f070269 through 0x7f07026b before this entry, and then skip 0x7f07026d after
   * it.
   */
  public static final int view_circle_loading = 0x7f07026c;

  public static final int view_dark_rc_bg = 0x7f07026e;

  public static final int view_light_rc_bg = 0x7f07026f;

  public static final int view_progress_bg = 0x7f070270;

  public static final int view_white_gray_bg = 0x7f070271;

  public static final int vp_background_tab = 0x7f070272;

  public static final int vp_dot_base = 0x7f070273;

  /**
   * This is the highest id in the table, 0x7f070274. The span from 0x7f070006 to here covers 623
   * possible values (0x274 minus 0x006 is 0x26e, which is 622, plus one), yet only 360 fields are
   * declared. A loop over the numeric range would therefore hit many values that no field names.
   */
  public static final int vp_dot_select = 0x7f070274;
}
