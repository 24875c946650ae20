/*
 * Holds integer identifiers for drawables as public constants, one per name, so other code can
 * name a drawable by field rather than by a bare number. The names run in ascending character
 * order, and the values rise strictly with them from 0x7f070006 to 0x7f070271, all sharing the
 * high half 0x7f07. Nothing is computed or stored at run time: the class is a fixed table that
 * other code only reads.
 */
package com.prilanor.android.camerax;

/**
 * The class is final and declares only static fields. It cannot be subclassed, and an instance,
 * which the implicit constructor still allows, would carry no state.
 */
public final class R$drawable {
    /**
     * Each field is a static final int set from a literal, so it is a compile-time constant. Code
     * compiled against it copies the number into its own bytecode, so changing a value here does
     * not reach those callers until they are recompiled. The same property lets these fields serve
     * as switch case labels.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

    public static final int abc_action_bar_item_background_material = 0x7f070007;

    public static final int abc_btn_borderless_material = 0x7f070008;

    public static final int abc_btn_check_material = 0x7f070009;

    public static final int abc_btn_check_material_anim = 0x7f07000a;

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

    /**
     * This field (0x7f070067) and the next (0x7f070068) end a run with no gaps that starts at
     * 0x7f070006 on the first field. That is 99 consecutive values, one per field.
     */
    public static final int avd_hide_password = 0x7f070067;

    public static final int avd_show_password = 0x7f070068;

    /**
     * The value jumps from 0x7f070068 to 0x7f070074, so the eleven values 0x69 through 0x73 in the
     * low byte have no field here. The identifiers are not dense, and a neighbour's identifier
     * cannot be found by adding or subtracting one.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070074;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070075;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f070076;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070077;

    public static final int btn_radio_off_mtrl = 0x7f070078;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070079;

    public static final int btn_radio_on_mtrl = 0x7f07007a;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07007b;

    /**
     * Another gap: 0x7f07007b is followed by 0x7f070088, which leaves the twelve values 0x7c
     * through 0x87 unused in this table.
     */
    public static final int design_bottom_navigation_item_background = 0x7f070088;

    public static final int design_fab_background = 0x7f070089;

    public static final int design_ic_visibility = 0x7f07008a;

    public static final int design_ic_visibility_off = 0x7f07008b;

    public static final int design_password_eye = 0x7f07008c;

    public static final int design_snackbar_background = 0x7f07008d;

    /**
     * The step from 0x7f07008d to 0x7f07010b carries into the second byte of the low half. In
     * decimal the low 16 bits go from 141 to 267, so 125 values lie between them.
     */
    public static final int ic_mtrl_checked_circle = 0x7f07010b;

    public static final int ic_mtrl_chip_checked_black = 0x7f07010c;

    public static final int ic_mtrl_chip_checked_circle = 0x7f07010d;

    public static final int ic_mtrl_chip_close_circle = 0x7f07010e;

    /**
     * From 0x7f07010e to 0x7f0701c2 the low half goes from 270 to 450, leaving 179 values with no
     * field here.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f0701c2;

    public static final int material_ic_clear_black_24dp = 0x7f0701c3;

    public static final int material_ic_edit_black_24dp = 0x7f0701c4;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701c5;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0701c6;

    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0701c7;

    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0701c8;

    /**
     * After 0x7f0701c8 comes 0x7f0701da, which skips 17 values. From this field through 0x7f0701ef
     * the values again run with no gaps, 22 in a row.
     */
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

    /**
     * The run ending at 0x7f0701ef is followed by 0x7f0701fb, which skips the eleven values 0x1f0
     * through 0x1fa.
     */
    public static final int recycler_circle_loading = 0x7f0701fb;

    public static final int seek_bar_indicator = 0x7f0701fc;

    public static final int seek_bar_mini = 0x7f0701fd;

    /**
     * From 0x7f0701fd to 0x7f070202 four values, 0x1fe through 0x201, are skipped.
     */
    public static final int selector_green_item_click_bg = 0x7f070202;

    /**
     * Only the single value 0x7f070203 lies between the two selector fields, and it has no field
     * here.
     */
    public static final int selector_item_click_bg = 0x7f070204;

    /**
     * The jump from 0x7f070204 to 0x7f070211 skips twelve values.
     */
    public static final int selector_red_btn_bg = 0x7f070211;

    /**
     * From 0x7f070211 to 0x7f070234 the low half goes from 529 to 564, leaving 34 values unused.
     */
    public static final int shape_round_rect_green = 0x7f070234;

    /**
     * Two values, 0x235 and 0x236, are skipped between this field and the one above.
     */
    public static final int shape_solid_16r_red = 0x7f070237;

    /**
     * The step from 0x7f070237 to 0x7f070248 skips sixteen values, 0x238 through 0x247.
     */
    public static final int test_custom_background = 0x7f070248;

    public static final int tooltip_frame_dark = 0x7f070249;

    public static final int tooltip_frame_light = 0x7f07024a;

    /**
     * From 0x7f07024a to 0x7f07026c the low half goes from 586 to 620, leaving 33 values with no
     * field.
     */
    public static final int view_circle_loading = 0x7f07026c;

    /**
     * Only 0x7f07026d is skipped here. The remaining fields then run with no gaps up to the last.
     */
    public static final int view_dark_rc_bg = 0x7f07026e;

    public static final int view_light_rc_bg = 0x7f07026f;

    public static final int view_progress_bg = 0x7f070270;

    /**
     * The final and largest value has a low half of 625. The range from 6 to 625 holds 620 values,
     * and 162 fields use them, so 458 numbers inside that range have no field in this class.
     */
    public static final int view_white_gray_bg = 0x7f070271;
}
