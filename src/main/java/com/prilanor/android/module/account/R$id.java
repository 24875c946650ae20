/*
 * Publishes a table of named int constants and does nothing else: the class declares no methods
 * and no instance fields, so its only work is giving each field its value. The fields come in two
 * blocks, one initialized inline and one declared blank and filled by the static initializer at
 * the end. The values of the two blocks interleave into one ascending sequence with no value
 * repeated. Within each block the names are sorted by character code and the values rise in that
 * same order. Since every field is final, other code can only read them.
 */
package com.prilanor.android.module.account;

/**
 * The class is final and declares no constructor, so Java gives it a default public no-argument
 * constructor. An instance would hold no state because every field is static, so values are read
 * through the class name.
 */
public final class R$id {
  
  /**
   * This is the smallest value in the class. Uppercase names open the list because names are
   * sorted by character code, where 'A' to 'Z' (65 to 90) come before 'a' to 'z' (97 to 122).
   */
  public final static int BOTTOM_END = 2131230721;
  
  /**
   * The next field, DEFAULT, holds 2131230724, and no field in this class holds 2131230723. Code
   * must not assume these values form an unbroken run or compute one field from another by adding
   * one.
   */
  public final static int BOTTOM_START = 2131230722;
  
  /**
   * Each inline field here is a compile-time constant, so Java copies its value into every class
   * that reads it at compile time. If a value in this block changes, classes compiled against the
   * old value keep the old number until they are recompiled.
   */
  public final static int DEFAULT = 2131230724;
  
  /**
   * DEFAULT_BOLD sorts after DEFAULT because a name that is a prefix of another comes first.
   */
  public final static int DEFAULT_BOLD = 2131230725;
  
  /**
   * Java names are case-sensitive, so MONOSPACE (2131230728) and the lowercase monospace field
   * (2131231454) are separate constants with different values. Code that picks between them must
   * use the exact spelling.
   */
  public final static int MONOSPACE = 2131230728;
  
  public final static int NO_DEBUG = 2131230729;
  
  /**
   * SANS_SERIF comes before SERIF because the names first differ at the second character, 'A' (65)
   * against 'E' (69).
   */
  public final static int SANS_SERIF = 2131230730;
  
  /**
   * SERIF (2131230731) and the lowercase serif field (2131231703) are distinct constants, like the
   * MONOSPACE pair.
   */
  public final static int SERIF = 2131230731;
  
  public final static int SHOW_ALL = 2131230733;
  
  public final static int SHOW_PATH = 2131230734;
  
  public final static int SHOW_PROGRESS = 2131230735;
  
  public final static int TOP_END = 2131230737;
  
  /**
   * TOP_START holds 2131230738, and the first lowercase name, above, continues at 2131230739.
   * Values do not restart when the names switch from uppercase to lowercase.
   */
  public final static int TOP_START = 2131230738;
  
  public final static int above = 2131230739;
  
  public final static int accelerate = 2131230740;
  
  /**
   * accessibility_action_clickable_span comes before the custom-action run because the names first
   * differ at 'a' against 'c'.
   */
  public final static int accessibility_action_clickable_span = 2131230741;
  
  /**
   * The 32 custom-action fields hold the unbroken run 2131230742 to 2131230773, but in text order
   * of their names rather than numeric order of their suffixes. So _0 plus 2 gives 2131230744,
   * which is _10, not _2. Map an index to one of these fields explicitly instead of by arithmetic
   * on _0.
   */
  public final static int accessibility_custom_action_0 = 2131230742;
  
  public final static int accessibility_custom_action_1 = 2131230743;
  
  /**
   * Sorted as text, "_10" precedes "_2" because '1' (49) is less than '2' (50) at the first
   * character that differs. That puts 2131230744 on _10, one step after _1.
   */
  public final static int accessibility_custom_action_10 = 2131230744;
  
  public final static int accessibility_custom_action_11 = 2131230745;
  
  public final static int accessibility_custom_action_12 = 2131230746;
  
  public final static int accessibility_custom_action_13 = 2131230747;
  
  public final static int accessibility_custom_action_14 = 2131230748;
  
  public final static int accessibility_custom_action_15 = 2131230749;
  
  public final static int accessibility_custom_action_16 = 2131230750;
  
  public final static int accessibility_custom_action_17 = 2131230751;
  
  public final static int accessibility_custom_action_18 = 2131230752;
  
  public final static int accessibility_custom_action_19 = 2131230753;
  
  /**
   * _2 holds 2131230754, which is _0 plus 12 and not plus 2. The names _1 and _10 to _19, eleven
   * in all, come before it.
   */
  public final static int accessibility_custom_action_2 = 2131230754;
  
  public final static int accessibility_custom_action_20 = 2131230755;
  
  public final static int accessibility_custom_action_21 = 2131230756;
  
  public final static int accessibility_custom_action_22 = 2131230757;
  
  public final static int accessibility_custom_action_23 = 2131230758;
  
  public final static int accessibility_custom_action_24 = 2131230759;
  
  public final static int accessibility_custom_action_25 = 2131230760;
  
  public final static int accessibility_custom_action_26 = 2131230761;
  
  public final static int accessibility_custom_action_27 = 2131230762;
  
  public final static int accessibility_custom_action_28 = 2131230763;
  
  public final static int accessibility_custom_action_29 = 2131230764;
  
  /**
   * _3 holds 2131230765, which is _2 plus 11, because _20 to _29 sit between them.
   */
  public final static int accessibility_custom_action_3 = 2131230765;
  
  public final static int accessibility_custom_action_30 = 2131230766;
  
  public final static int accessibility_custom_action_31 = 2131230767;
  
  /**
   * From _4 on, each suffix is a single digit with no two-digit names after it, so _4 to _9 take
   * 2131230768 to 2131230773 in step with the digit.
   */
  public final static int accessibility_custom_action_4 = 2131230768;
  
  public final static int accessibility_custom_action_5 = 2131230769;
  
  public final static int accessibility_custom_action_6 = 2131230770;
  
  public final static int accessibility_custom_action_7 = 2131230771;
  
  public final static int accessibility_custom_action_8 = 2131230772;
  
  public final static int accessibility_custom_action_9 = 2131230773;
  
  /**
   * action holds 2131230774 and action_bar holds 2131230776, and no field here holds the value
   * between them.
   */
  public final static int action = 2131230774;
  
  public final static int action_bar = 2131230776;
  
  public final static int action_bar_activity_content = 2131230777;
  
  public final static int action_bar_container = 2131230778;
  
  public final static int action_bar_root = 2131230779;
  
  public final static int action_bar_spinner = 2131230780;
  
  public final static int action_bar_subtitle = 2131230781;
  
  public final static int action_bar_title = 2131230782;
  
  public final static int action_container = 2131230783;
  
  public final static int action_context_bar = 2131230784;
  
  public final static int action_divider = 2131230785;
  
  public final static int action_image = 2131230786;
  
  public final static int action_menu_divider = 2131230787;
  
  public final static int action_menu_presenter = 2131230788;
  
  public final static int action_mode_bar = 2131230789;
  
  public final static int action_mode_bar_stub = 2131230790;
  
  public final static int action_mode_close_button = 2131230791;
  
  public final static int action_text = 2131230792;
  
  /**
   * actions comes after every action_ name because '_' (95) is less than 's' (115), even though
   * "actions" is shorter than most of them.
   */
  public final static int actions = 2131230793;
  
  public final static int activity_chooser_view_content = 2131230794;
  
  public final static int add = 2131230795;
  
  /**
   * alertTitle follows add with a jump of 10, from 2131230795 to 2131230805. It sorts before
   * aligned because the names first differ at the third character, 'e' (101) against 'i' (105).
   */
  public final static int alertTitle = 2131230805;
  
  public final static int aligned = 2131230806;
  
  public final static int all = 2131230807;
  
  public final static int allsize_textview = 2131230808;
  
  public final static int animateToEnd = 2131230810;
  
  public final static int animateToStart = 2131230811;
  
  public final static int animation_tag_scene = 2131230812;
  
  public final static int app_progress_view = 2131230814;
  
  public final static int app_tv_cancel = 2131230815;
  
  public final static int app_tv_picker = 2131230816;
  
  public final static int app_tv_progress_hint = 2131230817;
  
  public final static int appsize_textview = 2131230818;
  
  public final static int asConfigured = 2131230820;
  
  public final static int async = 2131230821;
  
  public final static int auto = 2131230822;
  
  public final static int autoComplete = 2131230823;
  
  public final static int autoCompleteToEnd = 2131230824;
  
  public final static int autoCompleteToStart = 2131230825;
  
  public final static int automatic = 2131230826;
  
  public final static int back = 2131230829;
  
  public final static int baseline = 2131230836;
  
  public final static int below = 2131230840;
  
  public final static int blocking = 2131230849;
  
  public final static int both = 2131230850;
  
  public final static int bottom = 2131230851;
  
  public final static int bottom_left = 2131230854;
  
  public final static int bottom_line = 2131230855;
  
  public final static int bottom_right = 2131230856;
  
  public final static int bounce = 2131230857;
  
  /**
   * CamelCase names such as btnArrangement come before the btn_ names because any uppercase letter
   * (65 to 90) is less than '_' (95).
   */
  public final static int btnArrangement = 2131230858;
  
  public final static int btnCenterHorizontal = 2131230860;
  
  public final static int btnClear = 2131230861;
  
  public final static int btnColor = 2131230865;
  
  public final static int btnEnd = 2131230868;
  
  public final static int btnFill = 2131230869;
  
  public final static int btnHead = 2131230871;
  
  public final static int btnPositionCenter = 2131230876;
  
  public final static int btnPositionLeft = 2131230877;
  
  public final static int btnPositionRight = 2131230878;
  
  public final static int btnStart = 2131230881;
  
  public final static int btnStroke = 2131230882;
  
  /**
   * btn_action, at 2131230885, is the first of the underscore-style button names. It follows
   * btnStroke at 2131230882.
   */
  public final static int btn_action = 2131230885;
  
  public final static int btn_animation = 2131230886;
  
  public final static int btn_cancel = 2131230889;
  
  public final static int btn_comm_state_view_action = 2131230890;
  
  public final static int btn_delete = 2131230893;
  
  public final static int btn_font_bubble = 2131230895;
  
  public final static int btn_font_cancel = 2131230896;
  
  public final static int btn_font_edit = 2131230897;
  
  public final static int btn_font_style = 2131230898;
  
  public final static int btn_force = 2131230899;
  
  public final static int btn_image_cancel = 2131230900;
  
  public final static int btn_image_center_crop = 2131230901;
  
  public final static int btn_image_fit_center = 2131230902;
  
  public final static int btn_ip_image = 2131230904;
  
  public final static int btn_line_num = 2131230905;
  
  public final static int btn_mirror = 2131230906;
  
  public final static int btn_next = 2131230908;
  
  public final static int btn_place = 2131230909;
  
  public final static int btn_place_bottom = 2131230910;
  
  public final static int btn_place_down = 2131230911;
  
  public final static int btn_place_top = 2131230912;
  
  public final static int btn_place_up = 2131230913;
  
  public final static int btn_segment = 2131230916;
  
  public final static int btn_yes = 2131230921;
  
  public final static int buttonPanel = 2131230922;
  
  public final static int cancel = 2131230923;
  
  public final static int cancel_bg = 2131230925;
  
  public final static int cancel_button = 2131230926;
  
  public final static int cancel_ignore = 2131230927;
  
  public final static int cancel_imageview = 2131230928;
  
  /**
   * center (2131230931) and centerCrop (2131230932) sit just below the two phone-and-code fields
   * set in the static initializer. Those take 2131230935 and 2131230936, before chain at
   * 2131230937.
   */
  public final static int center = 2131230931;
  
  public final static int centerCrop = 2131230932;
  
  public final static int chain = 2131230937;
  
  public final static int checkbox = 2131230943;
  
  public final static int checked = 2131230944;
  
  public final static int child_container = 2131230945;
  
  public final static int chip = 2131230946;
  
  /**
   * chip1 to chip3 sort after chip and before chip_group: a prefix comes first, and the digits (48
   * to 57) are less than '_' (95). Their values run 2131230946 to 2131230950 in that order.
   */
  public final static int chip1 = 2131230947;
  
  public final static int chip2 = 2131230948;
  
  public final static int chip3 = 2131230949;
  
  public final static int chip_group = 2131230950;
  
  public final static int chronometer = 2131230951;
  
  /**
   * clFill, clStroke and clText precede clear_text because uppercase 'F', 'S' and 'T' are less
   * than lowercase 'e'.
   */
  public final static int clFill = 2131230953;
  
  public final static int clStroke = 2131230960;
  
  public final static int clText = 2131230961;
  
  public final static int clear_text = 2131230964;
  
  public final static int click_ll = 2131230965;
  
  public final static int clip = 2131230966;
  
  public final static int column = 2131230971;
  
  public final static int column_reverse = 2131230972;
  
  public final static int compatible = 2131230976;
  
  public final static int confirm = 2131230977;
  
  public final static int confirm_button = 2131230979;
  
  public final static int container = 2131230981;
  
  public final static int content = 2131230983;
  
  /**
   * contentPanel comes before content_fl because 'P' (80) is less than '_' (95). The values follow
   * that order: 2131230986, then 2131230987.
   */
  public final static int contentPanel = 2131230986;
  
  public final static int content_fl = 2131230987;
  
  public final static int content_layout = 2131230988;
  
  public final static int content_textview = 2131230989;
  
  public final static int content_tv = 2131230990;
  
  public final static int coordinator = 2131230993;
  
  /**
   * The value 2131230994 is followed here by custom at 2131230999. The static-initializer field
   * ctv_agreement takes 2131230998 between them.
   */
  public final static int cos = 2131230994;
  
  public final static int custom = 2131230999;
  
  public final static int customPanel = 2131231000;
  
  public final static int custom_dialog_fl = 2131231001;
  
  public final static int cut = 2131231002;
  
  public final static int date_picker_actions = 2131231005;
  
  public final static int decelerate = 2131231007;
  
  public final static int decelerateAndComplete = 2131231008;
  
  public final static int decor_content_parent = 2131231009;
  
  public final static int default_activity_button = 2131231010;
  
  public final static int deltaRelative = 2131231012;
  
  public final static int design_bottom_sheet = 2131231014;
  
  public final static int design_menu_item_action_area = 2131231015;
  
  public final static int design_menu_item_action_area_stub = 2131231016;
  
  public final static int design_menu_item_text = 2131231017;
  
  public final static int design_navigation_view = 2131231018;
  
  public final static int diagonal_from_top_left = 2131231019;
  
  public final static int diagonal_from_top_right = 2131231020;
  
  public final static int dialog_button = 2131231021;
  
  public final static int dialog_container = 2131231022;
  
  public final static int disable = 2131231025;
  
  /**
   * divide_small_bottom_v (2131231031) precedes divider (2131231032) because '_' (95) is less than
   * 'r' (114) at the seventh character.
   */
  public final static int divide_small_bottom_v = 2131231031;
  
  public final static int divider = 2131231032;
  
  public final static int double_loading_view = 2131231036;
  
  public final static int download_info_progress = 2131231038;
  
  /**
   * The camelCase drag names run from dragDown to dragUp before drag_iv_loading, following the
   * rule that uppercase sorts before '_'.
   */
  public final static int dragDown = 2131231039;
  
  public final static int dragEnd = 2131231041;
  
  public final static int dragLeft = 2131231042;
  
  public final static int dragRight = 2131231043;
  
  public final static int dragStart = 2131231045;
  
  public final static int dragUp = 2131231046;
  
  public final static int drag_iv_loading = 2131231047;
  
  public final static int drag_progress_image = 2131231048;
  
  public final static int drag_refresh_image = 2131231049;
  
  public final static int drag_tv_loading = 2131231050;
  
  public final static int dropdown_menu = 2131231051;
  
  public final static int easeIn = 2131231052;
  
  public final static int easeInOut = 2131231053;
  
  /**
   * easeOut holds 2131231054 and edit_query holds 2131231058. The static-initializer field
   * edit_code takes 2131231056 between them.
   */
  public final static int easeOut = 2131231054;
  
  public final static int edit_query = 2131231058;
  
  public final static int enable = 2131231064;
  
  public final static int enable_service_text = 2131231065;
  
  public final static int end = 2131231066;
  
  public final static int error_retry_click = 2131231070;
  
  public final static int error_tips = 2131231071;
  
  public final static int etInput = 2131231072;
  
  public final static int ev_major_msg = 2131231078;
  
  public final static int expand_activities_button = 2131231083;
  
  public final static int expanded_menu = 2131231084;
  
  public final static int fade = 2131231085;
  
  public final static int falls = 2131231086;
  
  /**
   * fill, fillCenter, fillEnd and fillStart come before filled because the uppercase letters after
   * "fill" are less than 'e'.
   */
  public final static int fill = 2131231090;
  
  public final static int fillCenter = 2131231091;
  
  public final static int fillEnd = 2131231092;
  
  public final static int fillStart = 2131231093;
  
  public final static int filled = 2131231096;
  
  public final static int fitCenter = 2131231097;
  
  public final static int fitEnd = 2131231098;
  
  public final static int fitStart = 2131231099;
  
  /**
   * fitXY (2131231101) is the last camelCase fit name. It precedes fit_center (2131231102) because
   * 'X' (88) is less than '_' (95).
   */
  public final static int fitXY = 2131231101;
  
  public final static int fit_center = 2131231102;
  
  public final static int fit_crop = 2131231103;
  
  public final static int fit_fill = 2131231104;
  
  public final static int fixed = 2131231105;
  
  /**
   * flProgress sorts before the fl_ names, which sort before flex_end. The order is 'P' (80), then
   * '_' (95), then 'e' (101) at the third character.
   */
  public final static int flProgress = 2131231115;
  
  public final static int fl_center_container = 2131231121;
  
  public final static int fl_comm_state_frame_content_container = 2131231122;
  
  public final static int fl_container = 2131231123;
  
  public final static int fl_content = 2131231124;
  
  public final static int fl_horizontal = 2131231127;
  
  public final static int fl_input = 2131231128;
  
  /**
   * fl_mask (2131231130) and fl_right_container (2131231132) bracket fl_phone from the static
   * initializer at 2131231131. Together these make three consecutive values across the two blocks.
   */
  public final static int fl_mask = 2131231130;
  
  public final static int fl_right_container = 2131231132;
  
  /**
   * fl_title holds 2131231133. The static initializer assigns 2131231134 to a field in this same
   * fl_ group, and the inline block resumes at 2131231136 with flex_end.
   */
  public final static int fl_title = 2131231133;
  
  public final static int flex_end = 2131231136;
  
  public final static int flex_start = 2131231137;
  
  public final static int flip = 2131231138;
  
  public final static int floating = 2131231139;
  
  public final static int forever = 2131231142;
  
  public final static int fragment_container_view_tag = 2131231145;
  
  public final static int gallery_indicator = 2131231147;
  
  public final static int gallery_iv_thumb = 2131231148;
  
  public final static int gallery_loading_view = 2131231149;
  
  public final static int gallery_player_view = 2131231150;
  
  public final static int gallery_viewpager = 2131231151;
  
  public final static int ghost_view = 2131231152;
  
  public final static int ghost_view_holder = 2131231153;
  
  public final static int glide_custom_view_target_tag = 2131231154;
  
  public final static int gone = 2131231155;
  
  public final static int grid = 2131231159;
  
  public final static int group_divider = 2131231169;
  
  public final static int guideline = 2131231171;
  
  public final static int hardware = 2131231175;
  
  public final static int hms_message_text = 2131231181;
  
  public final static int hms_progress_bar = 2131231182;
  
  public final static int hms_progress_text = 2131231183;
  
  public final static int holder = 2131231184;
  
  public final static int home = 2131231185;
  
  public final static int honorRequest = 2131231187;
  
  public final static int hor_center = 2131231188;
  
  /**
   * horizontal holds 2131231189 and horizontal_divide holds 2131231191, so their values are not
   * adjacent even though their names are.
   */
  public final static int horizontal = 2131231189;
  
  public final static int horizontal_divide = 2131231191;
  
  public final static int icon = 2131231193;
  
  public final static int icon_group = 2131231194;
  
  public final static int ignore = 2131231196;
  
  public final static int ignoreRequest = 2131231197;
  
  public final static int image = 2131231198;
  
  public final static int img = 2131231201;
  
  public final static int indicator = 2131231203;
  
  public final static int info = 2131231204;
  
  public final static int invisible = 2131231206;
  
  public final static int italic = 2131231207;
  
  public final static int item_touch_helper_previous_elevation = 2131231222;
  
  /**
   * The camelCase iv names, from ivAnim to ivPic, precede iv_back. The static-initializer field
   * ivIcon (2131231254) falls between ivHead (2131231252) and ivLoading (2131231260).
   */
  public final static int ivAnim = 2131231228;
  
  public final static int ivDownload = 2131231241;
  
  public final static int ivHead = 2131231252;
  
  public final static int ivLoading = 2131231260;
  
  public final static int ivPic = 2131231269;
  
  /**
   * iv_back holds 2131231295. Static-initializer fields take 2131231294 just below it and
   * 2131231297 just above it.
   */
  public final static int iv_back = 2131231295;
  
  public final static int iv_comm_empty_view_icon = 2131231298;
  
  public final static int iv_comm_state_view_icon = 2131231299;
  
  public final static int iv_confirm = 2131231300;
  
  public final static int iv_cover = 2131231303;
  
  public final static int iv_crop = 2131231306;
  
  public final static int iv_dot = 2131231308;
  
  public final static int iv_emotion = 2131231310;
  
  public final static int iv_image_match = 2131231314;
  
  public final static int iv_image_wrap = 2131231315;
  
  public final static int iv_img = 2131231316;
  
  public final static int iv_ip = 2131231317;
  
  public final static int iv_left_fuction_icon = 2131231318;
  
  public final static int iv_left_fuction_name = 2131231319;
  
  public final static int iv_loading_icon = 2131231321;
  
  public final static int iv_save = 2131231331;
  
  public final static int iv_segment = 2131231332;
  
  public final static int iv_sticker_category_img_add = 2131231335;
  
  public final static int jumpToEnd = 2131231341;
  
  public final static int jumpToStart = 2131231342;
  
  public final static int label = 2131231345;
  
  public final static int labeled = 2131231349;
  
  public final static int largeLabel = 2131231350;
  
  public final static int lay_font = 2131231355;
  
  public final static int layout = 2131231364;
  
  public final static int left = 2131231387;
  
  public final static int line = 2131231388;
  
  /**
   * line1 and line3 sort after line and before linear because digits are less than lowercase
   * letters. No field here is named line2.
   */
  public final static int line1 = 2131231389;
  
  public final static int line3 = 2131231391;
  
  public final static int linear = 2131231394;
  
  public final static int list = 2131231395;
  
  public final static int listMode = 2131231396;
  
  public final static int list_item = 2131231397;
  
  public final static int ll_content = 2131231428;
  
  public final static int ll_generic_btn = 2131231429;
  
  /**
   * ll_item holds 2131231430, and ll_sms_code from the static initializer takes the next value,
   * 2131231431.
   */
  public final static int ll_item = 2131231430;
  
  public final static int loading = 2131231435;
  
  public final static int loading_bg = 2131231438;
  
  public final static int lottie_layer_name = 2131231439;
  
  public final static int mask = 2131231441;
  
  public final static int masked = 2131231443;
  
  public final static int match_parent = 2131231444;
  
  public final static int measure_height = 2131231446;
  
  public final static int measure_width = 2131231447;
  
  public final static int message = 2131231450;
  
  public final static int middle = 2131231451;
  
  public final static int mini = 2131231452;
  
  /**
   * monospace differs from MONOSPACE only in case, yet the two values are 726 apart: 2131231454
   * against 2131230728.
   */
  public final static int monospace = 2131231454;
  
  public final static int month_grid = 2131231455;
  
  public final static int month_navigation_bar = 2131231456;
  
  public final static int month_navigation_fragment_toggle = 2131231457;
  
  public final static int month_navigation_next = 2131231458;
  
  public final static int month_navigation_previous = 2131231459;
  
  public final static int month_title = 2131231460;
  
  public final static int motion_base = 2131231462;
  
  /**
   * motion_base at 2131231462, the 21 fields from here through mtrl_picker_title_text, and
   * multiply form the unbroken run 2131231462 to 2131231484.
   */
  public final static int mtrl_calendar_day_selector_frame = 2131231463;
  
  public final static int mtrl_calendar_days_of_week = 2131231464;
  
  public final static int mtrl_calendar_frame = 2131231465;
  
  public final static int mtrl_calendar_main_pane = 2131231466;
  
  public final static int mtrl_calendar_months = 2131231467;
  
  public final static int mtrl_calendar_selection_frame = 2131231468;
  
  public final static int mtrl_calendar_text_input_frame = 2131231469;
  
  public final static int mtrl_calendar_year_selector_frame = 2131231470;
  
  public final static int mtrl_card_checked_layer_id = 2131231471;
  
  public final static int mtrl_child_content_container = 2131231472;
  
  public final static int mtrl_internal_children_alpha_tag = 2131231473;
  
  public final static int mtrl_motion_snapshot_view = 2131231474;
  
  public final static int mtrl_picker_fullscreen = 2131231475;
  
  public final static int mtrl_picker_header = 2131231476;
  
  public final static int mtrl_picker_header_selection_text = 2131231477;
  
  public final static int mtrl_picker_header_title_and_selection = 2131231478;
  
  public final static int mtrl_picker_header_toggle = 2131231479;
  
  public final static int mtrl_picker_text_input_date = 2131231480;
  
  public final static int mtrl_picker_text_input_range_end = 2131231481;
  
  public final static int mtrl_picker_text_input_range_start = 2131231482;
  
  public final static int mtrl_picker_title_text = 2131231483;
  
  public final static int multiply = 2131231484;
  
  public final static int name_layout = 2131231488;
  
  public final static int name_textview = 2131231489;
  
  public final static int navigation_header_container = 2131231491;
  
  public final static int never = 2131231492;
  
  public final static int none = 2131231494;
  
  public final static int normal = 2131231495;
  
  public final static int notification_background = 2131231498;
  
  public final static int notification_main_column = 2131231499;
  
  public final static int notification_main_column_container = 2131231500;
  
  public final static int nowrap = 2131231501;
  
  public final static int off = 2131231502;
  
  public final static int on = 2131231503;
  
  public final static int open_header_view = 2131231506;
  
  public final static int open_loading_group = 2131231507;
  
  public final static int open_rl_container = 2131231508;
  
  public final static int origin_container = 2131231509;
  
  public final static int other_bottom_left = 2131231510;
  
  public final static int other_bottom_right = 2131231511;
  
  public final static int other_top_left = 2131231512;
  
  public final static int other_top_right = 2131231513;
  
  public final static int outline = 2131231514;
  
  public final static int oval = 2131231515;
  
  public final static int packed = 2131231516;
  
  public final static int pager_container = 2131231518;
  
  public final static int parallax = 2131231519;
  
  /**
   * parent, parentPanel, parentRelative and parent_matrix hold 2131231520 to 2131231523. The
   * prefix sorts first, then 'P' (80), 'R' (82) and '_' (95) in character-code order.
   */
  public final static int parent = 2131231520;
  
  public final static int parentPanel = 2131231521;
  
  public final static int parentRelative = 2131231522;
  
  public final static int parent_matrix = 2131231523;
  
  public final static int password_toggle = 2131231524;
  
  public final static int path = 2131231525;
  
  public final static int pathRelative = 2131231526;
  
  public final static int percent = 2131231529;
  
  public final static int performance = 2131231530;
  
  /**
   * pin holds 2131231532, and the ten fields after it hold the unbroken run 2131231533 to
   * 2131231542.
   */
  public final static int pin = 2131231532;
  
  public final static int pingpp_back = 2131231533;
  
  public final static int pingpp_blank_view_1 = 2131231534;
  
  public final static int pingpp_blank_view_2 = 2131231535;
  
  public final static int pingpp_button_cancel = 2131231536;
  
  public final static int pingpp_button_reopen = 2131231537;
  
  public final static int pingpp_button_success = 2131231538;
  
  public final static int pingpp_layout_main = 2131231539;
  
  public final static int pingpp_progressbar = 2131231540;
  
  public final static int pingpp_title = 2131231541;
  
  public final static int pingpp_webView = 2131231542;
  
  /**
   * The 17 player fields from here hold the unbroken run 2131231544 to 2131231560.
   */
  public final static int player_fl_play = 2131231544;
  
  public final static int player_fullscreen_container = 2131231545;
  
  public final static int player_holder_outside = 2131231546;
  
  public final static int player_iv_action = 2131231547;
  
  public final static int player_iv_bottom_action = 2131231548;
  
  public final static int player_iv_close = 2131231549;
  
  public final static int player_iv_cover = 2131231550;
  
  public final static int player_iv_fullscreen = 2131231551;
  
  public final static int player_riv_loading = 2131231552;
  
  public final static int player_rl_container = 2131231553;
  
  public final static int player_rl_controller = 2131231554;
  
  public final static int player_sb_progress = 2131231555;
  
  public final static int player_stub_controller = 2131231556;
  
  public final static int player_texture = 2131231557;
  
  public final static int player_tv_current = 2131231558;
  
  public final static int player_tv_duration = 2131231559;
  
  public final static int player_tv_seekinfo = 2131231560;
  
  public final static int position = 2131231561;
  
  public final static int postLayout = 2131231562;
  
  /**
   * progress, progressBar, progressBarLayout and progress_bar take 2131231567 to 2131231570. The
   * prefix sorts first and the camelCase names sort before the underscore name.
   */
  public final static int progress = 2131231567;
  
  public final static int progressBar = 2131231568;
  
  public final static int progressBarLayout = 2131231569;
  
  public final static int progress_bar = 2131231570;
  
  public final static int progress_circular = 2131231571;
  
  public final static int progress_horizontal = 2131231572;
  
  /**
   * The 14 fields from here hold the unbroken run 2131231574 to 2131231587.
   */
  public final static int push_big_bigtext_defaultView = 2131231574;
  
  public final static int push_big_bigview_defaultView = 2131231575;
  
  public final static int push_big_defaultView = 2131231576;
  
  public final static int push_big_notification = 2131231577;
  
  public final static int push_big_notification_content = 2131231578;
  
  public final static int push_big_notification_date = 2131231579;
  
  public final static int push_big_notification_icon = 2131231580;
  
  public final static int push_big_notification_icon2 = 2131231581;
  
  public final static int push_big_notification_title = 2131231582;
  
  public final static int push_big_pic_default_Content = 2131231583;
  
  public final static int push_big_text_notification_area = 2131231584;
  
  public final static int push_pure_bigview_banner = 2131231585;
  
  public final static int push_pure_bigview_expanded = 2131231586;
  
  public final static int push_pure_close = 2131231587;
  
  public final static int radial = 2131231588;
  
  public final static int radio = 2131231589;
  
  /**
   * ratio_16_9 (2131231592) precedes ratio_16x9 (2131231593) because '_' (95) is less than 'x'
   * (120). They are separate constants with separate values.
   */
  public final static int ratio_16_9 = 2131231592;
  
  public final static int ratio_16x9 = 2131231593;
  
  public final static int ratio_4_3 = 2131231594;
  
  public final static int ratio_4x3 = 2131231595;
  
  public final static int ratio_9x16 = 2131231596;
  
  public final static int ratio_square = 2131231597;
  
  public final static int ratio_undefine = 2131231598;
  
  public final static int rectangle = 2131231599;
  
  public final static int rectangles = 2131231600;
  
  public final static int restart = 2131231602;
  
  public final static int result = 2131231603;
  
  public final static int reverse = 2131231605;
  
  public final static int reverseSawtooth = 2131231606;
  
  public final static int right = 2131231607;
  
  public final static int right_icon = 2131231608;
  
  public final static int right_side = 2131231609;
  
  public final static int ring = 2131231610;
  
  public final static int riv_loading = 2131231611;
  
  public final static int rl_btn = 2131231612;
  
  public final static int root_view = 2131231614;
  
  public final static int rounded = 2131231615;
  
  public final static int row = 2131231616;
  
  public final static int row_index_key = 2131231617;
  
  public final static int row_reverse = 2131231618;
  
  /**
   * The rv camelCase names, from rvColor to rvTypeface, come before rv_bubble, and their values
   * climb unevenly from 2131231621 to 2131231647.
   */
  public final static int rvColor = 2131231621;
  
  public final static int rvFill = 2131231623;
  
  public final static int rvShare = 2131231638;
  
  public final static int rvSticker = 2131231639;
  
  public final static int rvStroke = 2131231640;
  
  public final static int rvStyle = 2131231641;
  
  public final static int rvText = 2131231645;
  
  public final static int rvTypeface = 2131231647;
  
  public final static int rv_bubble = 2131231651;
  
  public final static int rv_fonts = 2131231653;
  
  public final static int rv_options = 2131231656;
  
  public final static int rv_theme = 2131231659;
  
  public final static int sans = 2131231661;
  
  public final static int save_non_transition_alpha = 2131231662;
  
  public final static int save_overlay_view = 2131231663;
  
  public final static int sawtooth = 2131231664;
  
  public final static int scale = 2131231666;
  
  public final static int screen = 2131231667;
  
  public final static int scrollIndicatorDown = 2131231669;
  
  public final static int scrollIndicatorUp = 2131231670;
  
  /**
   * scrollView (2131231671) precedes scroll_layout (2131231672), which precedes scrollable
   * (2131231673). The characters after "scroll" order them: 'V' (86), then '_' (95), then 'a'
   * (97).
   */
  public final static int scrollView = 2131231671;
  
  public final static int scroll_layout = 2131231672;
  
  public final static int scrollable = 2131231673;
  
  public final static int scrollable_head = 2131231674;
  
  public final static int scrollable_pager = 2131231675;
  
  /**
   * The ten search fields from here hold the unbroken run 2131231676 to 2131231685.
   */
  public final static int search_badge = 2131231676;
  
  public final static int search_bar = 2131231677;
  
  public final static int search_button = 2131231678;
  
  public final static int search_close_btn = 2131231679;
  
  public final static int search_edit_frame = 2131231680;
  
  public final static int search_go_btn = 2131231681;
  
  public final static int search_mag_icon = 2131231682;
  
  public final static int search_plate = 2131231683;
  
  public final static int search_src_text = 2131231684;
  
  public final static int search_voice_btn = 2131231685;
  
  public final static int seekBarStroke = 2131231691;
  
  public final static int seekbar = 2131231693;
  
  public final static int select_dialog_listview = 2131231697;
  
  public final static int selected = 2131231698;
  
  public final static int serif = 2131231703;
  
  public final static int shader = 2131231710;
  
  public final static int shape_bottom = 2131231711;
  
  public final static int shape_down = 2131231712;
  
  public final static int shape_top = 2131231713;
  
  public final static int shape_up = 2131231714;
  
  public final static int shortcut = 2131231717;
  
  public final static int sin = 2131231721;
  
  public final static int size_layout = 2131231722;
  
  public final static int slide = 2131231724;
  
  public final static int smallLabel = 2131231725;
  
  public final static int snackbar_action = 2131231727;
  
  public final static int snackbar_text = 2131231728;
  
  public final static int software = 2131231732;
  
  public final static int space_around = 2131231733;
  
  /**
   * space_evenly comes before spacer because '_' (95) is less than 'r' (114).
   */
  public final static int space_between = 2131231734;
  
  public final static int space_evenly = 2131231735;
  
  public final static int spacer = 2131231736;
  
  public final static int spline = 2131231738;
  
  public final static int split_action_bar = 2131231740;
  
  public final static int spread = 2131231741;
  
  public final static int spread_inside = 2131231742;
  
  public final static int square = 2131231743;
  
  public final static int src_atop = 2131231744;
  
  public final static int src_in = 2131231745;
  
  public final static int src_over = 2131231746;
  
  public final static int standard = 2131231747;
  
  public final static int start = 2131231748;
  
  public final static int startHorizontal = 2131231749;
  
  public final static int startVertical = 2131231750;
  
  public final static int state_view = 2131231752;
  
  /**
   * state_view precedes staticLayout because the names first differ at 'e' (101) against 'i'
   * (105).
   */
  public final static int staticLayout = 2131231753;
  
  public final static int staticPostLayout = 2131231754;
  
  public final static int statusbar_image_view_offset = 2131231758;
  
  public final static int statusbar_status_bar_view = 2131231759;
  
  public final static int stick = 2131231760;
  
  public final static int stop = 2131231762;
  
  public final static int stretch = 2131231763;
  
  public final static int submenuarrow = 2131231764;
  
  public final static int submit_area = 2131231765;
  
  public final static int sweep = 2131231775;
  
  public final static int tabMode = 2131231780;
  
  public final static int tab_strip = 2131231788;
  
  public final static int tab_strip_horizontal = 2131231789;
  
  /**
   * The 17 tag fields from here hold the unbroken run 2131231791 to 2131231807.
   */
  public final static int tag_accessibility_actions = 2131231791;
  
  public final static int tag_accessibility_clickable_spans = 2131231792;
  
  public final static int tag_accessibility_heading = 2131231793;
  
  public final static int tag_accessibility_pane_title = 2131231794;
  
  public final static int tag_divider_offsets_rect = 2131231795;
  
  public final static int tag_item_click_dispatcher = 2131231796;
  
  public final static int tag_item_touch_dispatcher = 2131231797;
  
  public final static int tag_recycler_padding_rect = 2131231798;
  
  public final static int tag_screen_reader_focusable = 2131231799;
  
  public final static int tag_span_params = 2131231800;
  
  public final static int tag_span_size_lookup = 2131231801;
  
  public final static int tag_transition_group = 2131231802;
  
  public final static int tag_unhandled_key_event_manager = 2131231803;
  
  public final static int tag_unhandled_key_listeners = 2131231804;
  
  public final static int tag_view_holder = 2131231805;
  
  public final static int tag_vp2_nested_scrollable = 2131231806;
  
  public final static int tag_vp2_shared_recycled_view_pool = 2131231807;
  
  public final static int test_checkbox_android_button_tint = 2131231810;
  
  public final static int test_checkbox_app_button_tint = 2131231811;
  
  public final static int test_radiobutton_android_button_tint = 2131231812;
  
  public final static int test_radiobutton_app_button_tint = 2131231813;
  
  /**
   * text, text2 and textSpacerNoButtons come before the text_ names: the prefix first, then '2'
   * (50), then 'S' (83), all below '_' (95).
   */
  public final static int text = 2131231814;
  
  public final static int text2 = 2131231815;
  
  public final static int textSpacerNoButtons = 2131231818;
  
  public final static int textSpacerNoTitle = 2131231819;
  
  public final static int text_collapse = 2131231822;
  
  public final static int text_expand = 2131231823;
  
  public final static int text_expand_collapse = 2131231824;
  
  public final static int text_expand_collapse_container = 2131231825;
  
  public final static int text_expand_collapse_icon = 2131231826;
  
  /**
   * text_expand_collapse comes before text_expandable_text because after "text_expand" the next
   * characters are '_' (95) and 'a' (97).
   */
  public final static int text_expandable_text = 2131231827;
  
  public final static int text_input_end_icon = 2131231828;
  
  public final static int text_input_start_icon = 2131231829;
  
  public final static int text_iv_clear = 2131231830;
  
  /**
   * The textinput fields come after text_iv_clear because "text_" beats "texti" at the fifth
   * character, '_' (95) against 'i' (105). The six fields here hold 2131231831 to 2131231836.
   */
  public final static int textinput_counter = 2131231831;
  
  public final static int textinput_error = 2131231832;
  
  public final static int textinput_helper_text = 2131231833;
  
  public final static int textinput_placeholder = 2131231834;
  
  public final static int textinput_prefix_text = 2131231835;
  
  public final static int textinput_suffix_text = 2131231836;
  
  public final static int texture = 2131231837;
  
  public final static int third_app_dl_progress_text = 2131231839;
  
  public final static int third_app_dl_progressbar = 2131231840;
  
  public final static int third_app_warn_text = 2131231841;
  
  public final static int time = 2131231842;
  
  /**
   * The static-initializer field titleBar takes 2131231846, the one value between title
   * (2131231845) and titleDividerNoCustom (2131231847). This is one case of the two blocks
   * interleaving into a single ascending sequence.
   */
  public final static int title = 2131231845;
  
  public final static int titleDividerNoCustom = 2131231847;
  
  public final static int title_bar = 2131231851;
  
  public final static int title_template = 2131231852;
  
  public final static int top = 2131231857;
  
  public final static int topPanel = 2131231858;
  
  public final static int top_left = 2131231860;
  
  public final static int top_right = 2131231862;
  
  public final static int touch_outside = 2131231863;
  
  public final static int trans = 2131231864;
  
  public final static int transition_current_scene = 2131231867;
  
  public final static int transition_layout_save = 2131231868;
  
  public final static int transition_position = 2131231869;
  
  public final static int transition_scene_layoutid_cache = 2131231870;
  
  public final static int transition_transform = 2131231871;
  
  public final static int triangle = 2131231872;
  
  /**
   * The camelCase tv names run from tvBackgroundDownload (2131231885) to tvVersionName
   * (2131232064). Static-initializer values fall among them at 2131231888, 2131231990 and
   * 2131232052.
   */
  public final static int tvBackgroundDownload = 2131231885;
  
  public final static int tvCancel = 2131231892;
  
  public final static int tvChooseDownloadingDesc = 2131231895;
  
  public final static int tvChooseDownloadingProgress = 2131231896;
  
  public final static int tvDesc = 2131231911;
  
  public final static int tvDownloadSuccessDesc = 2131231914;
  
  public final static int tvFill = 2131231931;
  
  public final static int tvForceDownloadingDesc = 2131231933;
  
  public final static int tvForceDownloadingProgress = 2131231934;
  
  public final static int tvHead = 2131231940;
  
  public final static int tvKnow = 2131231955;
  
  public final static int tvMessage = 2131231971;
  
  public final static int tvNotYet = 2131231976;
  
  public final static int tvProgress = 2131232005;
  
  public final static int tvProgressName = 2131232006;
  
  public final static int tvStroke = 2131232034;
  
  public final static int tvStrokeTips = 2131232035;
  
  public final static int tvText = 2131232046;
  
  public final static int tvTitle = 2131232053;
  
  public final static int tvUpdate = 2131232060;
  
  public final static int tvVersionName = 2131232064;
  
  public final static int tv_back = 2131232077;
  
  /**
   * tv_cancel holds 2131232079, and the static initializer gives the next value, 2131232080, to
   * the tv_cancel_accout field.
   */
  public final static int tv_cancel = 2131232079;
  
  public final static int tv_comm_empty_view_content = 2131232082;
  
  public final static int tv_comm_state_view_content = 2131232083;
  
  public final static int tv_content = 2131232088;
  
  public final static int tv_hint = 2131232100;
  
  public final static int tv_image_match = 2131232105;
  
  public final static int tv_image_wrap = 2131232106;
  
  public final static int tv_ip = 2131232107;
  
  public final static int tv_item = 2131232108;
  
  public final static int tv_item_name = 2131232109;
  
  public final static int tv_line_num = 2131232111;
  
  public final static int tv_major_msg = 2131232119;
  
  public final static int tv_max = 2131232120;
  
  public final static int tv_min = 2131232122;
  
  /**
   * tv_msg holds 2131232124. Three static-initializer fields take the next three values,
   * 2131232125 to 2131232127, before tv_options at 2131232131.
   */
  public final static int tv_msg = 2131232124;
  
  public final static int tv_options = 2131232131;
  
  public final static int tv_options1 = 2131232132;
  
  public final static int tv_options2 = 2131232133;
  
  public final static int tv_prompt = 2131232141;
  
  public final static int tv_right_fuction_name = 2131232144;
  
  public final static int tv_right_red_hint = 2131232145;
  
  public final static int tv_rotate = 2131232146;
  
  public final static int tv_save = 2131232147;
  
  public final static int tv_segment = 2131232149;
  
  public final static int tv_sub_msg = 2131232157;
  
  /**
   * The 62 fields from here through unlabeled hold the unbroken run 2131232184 to 2131232245. up
   * then skips to 2131232247.
   */
  public final static int u_push_notification_banner_image = 2131232184;
  
  public final static int u_push_notification_content = 2131232185;
  
  public final static int u_push_notification_icon = 2131232186;
  
  public final static int u_push_notification_title = 2131232187;
  
  public final static int u_push_notification_top = 2131232188;
  
  public final static int ui_banner_indicator = 2131232189;
  
  public final static int ui_banner_vp = 2131232190;
  
  public final static int ui_tv_loading_cancel = 2131232191;
  
  public final static int ui_tv_loading_hint = 2131232192;
  
  public final static int um_download_notification_btn = 2131232193;
  
  public final static int um_download_notification_btn_rl = 2131232194;
  
  public final static int um_download_notification_iv = 2131232195;
  
  public final static int um_download_notification_pg_tv = 2131232196;
  
  public final static int um_download_notification_pgbar = 2131232197;
  
  public final static int um_download_notification_rl = 2131232198;
  
  public final static int um_download_notification_title = 2131232199;
  
  public final static int um_interstitial_bottom = 2131232200;
  
  public final static int um_interstitial_btn_detail = 2131232201;
  
  public final static int um_interstitial_content = 2131232202;
  
  public final static int um_interstitial_frame = 2131232203;
  
  public final static int um_interstitial_iv_close = 2131232204;
  
  public final static int um_interstitial_iv_logo = 2131232205;
  
  public final static int um_interstitial_tv_content = 2131232206;
  
  public final static int um_interstitial_tv_title = 2131232207;
  
  public final static int um_landingpage_backbtn = 2131232208;
  
  public final static int um_landingpage_closebtn = 2131232209;
  
  public final static int um_landingpage_error_iv = 2131232210;
  
  public final static int um_landingpage_pgbar = 2131232211;
  
  public final static int um_landingpage_title = 2131232212;
  
  public final static int um_landingpage_webview = 2131232213;
  
  public final static int um_layout_titlebar = 2131232214;
  
  public final static int um_union_download_app_developer_tv = 2131232215;
  
  public final static int um_union_download_app_down_btn = 2131232216;
  
  public final static int um_union_download_app_icon = 2131232217;
  
  public final static int um_union_download_app_info_rl = 2131232218;
  
  public final static int um_union_download_app_name_tv = 2131232219;
  
  public final static int um_union_download_app_permission_privacy_rl = 2131232220;
  
  public final static int um_union_download_app_permissions_tv = 2131232221;
  
  public final static int um_union_download_app_privacy_tv = 2131232222;
  
  public final static int um_union_download_app_update_time_tv = 2131232223;
  
  public final static int um_union_download_app_version_tv = 2131232224;
  
  public final static int um_union_download_backbtn = 2131232225;
  
  public final static int um_union_download_closebtn = 2131232226;
  
  public final static int um_union_download_divider_view = 2131232227;
  
  public final static int um_union_download_placeholder_view = 2131232228;
  
  public final static int um_union_download_web_divider_line = 2131232229;
  
  public final static int um_union_download_webview = 2131232230;
  
  public final static int um_union_download_webview_ll = 2131232231;
  
  public final static int umeng_fi_close = 2131232232;
  
  public final static int umeng_fi_img = 2131232233;
  
  public final static int umeng_fi_mark = 2131232234;
  
  public final static int umeng_fi_tag_cls1 = 2131232235;
  
  public final static int umeng_fi_tag_cls2 = 2131232236;
  
  public final static int umeng_splash_action = 2131232237;
  
  public final static int umeng_splash_action_layout = 2131232238;
  
  public final static int umeng_splash_content = 2131232239;
  
  public final static int umeng_splash_countdown_tv = 2131232240;
  
  public final static int umeng_splash_mark = 2131232241;
  
  public final static int umeng_splash_shake = 2131232242;
  
  public final static int unchecked = 2131232243;
  
  public final static int uniform = 2131232244;
  
  public final static int unlabeled = 2131232245;
  
  public final static int up = 2131232247;
  
  public final static int upush_notification_banner = 2131232248;
  
  /**
   * v_item_line and v_line sort before ver_center because '_' (95) is less than 'e' (101). Their
   * values run 2131232252 to 2131232254.
   */
  public final static int v_item_line = 2131232252;
  
  public final static int v_line = 2131232253;
  
  public final static int ver_center = 2131232254;
  
  public final static int version_layout = 2131232255;
  
  public final static int version_textview = 2131232256;
  
  public final static int vertical = 2131232257;
  
  public final static int vertical_divide = 2131232261;
  
  public final static int view_border = 2131232273;
  
  public final static int view_color = 2131232274;
  
  public final static int view_layout_root = 2131232276;
  
  public final static int view_line = 2131232277;
  
  public final static int view_none = 2131232279;
  
  public final static int view_offset_helper = 2131232280;
  
  public final static int view_pager = 2131232281;
  
  public final static int view_sticker_category_divider = 2131232282;
  
  public final static int view_sticker_category_tab_left_mask = 2131232283;
  
  public final static int view_tab_left_mask = 2131232284;
  
  public final static int view_tab_right_mask = 2131232285;
  
  public final static int view_tab_sticker_category_tab_right_mask = 2131232286;
  
  public final static int view_title_bar_driver_line = 2131232287;
  
  public final static int view_top = 2131232288;
  
  public final static int view_tv_picker = 2131232289;
  
  public final static int viewstub_avatar_crop_bottom_bar = 2131232291;
  
  public final static int viewstub_tpl_crop_bottom_bar = 2131232292;
  
  public final static int visible = 2131232293;
  
  public final static int visible_removing_fragment_view_tag = 2131232294;
  
  public final static int vp_fonts = 2131232300;
  
  public final static int vs_comm_state_frame_empty = 2131232302;
  
  public final static int vs_comm_state_frame_loading = 2131232303;
  
  public final static int vs_comm_state_frame_state = 2131232304;
  
  public final static int webview = 2131232306;
  
  public final static int webview_area = 2131232307;
  
  public final static int white_border = 2131232311;
  
  public final static int withinBounds = 2131232313;
  
  /**
   * wrap, wrapVideo, wrap_content and wrap_reverse take 2131232314 to 2131232317. The prefix sorts
   * first, then 'V' (86), then the '_' names.
   */
  public final static int wrap = 2131232314;
  
  public final static int wrapVideo = 2131232315;
  
  public final static int wrap_content = 2131232316;
  
  public final static int wrap_reverse = 2131232317;
  
  public final static int wvCity = 2131232318;
  
  public final static int wvProvince = 2131232319;
  
  /**
   * This is the largest value in the class. The smallest is 2131230721, so the 806 fields use 806
   * distinct values out of the 1601 in that span. A number inside the range is not guaranteed to
   * be held by any field.
   */
  public final static int zero_corner_chip = 2131232321;
  
  /**
   * This field and the others after it are blank finals, so Java requires the static initializer
   * to assign each exactly once. A missing or second assignment is a compile error.
   */
  public final static int cet_phone;
  
  /**
   * The blank fields are sorted by character code like the inline block, for example ivIcon before
   * iv_avatar because 'I' (73) is less than '_' (95). The initializer assigns them in that order
   * with rising values.
   */
  public final static int cet_sms_code;
  
  public final static int ctv_agreement;
  
  public final static int edit_code;
  
  public final static int fl_phone;
  
  public final static int fl_wechat;
  
  public final static int ivIcon;
  
  public final static int iv_avatar;
  
  public final static int iv_close;
  
  public final static int iv_icon;
  
  public final static int ll_sms_code;
  
  public final static int titleBar;
  
  public final static int tvBindingPhone;
  
  public final static int tvPhone;
  
  public final static int tvTipsPhone;
  
  public final static int tv_agreement;
  
  public final static int tv_cancel_accout;
  
  public final static int tv_confirm;
  
  public final static int tv_desc;
  
  public final static int tv_jump;
  
  public final static int tv_live_clip;
  
  public final static int tv_login;
  
  public final static int tv_name;
  
  public final static int tv_name_title;
  
  public final static int tv_next;
  
  public final static int tv_sms;
  
  public final static int tv_statement;
  
  public final static int tv_sub_video;
  
  public final static int tv_terms;
  
  public final static int tv_text;
  
  public final static int tv_title;
  
  public final static int tv_video_clip;
  
  public final static int tv_wechat;
  
  public final static int tv_wechat_bind;

  // Assigned here rather than inline so the values are not compile-time constants
  static {
    // Because these fields are not constant variables, they cannot serve as switch case labels,
    // and code comparing against them must use if tests. The first read from another class also
    // triggers this class's static initialization.
    cet_phone = 2131230935;
    // Together with the line above, these two values, 2131230935 and 2131230936, fall between the
    // inline centerCrop (2131230932) and chain (2131230937).
    cet_sms_code = 2131230936;
    // 2131230998 sits between the inline cos (2131230994) and custom (2131230999). tv_agreement is
    // a separate field set further down.
    ctv_agreement = 2131230998;
    // 2131231056 falls between easeOut (2131231054) and edit_query (2131231058).
    edit_code = 2131231056;
    fl_phone = 2131231131;
    fl_wechat = 2131231134;
    // ivIcon (2131231254) and iv_icon (2131231313) are distinct fields, since the names differ by
    // an underscore and a case change.
    ivIcon = 2131231254;
    // 2131231294 is one below the inline iv_back (2131231295).
    iv_avatar = 2131231294;
    // 2131231297 sits between iv_back (2131231295) and iv_comm_empty_view_icon (2131231298).
    iv_close = 2131231297;
    // 2131231313 is one below the inline iv_image_match (2131231314).
    iv_icon = 2131231313;
    ll_sms_code = 2131231431;
    titleBar = 2131231846;
    // 2131231888 falls between tvBackgroundDownload (2131231885) and tvCancel (2131231892).
    tvBindingPhone = 2131231888;
    // 2131231990 falls between tvNotYet (2131231976) and tvProgress (2131232005).
    tvPhone = 2131231990;
    // 2131232052 is one below the inline tvTitle (2131232053).
    tvTipsPhone = 2131232052;
    // 2131232075 falls between tvVersionName (2131232064) and tv_back (2131232077). This is why
    // the camelCase and underscore tv names meet here.
    tv_agreement = 2131232075;
    tv_cancel_accout = 2131232080;
    // 2131232084 is one above the inline tv_comm_state_view_content (2131232083).
    tv_confirm = 2131232084;
    // tv_desc (2131232093) and the inline tvDesc (2131231911) are different constants.
    tv_desc = 2131232093;
    // 2131232110 is one above the inline tv_item_name (2131232109).
    tv_jump = 2131232110;
    // 2131232112 is one above the inline tv_line_num (2131232111). The next assignment,
    // 2131232117, still stays below tv_major_msg (2131232119).
    tv_live_clip = 2131232112;
    tv_login = 2131232117;
    tv_name = 2131232125;
    tv_name_title = 2131232126;
    tv_next = 2131232127;
    // 2131232153 falls between tv_segment (2131232149) and tv_sub_msg (2131232157).
    tv_sms = 2131232153;
    tv_statement = 2131232155;
    // 2131232158 is one above the inline tv_sub_msg (2131232157).
    tv_sub_video = 2131232158;
    tv_terms = 2131232160;
    // tv_text (2131232161) and the inline tvText (2131232046) are different constants.
    tv_text = 2131232161;
    // tv_title (2131232166), the inline tvTitle (2131232053) and the titleBar field above are
    // three different constants.
    tv_title = 2131232166;
    tv_video_clip = 2131232174;
    tv_wechat = 2131232181;
    // 2131232182 is the largest value set here. The inline block resumes above it at 2131232184,
    // and no field in the class holds 2131232183.
    tv_wechat_bind = 2131232182;
  }
}
