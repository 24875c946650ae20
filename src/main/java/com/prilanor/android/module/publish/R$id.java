/*
 * Maps names to integer id values as static fields of one final class, so other code can refer to
 * an id by field name instead of by number. Most fields are compile-time constants that Java
 * copies into every class that reads them. The other 31 fields are blank finals filled in by the
 * static block at the end, so readers fetch those values from this class at run time. Every value
 * shares the high prefix 0x7f08 and differs in the low 16 bits, with gaps. Declaration order does
 * not always match value order.
 */
package com.prilanor.android.module.publish;

/**
 * Final and without a declared constructor, so Java supplies a default one. There are no instance
 * fields, so an instance would hold nothing; all use is a static read such as R$id.title.
 */
public final class R$id {
  /**
   * The lowest value in the class. As a plain int it prints as 2131230721, because 0x7f080000 is
   * 127·2^24 + 8·2^16 = 2131230720, plus 1. Subtracting 2131230720 from any printed id gives its
   * low 16 bits.
   */
  public static final int BOTTOM_END = 0x7f080001;
  
  public static final int BOTTOM_START = 0x7f080002;
  
  /**
   * No field in the class holds 0x7f080003, so values are not consecutive. BOTTOM_START + 1 gives
   * 0x7f080003, not DEFAULT. Code must look ids up by name and never derive one id by adding an
   * offset to another.
   */
  public static final int DEFAULT = 0x7f080004;
  
  /**
   * The jump from 0x7f080005 here to MONOSPACE at 0x7f080008 skips two values. The number of
   * fields between two ids therefore says nothing about how far apart their values are.
   */
  public static final int DEFAULT_BOLD = 0x7f080005;
  
  /**
   * Upper-case MONOSPACE (0x7f080008, printed 2131230728) and lower-case monospace further down
   * (0x7f0802de, printed 2131231454) are separate fields with separate values. Java names are
   * case-sensitive, so using the wrong one still compiles but refers to a different id.
   */
  public static final int MONOSPACE = 0x7f080008;
  
  public static final int NO_DEBUG = 0x7f080009;
  
  /**
   * SANS_SERIF (0x7f08000a) has no lower-case twin with the same spelling. The nearest lower-case
   * field is sans at 0x7f0803ad, a different value, so the two are not interchangeable.
   */
  public static final int SANS_SERIF = 0x7f08000a;
  
  /**
   * SERIF is 0x7f08000b, while the lower-case serif further down is 0x7f0803d7. As with the
   * MONOSPACE pair, the case of the name alone selects which id a caller gets.
   */
  public static final int SERIF = 0x7f08000b;
  
  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 0x7f08000d to 0x7f08000f, and 0x7f08000c before
   * them is unused. These are plain ids, not bit flags: SHOW_ALL | SHOW_PATH works out as 0x0d |
   * 0x0e = 0x0f in the low bits, which is SHOW_PROGRESS. Combining them with | therefore silently
   * yields a third id.
   */
  public static final int SHOW_ALL = 0x7f08000d;
  
  public static final int SHOW_PATH = 0x7f08000e;
  
  public static final int SHOW_PROGRESS = 0x7f08000f;
  
  /**
   * 0x7f080010 falls between SHOW_PROGRESS and this field and belongs to no field here. TOP_END
   * and TOP_START then take 0x7f080011 and 0x7f080012.
   */
  public static final int TOP_END = 0x7f080011;
  
  public static final int TOP_START = 0x7f080012;
  
  public static final int above = 0x7f080013;
  
  public static final int accelerate = 0x7f080014;
  
  /**
   * At 0x7f080015, this sits right before the custom action block that starts at 0x7f080016.
   */
  public static final int accessibility_action_clickable_span = 0x7f080015;
  
  /**
   * The 32 fields named accessibility_custom_action_0 to _31 fill the unbroken range 0x7f080016 to
   * 0x7f080035. Values follow the text order of the names, not the numeric suffix: _0, _1, _10,
   * _11 … _19, _2, _20 … _29, _3, _30, _31, _4 … _9. Mapping an index n to its id needs a lookup
   * table, not a base plus n.
   */
  public static final int accessibility_custom_action_0 = 0x7f080016;
  
  public static final int accessibility_custom_action_1 = 0x7f080017;
  
  public static final int accessibility_custom_action_10 = 0x7f080018;
  
  public static final int accessibility_custom_action_11 = 0x7f080019;
  
  public static final int accessibility_custom_action_12 = 0x7f08001a;
  
  public static final int accessibility_custom_action_13 = 0x7f08001b;
  
  public static final int accessibility_custom_action_14 = 0x7f08001c;
  
  public static final int accessibility_custom_action_15 = 0x7f08001d;
  
  public static final int accessibility_custom_action_16 = 0x7f08001e;
  
  public static final int accessibility_custom_action_17 = 0x7f08001f;
  
  public static final int accessibility_custom_action_18 = 0x7f080020;
  
  public static final int accessibility_custom_action_19 = 0x7f080021;
  
  /**
   * Worked case for the text ordering: _2 is 0x7f080022. Adding 2 to _0 (0x7f080016) gives
   * 0x7f080018, which is the value of _10.
   */
  public static final int accessibility_custom_action_2 = 0x7f080022;
  
  public static final int accessibility_custom_action_20 = 0x7f080023;
  
  public static final int accessibility_custom_action_21 = 0x7f080024;
  
  public static final int accessibility_custom_action_22 = 0x7f080025;
  
  public static final int accessibility_custom_action_23 = 0x7f080026;
  
  public static final int accessibility_custom_action_24 = 0x7f080027;
  
  public static final int accessibility_custom_action_25 = 0x7f080028;
  
  public static final int accessibility_custom_action_26 = 0x7f080029;
  
  public static final int accessibility_custom_action_27 = 0x7f08002a;
  
  public static final int accessibility_custom_action_28 = 0x7f08002b;
  
  public static final int accessibility_custom_action_29 = 0x7f08002c;
  
  public static final int accessibility_custom_action_3 = 0x7f08002d;
  
  public static final int accessibility_custom_action_30 = 0x7f08002e;
  
  /**
   * _31 is 0x7f08002f, yet the block does not end here. _4 through _9 follow at 0x7f080030 to
   * 0x7f080035, so the highest suffix does not hold the highest value.
   */
  public static final int accessibility_custom_action_31 = 0x7f08002f;
  
  public static final int accessibility_custom_action_4 = 0x7f080030;
  
  public static final int accessibility_custom_action_5 = 0x7f080031;
  
  public static final int accessibility_custom_action_6 = 0x7f080032;
  
  public static final int accessibility_custom_action_7 = 0x7f080033;
  
  public static final int accessibility_custom_action_8 = 0x7f080034;
  
  public static final int accessibility_custom_action_9 = 0x7f080035;
  
  /**
   * action is 0x7f080036 and action_bar is 0x7f080038. 0x7f080037 is held by no field in this
   * class, so the two are not adjacent even though they are declared next to each other.
   */
  public static final int action = 0x7f080036;
  
  public static final int action_bar = 0x7f080038;
  
  public static final int action_bar_activity_content = 0x7f080039;
  
  public static final int action_bar_container = 0x7f08003a;
  
  public static final int action_bar_root = 0x7f08003b;
  
  public static final int action_bar_spinner = 0x7f08003c;
  
  public static final int action_bar_subtitle = 0x7f08003d;
  
  public static final int action_bar_title = 0x7f08003e;
  
  public static final int action_container = 0x7f08003f;
  
  public static final int action_context_bar = 0x7f080040;
  
  public static final int action_divider = 0x7f080041;
  
  public static final int action_image = 0x7f080042;
  
  public static final int action_menu_divider = 0x7f080043;
  
  public static final int action_menu_presenter = 0x7f080044;
  
  public static final int action_mode_bar = 0x7f080045;
  
  public static final int action_mode_bar_stub = 0x7f080046;
  
  public static final int action_mode_close_button = 0x7f080047;
  
  public static final int action_text = 0x7f080048;
  
  public static final int actions = 0x7f080049;
  
  public static final int activity_chooser_view_content = 0x7f08004a;
  
  /**
   * After add (0x7f08004b), the next value in use is agreement's 0x7f080051 from the static block.
   * Five values, 0x7f08004c to 0x7f080050, belong to no field here.
   */
  public static final int add = 0x7f08004b;
  
  /**
   * Blank final, which the static block sets to 0x7f080051 (printed 2131230801). Because it is not
   * a constant variable, it cannot appear as a case label in a switch. Code that branches on this
   * id must use if/else comparisons instead.
   */
  public static final int agreement;
  
  public static final int agreementCheckBox;
  
  public static final int agreementLayer;
  
  /**
   * alertTitle is 0x7f080055, two above agreementLayer's 0x7f080053 from the static block.
   * Constants and blank finals draw on one shared numbering, and 0x7f080054 between them is
   * unused.
   */
  public static final int alertTitle = 0x7f080055;
  
  public static final int aligned = 0x7f080056;
  
  public static final int all = 0x7f080057;
  
  public static final int allsize_textview = 0x7f080058;
  
  public static final int animateToEnd = 0x7f08005a;
  
  public static final int animateToStart = 0x7f08005b;
  
  public static final int animation_tag_scene = 0x7f08005c;
  
  public static final int app_progress_view = 0x7f08005e;
  
  public static final int app_tv_cancel = 0x7f08005f;
  
  public static final int app_tv_picker = 0x7f080060;
  
  public static final int app_tv_progress_hint = 0x7f080061;
  
  public static final int appsize_textview = 0x7f080062;
  
  public static final int asConfigured = 0x7f080064;
  
  public static final int async = 0x7f080065;
  
  public static final int auto = 0x7f080066;
  
  public static final int autoComplete = 0x7f080067;
  
  public static final int autoCompleteToEnd = 0x7f080068;
  
  public static final int autoCompleteToStart = 0x7f080069;
  
  public static final int automatic = 0x7f08006a;
  
  /**
   * Blank final, set to 0x7f08006b in the static block. The first read of it from another class
   * makes the JVM initialize this class and run that block if it has not yet run. Reading a
   * constant such as back does not trigger this, because its value is already copied into the
   * reader.
   */
  public static final int avatar;
  
  public static final int avatarCircle;
  
  /**
   * 0x7f08006d follows avatarCircle's 0x7f08006c directly, so the static-block values sit inside
   * the same run as the constants around them.
   */
  public static final int back = 0x7f08006d;
  
  public static final int baseline = 0x7f080074;
  
  public static final int below = 0x7f080078;
  
  public static final int blocking = 0x7f080081;
  
  public static final int both = 0x7f080082;
  
  public static final int bottom = 0x7f080083;
  
  public static final int bottom_left = 0x7f080086;
  
  public static final int bottom_line = 0x7f080087;
  
  public static final int bottom_right = 0x7f080088;
  
  public static final int bounce = 0x7f080089;
  
  public static final int btnArrangement = 0x7f08008a;
  
  public static final int btnCenterHorizontal = 0x7f08008c;
  
  public static final int btnClear = 0x7f08008d;
  
  public static final int btnColor = 0x7f080091;
  
  public static final int btnEnd = 0x7f080094;
  
  public static final int btnFill = 0x7f080095;
  
  public static final int btnHead = 0x7f080097;
  
  public static final int btnPositionCenter = 0x7f08009c;
  
  public static final int btnPositionLeft = 0x7f08009d;
  
  public static final int btnPositionRight = 0x7f08009e;
  
  public static final int btnStart = 0x7f0800a1;
  
  public static final int btnStroke = 0x7f0800a2;
  
  public static final int btn_action = 0x7f0800a5;
  
  public static final int btn_animation = 0x7f0800a6;
  
  /**
   * Several fields carry "cancel" in their name: app_tv_cancel 0x7f08005f, btn_cancel 0x7f0800a9,
   * cancel 0x7f0800cb, cancel_button 0x7f0800ce, tvCancel 0x7f080494 and tv_cancel 0x7f08054f.
   * Every one is a separate value, so swapping one for another compiles but targets a different
   * id.
   */
  public static final int btn_cancel = 0x7f0800a9;
  
  public static final int btn_comm_state_view_action = 0x7f0800aa;
  
  public static final int btn_delete = 0x7f0800ad;
  
  public static final int btn_font_bubble = 0x7f0800af;
  
  public static final int btn_font_cancel = 0x7f0800b0;
  
  public static final int btn_font_edit = 0x7f0800b1;
  
  public static final int btn_font_style = 0x7f0800b2;
  
  public static final int btn_force = 0x7f0800b3;
  
  public static final int btn_image_cancel = 0x7f0800b4;
  
  public static final int btn_image_center_crop = 0x7f0800b5;
  
  public static final int btn_image_fit_center = 0x7f0800b6;
  
  public static final int btn_ip_image = 0x7f0800b8;
  
  public static final int btn_line_num = 0x7f0800b9;
  
  public static final int btn_mirror = 0x7f0800ba;
  
  public static final int btn_next = 0x7f0800bc;
  
  public static final int btn_place = 0x7f0800bd;
  
  public static final int btn_place_bottom = 0x7f0800be;
  
  public static final int btn_place_down = 0x7f0800bf;
  
  public static final int btn_place_top = 0x7f0800c0;
  
  public static final int btn_place_up = 0x7f0800c1;
  
  public static final int btn_segment = 0x7f0800c4;
  
  public static final int btn_yes = 0x7f0800c9;
  
  public static final int buttonPanel = 0x7f0800ca;
  
  public static final int cancel = 0x7f0800cb;
  
  public static final int cancel_bg = 0x7f0800cd;
  
  public static final int cancel_button = 0x7f0800ce;
  
  public static final int cancel_ignore = 0x7f0800cf;
  
  public static final int cancel_imageview = 0x7f0800d0;
  
  public static final int center = 0x7f0800d3;
  
  public static final int centerCrop = 0x7f0800d4;
  
  public static final int chain = 0x7f0800d9;
  
  /**
   * The four blank finals channel, checkCircle, checkMask and checkTag get 0x7f0800db to
   * 0x7f0800de in the static block. They lie between chain (0x7f0800d9) and checkbox (0x7f0800df),
   * with 0x7f0800da unused.
   */
  public static final int channel;
  
  public static final int checkCircle;
  
  public static final int checkMask;
  
  public static final int checkTag;
  
  /**
   * checkbox is 0x7f0800df, one above checkTag's runtime value 0x7f0800de. Its neighbours in value
   * are therefore a mix of static-block fields and constants.
   */
  public static final int checkbox = 0x7f0800df;
  
  /**
   * checked is 0x7f0800e0, while unchecked much further down is 0x7f0805f3. The two are unrelated
   * values, so neither can be computed from the other.
   */
  public static final int checked = 0x7f0800e0;
  
  public static final int child_container = 0x7f0800e1;
  
  /**
   * chip, chip1, chip2 and chip3 run from 0x7f0800e2 to 0x7f0800e5 with no gap. This holds only
   * for these listed values, and no other field is guaranteed to follow the same pattern.
   */
  public static final int chip = 0x7f0800e2;
  
  public static final int chip1 = 0x7f0800e3;
  
  public static final int chip2 = 0x7f0800e4;
  
  public static final int chip3 = 0x7f0800e5;
  
  public static final int chip_group = 0x7f0800e6;
  
  public static final int chronometer = 0x7f0800e7;
  
  public static final int clFill = 0x7f0800e9;
  
  public static final int clStroke = 0x7f0800f0;
  
  public static final int clText = 0x7f0800f1;
  
  public static final int clear_text = 0x7f0800f4;
  
  public static final int click_ll = 0x7f0800f5;
  
  public static final int clip = 0x7f0800f6;
  
  public static final int column = 0x7f0800fb;
  
  public static final int column_reverse = 0x7f0800fc;
  
  public static final int compatible = 0x7f080100;
  
  /**
   * confirm (0x7f080101) and confirmBtn (0x7f080102) are blank finals set in the static block,
   * while confirm_button (0x7f080103) is a constant. The three near-identical names hold three
   * different ids, and only the last is usable as a switch case label.
   */
  public static final int confirm;
  
  public static final int confirmBtn;
  
  public static final int confirm_button = 0x7f080103;
  
  public static final int container = 0x7f080105;
  
  public static final int content = 0x7f080107;
  
  /**
   * Blank final set to 0x7f080109. It sits between content (0x7f080107) and contentPanel
   * (0x7f08010a), and 0x7f080108 belongs to no field here.
   */
  public static final int contentLayer;
  
  public static final int contentPanel = 0x7f08010a;
  
  public static final int content_fl = 0x7f08010b;
  
  public static final int content_layout = 0x7f08010c;
  
  public static final int content_textview = 0x7f08010d;
  
  public static final int content_tv = 0x7f08010e;
  
  public static final int coordinator = 0x7f080111;
  
  public static final int cos = 0x7f080112;
  
  public static final int custom = 0x7f080117;
  
  public static final int customPanel = 0x7f080118;
  
  public static final int custom_dialog_fl = 0x7f080119;
  
  public static final int cut = 0x7f08011a;
  
  public static final int date_picker_actions = 0x7f08011d;
  
  public static final int decelerate = 0x7f08011f;
  
  public static final int decelerateAndComplete = 0x7f080120;
  
  public static final int decor_content_parent = 0x7f080121;
  
  public static final int default_activity_button = 0x7f080122;
  
  public static final int deltaRelative = 0x7f080124;
  
  public static final int descTxt;
  
  public static final int design_bottom_sheet = 0x7f080126;
  
  public static final int design_menu_item_action_area = 0x7f080127;
  
  public static final int design_menu_item_action_area_stub = 0x7f080128;
  
  public static final int design_menu_item_text = 0x7f080129;
  
  public static final int design_navigation_view = 0x7f08012a;
  
  public static final int diagonal_from_top_left = 0x7f08012b;
  
  public static final int diagonal_from_top_right = 0x7f08012c;
  
  public static final int dialog_button = 0x7f08012d;
  
  public static final int dialog_container = 0x7f08012e;
  
  public static final int disable = 0x7f080131;
  
  public static final int divide_small_bottom_v = 0x7f080137;
  
  public static final int divider = 0x7f080138;
  
  public static final int double_loading_view = 0x7f08013c;
  
  public static final int download_info_progress = 0x7f08013e;
  
  public static final int dragDown = 0x7f08013f;
  
  public static final int dragEnd = 0x7f080141;
  
  public static final int dragLeft = 0x7f080142;
  
  public static final int dragRight = 0x7f080143;
  
  public static final int dragStart = 0x7f080145;
  
  public static final int dragUp = 0x7f080146;
  
  public static final int drag_iv_loading = 0x7f080147;
  
  public static final int drag_progress_image = 0x7f080148;
  
  public static final int drag_refresh_image = 0x7f080149;
  
  public static final int drag_tv_loading = 0x7f08014a;
  
  public static final int dropdown_menu = 0x7f08014b;
  
  public static final int easeIn = 0x7f08014c;
  
  public static final int easeInOut = 0x7f08014d;
  
  public static final int easeOut = 0x7f08014e;
  
  /**
   * Blank final set to 0x7f08014f, one above easeOut's 0x7f08014e. edit_query at 0x7f080152 is a
   * different id despite the shared prefix.
   */
  public static final int edit;
  
  public static final int edit_query = 0x7f080152;
  
  public static final int enable = 0x7f080158;
  
  public static final int enable_service_text = 0x7f080159;
  
  public static final int end = 0x7f08015a;
  
  public static final int error_retry_click = 0x7f08015e;
  
  public static final int error_tips = 0x7f08015f;
  
  public static final int etInput = 0x7f080160;
  
  public static final int ev_major_msg = 0x7f080166;
  
  /**
   * Blank final set to 0x7f080168. It falls between ev_major_msg (0x7f080166) and
   * expand_activities_button (0x7f08016b).
   */
  public static final int exoPlayer;
  
  public static final int expand_activities_button = 0x7f08016b;
  
  public static final int expanded_menu = 0x7f08016c;
  
  public static final int fade = 0x7f08016d;
  
  public static final int falls = 0x7f08016e;
  
  public static final int fill = 0x7f080172;
  
  public static final int fillCenter = 0x7f080173;
  
  public static final int fillEnd = 0x7f080174;
  
  public static final int fillStart = 0x7f080175;
  
  public static final int filled = 0x7f080178;
  
  /**
   * fitCenter is 0x7f080179, while fit_center below is 0x7f08017e. Underscore and camel-case
   * spellings of the same words are distinct fields with distinct values.
   */
  public static final int fitCenter = 0x7f080179;
  
  public static final int fitEnd = 0x7f08017a;
  
  public static final int fitStart = 0x7f08017b;
  
  public static final int fitXY = 0x7f08017d;
  
  public static final int fit_center = 0x7f08017e;
  
  public static final int fit_crop = 0x7f08017f;
  
  public static final int fit_fill = 0x7f080180;
  
  public static final int fixed = 0x7f080181;
  
  /**
   * flProgress is 0x7f08018b, but the next field declared, flex_end, jumps to 0x7f0801a0. The
   * values in between, 0x7f080191 to 0x7f08019d, belong to the fl_ fields declared further down.
   */
  public static final int flProgress = 0x7f08018b;
  
  public static final int flex_end = 0x7f0801a0;
  
  public static final int flex_start = 0x7f0801a1;
  
  public static final int flip = 0x7f0801a2;
  
  public static final int floating = 0x7f0801a3;
  
  /**
   * Declared after floating (0x7f0801a3) yet holding the lower value 0x7f080191. Walking the
   * declarations in order is therefore not a walk through ascending values, and a sorted list of
   * ids must be sorted by value, not taken from source order.
   */
  public static final int fl_center_container = 0x7f080191;
  
  public static final int fl_comm_state_frame_content_container = 0x7f080192;
  
  public static final int fl_container = 0x7f080193;
  
  public static final int fl_content = 0x7f080194;
  
  public static final int fl_horizontal = 0x7f080197;
  
  public static final int fl_input = 0x7f080198;
  
  public static final int fl_mask = 0x7f08019a;
  
  public static final int fl_right_container = 0x7f08019c;
  
  public static final int fl_title = 0x7f08019d;
  
  public static final int forever = 0x7f0801a6;
  
  public static final int fragment_container_view_tag = 0x7f0801a9;
  
  public static final int gallery_indicator = 0x7f0801ab;
  
  public static final int gallery_iv_thumb = 0x7f0801ac;
  
  public static final int gallery_loading_view = 0x7f0801ad;
  
  public static final int gallery_player_view = 0x7f0801ae;
  
  public static final int gallery_viewpager = 0x7f0801af;
  
  public static final int ghost_view = 0x7f0801b0;
  
  public static final int ghost_view_holder = 0x7f0801b1;
  
  public static final int glide_custom_view_target_tag = 0x7f0801b2;
  
  public static final int gone = 0x7f0801b3;
  
  public static final int grid = 0x7f0801b7;
  
  public static final int group_divider = 0x7f0801c1;
  
  public static final int guideline = 0x7f0801c3;
  
  public static final int hardware = 0x7f0801c7;
  
  public static final int hms_message_text = 0x7f0801cd;
  
  public static final int hms_progress_bar = 0x7f0801ce;
  
  public static final int hms_progress_text = 0x7f0801cf;
  
  public static final int holder = 0x7f0801d0;
  
  public static final int home = 0x7f0801d1;
  
  public static final int honorRequest = 0x7f0801d3;
  
  public static final int hor_center = 0x7f0801d4;
  
  public static final int horizontal = 0x7f0801d5;
  
  public static final int horizontal_divide = 0x7f0801d7;
  
  public static final int icon = 0x7f0801d9;
  
  public static final int icon_group = 0x7f0801da;
  
  public static final int ignore = 0x7f0801dc;
  
  public static final int ignoreRequest = 0x7f0801dd;
  
  public static final int image = 0x7f0801de;
  
  public static final int img = 0x7f0801e1;
  
  public static final int indicator = 0x7f0801e3;
  
  public static final int info = 0x7f0801e4;
  
  public static final int invisible = 0x7f0801e6;
  
  public static final int italic = 0x7f0801e7;
  
  public static final int item_touch_helper_previous_elevation = 0x7f0801f6;
  
  public static final int ivAnim = 0x7f0801fc;
  
  /**
   * Blank final ivBack is set to 0x7f0801fe, while the constant iv_back below is 0x7f08023f. The
   * names differ only in case and underscore, but the ids differ.
   */
  public static final int ivBack;
  
  /**
   * Blank final set to 0x7f080205. The constant iv_cover further down is 0x7f080247, a different
   * id.
   */
  public static final int ivCover;
  
  public static final int ivDownload = 0x7f080209;
  
  public static final int ivHead = 0x7f080214;
  
  public static final int ivIcon = 0x7f080216;
  
  public static final int ivLoading = 0x7f08021c;
  
  public static final int ivPic = 0x7f080225;
  
  /**
   * Blank final set to 0x7f080226, one above ivPic's 0x7f080225.
   */
  public static final int ivPlay;
  
  public static final int iv_back = 0x7f08023f;
  
  public static final int iv_comm_empty_view_icon = 0x7f080242;
  
  public static final int iv_comm_state_view_icon = 0x7f080243;
  
  public static final int iv_confirm = 0x7f080244;
  
  public static final int iv_cover = 0x7f080247;
  
  public static final int iv_crop = 0x7f08024a;
  
  public static final int iv_dot = 0x7f08024c;
  
  public static final int iv_emotion = 0x7f08024e;
  
  public static final int iv_image_match = 0x7f080252;
  
  public static final int iv_image_wrap = 0x7f080253;
  
  public static final int iv_img = 0x7f080254;
  
  public static final int iv_ip = 0x7f080255;
  
  public static final int iv_left_fuction_icon = 0x7f080256;
  
  public static final int iv_left_fuction_name = 0x7f080257;
  
  public static final int iv_loading_icon = 0x7f080259;
  
  public static final int iv_save = 0x7f080263;
  
  public static final int iv_segment = 0x7f080264;
  
  public static final int iv_sticker_category_img_add = 0x7f080267;
  
  public static final int jumpToEnd = 0x7f08026d;
  
  public static final int jumpToStart = 0x7f08026e;
  
  public static final int label = 0x7f080271;
  
  public static final int labeled = 0x7f080275;
  
  public static final int largeLabel = 0x7f080276;
  
  public static final int lay_font = 0x7f08027b;
  
  public static final int layout = 0x7f080284;
  
  public static final int left = 0x7f08029b;
  
  public static final int line = 0x7f08029c;
  
  public static final int line1 = 0x7f08029d;
  
  public static final int line3 = 0x7f08029f;
  
  public static final int linear = 0x7f0802a2;
  
  public static final int list = 0x7f0802a3;
  
  public static final int listMode = 0x7f0802a4;
  
  public static final int list_item = 0x7f0802a5;
  
  public static final int ll_content = 0x7f0802c4;
  
  public static final int ll_generic_btn = 0x7f0802c5;
  
  public static final int ll_item = 0x7f0802c6;
  
  public static final int loading = 0x7f0802cb;
  
  public static final int loading_bg = 0x7f0802ce;
  
  public static final int lottie_layer_name = 0x7f0802cf;
  
  public static final int mask = 0x7f0802d1;
  
  public static final int masked = 0x7f0802d3;
  
  public static final int match_parent = 0x7f0802d4;
  
  public static final int measure_height = 0x7f0802d6;
  
  public static final int measure_width = 0x7f0802d7;
  
  public static final int message = 0x7f0802da;
  
  public static final int middle = 0x7f0802db;
  
  public static final int mini = 0x7f0802dc;
  
  public static final int monospace = 0x7f0802de;
  
  public static final int month_grid = 0x7f0802df;
  
  public static final int month_navigation_bar = 0x7f0802e0;
  
  public static final int month_navigation_fragment_toggle = 0x7f0802e1;
  
  public static final int month_navigation_next = 0x7f0802e2;
  
  public static final int month_navigation_previous = 0x7f0802e3;
  
  public static final int month_title = 0x7f0802e4;
  
  public static final int motion_base = 0x7f0802e6;
  
  public static final int mtrl_calendar_day_selector_frame = 0x7f0802e7;
  
  public static final int mtrl_calendar_days_of_week = 0x7f0802e8;
  
  public static final int mtrl_calendar_frame = 0x7f0802e9;
  
  public static final int mtrl_calendar_main_pane = 0x7f0802ea;
  
  public static final int mtrl_calendar_months = 0x7f0802eb;
  
  public static final int mtrl_calendar_selection_frame = 0x7f0802ec;
  
  public static final int mtrl_calendar_text_input_frame = 0x7f0802ed;
  
  public static final int mtrl_calendar_year_selector_frame = 0x7f0802ee;
  
  public static final int mtrl_card_checked_layer_id = 0x7f0802ef;
  
  public static final int mtrl_child_content_container = 0x7f0802f0;
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f0802f1;
  
  public static final int mtrl_motion_snapshot_view = 0x7f0802f2;
  
  public static final int mtrl_picker_fullscreen = 0x7f0802f3;
  
  public static final int mtrl_picker_header = 0x7f0802f4;
  
  public static final int mtrl_picker_header_selection_text = 0x7f0802f5;
  
  public static final int mtrl_picker_header_title_and_selection = 0x7f0802f6;
  
  public static final int mtrl_picker_header_toggle = 0x7f0802f7;
  
  public static final int mtrl_picker_text_input_date = 0x7f0802f8;
  
  public static final int mtrl_picker_text_input_range_end = 0x7f0802f9;
  
  public static final int mtrl_picker_text_input_range_start = 0x7f0802fa;
  
  public static final int mtrl_picker_title_text = 0x7f0802fb;
  
  public static final int multiply = 0x7f0802fc;
  
  /**
   * Blank final set to 0x7f0802ff. The constant name_layout right after it is 0x7f080300, so these
   * two ids are adjacent even though one is copied into readers at compile time and the other is
   * not.
   */
  public static final int name;
  
  public static final int name_layout = 0x7f080300;
  
  public static final int name_textview = 0x7f080301;
  
  public static final int navigation_header_container = 0x7f080303;
  
  public static final int never = 0x7f080304;
  
  public static final int none = 0x7f080306;
  
  public static final int normal = 0x7f080307;
  
  public static final int notification_background = 0x7f08030a;
  
  public static final int notification_main_column = 0x7f08030b;
  
  public static final int notification_main_column_container = 0x7f08030c;
  
  public static final int nowrap = 0x7f08030d;
  
  /**
   * off and on take 0x7f08030e and 0x7f08030f. These are ids, not a boolean pair, so neither value
   * is zero or one.
   */
  public static final int off = 0x7f08030e;
  
  public static final int on = 0x7f08030f;
  
  public static final int open_header_view = 0x7f080312;
  
  public static final int open_loading_group = 0x7f080313;
  
  public static final int open_rl_container = 0x7f080314;
  
  public static final int origin_container = 0x7f080315;
  
  public static final int other_bottom_left = 0x7f080316;
  
  public static final int other_bottom_right = 0x7f080317;
  
  public static final int other_top_left = 0x7f080318;
  
  public static final int other_top_right = 0x7f080319;
  
  public static final int outline = 0x7f08031a;
  
  public static final int oval = 0x7f08031b;
  
  public static final int packed = 0x7f08031c;
  
  public static final int pager_container = 0x7f08031e;
  
  public static final int parallax = 0x7f08031f;
  
  public static final int parent = 0x7f080320;
  
  public static final int parentPanel = 0x7f080321;
  
  public static final int parentRelative = 0x7f080322;
  
  public static final int parent_matrix = 0x7f080323;
  
  public static final int password_toggle = 0x7f080324;
  
  public static final int path = 0x7f080325;
  
  public static final int pathRelative = 0x7f080326;
  
  public static final int percent = 0x7f080329;
  
  public static final int performance = 0x7f08032a;
  
  public static final int pin = 0x7f08032c;
  
  public static final int pingpp_back = 0x7f08032d;
  
  public static final int pingpp_blank_view_1 = 0x7f08032e;
  
  public static final int pingpp_blank_view_2 = 0x7f08032f;
  
  public static final int pingpp_button_cancel = 0x7f080330;
  
  public static final int pingpp_button_reopen = 0x7f080331;
  
  public static final int pingpp_button_success = 0x7f080332;
  
  public static final int pingpp_layout_main = 0x7f080333;
  
  public static final int pingpp_progressbar = 0x7f080334;
  
  public static final int pingpp_title = 0x7f080335;
  
  public static final int pingpp_webView = 0x7f080336;
  
  public static final int player_fl_play = 0x7f080338;
  
  public static final int player_fullscreen_container = 0x7f080339;
  
  public static final int player_holder_outside = 0x7f08033a;
  
  public static final int player_iv_action = 0x7f08033b;
  
  public static final int player_iv_bottom_action = 0x7f08033c;
  
  public static final int player_iv_close = 0x7f08033d;
  
  public static final int player_iv_cover = 0x7f08033e;
  
  public static final int player_iv_fullscreen = 0x7f08033f;
  
  public static final int player_riv_loading = 0x7f080340;
  
  public static final int player_rl_container = 0x7f080341;
  
  public static final int player_rl_controller = 0x7f080342;
  
  public static final int player_sb_progress = 0x7f080343;
  
  public static final int player_stub_controller = 0x7f080344;
  
  public static final int player_texture = 0x7f080345;
  
  public static final int player_tv_current = 0x7f080346;
  
  public static final int player_tv_duration = 0x7f080347;
  
  public static final int player_tv_seekinfo = 0x7f080348;
  
  public static final int position = 0x7f080349;
  
  public static final int postLayout = 0x7f08034a;
  
  public static final int progress = 0x7f08034f;
  
  public static final int progressBar = 0x7f080350;
  
  public static final int progressBarLayout = 0x7f080351;
  
  public static final int progress_bar = 0x7f080352;
  
  public static final int progress_circular = 0x7f080353;
  
  public static final int progress_horizontal = 0x7f080354;
  
  /**
   * Blank final set to 0x7f080355, which prints as 2131231573 (2131230720 + 853). It sits between
   * progress_horizontal (0x7f080354) and the next field's 0x7f080356.
   */
  public static final int publishList;
  
  public static final int push_big_bigtext_defaultView = 0x7f080356;
  
  public static final int push_big_bigview_defaultView = 0x7f080357;
  
  public static final int push_big_defaultView = 0x7f080358;
  
  public static final int push_big_notification = 0x7f080359;
  
  public static final int push_big_notification_content = 0x7f08035a;
  
  public static final int push_big_notification_date = 0x7f08035b;
  
  public static final int push_big_notification_icon = 0x7f08035c;
  
  public static final int push_big_notification_icon2 = 0x7f08035d;
  
  public static final int push_big_notification_title = 0x7f08035e;
  
  public static final int push_big_pic_default_Content = 0x7f08035f;
  
  public static final int push_big_text_notification_area = 0x7f080360;
  
  public static final int push_pure_bigview_banner = 0x7f080361;
  
  public static final int push_pure_bigview_expanded = 0x7f080362;
  
  public static final int push_pure_close = 0x7f080363;
  
  public static final int radial = 0x7f080364;
  
  public static final int radio = 0x7f080365;
  
  /**
   * ratio_16_9 (0x7f080368) and ratio_16x9 (0x7f080369) differ by one character and one value.
   * ratio_4_3 (0x7f08036a) and ratio_4x3 (0x7f08036b) follow the same pattern. A typo between _
   * and x still compiles and picks the neighbouring id.
   */
  public static final int ratio_16_9 = 0x7f080368;
  
  public static final int ratio_16x9 = 0x7f080369;
  
  public static final int ratio_4_3 = 0x7f08036a;
  
  public static final int ratio_4x3 = 0x7f08036b;
  
  public static final int ratio_9x16 = 0x7f08036c;
  
  public static final int ratio_square = 0x7f08036d;
  
  public static final int ratio_undefine = 0x7f08036e;
  
  public static final int rectangle = 0x7f08036f;
  
  public static final int rectangles = 0x7f080370;
  
  public static final int restart = 0x7f080372;
  
  public static final int result = 0x7f080373;
  
  public static final int reverse = 0x7f080375;
  
  public static final int reverseSawtooth = 0x7f080376;
  
  public static final int right = 0x7f080377;
  
  public static final int right_icon = 0x7f080378;
  
  public static final int right_side = 0x7f080379;
  
  public static final int ring = 0x7f08037a;
  
  public static final int riv_loading = 0x7f08037b;
  
  public static final int rl_btn = 0x7f08037c;
  
  public static final int root_view = 0x7f08037e;
  
  public static final int rounded = 0x7f08037f;
  
  public static final int row = 0x7f080380;
  
  public static final int row_index_key = 0x7f080381;
  
  public static final int row_reverse = 0x7f080382;
  
  public static final int rvColor = 0x7f080385;
  
  public static final int rvFill = 0x7f080387;
  
  public static final int rvShare = 0x7f080396;
  
  public static final int rvSticker = 0x7f080397;
  
  public static final int rvStroke = 0x7f080398;
  
  public static final int rvStyle = 0x7f080399;
  
  public static final int rvText = 0x7f08039d;
  
  public static final int rvTypeface = 0x7f08039f;
  
  public static final int rv_bubble = 0x7f0803a3;
  
  public static final int rv_fonts = 0x7f0803a5;
  
  public static final int rv_options = 0x7f0803a8;
  
  public static final int rv_theme = 0x7f0803ab;
  
  public static final int sans = 0x7f0803ad;
  
  public static final int save_non_transition_alpha = 0x7f0803ae;
  
  public static final int save_overlay_view = 0x7f0803af;
  
  public static final int sawtooth = 0x7f0803b0;
  
  public static final int scale = 0x7f0803b2;
  
  public static final int screen = 0x7f0803b3;
  
  public static final int scrollIndicatorDown = 0x7f0803b5;
  
  public static final int scrollIndicatorUp = 0x7f0803b6;
  
  public static final int scrollView = 0x7f0803b7;
  
  public static final int scroll_layout = 0x7f0803b8;
  
  public static final int scrollable = 0x7f0803b9;
  
  public static final int scrollable_head = 0x7f0803ba;
  
  public static final int scrollable_pager = 0x7f0803bb;
  
  public static final int search_badge = 0x7f0803bc;
  
  public static final int search_bar = 0x7f0803bd;
  
  public static final int search_button = 0x7f0803be;
  
  public static final int search_close_btn = 0x7f0803bf;
  
  public static final int search_edit_frame = 0x7f0803c0;
  
  public static final int search_go_btn = 0x7f0803c1;
  
  public static final int search_mag_icon = 0x7f0803c2;
  
  public static final int search_plate = 0x7f0803c3;
  
  public static final int search_src_text = 0x7f0803c4;
  
  public static final int search_voice_btn = 0x7f0803c5;
  
  public static final int seekBarStroke = 0x7f0803cb;
  
  public static final int seekbar = 0x7f0803cd;
  
  public static final int select_dialog_listview = 0x7f0803d1;
  
  public static final int selected = 0x7f0803d2;
  
  public static final int serif = 0x7f0803d7;
  
  public static final int shader = 0x7f0803de;
  
  public static final int shape_bottom = 0x7f0803df;
  
  public static final int shape_down = 0x7f0803e0;
  
  public static final int shape_top = 0x7f0803e1;
  
  public static final int shape_up = 0x7f0803e2;
  
  /**
   * Blank final set to 0x7f0803e3, between shape_up (0x7f0803e2) and shortcut (0x7f0803e5).
   */
  public static final int shareLayer;
  
  public static final int shortcut = 0x7f0803e5;
  
  public static final int sin = 0x7f0803e9;
  
  public static final int size_layout = 0x7f0803ea;
  
  public static final int slide = 0x7f0803ec;
  
  public static final int smallLabel = 0x7f0803ed;
  
  public static final int snackbar_action = 0x7f0803ef;
  
  public static final int snackbar_text = 0x7f0803f0;
  
  public static final int software = 0x7f0803f4;
  
  public static final int space_around = 0x7f0803f5;
  
  public static final int space_between = 0x7f0803f6;
  
  public static final int space_evenly = 0x7f0803f7;
  
  public static final int spacer = 0x7f0803f8;
  
  public static final int spline = 0x7f0803fa;
  
  public static final int split_action_bar = 0x7f0803fc;
  
  public static final int spread = 0x7f0803fd;
  
  public static final int spread_inside = 0x7f0803fe;
  
  public static final int square = 0x7f0803ff;
  
  public static final int src_atop = 0x7f080400;
  
  public static final int src_in = 0x7f080401;
  
  public static final int src_over = 0x7f080402;
  
  public static final int standard = 0x7f080403;
  
  public static final int start = 0x7f080404;
  
  public static final int startHorizontal = 0x7f080405;
  
  public static final int startVertical = 0x7f080406;
  
  public static final int state_view = 0x7f080408;
  
  public static final int staticLayout = 0x7f080409;
  
  public static final int staticPostLayout = 0x7f08040a;
  
  /**
   * Blank final set to 0x7f08040c, between staticPostLayout (0x7f08040a) and
   * statusbar_image_view_offset (0x7f08040e).
   */
  public static final int statusImg;
  
  public static final int statusbar_image_view_offset = 0x7f08040e;
  
  public static final int statusbar_status_bar_view = 0x7f08040f;
  
  public static final int stick = 0x7f080410;
  
  public static final int stop = 0x7f080412;
  
  public static final int stretch = 0x7f080413;
  
  public static final int submenuarrow = 0x7f080414;
  
  public static final int submit_area = 0x7f080415;
  
  public static final int sweep = 0x7f08041f;
  
  public static final int tabMode = 0x7f080424;
  
  public static final int tab_strip = 0x7f08042c;
  
  public static final int tab_strip_horizontal = 0x7f08042d;
  
  public static final int tag_accessibility_actions = 0x7f08042f;
  
  public static final int tag_accessibility_clickable_spans = 0x7f080430;
  
  public static final int tag_accessibility_heading = 0x7f080431;
  
  public static final int tag_accessibility_pane_title = 0x7f080432;
  
  public static final int tag_divider_offsets_rect = 0x7f080433;
  
  public static final int tag_item_click_dispatcher = 0x7f080434;
  
  public static final int tag_item_touch_dispatcher = 0x7f080435;
  
  public static final int tag_recycler_padding_rect = 0x7f080436;
  
  public static final int tag_screen_reader_focusable = 0x7f080437;
  
  public static final int tag_span_params = 0x7f080438;
  
  public static final int tag_span_size_lookup = 0x7f080439;
  
  public static final int tag_transition_group = 0x7f08043a;
  
  public static final int tag_unhandled_key_event_manager = 0x7f08043b;
  
  public static final int tag_unhandled_key_listeners = 0x7f08043c;
  
  public static final int tag_view_holder = 0x7f08043d;
  
  public static final int tag_vp2_nested_scrollable = 0x7f08043e;
  
  public static final int tag_vp2_shared_recycled_view_pool = 0x7f08043f;
  
  public static final int test_checkbox_android_button_tint = 0x7f080442;
  
  public static final int test_checkbox_app_button_tint = 0x7f080443;
  
  public static final int test_radiobutton_android_button_tint = 0x7f080444;
  
  public static final int test_radiobutton_app_button_tint = 0x7f080445;
  
  /**
   * text and text2 are 0x7f080446 and 0x7f080447. Unlike the custom action block, these two happen
   * to be adjacent in both name and value, but no code here relies on that.
   */
  public static final int text = 0x7f080446;
  
  public static final int text2 = 0x7f080447;
  
  public static final int textSpacerNoButtons = 0x7f08044a;
  
  public static final int textSpacerNoTitle = 0x7f08044b;
  
  public static final int text_collapse = 0x7f08044e;
  
  public static final int text_expand = 0x7f08044f;
  
  public static final int text_expand_collapse = 0x7f080450;
  
  public static final int text_expand_collapse_container = 0x7f080451;
  
  public static final int text_expand_collapse_icon = 0x7f080452;
  
  public static final int text_expandable_text = 0x7f080453;
  
  public static final int text_input_end_icon = 0x7f080454;
  
  public static final int text_input_start_icon = 0x7f080455;
  
  public static final int text_iv_clear = 0x7f080456;
  
  public static final int textinput_counter = 0x7f080457;
  
  public static final int textinput_error = 0x7f080458;
  
  public static final int textinput_helper_text = 0x7f080459;
  
  public static final int textinput_placeholder = 0x7f08045a;
  
  public static final int textinput_prefix_text = 0x7f08045b;
  
  public static final int textinput_suffix_text = 0x7f08045c;
  
  public static final int texture = 0x7f08045d;
  
  public static final int third_app_dl_progress_text = 0x7f08045f;
  
  public static final int third_app_dl_progressbar = 0x7f080460;
  
  public static final int third_app_warn_text = 0x7f080461;
  
  public static final int time = 0x7f080462;
  
  /**
   * title (0x7f080465), titleBar (0x7f080466), titleDividerNoCustom (0x7f080467), titleTxt
   * (0x7f08046a) and title_bar (0x7f08046b) are all distinct. Two of them, titleBar and titleTxt,
   * are blank finals from the static block.
   */
  public static final int title = 0x7f080465;
  
  public static final int titleBar;
  
  public static final int titleDividerNoCustom = 0x7f080467;
  
  public static final int titleTxt;
  
  /**
   * title_bar is a constant at 0x7f08046b, while titleBar is a blank final at 0x7f080466. Code
   * that must switch on the id can use this one but not titleBar.
   */
  public static final int title_bar = 0x7f08046b;
  
  public static final int title_template = 0x7f08046c;
  
  public static final int top = 0x7f080471;
  
  public static final int topPanel = 0x7f080472;
  
  public static final int top_left = 0x7f080474;
  
  public static final int top_right = 0x7f080476;
  
  public static final int touch_outside = 0x7f080477;
  
  public static final int trans = 0x7f080478;
  
  public static final int transition_current_scene = 0x7f08047b;
  
  public static final int transition_layout_save = 0x7f08047c;
  
  public static final int transition_position = 0x7f08047d;
  
  public static final int transition_scene_layoutid_cache = 0x7f08047e;
  
  public static final int transition_transform = 0x7f08047f;
  
  public static final int triangle = 0x7f080480;
  
  public static final int tvBackgroundDownload = 0x7f08048d;
  
  public static final int tvCancel = 0x7f080494;
  
  public static final int tvChooseDownloadingDesc = 0x7f080497;
  
  public static final int tvChooseDownloadingProgress = 0x7f080498;
  
  /**
   * Blank final set to 0x7f08049d in the static block.
   */
  public static final int tvComplete;
  
  public static final int tvDesc = 0x7f0804a7;
  
  /**
   * Blank final set to 0x7f0804a8, one above tvDesc's 0x7f0804a7.
   */
  public static final int tvDouYin;
  
  public static final int tvDownloadSuccessDesc = 0x7f0804aa;
  
  /**
   * Blank final set to 0x7f0804b5.
   */
  public static final int tvExpired;
  
  public static final int tvFill = 0x7f0804bb;
  
  public static final int tvForceDownloadingDesc = 0x7f0804bd;
  
  public static final int tvForceDownloadingProgress = 0x7f0804be;
  
  public static final int tvHead = 0x7f0804c4;
  
  public static final int tvKnow = 0x7f0804d3;
  
  /**
   * Blank final set to 0x7f0804d4, one above tvKnow's 0x7f0804d3.
   */
  public static final int tvKuaiShou;
  
  public static final int tvMessage = 0x7f0804e3;
  
  public static final int tvNotYet = 0x7f0804e8;
  
  /**
   * Blank final set to 0x7f0804fa.
   */
  public static final int tvPlatform;
  
  public static final int tvProgress = 0x7f080505;
  
  public static final int tvProgressName = 0x7f080506;
  
  public static final int tvStroke = 0x7f080522;
  
  public static final int tvStrokeTips = 0x7f080523;
  
  public static final int tvText = 0x7f08052e;
  
  /**
   * tvTitle is 0x7f080535 and tv_title below is 0x7f0805a6. They are two separate ids, so a lookup
   * with the wrong spelling finds a different element.
   */
  public static final int tvTitle = 0x7f080535;
  
  public static final int tvUpdate = 0x7f08053c;
  
  public static final int tvVersionName = 0x7f080540;
  
  public static final int tv_back = 0x7f08054d;
  
  public static final int tv_cancel = 0x7f08054f;
  
  public static final int tv_comm_empty_view_content = 0x7f080552;
  
  public static final int tv_comm_state_view_content = 0x7f080553;
  
  public static final int tv_confirm = 0x7f080554;
  
  public static final int tv_content = 0x7f080558;
  
  public static final int tv_desc = 0x7f08055d;
  
  public static final int tv_hint = 0x7f080564;
  
  public static final int tv_image_match = 0x7f080569;
  
  public static final int tv_image_wrap = 0x7f08056a;
  
  public static final int tv_ip = 0x7f08056b;
  
  public static final int tv_item = 0x7f08056c;
  
  public static final int tv_item_name = 0x7f08056d;
  
  public static final int tv_line_num = 0x7f08056f;
  
  public static final int tv_major_msg = 0x7f080577;
  
  public static final int tv_max = 0x7f080578;
  
  public static final int tv_min = 0x7f08057a;
  
  public static final int tv_msg = 0x7f08057c;
  
  public static final int tv_name = 0x7f08057d;
  
  public static final int tv_options = 0x7f080583;
  
  public static final int tv_options1 = 0x7f080584;
  
  public static final int tv_options2 = 0x7f080585;
  
  public static final int tv_prompt = 0x7f08058d;
  
  public static final int tv_right_fuction_name = 0x7f080590;
  
  public static final int tv_right_red_hint = 0x7f080591;
  
  public static final int tv_rotate = 0x7f080592;
  
  public static final int tv_save = 0x7f080593;
  
  public static final int tv_segment = 0x7f080595;
  
  public static final int tv_sub_msg = 0x7f08059d;
  
  public static final int tv_text = 0x7f0805a1;
  
  public static final int tv_title = 0x7f0805a6;
  
  public static final int tv_title_debug_url = 0x7f0805a7;
  
  public static final int u_push_notification_banner_image = 0x7f0805b8;
  
  public static final int u_push_notification_content = 0x7f0805b9;
  
  public static final int u_push_notification_icon = 0x7f0805ba;
  
  public static final int u_push_notification_title = 0x7f0805bb;
  
  public static final int u_push_notification_top = 0x7f0805bc;
  
  public static final int ui_banner_indicator = 0x7f0805bd;
  
  public static final int ui_banner_vp = 0x7f0805be;
  
  public static final int ui_tv_loading_cancel = 0x7f0805bf;
  
  public static final int ui_tv_loading_hint = 0x7f0805c0;
  
  public static final int um_download_notification_btn = 0x7f0805c1;
  
  public static final int um_download_notification_btn_rl = 0x7f0805c2;
  
  public static final int um_download_notification_iv = 0x7f0805c3;
  
  public static final int um_download_notification_pg_tv = 0x7f0805c4;
  
  public static final int um_download_notification_pgbar = 0x7f0805c5;
  
  public static final int um_download_notification_rl = 0x7f0805c6;
  
  public static final int um_download_notification_title = 0x7f0805c7;
  
  public static final int um_interstitial_bottom = 0x7f0805c8;
  
  public static final int um_interstitial_btn_detail = 0x7f0805c9;
  
  public static final int um_interstitial_content = 0x7f0805ca;
  
  public static final int um_interstitial_frame = 0x7f0805cb;
  
  public static final int um_interstitial_iv_close = 0x7f0805cc;
  
  public static final int um_interstitial_iv_logo = 0x7f0805cd;
  
  public static final int um_interstitial_tv_content = 0x7f0805ce;
  
  public static final int um_interstitial_tv_title = 0x7f0805cf;
  
  public static final int um_landingpage_backbtn = 0x7f0805d0;
  
  public static final int um_landingpage_closebtn = 0x7f0805d1;
  
  public static final int um_landingpage_error_iv = 0x7f0805d2;
  
  public static final int um_landingpage_pgbar = 0x7f0805d3;
  
  public static final int um_landingpage_title = 0x7f0805d4;
  
  public static final int um_landingpage_webview = 0x7f0805d5;
  
  public static final int um_layout_titlebar = 0x7f0805d6;
  
  public static final int um_union_download_app_developer_tv = 0x7f0805d7;
  
  public static final int um_union_download_app_down_btn = 0x7f0805d8;
  
  public static final int um_union_download_app_icon = 0x7f0805d9;
  
  public static final int um_union_download_app_info_rl = 0x7f0805da;
  
  public static final int um_union_download_app_name_tv = 0x7f0805db;
  
  public static final int um_union_download_app_permission_privacy_rl = 0x7f0805dc;
  
  public static final int um_union_download_app_permissions_tv = 0x7f0805dd;
  
  public static final int um_union_download_app_privacy_tv = 0x7f0805de;
  
  public static final int um_union_download_app_update_time_tv = 0x7f0805df;
  
  public static final int um_union_download_app_version_tv = 0x7f0805e0;
  
  public static final int um_union_download_backbtn = 0x7f0805e1;
  
  public static final int um_union_download_closebtn = 0x7f0805e2;
  
  public static final int um_union_download_divider_view = 0x7f0805e3;
  
  public static final int um_union_download_placeholder_view = 0x7f0805e4;
  
  public static final int um_union_download_web_divider_line = 0x7f0805e5;
  
  public static final int um_union_download_webview = 0x7f0805e6;
  
  public static final int um_union_download_webview_ll = 0x7f0805e7;
  
  public static final int umeng_fi_close = 0x7f0805e8;
  
  public static final int umeng_fi_img = 0x7f0805e9;
  
  public static final int umeng_fi_mark = 0x7f0805ea;
  
  public static final int umeng_fi_tag_cls1 = 0x7f0805eb;
  
  public static final int umeng_fi_tag_cls2 = 0x7f0805ec;
  
  public static final int umeng_splash_action = 0x7f0805ed;
  
  public static final int umeng_splash_action_layout = 0x7f0805ee;
  
  public static final int umeng_splash_content = 0x7f0805ef;
  
  public static final int umeng_splash_countdown_tv = 0x7f0805f0;
  
  public static final int umeng_splash_mark = 0x7f0805f1;
  
  public static final int umeng_splash_shake = 0x7f0805f2;
  
  public static final int unchecked = 0x7f0805f3;
  
  public static final int uniform = 0x7f0805f4;
  
  public static final int unlabeled = 0x7f0805f5;
  
  public static final int up = 0x7f0805f7;
  
  public static final int upush_notification_banner = 0x7f0805f8;
  
  /**
   * Blank final set to 0x7f0805fb, between upush_notification_banner (0x7f0805f8) and v_item_line
   * (0x7f0805fc).
   */
  public static final int vMask;
  
  public static final int v_item_line = 0x7f0805fc;
  
  public static final int v_line = 0x7f0805fd;
  
  public static final int ver_center = 0x7f0805fe;
  
  public static final int version_layout = 0x7f0805ff;
  
  public static final int version_textview = 0x7f080600;
  
  public static final int vertical = 0x7f080601;
  
  public static final int vertical_divide = 0x7f080605;
  
  /**
   * Blank final set to 0x7f08060e, the highest value among the static-block fields. It falls
   * between vertical_divide (0x7f080605) and view_border (0x7f080611).
   */
  public static final int viewPlatformBg;
  
  public static final int view_border = 0x7f080611;
  
  public static final int view_color = 0x7f080612;
  
  public static final int view_layout_root = 0x7f080614;
  
  public static final int view_line = 0x7f080615;
  
  public static final int view_none = 0x7f080617;
  
  public static final int view_offset_helper = 0x7f080618;
  
  public static final int view_pager = 0x7f080619;
  
  public static final int view_sticker_category_divider = 0x7f08061a;
  
  public static final int view_sticker_category_tab_left_mask = 0x7f08061b;
  
  public static final int view_tab_left_mask = 0x7f08061c;
  
  public static final int view_tab_right_mask = 0x7f08061d;
  
  public static final int view_tab_sticker_category_tab_right_mask = 0x7f08061e;
  
  public static final int view_title_bar_driver_line = 0x7f08061f;
  
  public static final int view_top = 0x7f080620;
  
  public static final int view_tv_picker = 0x7f080621;
  
  public static final int viewstub_avatar_crop_bottom_bar = 0x7f080623;
  
  public static final int viewstub_tpl_crop_bottom_bar = 0x7f080624;
  
  public static final int visible = 0x7f080625;
  
  public static final int visible_removing_fragment_view_tag = 0x7f080626;
  
  public static final int vp_fonts = 0x7f08062c;
  
  public static final int vs_comm_state_frame_empty = 0x7f08062e;
  
  public static final int vs_comm_state_frame_loading = 0x7f08062f;
  
  public static final int vs_comm_state_frame_state = 0x7f080630;
  
  public static final int webview = 0x7f080632;
  
  public static final int webview_area = 0x7f080633;
  
  public static final int white_border = 0x7f080637;
  
  public static final int withinBounds = 0x7f080639;
  
  public static final int wrap = 0x7f08063a;
  
  public static final int wrapVideo = 0x7f08063b;
  
  public static final int wrap_content = 0x7f08063c;
  
  public static final int wrap_reverse = 0x7f08063d;
  
  /**
   * wvCity and wvProvince are adjacent at 0x7f08063e and 0x7f08063f.
   */
  public static final int wvCity = 0x7f08063e;
  
  public static final int wvProvince = 0x7f08063f;
  
  /**
   * The highest value in the class: 0x7f080641, which prints as 2131232321 (2131230720 + 1601).
   * All low 16 bits here lie in 0x0001..0x0641. Only about half of the 1601 possible values have a
   * field, because this class declares 809 of them.
   */
  public static final int zero_corner_chip = 0x7f080641;
  
  // Assigned at class init so these ids are not inlined as compile-time constants.
  static {
    // Every blank final declared above must be assigned exactly once in this block. Leaving one
    // out, or assigning one twice, is a compile error. Adding a new declaration without a value
    // therefore needs a matching line here.
    agreement = 0x7f080051;
    agreementCheckBox = 0x7f080052;
    agreementLayer = 0x7f080053;
    avatar = 0x7f08006b;
    avatarCircle = 0x7f08006c;
    channel = 0x7f0800db;
    checkCircle = 0x7f0800dc;
    checkMask = 0x7f0800dd;
    checkTag = 0x7f0800de;
    confirm = 0x7f080101;
    confirmBtn = 0x7f080102;
    contentLayer = 0x7f080109;
    descTxt = 0x7f080125;
    edit = 0x7f08014f;
    exoPlayer = 0x7f080168;
    ivBack = 0x7f0801fe;
    ivCover = 0x7f080205;
    ivPlay = 0x7f080226;
    name = 0x7f0802ff;
    // Changing a value in this block reaches other classes as soon as this class is rebuilt.
    // Changing a constant field above only reaches classes that are recompiled, because they hold
    // a copy of the old number.
    publishList = 0x7f080355;
    shareLayer = 0x7f0803e3;
    statusImg = 0x7f08040c;
    titleBar = 0x7f080466;
    titleTxt = 0x7f08046a;
    tvComplete = 0x7f08049d;
    tvDouYin = 0x7f0804a8;
    tvExpired = 0x7f0804b5;
    tvKuaiShou = 0x7f0804d4;
    tvPlatform = 0x7f0804fa;
    vMask = 0x7f0805fb;
    // Last assignment and highest static-block value. The order of the lines in this block does
    // not matter to other classes, because initialization finishes before any outside read can
    // observe the fields.
    viewPlatformBg = 0x7f08060e;
  }
}
