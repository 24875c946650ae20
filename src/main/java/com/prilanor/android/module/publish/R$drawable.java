/*
 * Binds each drawable name of this publish module to a fixed int, and does nothing else: there is
 * no method, no state that changes and no call order, because every member is a public static
 * final int set from a literal. A caller reads a name such as ic_common_close and gets back its
 * number, 2131165347, then passes that number on wherever a drawable identifier is expected. The
 * 367 values climb strictly as the names climb alphabetically, from 2131165190 to 2131165812, so
 * no two names in the class share a number. Of the 623 numbers in that span, 256 belong to no name
 * here.
 */
package com.prilanor.android.module.publish;

/**
 * Final, and holds only constant fields, so it is never extended and keeps nothing per instance.
 * Each field is a compile-time constant, so javac copies its number into every class that reads it
 * rather than reading it from here at run time. Editing a number in this file therefore reaches
 * only the classes compiled again against it; callers compiled earlier keep the old number.
 */
public final class R$drawable {
    /**
     * The lowest value in the class. The names from here down to abc_vector_test take 86 numbers
     * back to back, 2131165190 through 2131165275, with no gap between any two neighbours.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    /**
     * These two take 2131165203 and 2131165204, adjacent numbers even though their suffixes 00001
     * and 00012 are far apart. Numbers follow the sorted order of the whole name, not the digits
     * inside it.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    /**
     * The sizes sort as text, so the three black stars at 16dp, 36dp and 48dp take 2131165223 to
     * 2131165225, and only then do the three half stars start at 2131165226.
     */
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260;
    public static final int abc_tab_indicator_material = 2131165261;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material = 2131165263;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_material = 2131165274;
    /**
     * Ends the first unbroken run at 2131165275. The next name, app_dialog_black_bg, goes on at
     * 2131165276, so the change of prefix leaves no hole in the numbering.
     */
    public static final int abc_vector_test = 2131165275;
    public static final int app_dialog_black_bg = 2131165276;
    public static final int app_dialog_btn_bottom_gray = 2131165277;
    public static final int app_dialog_btn_left_gray = 2131165278;
    public static final int app_dialog_btn_right_gray = 2131165279;
    public static final int app_dialog_dark_bg = 2131165280;
    public static final int app_dialog_dark_light_bg = 2131165281;
    public static final int app_dialog_light_bg = 2131165282;
    public static final int app_dialog_white_bg = 2131165283;
    public static final int app_rect_rounded_gray = 2131165284;
    public static final int app_selector_white_gray = 2131165285;
    public static final int app_selector_white_gray_round = 2131165286;
    public static final int avd_hide_password = 2131165287;
    public static final int avd_show_password = 2131165288;
    public static final int aweme_open_common_retry_bg = 2131165289;
    /**
     * Closes a second unbroken run of 15 names, 2131165276 through 2131165290, which starts at
     * app_dialog_black_bg.
     */
    public static final int bg_common_funtion_item_hint_red_shape = 2131165290;
    /**
     * First hole in the numbering: the entry above is 2131165290 and this one is 2131165292, so
     * 2131165291 belongs to no name in this class. From here on, adding 1 to one constant does not
     * reliably give the next.
     */
    public static final int bg_dialog_update_app = 2131165292;
    /**
     * A wider hole: from 2131165292 to 2131165297, the four numbers 2131165293 to 2131165296 are
     * left unassigned.
     */
    public static final int bg_item_white_gray_selector = 2131165297;
    public static final int bg_toast = 2131165298;
    public static final int bg_vip = 2131165299;
    /**
     * Starts a run of nine adjacent numbers, 2131165300 through 2131165308, covering the four
     * checkbox and four radio entries and the retry selector after them.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165300;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165301;
    public static final int btn_checkbox_unchecked_mtrl = 2131165302;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165303;
    public static final int btn_radio_off_mtrl = 2131165304;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165305;
    public static final int btn_radio_on_mtrl = 2131165306;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165307;
    public static final int btn_selector_state_view_retry = 2131165308;
    /**
     * Two numbers, 2131165309 and 2131165310, lie unused between the retry selector and this
     * entry.
     */
    public static final int common_btn_bg_normal_shape = 2131165311;
    public static final int common_btn_bg_pressed_shape = 2131165312;
    /**
     * Seven numbers, 2131165313 to 2131165319, are skipped here; the six names from this one
     * through design_snackbar_background then take 2131165320 to 2131165325 without a break.
     */
    public static final int design_bottom_navigation_item_background = 2131165320;
    public static final int design_fab_background = 2131165321;
    public static final int design_ic_visibility = 2131165322;
    public static final int design_ic_visibility_off = 2131165323;
    public static final int design_password_eye = 2131165324;
    public static final int design_snackbar_background = 2131165325;
    public static final int gradual_bg = 2131165328;
    /**
     * Worked gap: gradual_bg is 2131165328 and this is 2131165342, so the 13 numbers 2131165329 to
     * 2131165341 are unused.
     */
    public static final int ic_clear_icon = 2131165342;
    public static final int ic_common_arrow = 2131165346;
    public static final int ic_common_close = 2131165347;
    public static final int ic_common_confirm = 2131165348;
    public static final int ic_common_image_add = 2131165349;
    public static final int ic_common_more = 2131165350;
    public static final int ic_common_next_gray_8dp = 2131165351;
    public static final int ic_common_pause = 2131165352;
    public static final int ic_common_play = 2131165353;
    /**
     * The eight common icons above end at 2131165353, and this entry skips seven numbers to reach
     * 2131165361.
     */
    public static final int ic_delete = 2131165361;
    public static final int ic_delete_audio = 2131165362;
    public static final int ic_doc_record = 2131165365;
    public static final int ic_douyin = 2131165366;
    public static final int ic_download = 2131165367;
    public static final int ic_edit_animation = 2131165370;
    public static final int ic_edit_close = 2131165371;
    /**
     * Fourteen numbers, 2131165372 through 2131165385, sit between ic_edit_close and this entry.
     */
    public static final int ic_font_color = 2131165386;
    public static final int ic_font_family = 2131165387;
    public static final int ic_font_gravity = 2131165388;
    /**
     * The gravity entries are not adjacent: 2131165389, 2131165391 and 2131165394 stay empty
     * between this entry, the left and right variants, and ic_font_size.
     */
    public static final int ic_font_gravity_center_horizontal = 2131165390;
    public static final int ic_font_gravity_left = 2131165392;
    public static final int ic_font_gravity_right = 2131165393;
    public static final int ic_font_size = 2131165395;
    /**
     * Four names in a row take 2131165401 to 2131165404; each expired variant sits just after its
     * plain one because the suffix sorts after the shorter name.
     */
    public static final int ic_graphic_svip = 2131165401;
    public static final int ic_graphic_svip_expired = 2131165402;
    public static final int ic_graphic_vip = 2131165403;
    public static final int ic_graphic_vip_expired = 2131165404;
    public static final int ic_ip_tab = 2131165413;
    public static final int ic_kuaishou = 2131165414;
    /**
     * Ten numbers are skipped after 2131165414 before this entry; this block's unhead and
     * unsegment names are separate from the ic_tab_ pair of the same endings further down,
     * 2131165428 against 2131165544.
     */
    public static final int ic_live_svip = 2131165425;
    public static final int ic_live_svip_expired = 2131165426;
    public static final int ic_live_tab_unhead = 2131165428;
    public static final int ic_live_tab_unsegment = 2131165429;
    public static final int ic_live_vip = 2131165435;
    public static final int ic_live_vip_expired = 2131165436;
    public static final int ic_local_image = 2131165437;
    /**
     * Thirteen numbers, 2131165438 to 2131165450, separate ic_local_image from this run of four
     * that ends at 2131165454.
     */
    public static final int ic_mtrl_checked_circle = 2131165451;
    public static final int ic_mtrl_chip_checked_black = 2131165452;
    public static final int ic_mtrl_chip_checked_circle = 2131165453;
    public static final int ic_mtrl_chip_close_circle = 2131165454;
    public static final int ic_none_18dp = 2131165463;
    /**
     * A gap of 17: ic_none_18dp is 2131165463 and this entry is 2131165481, so nothing here uses
     * 2131165464 through 2131165480.
     */
    public static final int ic_pay_privilege_time_black = 2131165481;
    public static final int ic_pay_privilege_video_black = 2131165482;
    public static final int ic_player_fullscreen_disable = 2131165492;
    public static final int ic_player_fullscreen_enable = 2131165493;
    public static final int ic_pop_draft = 2131165494;
    public static final int ic_save_template = 2131165503;
    public static final int ic_save_theme = 2131165504;
    public static final int ic_selected = 2131165505;
    public static final int ic_setting_arrow = 2131165506;
    /**
     * Five share entries run 2131165507 to 2131165511; the plain share name comes before its
     * circle variant since it is the shorter string.
     */
    public static final int ic_share_copy_text = 2131165507;
    public static final int ic_share_link = 2131165508;
    public static final int ic_share_save_album = 2131165509;
    public static final int ic_share_wechat = 2131165510;
    public static final int ic_share_wechat_circle = 2131165511;
    public static final int ic_sticker_none = 2131165520;
    public static final int ic_success_42dp = 2131165526;
    /**
     * Starts an unbroken run of 20 tab names, 2131165528 through 2131165547, so within it each
     * name is its neighbour above plus 1.
     */
    public static final int ic_tab_bg = 2131165528;
    public static final int ic_tab_bottom = 2131165529;
    public static final int ic_tab_bubble = 2131165530;
    public static final int ic_tab_delete = 2131165531;
    public static final int ic_tab_down = 2131165532;
    public static final int ic_tab_edit = 2131165533;
    public static final int ic_tab_head = 2131165534;
    public static final int ic_tab_line_num = 2131165535;
    public static final int ic_tab_music = 2131165536;
    public static final int ic_tab_place = 2131165537;
    public static final int ic_tab_segment = 2131165538;
    public static final int ic_tab_speed = 2131165539;
    public static final int ic_tab_sticker = 2131165540;
    public static final int ic_tab_text = 2131165541;
    public static final int ic_tab_theme = 2131165542;
    public static final int ic_tab_top = 2131165543;
    public static final int ic_tab_unhead = 2131165544;
    public static final int ic_tab_unsegment = 2131165545;
    public static final int ic_tab_up = 2131165546;
    public static final int ic_tab_voice = 2131165547;
    public static final int ic_titlebar_back = 2131165551;
    public static final int ic_toast_failure = 2131165552;
    public static final int ic_toast_success = 2131165553;
    public static final int ic_toast_warn = 2131165554;
    public static final int ic_tutorial_play = 2131165555;
    public static final int ic_unselected = 2131165558;
    public static final int ic_video_mute = 2131165561;
    public static final int ic_video_volume = 2131165564;
    /**
     * Twelve numbers, 2131165565 to 2131165576, lie between ic_video_volume and this entry.
     */
    public static final int icon_forbiden = 2131165577;
    public static final int icon_img_match_active = 2131165578;
    public static final int icon_img_match_unactive = 2131165579;
    public static final int icon_img_wrap_active = 2131165580;
    public static final int icon_img_wrap_unactive = 2131165581;
    public static final int icon_play_mask = 2131165583;
    /**
     * Begins 12 adjacent publish icons, 2131165584 through 2131165595; icon_play_mask sits just
     * before at 2131165583.
     */
    public static final int icon_publish_add = 2131165584;
    public static final int icon_publish_check = 2131165585;
    public static final int icon_publish_choice_no = 2131165586;
    public static final int icon_publish_choice_ok = 2131165587;
    public static final int icon_publish_correct = 2131165588;
    public static final int icon_publish_kuaishou = 2131165589;
    public static final int icon_publish_status_failure = 2131165590;
    public static final int icon_publish_status_loading = 2131165591;
    public static final int icon_publish_status_partition = 2131165592;
    public static final int icon_publish_status_success = 2131165593;
    public static final int icon_publish_tiktok = 2131165594;
    public static final int icon_publish_video_play = 2131165595;
    public static final int icon_web_authorize_titlebar_back = 2131165596;
    /**
     * The twelve numbered loading entries below are zero-padded, so their text order matches their
     * digits and entry n is 2131165598 plus n; for example the seventh is 2131165605.
     */
    public static final int kwai_circle_loading = 2131165598;
    public static final int kwai_loading01 = 2131165599;
    public static final int kwai_loading02 = 2131165600;
    public static final int kwai_loading03 = 2131165601;
    public static final int kwai_loading04 = 2131165602;
    public static final int kwai_loading05 = 2131165603;
    public static final int kwai_loading06 = 2131165604;
    public static final int kwai_loading07 = 2131165605;
    public static final int kwai_loading08 = 2131165606;
    public static final int kwai_loading09 = 2131165607;
    public static final int kwai_loading10 = 2131165608;
    public static final int kwai_loading11 = 2131165609;
    public static final int kwai_loading12 = 2131165610;
    public static final int kwai_loading_background = 2131165611;
    public static final int kwai_login_bg = 2131165612;
    public static final int kwai_webview_loading_line = 2131165613;
    /**
     * The widest gap in the class: 18 numbers, 2131165614 through 2131165631, come between the
     * webview loading line and this entry.
     */
    public static final int local_player_fullscreen = 2131165632;
    public static final int local_player_seekbar_mini = 2131165633;
    public static final int material_ic_calendar_black_24dp = 2131165634;
    public static final int material_ic_clear_black_24dp = 2131165635;
    public static final int material_ic_edit_black_24dp = 2131165636;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165637;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165638;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165639;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165640;
    /**
     * Seventeen numbers, 2131165641 to 2131165656, plus 2131165657, are skipped after the last
     * material_ icon at 2131165640.
     */
    public static final int mtrl_dialog_background = 2131165658;
    public static final int mtrl_dropdown_arrow = 2131165659;
    public static final int mtrl_ic_arrow_drop_down = 2131165660;
    public static final int mtrl_ic_arrow_drop_up = 2131165661;
    public static final int mtrl_ic_cancel = 2131165662;
    public static final int mtrl_ic_error = 2131165663;
    public static final int mtrl_popupmenu_background = 2131165664;
    public static final int mtrl_popupmenu_background_dark = 2131165665;
    public static final int mtrl_tabs_default_indicator = 2131165666;
    public static final int navigation_empty_icon = 2131165667;
    /**
     * Eleven notification names take 2131165668 to 2131165678 in an unbroken run;
     * notify_panel_notification_icon_bg follows at 2131165679.
     */
    public static final int notification_action_background = 2131165668;
    public static final int notification_bg = 2131165669;
    public static final int notification_bg_low = 2131165670;
    public static final int notification_bg_low_normal = 2131165671;
    public static final int notification_bg_low_pressed = 2131165672;
    public static final int notification_bg_normal = 2131165673;
    public static final int notification_bg_normal_pressed = 2131165674;
    public static final int notification_icon_background = 2131165675;
    public static final int notification_template_icon_bg = 2131165676;
    public static final int notification_template_icon_low_bg = 2131165677;
    public static final int notification_tile_bg = 2131165678;
    public static final int notify_panel_notification_icon_bg = 2131165679;
    public static final int openplatform_auth_backpress_icon = 2131165680;
    public static final int openplatform_open_custom_dialog_bg = 2131165681;
    public static final int pingpp_img_btn_back = 2131165682;
    public static final int pingpp_img_tips_bg = 2131165683;
    public static final int player_btn_bg = 2131165684;
    public static final int player_fullscreen = 2131165685;
    public static final int player_seekbar_indicator = 2131165686;
    public static final int player_seekbar_mini = 2131165687;
    public static final int pop_icon_close = 2131165688;
    /**
     * 2131165689 is unused between pop_icon_close and this entry.
     */
    public static final int push_pure_close = 2131165690;
    public static final int recycler_circle_loading = 2131165691;
    public static final int seek_bar_indicator = 2131165692;
    public static final int seek_bar_mini = 2131165693;
    /**
     * Four numbers, 2131165694 to 2131165697, lie between seek_bar_mini and the first selector_
     * entry.
     */
    public static final int selector_green_item_click_bg = 2131165698;
    public static final int selector_ic_select_18dp = 2131165699;
    public static final int selector_item_click_bg = 2131165700;
    public static final int selector_item_permission = 2131165701;
    public static final int selector_login_agreement_cb = 2131165705;
    public static final int selector_mid_gray = 2131165706;
    public static final int selector_publish_cancel_bg = 2131165710;
    public static final int selector_publish_check_bg = 2131165711;
    public static final int selector_publish_confirm_bg = 2131165712;
    public static final int selector_red_btn_bg = 2131165713;
    public static final int selector_transparent_gray = 2131165714;
    public static final int selector_web_authorize_titlebar_back = 2131165716;
    public static final int selector_white_gray = 2131165717;
    public static final int shape_bg_black_r2dp = 2131165718;
    public static final int shape_bg_red_radius_4 = 2131165719;
    public static final int shape_border_color2 = 2131165721;
    public static final int shape_border_image_transport = 2131165724;
    public static final int shape_border_theme = 2131165725;
    /**
     * Five numbers, 2131165726 to 2131165730, are skipped after shape_border_theme.
     */
    public static final int shape_input_bg = 2131165731;
    public static final int shape_orange_rounded = 2131165735;
    public static final int shape_picker_indicator = 2131165736;
    /**
     * Starts 11 adjacent names, 2131165738 to 2131165748, ending at shape_round_rect_green;
     * 2131165749 is then skipped before shape_seek_thumb.
     */
    public static final int shape_publish_add_bg = 2131165738;
    public static final int shape_publish_cancel_bg = 2131165739;
    public static final int shape_publish_circle_avatar = 2131165740;
    public static final int shape_publish_circle_checked = 2131165741;
    public static final int shape_publish_confirm_bg = 2131165742;
    public static final int shape_publish_content_bg = 2131165743;
    public static final int shape_publish_cursor_bg = 2131165744;
    public static final int shape_publish_edit_bg = 2131165745;
    public static final int shape_publish_status_dialog_bg = 2131165746;
    public static final int shape_red_solid_rounded = 2131165747;
    public static final int shape_round_rect_green = 2131165748;
    public static final int shape_seek_thumb = 2131165750;
    public static final int shape_solid_16r_red = 2131165751;
    public static final int shape_tab_left_mask = 2131165752;
    public static final int shape_tab_right_mask = 2131165753;
    public static final int signin_icon_tick_def = 2131165757;
    public static final int signin_icon_tick_pre = 2131165758;
    public static final int stat_sys_third_app_notify = 2131165760;
    /**
     * Seven numbers, 2131165761 to 2131165767, are unused between the entry above and this one.
     */
    public static final int test_custom_background = 2131165768;
    public static final int tooltip_frame_dark = 2131165769;
    public static final int tooltip_frame_light = 2131165770;
    /**
     * The 26 entries that share this prefix take 2131165771 through 2131165796 with no gap, and
     * the four entries after them continue straight on to 2131165800.
     */
    public static final int umeng_union_btn_blue_shape = 2131165771;
    public static final int umeng_union_close = 2131165772;
    public static final int umeng_union_close2 = 2131165773;
    public static final int umeng_union_download_bg_shape = 2131165774;
    public static final int umeng_union_download_btn_bg_shape = 2131165775;
    public static final int umeng_union_download_done = 2131165776;
    public static final int umeng_union_download_down_arrow = 2131165777;
    public static final int umeng_union_download_icon = 2131165778;
    public static final int umeng_union_download_pause = 2131165779;
    public static final int umeng_union_download_refresh = 2131165780;
    public static final int umeng_union_download_resume = 2131165781;
    public static final int umeng_union_error = 2131165782;
    public static final int umeng_union_floating_admark = 2131165783;
    public static final int umeng_union_floating_close = 2131165784;
    public static final int umeng_union_lp_back = 2131165785;
    public static final int umeng_union_lp_close = 2131165786;
    public static final int umeng_union_mark = 2131165787;
    public static final int umeng_union_mark2 = 2131165788;
    public static final int umeng_union_mark3 = 2131165789;
    public static final int umeng_union_notification_pgbar = 2131165790;
    public static final int umeng_union_pgbar = 2131165791;
    public static final int umeng_union_sound_off = 2131165792;
    public static final int umeng_union_sound_on = 2131165793;
    public static final int umeng_union_splash_action = 2131165794;
    public static final int umeng_union_splash_shake = 2131165795;
    public static final int umeng_union_splash_skip_shape = 2131165796;
    public static final int upsdk_cancel_bg = 2131165797;
    public static final int upsdk_cancel_normal = 2131165798;
    public static final int upsdk_cancel_pressed_bg = 2131165799;
    public static final int upsdk_third_download_bg = 2131165800;
    /**
     * Three numbers, 2131165801 to 2131165803, are skipped after the last of the four entries
     * above.
     */
    public static final int view_circle_loading = 2131165804;
    public static final int view_dark_rc_bg = 2131165806;
    public static final int view_light_rc_bg = 2131165807;
    public static final int view_progress_bg = 2131165808;
    public static final int view_white_gray_bg = 2131165809;
    public static final int vp_background_tab = 2131165810;
    public static final int vp_dot_base = 2131165811;
    /**
     * Highest value in the class: 2131165812 minus 2131165190 is 622, a span of 623 numbers for
     * 367 names. It also lies below the lowest number in R$integer, 2131296256, so the two classes
     * never hand out the same number.
     */
    public static final int vp_dot_select = 2131165812;
}
