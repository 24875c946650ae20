/*
 * Maps drawable resource names to the integer IDs that Android resource lookups, such as
 * Resources.getDrawable or View.setBackgroundResource, accept. Each member is a public static
 * final int with a literal value, so Java treats it as a compile-time constant and copies the
 * number into every class that reads it. Those reading classes therefore have to be rebuilt
 * whenever a value here changes. The class keeps no mutable state and has no methods, and every
 * value shares the high bytes 0x7F07, differing only in the low 16 bits.
 */
package com.prilanor.android.websocket;

/**
 * Holds only static constants, so there is nothing to construct and nothing computed at run time;
 * the class works purely as a table from names to numbers.
 */
public final class R$drawable {
    /**
     * Android resource IDs pack three fields into one int, package byte, type byte and a 16-bit
     * entry index; 0x7F070006 splits into 0x7F, 0x07 and 0x0006, entry 6.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7F070006;
    public static final int abc_action_bar_item_background_material = 0x7F070007;
    public static final int abc_btn_borderless_material = 0x7F070008;
    public static final int abc_btn_check_material = 0x7F070009;
    public static final int abc_btn_check_material_anim = 0x7F07000A;
    /**
     * Across the whole class, names appear in alphabetical order and the values rise with them.
     * The ordering is a convention only, since neither Java nor the resource lookup depends on
     * where a field sits.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7F07000B;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7F07000C;
    public static final int abc_btn_colored_material = 0x7F07000D;
    public static final int abc_btn_default_mtrl_shape = 0x7F07000E;
    public static final int abc_btn_radio_material = 0x7F07000F;
    public static final int abc_btn_radio_material_anim = 0x7F070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F070012;
    /**
     * Adjacent entries in this run differ by exactly one, for example 0x7F070013 then 0x7F070014,
     * but that spacing does not hold everywhere further down.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F070014;
    public static final int abc_cab_background_internal_bg = 0x7F070015;
    public static final int abc_cab_background_top_material = 0x7F070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7F070017;
    public static final int abc_control_background_material = 0x7F070018;
    public static final int abc_dialog_material_background = 0x7F070019;
    public static final int abc_edit_text_material = 0x7F07001A;
    public static final int abc_ic_ab_back_material = 0x7F07001B;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F07001C;
    public static final int abc_ic_clear_material = 0x7F07001D;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F07001E;
    public static final int abc_ic_go_search_api_material = 0x7F07001F;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F070021;
    public static final int abc_ic_menu_overflow_material = 0x7F070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7F070025;
    public static final int abc_ic_search_api_material = 0x7F070026;
    public static final int abc_ic_star_black_16dp = 0x7F070027;
    public static final int abc_ic_star_black_36dp = 0x7F070028;
    public static final int abc_ic_star_black_48dp = 0x7F070029;
    public static final int abc_ic_star_half_black_16dp = 0x7F07002A;
    public static final int abc_ic_star_half_black_36dp = 0x7F07002B;
    public static final int abc_ic_star_half_black_48dp = 0x7F07002C;
    public static final int abc_ic_voice_search_api_material = 0x7F07002D;
    public static final int abc_item_background_holo_dark = 0x7F07002E;
    public static final int abc_item_background_holo_light = 0x7F07002F;
    public static final int abc_list_divider_material = 0x7F070030;
    public static final int abc_list_divider_mtrl_alpha = 0x7F070031;
    public static final int abc_list_focused_holo = 0x7F070032;
    public static final int abc_list_longpressed_holo = 0x7F070033;
    public static final int abc_list_pressed_holo_dark = 0x7F070034;
    public static final int abc_list_pressed_holo_light = 0x7F070035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7F070036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7F070037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7F070038;
    public static final int abc_list_selector_disabled_holo_light = 0x7F070039;
    public static final int abc_list_selector_holo_dark = 0x7F07003A;
    public static final int abc_list_selector_holo_light = 0x7F07003B;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F07003C;
    public static final int abc_popup_background_mtrl_mult = 0x7F07003D;
    public static final int abc_ratingbar_indicator_material = 0x7F07003E;
    public static final int abc_ratingbar_material = 0x7F07003F;
    public static final int abc_ratingbar_small_material = 0x7F070040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F070041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F070043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7F070044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7F070045;
    public static final int abc_seekbar_thumb_material = 0x7F070046;
    public static final int abc_seekbar_tick_mark_material = 0x7F070047;
    public static final int abc_seekbar_track_material = 0x7F070048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7F070049;
    public static final int abc_spinner_textfield_background_material = 0x7F07004A;
    public static final int abc_switch_thumb_material = 0x7F07004B;
    public static final int abc_switch_track_mtrl_alpha = 0x7F07004C;
    public static final int abc_tab_indicator_material = 0x7F07004D;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7F07004E;
    public static final int abc_text_cursor_material = 0x7F07004F;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7F070050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7F070051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7F070052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7F070053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7F070054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7F070055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7F070056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7F070057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F070058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7F070059;
    public static final int abc_textfield_search_material = 0x7F07005A;
    public static final int abc_vector_test = 0x7F07005B;
    /**
     * First entry without the abc_ prefix. Its index 0x005C, which is 92, follows straight on from
     * 0x005B above, so the 99 entries from 0x0006 through 0x0068 form one unbroken run.
     */
    public static final int app_dialog_black_bg = 0x7F07005C;
    public static final int app_dialog_btn_bottom_gray = 0x7F07005D;
    public static final int app_dialog_btn_left_gray = 0x7F07005E;
    public static final int app_dialog_btn_right_gray = 0x7F07005F;
    public static final int app_dialog_dark_bg = 0x7F070060;
    public static final int app_dialog_dark_light_bg = 0x7F070061;
    public static final int app_dialog_light_bg = 0x7F070062;
    public static final int app_dialog_white_bg = 0x7F070063;
    public static final int app_rect_rounded_gray = 0x7F070064;
    public static final int app_selector_white_gray = 0x7F070065;
    public static final int app_selector_white_gray_round = 0x7F070066;
    public static final int avd_hide_password = 0x7F070067;
    public static final int avd_show_password = 0x7F070068;
    /**
     * The values jump here from 0x0068 to 0x0074, a step of 12, so the IDs are not contiguous.
     * Never derive one ID by adding an offset to another; always refer to the named field.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7F070074;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F070075;
    public static final int btn_checkbox_unchecked_mtrl = 0x7F070076;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F070077;
    public static final int btn_radio_off_mtrl = 0x7F070078;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7F070079;
    public static final int btn_radio_on_mtrl = 0x7F07007A;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7F07007B;
    /**
     * Another break in the sequence, from 0x007B to 0x0088, a step of 13.
     */
    public static final int design_bottom_navigation_item_background = 0x7F070088;
    public static final int design_fab_background = 0x7F070089;
    public static final int design_ic_visibility = 0x7F07008A;
    public static final int design_ic_visibility_off = 0x7F07008B;
    public static final int design_password_eye = 0x7F07008C;
    public static final int design_snackbar_background = 0x7F07008D;
    /**
     * The step from 0x008D to 0x010B is 0x7E, which is 126, the second largest gap between
     * neighbouring values in this class.
     */
    public static final int ic_mtrl_checked_circle = 0x7F07010B;
    public static final int ic_mtrl_chip_checked_black = 0x7F07010C;
    public static final int ic_mtrl_chip_checked_circle = 0x7F07010D;
    public static final int ic_mtrl_chip_close_circle = 0x7F07010E;
    /**
     * The step from 0x010E to 0x01C2 is 0xB4, which is 180, the largest gap between neighbouring
     * values in this class.
     */
    public static final int material_ic_calendar_black_24dp = 0x7F0701C2;
    public static final int material_ic_clear_black_24dp = 0x7F0701C3;
    public static final int material_ic_edit_black_24dp = 0x7F0701C4;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F0701C5;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F0701C6;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7F0701C7;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7F0701C8;
    /**
     * After a step of 18 from 0x01C8, values run contiguously again from 0x01DA through 0x01EF,
     * which is 22 entries.
     */
    public static final int mtrl_dialog_background = 0x7F0701DA;
    public static final int mtrl_dropdown_arrow = 0x7F0701DB;
    public static final int mtrl_ic_arrow_drop_down = 0x7F0701DC;
    public static final int mtrl_ic_arrow_drop_up = 0x7F0701DD;
    public static final int mtrl_ic_cancel = 0x7F0701DE;
    public static final int mtrl_ic_error = 0x7F0701DF;
    public static final int mtrl_popupmenu_background = 0x7F0701E0;
    public static final int mtrl_popupmenu_background_dark = 0x7F0701E1;
    public static final int mtrl_tabs_default_indicator = 0x7F0701E2;
    /**
     * Because each field is a constant variable, its name can serve as a case label in a switch
     * over an int resource ID, and it can be used anywhere else Java requires a constant
     * expression.
     */
    public static final int navigation_empty_icon = 0x7F0701E3;
    public static final int notification_action_background = 0x7F0701E4;
    public static final int notification_bg = 0x7F0701E5;
    public static final int notification_bg_low = 0x7F0701E6;
    public static final int notification_bg_low_normal = 0x7F0701E7;
    public static final int notification_bg_low_pressed = 0x7F0701E8;
    public static final int notification_bg_normal = 0x7F0701E9;
    public static final int notification_bg_normal_pressed = 0x7F0701EA;
    public static final int notification_icon_background = 0x7F0701EB;
    public static final int notification_template_icon_bg = 0x7F0701EC;
    public static final int notification_template_icon_low_bg = 0x7F0701ED;
    public static final int notification_tile_bg = 0x7F0701EE;
    public static final int notify_panel_notification_icon_bg = 0x7F0701EF;
    /**
     * The run breaks again here, with a step of 12 from 0x01EF to 0x01FB.
     */
    public static final int recycler_circle_loading = 0x7F0701FB;
    public static final int seek_bar_indicator = 0x7F0701FC;
    public static final int seek_bar_mini = 0x7F0701FD;
    /**
     * Values here climb from 0x01FD to 0x0202, then to 0x0204, and later to 0x0211, with irregular
     * steps of 5, 2 and 13.
     */
    public static final int selector_green_item_click_bg = 0x7F070202;
    public static final int selector_item_click_bg = 0x7F070204;
    public static final int selector_red_btn_bg = 0x7F070211;
    /**
     * A step of 0x23, which is 35, from the entry above; the next entry moves on by only 3, to
     * 0x0237.
     */
    public static final int shape_round_rect_green = 0x7F070234;
    public static final int shape_solid_16r_red = 0x7F070237;
    /**
     * A step of 17 from 0x0237 to 0x0248.
     */
    public static final int test_custom_background = 0x7F070248;
    public static final int tooltip_frame_dark = 0x7F070249;
    public static final int tooltip_frame_light = 0x7F07024A;
    /**
     * The step from 0x024A to 0x026C is 34, followed by a step of 2 to 0x026E on the next line.
     */
    public static final int view_circle_loading = 0x7F07026C;
    public static final int view_dark_rc_bg = 0x7F07026E;
    public static final int view_light_rc_bg = 0x7F07026F;
    public static final int view_progress_bg = 0x7F070270;
    /**
     * This is the largest value in the class, with entry index 0x0271, which is 625, while the
     * smallest is 0x0006. The whole set therefore sits far below the 0xFFFF ceiling of the 16-bit
     * entry field.
     */
    public static final int view_white_gray_bg = 0x7F070271;
}
