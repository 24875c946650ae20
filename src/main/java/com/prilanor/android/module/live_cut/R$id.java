/*
 * Maps names to the integer resource ids that Android code in the live_cut module looks up with
 * calls such as findViewById, as a flat table of public static final int fields with no methods.
 * The fields fall into two groups. Those down to zero_corner_chip carry their value in the
 * declaration, so they are compile-time constants that javac copies into every class reading them.
 * Those from appBarLayout on are declared blank and filled once by the static initializer at the
 * end, so readers fetch them at run time after this class initializes. Values from both groups
 * interleave in one numeric sequence, and in each group the names follow ASCII order with values
 * rising alongside them.
 */
package com.prilanor.android.module.live_cut;

/**
 * Declared final so it cannot be subclassed; callers reach every field through the class name, and
 * the class keeps no instance state of its own.
 */
public final class R$id {
  /**
   * 2131230721 is the smallest value in the class; BOTTOM_START below it is 2131230722, exactly
   * one higher, because adjacent names in sorted order often sit one value apart.
   */
  public static final int BOTTOM_END = 2131230721;
  
  public static final int BOTTOM_START = 2131230722;
  
  /**
   * DEFAULT is 2131230724, so no field here holds 2131230723; code must not treat every integer
   * inside the table's range as a valid id of this class.
   */
  public static final int DEFAULT = 2131230724;
  
  public static final int DEFAULT_BOLD = 2131230725;
  
  /**
   * MONOSPACE (2131230728) and the lowercase monospace field further down (2131231454) are
   * separate ids that share no value, so match the exact spelling and case used where the id is
   * defined.
   */
  public static final int MONOSPACE = 2131230728;
  
  public static final int NO_DEBUG = 2131230729;
  
  /**
   * SANS_SERIF is 2131230730, while sans further down is 2131231661; the two are unrelated numbers
   * and must not be swapped for one another.
   */
  public static final int SANS_SERIF = 2131230730;
  
  /**
   * SERIF (2131230731) and lowercase serif (2131231703) are far apart because every uppercase name
   * sorts ahead of every lowercase one in ASCII.
   */
  public static final int SERIF = 2131230731;
  
  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take three consecutive values, 2131230733 to 2131230735,
   * then TOP_END skips to 2131230737.
   */
  public static final int SHOW_ALL = 2131230733;
  
  public static final int SHOW_PATH = 2131230734;
  
  public static final int SHOW_PROGRESS = 2131230735;
  
  public static final int TOP_END = 2131230737;
  
  public static final int TOP_START = 2131230738;
  
  /**
   * First lowercase name; it follows every uppercase name because uppercase ASCII letters come
   * before lowercase ones, and its value 2131230739 continues directly from TOP_START at
   * 2131230738.
   */
  public static final int above = 2131230739;
  
  public static final int accelerate = 2131230740;
  
  public static final int accessibility_action_clickable_span = 2131230741;
  
  /**
   * The 32 fields numbered 0 to 31 take the 32 consecutive values 2131230742 to 2131230773, but in
   * string order rather than numeric order, so computing an id as this field plus an index n gives
   * the matching field only for n = 0 and n = 1.
   */
  public static final int accessibility_custom_action_0 = 2131230742;
  
  public static final int accessibility_custom_action_1 = 2131230743;
  
  /**
   * Index 10 sorts right after index 1 as text, so its value 2131230744 is only two above index 0;
   * adding 2 to index 0 lands here, not on index 2.
   */
  public static final int accessibility_custom_action_10 = 2131230744;
  
  public static final int accessibility_custom_action_11 = 2131230745;
  
  public static final int accessibility_custom_action_12 = 2131230746;
  
  public static final int accessibility_custom_action_13 = 2131230747;
  
  public static final int accessibility_custom_action_14 = 2131230748;
  
  public static final int accessibility_custom_action_15 = 2131230749;
  
  public static final int accessibility_custom_action_16 = 2131230750;
  
  public static final int accessibility_custom_action_17 = 2131230751;
  
  public static final int accessibility_custom_action_18 = 2131230752;
  
  public static final int accessibility_custom_action_19 = 2131230753;
  
  /**
   * Index 2 comes after 0, 1 and the ten names 10 to 19 (2131230744 to 2131230753), so its value
   * 2131230754 is twelve above index 0 rather than two.
   */
  public static final int accessibility_custom_action_2 = 2131230754;
  
  public static final int accessibility_custom_action_20 = 2131230755;
  
  public static final int accessibility_custom_action_21 = 2131230756;
  
  public static final int accessibility_custom_action_22 = 2131230757;
  
  public static final int accessibility_custom_action_23 = 2131230758;
  
  public static final int accessibility_custom_action_24 = 2131230759;
  
  public static final int accessibility_custom_action_25 = 2131230760;
  
  public static final int accessibility_custom_action_26 = 2131230761;
  
  public static final int accessibility_custom_action_27 = 2131230762;
  
  public static final int accessibility_custom_action_28 = 2131230763;
  
  public static final int accessibility_custom_action_29 = 2131230764;
  
  public static final int accessibility_custom_action_3 = 2131230765;
  
  /**
   * Index 30 is 2131230766 and index 31 below it is 2131230767, yet index 9 further down holds the
   * block's largest value; a table keyed by action number has to list each field by name.
   */
  public static final int accessibility_custom_action_30 = 2131230766;
  
  public static final int accessibility_custom_action_31 = 2131230767;
  
  public static final int accessibility_custom_action_4 = 2131230768;
  
  public static final int accessibility_custom_action_5 = 2131230769;
  
  public static final int accessibility_custom_action_6 = 2131230770;
  
  public static final int accessibility_custom_action_7 = 2131230771;
  
  public static final int accessibility_custom_action_8 = 2131230772;
  
  /**
   * 2131230773 is the block's largest value even though 9 is not its largest number, because "9"
   * sorts after "31" as a string.
   */
  public static final int accessibility_custom_action_9 = 2131230773;
  
  /**
   * action is 2131230774 and action_bar jumps to 2131230776, so no field in this class holds
   * 2131230775.
   */
  public static final int action = 2131230774;
  
  public static final int action_bar = 2131230776;
  
  public static final int action_bar_activity_content = 2131230777;
  
  public static final int action_bar_container = 2131230778;
  
  public static final int action_bar_root = 2131230779;
  
  public static final int action_bar_spinner = 2131230780;
  
  public static final int action_bar_subtitle = 2131230781;
  
  public static final int action_bar_title = 2131230782;
  
  public static final int action_container = 2131230783;
  
  public static final int action_context_bar = 2131230784;
  
  public static final int action_divider = 2131230785;
  
  public static final int action_image = 2131230786;
  
  public static final int action_menu_divider = 2131230787;
  
  public static final int action_menu_presenter = 2131230788;
  
  public static final int action_mode_bar = 2131230789;
  
  public static final int action_mode_bar_stub = 2131230790;
  
  public static final int action_mode_close_button = 2131230791;
  
  public static final int action_text = 2131230792;
  
  public static final int actions = 2131230793;
  
  public static final int activity_chooser_view_content = 2131230794;
  
  /**
   * add is 2131230795 and alertTitle below is 2131230805; the nine values 2131230796 to 2131230804
   * belong to no field in either group here.
   */
  public static final int add = 2131230795;
  
  public static final int alertTitle = 2131230805;
  
  public static final int aligned = 2131230806;
  
  public static final int all = 2131230807;
  
  public static final int allsize_textview = 2131230808;
  
  /**
   * animateToEnd 2131230810, animateToStart 2131230811 and animation_tag_scene 2131230812 are
   * followed by appBarLayout from the static group at 2131230813, so the two groups share one
   * sequence and a value added to either must not repeat one already held by the other.
   */
  public static final int animateToEnd = 2131230810;
  
  public static final int animateToStart = 2131230811;
  
  public static final int animation_tag_scene = 2131230812;
  
  /**
   * 2131230814 resumes the inline sequence straight after the static appBarLayout value
   * 2131230813.
   */
  public static final int app_progress_view = 2131230814;
  
  public static final int app_tv_cancel = 2131230815;
  
  public static final int app_tv_picker = 2131230816;
  
  public static final int app_tv_progress_hint = 2131230817;
  
  public static final int appsize_textview = 2131230818;
  
  public static final int asConfigured = 2131230820;
  
  public static final int async = 2131230821;
  
  public static final int auto = 2131230822;
  
  public static final int autoComplete = 2131230823;
  
  public static final int autoCompleteToEnd = 2131230824;
  
  public static final int autoCompleteToStart = 2131230825;
  
  /**
   * automatic is 2131230826 and below jumps to 2131230840; inside that gap the static group holds
   * back at 2131230829 and baseline at 2131230836.
   */
  public static final int automatic = 2131230826;
  
  public static final int below = 2131230840;
  
  public static final int blocking = 2131230849;
  
  public static final int both = 2131230850;
  
  public static final int bottom = 2131230851;
  
  public static final int bottom_left = 2131230854;
  
  public static final int bottom_line = 2131230855;
  
  public static final int bottom_right = 2131230856;
  
  public static final int bounce = 2131230857;
  
  /**
   * Names with an uppercase letter right after "btn" sort before btn_action because the underscore
   * (0x5F) lies between uppercase and lowercase in ASCII; the values follow, btnStroke at
   * 2131230882 then btn_action at 2131230885.
   */
  public static final int btnArrangement = 2131230858;
  
  public static final int btnCenterHorizontal = 2131230860;
  
  /**
   * btnClear is 2131230861 and btnColor 2131230865; btnClose from the static group takes
   * 2131230863 between them.
   */
  public static final int btnClear = 2131230861;
  
  public static final int btnColor = 2131230865;
  
  public static final int btnEnd = 2131230868;
  
  public static final int btnFill = 2131230869;
  
  public static final int btnPositionCenter = 2131230876;
  
  public static final int btnPositionLeft = 2131230877;
  
  public static final int btnPositionRight = 2131230878;
  
  public static final int btnStart = 2131230881;
  
  public static final int btnStroke = 2131230882;
  
  /**
   * btn_action is 2131230885; the static btn_animation (2131230886) and btn_cancel (2131230889)
   * come next in value.
   */
  public static final int btn_action = 2131230885;
  
  public static final int btn_comm_state_view_action = 2131230890;
  
  public static final int btn_force = 2131230899;
  
  public static final int btn_next = 2131230908;
  
  public static final int btn_place_bottom = 2131230910;
  
  public static final int btn_place_down = 2131230911;
  
  public static final int btn_place_top = 2131230912;
  
  public static final int btn_place_up = 2131230913;
  
  public static final int btn_yes = 2131230921;
  
  public static final int buttonPanel = 2131230922;
  
  public static final int cancel_bg = 2131230925;
  
  /**
   * cancel_button (2131230926) differs from the static cancel (2131230923), btn_cancel
   * (2131230889), tvCancel (2131231892) and the inline tv_cancel (2131232079); each is its own id.
   */
  public static final int cancel_button = 2131230926;
  
  public static final int cancel_ignore = 2131230927;
  
  public static final int cancel_imageview = 2131230928;
  
  public static final int center = 2131230931;
  
  public static final int centerCrop = 2131230932;
  
  public static final int chain = 2131230937;
  
  /**
   * checkbox (2131230943) and checked (2131230944) are adjacent, while unchecked sorts to the far
   * end at 2131232243.
   */
  public static final int checkbox = 2131230943;
  
  public static final int checked = 2131230944;
  
  public static final int child_container = 2131230945;
  
  public static final int chip = 2131230946;
  
  public static final int chip1 = 2131230947;
  
  public static final int chip2 = 2131230948;
  
  public static final int chip3 = 2131230949;
  
  public static final int chip_group = 2131230950;
  
  public static final int chronometer = 2131230951;
  
  public static final int clFill = 2131230953;
  
  public static final int clStroke = 2131230960;
  
  public static final int clText = 2131230961;
  
  public static final int clear_text = 2131230964;
  
  public static final int click_ll = 2131230965;
  
  public static final int clip = 2131230966;
  
  public static final int column = 2131230971;
  
  public static final int column_reverse = 2131230972;
  
  public static final int compatible = 2131230976;
  
  /**
   * confirm_button is 2131230979, two above the static confirm at 2131230977; similar names here
   * never imply equal values.
   */
  public static final int confirm_button = 2131230979;
  
  public static final int constraintLayout = 2131230980;
  
  /**
   * content is 2131230983, and contentPanel (2131230986) sorts before content_fl (2131230987)
   * because uppercase P precedes the underscore in ASCII.
   */
  public static final int content = 2131230983;
  
  public static final int contentPanel = 2131230986;
  
  public static final int content_fl = 2131230987;
  
  public static final int content_layout = 2131230988;
  
  public static final int content_textview = 2131230989;
  
  public static final int content_tv = 2131230990;
  
  public static final int coordinator = 2131230993;
  
  /**
   * cos is 2131230994, the static coverMask takes 2131230995, and sin sits much further down at
   * 2131231721.
   */
  public static final int cos = 2131230994;
  
  public static final int custom = 2131230999;
  
  public static final int customPanel = 2131231000;
  
  public static final int custom_dialog_fl = 2131231001;
  
  /**
   * cut is 2131231002 and the static cutSectionTip is 2131231003, the very next value.
   */
  public static final int cut = 2131231002;
  
  public static final int date_picker_actions = 2131231005;
  
  public static final int decelerate = 2131231007;
  
  public static final int decelerateAndComplete = 2131231008;
  
  public static final int decor_content_parent = 2131231009;
  
  public static final int default_activity_button = 2131231010;
  
  public static final int deltaRelative = 2131231012;
  
  public static final int design_bottom_sheet = 2131231014;
  
  public static final int design_menu_item_action_area = 2131231015;
  
  public static final int design_menu_item_action_area_stub = 2131231016;
  
  public static final int design_menu_item_text = 2131231017;
  
  public static final int design_navigation_view = 2131231018;
  
  public static final int diagonal_from_top_left = 2131231019;
  
  public static final int diagonal_from_top_right = 2131231020;
  
  public static final int dialog_button = 2131231021;
  
  public static final int dialog_container = 2131231022;
  
  /**
   * disable (2131231025) and enable (2131231064) are unrelated values; neither can be derived from
   * the other.
   */
  public static final int disable = 2131231025;
  
  public static final int divide_small_bottom_v = 2131231031;
  
  public static final int double_loading_view = 2131231036;
  
  public static final int download_info_progress = 2131231038;
  
  public static final int dragDown = 2131231039;
  
  public static final int dragEnd = 2131231041;
  
  public static final int dragLeft = 2131231042;
  
  public static final int dragRight = 2131231043;
  
  public static final int dragStart = 2131231045;
  
  public static final int dragUp = 2131231046;
  
  public static final int drag_iv_loading = 2131231047;
  
  public static final int drag_progress_image = 2131231048;
  
  public static final int drag_refresh_image = 2131231049;
  
  public static final int drag_tv_loading = 2131231050;
  
  public static final int dropdown_menu = 2131231051;
  
  public static final int easeIn = 2131231052;
  
  public static final int easeInOut = 2131231053;
  
  public static final int easeOut = 2131231054;
  
  public static final int edit_query = 2131231058;
  
  public static final int enable = 2131231064;
  
  public static final int enable_service_text = 2131231065;
  
  /**
   * end (2131231066) is a separate id from btnEnd (2131230868), fillEnd (2131231092) and fitEnd
   * (2131231098).
   */
  public static final int end = 2131231066;
  
  public static final int error_retry_click = 2131231070;
  
  public static final int error_tips = 2131231071;
  
  public static final int etInput = 2131231072;
  
  public static final int ev_major_msg = 2131231078;
  
  public static final int expand_activities_button = 2131231083;
  
  public static final int expanded_menu = 2131231084;
  
  public static final int fade = 2131231085;
  
  public static final int falls = 2131231086;
  
  /**
   * fill 2131231090, fillCenter 2131231091, fillEnd 2131231092 and fillStart 2131231093 run
   * consecutively, and filled follows at 2131231096 because uppercase S sorts before lowercase e.
   */
  public static final int fill = 2131231090;
  
  public static final int fillCenter = 2131231091;
  
  public static final int fillEnd = 2131231092;
  
  public static final int fillStart = 2131231093;
  
  public static final int filled = 2131231096;
  
  /**
   * fitCenter is 2131231097 and fit_center further down is 2131231102; the camel-case and
   * underscore spellings are different ids.
   */
  public static final int fitCenter = 2131231097;
  
  public static final int fitEnd = 2131231098;
  
  public static final int fitStart = 2131231099;
  
  public static final int fitXY = 2131231101;
  
  public static final int fit_center = 2131231102;
  
  public static final int fit_crop = 2131231103;
  
  public static final int fit_fill = 2131231104;
  
  public static final int fixed = 2131231105;
  
  /**
   * flProgress (2131231115) sits between the static flPiece (2131231114) and flSticker
   * (2131231116), with flTheme at 2131231117.
   */
  public static final int flProgress = 2131231115;
  
  public static final int fl_center_container = 2131231121;
  
  public static final int fl_comm_state_frame_content_container = 2131231122;
  
  public static final int fl_container = 2131231123;
  
  public static final int fl_content = 2131231124;
  
  public static final int fl_horizontal = 2131231127;
  
  public static final int fl_input = 2131231128;
  
  public static final int fl_mask = 2131231130;
  
  public static final int fl_right_container = 2131231132;
  
  public static final int fl_title = 2131231133;
  
  public static final int flex_end = 2131231136;
  
  public static final int flex_start = 2131231137;
  
  public static final int flip = 2131231138;
  
  public static final int floating = 2131231139;
  
  public static final int forever = 2131231142;
  
  public static final int fragment_container_view_tag = 2131231145;
  
  public static final int gallery_indicator = 2131231147;
  
  public static final int gallery_iv_thumb = 2131231148;
  
  public static final int gallery_loading_view = 2131231149;
  
  public static final int gallery_player_view = 2131231150;
  
  public static final int gallery_viewpager = 2131231151;
  
  public static final int ghost_view = 2131231152;
  
  public static final int ghost_view_holder = 2131231153;
  
  public static final int glide_custom_view_target_tag = 2131231154;
  
  /**
   * gone (2131231155), like invisible (2131231206) and visible (2131232293), is a resource id and
   * not one of the View visibility flags (VISIBLE 0, INVISIBLE 4, GONE 8), so it cannot be passed
   * to setVisibility in their place.
   */
  public static final int gone = 2131231155;
  
  public static final int grid = 2131231159;
  
  public static final int group_divider = 2131231169;
  
  public static final int guideline = 2131231171;
  
  public static final int hardware = 2131231175;
  
  public static final int hms_message_text = 2131231181;
  
  public static final int hms_progress_bar = 2131231182;
  
  public static final int hms_progress_text = 2131231183;
  
  public static final int holder = 2131231184;
  
  public static final int home = 2131231185;
  
  public static final int honorRequest = 2131231187;
  
  public static final int hor_center = 2131231188;
  
  public static final int horizontal = 2131231189;
  
  public static final int horizontal_divide = 2131231191;
  
  public static final int icon = 2131231193;
  
  public static final int icon_group = 2131231194;
  
  public static final int ignore = 2131231196;
  
  public static final int ignoreRequest = 2131231197;
  
  public static final int image = 2131231198;
  
  public static final int img = 2131231201;
  
  public static final int indicator = 2131231203;
  
  public static final int info = 2131231204;
  
  /**
   * invisible is 2131231206; see gone above for why this id must not be used as a visibility flag.
   */
  public static final int invisible = 2131231206;
  
  public static final int italic = 2131231207;
  
  public static final int item_touch_helper_previous_elevation = 2131231222;
  
  /**
   * ivAnim is 2131231228; the static ivBack (2131231230), ivClose (2131231233), ivCover
   * (2131231237) and ivCutSection (2131231238) fall before ivDownload at 2131231241.
   */
  public static final int ivAnim = 2131231228;
  
  public static final int ivDownload = 2131231241;
  
  public static final int ivIcon = 2131231254;
  
  public static final int ivLoading = 2131231260;
  
  public static final int ivPic = 2131231269;
  
  /**
   * iv_back (2131231295) differs from the static ivBack (2131231230) and back (2131230829) and
   * from tv_back (2131232077).
   */
  public static final int iv_back = 2131231295;
  
  public static final int iv_comm_empty_view_icon = 2131231298;
  
  public static final int iv_comm_state_view_icon = 2131231299;
  
  public static final int iv_confirm = 2131231300;
  
  /**
   * iv_cover (2131231303) is not the static ivCover (2131231237) nor iv_video_cover (2131231338).
   */
  public static final int iv_cover = 2131231303;
  
  public static final int iv_crop = 2131231306;
  
  public static final int iv_dot = 2131231308;
  
  public static final int iv_emotion = 2131231310;
  
  public static final int iv_img = 2131231316;
  
  public static final int iv_left_fuction_icon = 2131231318;
  
  public static final int iv_left_fuction_name = 2131231319;
  
  public static final int iv_loading_icon = 2131231321;
  
  public static final int iv_save = 2131231331;
  
  public static final int iv_sticker_category_img_add = 2131231335;
  
  public static final int jumpToEnd = 2131231341;
  
  public static final int jumpToStart = 2131231342;
  
  /**
   * label 2131231345 and label_bg 2131231346 are followed by the static label_count (2131231347)
   * and label_name (2131231348), then labeled at 2131231349.
   */
  public static final int label = 2131231345;
  
  public static final int label_bg = 2131231346;
  
  public static final int labeled = 2131231349;
  
  public static final int largeLabel = 2131231350;
  
  public static final int lay_font = 2131231355;
  
  public static final int layout = 2131231364;
  
  /**
   * left is 2131231387, the static line takes 2131231388, line1 is 2131231389 and line3
   * 2131231391, so no field holds 2131231390.
   */
  public static final int left = 2131231387;
  
  public static final int line1 = 2131231389;
  
  public static final int line3 = 2131231391;
  
  public static final int linear = 2131231394;
  
  /**
   * list 2131231395, listMode 2131231396 and list_item 2131231397 are followed by the static
   * live_cut block, which runs unbroken from 2131231398 to 2131231426.
   */
  public static final int list = 2131231395;
  
  public static final int listMode = 2131231396;
  
  public static final int list_item = 2131231397;
  
  /**
   * loading is 2131231435, the static loadingView 2131231436, and loading_bg 2131231438.
   */
  public static final int loading = 2131231435;
  
  public static final int loading_bg = 2131231438;
  
  public static final int lottie_layer_name = 2131231439;
  
  public static final int mask = 2131231441;
  
  public static final int masked = 2131231443;
  
  /**
   * match_parent here is the resource id 2131231444, not the layout size
   * ViewGroup.LayoutParams.MATCH_PARENT (-1); the same holds for wrap_content at 2131232316
   * against WRAP_CONTENT (-2).
   */
  public static final int match_parent = 2131231444;
  
  public static final int measure_height = 2131231446;
  
  public static final int measure_width = 2131231447;
  
  public static final int message = 2131231450;
  
  public static final int middle = 2131231451;
  
  public static final int mini = 2131231452;
  
  public static final int mlRoot = 2131231453;
  
  /**
   * monospace (2131231454) is distinct from MONOSPACE (2131230728) near the top.
   */
  public static final int monospace = 2131231454;
  
  public static final int month_grid = 2131231455;
  
  public static final int month_navigation_bar = 2131231456;
  
  public static final int month_navigation_fragment_toggle = 2131231457;
  
  public static final int month_navigation_next = 2131231458;
  
  public static final int month_navigation_previous = 2131231459;
  
  public static final int month_title = 2131231460;
  
  public static final int motion_base = 2131231462;
  
  /**
   * The 21 fields from here through mtrl_picker_title_text take the 21 consecutive values
   * 2131231463 to 2131231483.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131231463;
  
  public static final int mtrl_calendar_days_of_week = 2131231464;
  
  public static final int mtrl_calendar_frame = 2131231465;
  
  public static final int mtrl_calendar_main_pane = 2131231466;
  
  public static final int mtrl_calendar_months = 2131231467;
  
  public static final int mtrl_calendar_selection_frame = 2131231468;
  
  public static final int mtrl_calendar_text_input_frame = 2131231469;
  
  public static final int mtrl_calendar_year_selector_frame = 2131231470;
  
  public static final int mtrl_card_checked_layer_id = 2131231471;
  
  public static final int mtrl_child_content_container = 2131231472;
  
  public static final int mtrl_internal_children_alpha_tag = 2131231473;
  
  public static final int mtrl_motion_snapshot_view = 2131231474;
  
  public static final int mtrl_picker_fullscreen = 2131231475;
  
  public static final int mtrl_picker_header = 2131231476;
  
  public static final int mtrl_picker_header_selection_text = 2131231477;
  
  public static final int mtrl_picker_header_title_and_selection = 2131231478;
  
  public static final int mtrl_picker_header_toggle = 2131231479;
  
  public static final int mtrl_picker_text_input_date = 2131231480;
  
  public static final int mtrl_picker_text_input_range_end = 2131231481;
  
  public static final int mtrl_picker_text_input_range_start = 2131231482;
  
  public static final int mtrl_picker_title_text = 2131231483;
  
  /**
   * multiply is 2131231484 and name_layout jumps to 2131231488; the static navigationLayout falls
   * later at 2131231490.
   */
  public static final int multiply = 2131231484;
  
  public static final int name_layout = 2131231488;
  
  public static final int name_textview = 2131231489;
  
  public static final int navigation_header_container = 2131231491;
  
  /**
   * never (2131231492) and forever (2131231142) are unrelated ids.
   */
  public static final int never = 2131231492;
  
  public static final int none = 2131231494;
  
  public static final int normal = 2131231495;
  
  public static final int notification_background = 2131231498;
  
  public static final int notification_main_column = 2131231499;
  
  public static final int notification_main_column_container = 2131231500;
  
  public static final int nowrap = 2131231501;
  
  /**
   * off (2131231502) and on (2131231503) sit one apart only because their names sort next to each
   * other.
   */
  public static final int off = 2131231502;
  
  public static final int on = 2131231503;
  
  public static final int open_header_view = 2131231506;
  
  public static final int open_loading_group = 2131231507;
  
  public static final int open_rl_container = 2131231508;
  
  public static final int origin_container = 2131231509;
  
  /**
   * The four fields from here take 2131231510 to 2131231513 in order.
   */
  public static final int other_bottom_left = 2131231510;
  
  public static final int other_bottom_right = 2131231511;
  
  public static final int other_top_left = 2131231512;
  
  public static final int other_top_right = 2131231513;
  
  public static final int outline = 2131231514;
  
  public static final int oval = 2131231515;
  
  /**
   * packed is 2131231516 and pager_container 2131231518, so no field holds 2131231517.
   */
  public static final int packed = 2131231516;
  
  public static final int pager_container = 2131231518;
  
  public static final int parallax = 2131231519;
  
  public static final int parent = 2131231520;
  
  public static final int parentPanel = 2131231521;
  
  public static final int parentRelative = 2131231522;
  
  public static final int parent_matrix = 2131231523;
  
  public static final int password_toggle = 2131231524;
  
  public static final int path = 2131231525;
  
  public static final int pathRelative = 2131231526;
  
  public static final int percent = 2131231529;
  
  public static final int performance = 2131231530;
  
  public static final int pin = 2131231532;
  
  /**
   * The next ten fields take the ten consecutive values 2131231533 to 2131231542 with no gaps.
   */
  public static final int pingpp_back = 2131231533;
  
  public static final int pingpp_blank_view_1 = 2131231534;
  
  public static final int pingpp_blank_view_2 = 2131231535;
  
  public static final int pingpp_button_cancel = 2131231536;
  
  public static final int pingpp_button_reopen = 2131231537;
  
  public static final int pingpp_button_success = 2131231538;
  
  public static final int pingpp_layout_main = 2131231539;
  
  public static final int pingpp_progressbar = 2131231540;
  
  public static final int pingpp_title = 2131231541;
  
  public static final int pingpp_webView = 2131231542;
  
  /**
   * The 17 player_ fields take 2131231544 to 2131231560 in a row, directly after the static player
   * at 2131231543.
   */
  public static final int player_fl_play = 2131231544;
  
  public static final int player_fullscreen_container = 2131231545;
  
  public static final int player_holder_outside = 2131231546;
  
  public static final int player_iv_action = 2131231547;
  
  public static final int player_iv_bottom_action = 2131231548;
  
  public static final int player_iv_close = 2131231549;
  
  public static final int player_iv_cover = 2131231550;
  
  public static final int player_iv_fullscreen = 2131231551;
  
  public static final int player_riv_loading = 2131231552;
  
  public static final int player_rl_container = 2131231553;
  
  public static final int player_rl_controller = 2131231554;
  
  public static final int player_sb_progress = 2131231555;
  
  public static final int player_stub_controller = 2131231556;
  
  public static final int player_texture = 2131231557;
  
  public static final int player_tv_current = 2131231558;
  
  public static final int player_tv_duration = 2131231559;
  
  public static final int player_tv_seekinfo = 2131231560;
  
  /**
   * position is 2131231561 and postLayout 2131231562, then the static progress at 2131231567 comes
   * right before progressBar.
   */
  public static final int position = 2131231561;
  
  public static final int postLayout = 2131231562;
  
  /**
   * progressBar (2131231568) and progress_bar (2131231570) differ by two, with progressBarLayout
   * (2131231569) between; the spellings are not interchangeable.
   */
  public static final int progressBar = 2131231568;
  
  public static final int progressBarLayout = 2131231569;
  
  public static final int progress_bar = 2131231570;
  
  public static final int progress_circular = 2131231571;
  
  public static final int progress_horizontal = 2131231572;
  
  /**
   * The 14 fields from here take the consecutive values 2131231574 to 2131231587.
   */
  public static final int push_big_bigtext_defaultView = 2131231574;
  
  public static final int push_big_bigview_defaultView = 2131231575;
  
  public static final int push_big_defaultView = 2131231576;
  
  public static final int push_big_notification = 2131231577;
  
  public static final int push_big_notification_content = 2131231578;
  
  public static final int push_big_notification_date = 2131231579;
  
  public static final int push_big_notification_icon = 2131231580;
  
  public static final int push_big_notification_icon2 = 2131231581;
  
  public static final int push_big_notification_title = 2131231582;
  
  public static final int push_big_pic_default_Content = 2131231583;
  
  public static final int push_big_text_notification_area = 2131231584;
  
  public static final int push_pure_bigview_banner = 2131231585;
  
  public static final int push_pure_bigview_expanded = 2131231586;
  
  public static final int push_pure_close = 2131231587;
  
  public static final int radial = 2131231588;
  
  public static final int radio = 2131231589;
  
  /**
   * ratio_16_9 (2131231592) and ratio_16x9 (2131231593) are separate ids, as are ratio_4_3
   * (2131231594) and ratio_4x3 (2131231595).
   */
  public static final int ratio_16_9 = 2131231592;
  
  public static final int ratio_16x9 = 2131231593;
  
  public static final int ratio_4_3 = 2131231594;
  
  public static final int ratio_4x3 = 2131231595;
  
  public static final int ratio_9x16 = 2131231596;
  
  public static final int ratio_square = 2131231597;
  
  public static final int ratio_undefine = 2131231598;
  
  public static final int rectangle = 2131231599;
  
  public static final int rectangles = 2131231600;
  
  /**
   * restart 2131231602 and result 2131231603 are followed by the static resume at 2131231604 and
   * then reverse at 2131231605.
   */
  public static final int restart = 2131231602;
  
  public static final int result = 2131231603;
  
  public static final int reverse = 2131231605;
  
  public static final int reverseSawtooth = 2131231606;
  
  public static final int right = 2131231607;
  
  public static final int right_icon = 2131231608;
  
  public static final int right_side = 2131231609;
  
  public static final int ring = 2131231610;
  
  /**
   * riv_loading (2131231611) is not player_riv_loading (2131231552).
   */
  public static final int riv_loading = 2131231611;
  
  public static final int rl_btn = 2131231612;
  
  public static final int root_view = 2131231614;
  
  public static final int rounded = 2131231615;
  
  public static final int row = 2131231616;
  
  public static final int row_index_key = 2131231617;
  
  public static final int row_reverse = 2131231618;
  
  /**
   * rvColor is 2131231621; the static rvTags at 2131231644 falls between rvStyle (2131231641) and
   * rvText (2131231645).
   */
  public static final int rvColor = 2131231621;
  
  public static final int rvFill = 2131231623;
  
  public static final int rvShare = 2131231638;
  
  public static final int rvSticker = 2131231639;
  
  public static final int rvStroke = 2131231640;
  
  public static final int rvStyle = 2131231641;
  
  public static final int rvText = 2131231645;
  
  public static final int rvTypeface = 2131231647;
  
  public static final int rv_bubble = 2131231651;
  
  public static final int rv_fonts = 2131231653;
  
  public static final int rv_options = 2131231656;
  
  public static final int rv_theme = 2131231659;
  
  /**
   * sans (2131231661) is unrelated to SANS_SERIF (2131230730).
   */
  public static final int sans = 2131231661;
  
  public static final int save_non_transition_alpha = 2131231662;
  
  public static final int save_overlay_view = 2131231663;
  
  public static final int sawtooth = 2131231664;
  
  public static final int scale = 2131231666;
  
  public static final int screen = 2131231667;
  
  public static final int scrollIndicatorDown = 2131231669;
  
  public static final int scrollIndicatorUp = 2131231670;
  
  public static final int scrollView = 2131231671;
  
  public static final int scroll_layout = 2131231672;
  
  public static final int scrollable = 2131231673;
  
  public static final int scrollable_head = 2131231674;
  
  public static final int scrollable_pager = 2131231675;
  
  public static final int search_badge = 2131231676;
  
  public static final int search_bar = 2131231677;
  
  public static final int search_button = 2131231678;
  
  public static final int search_close_btn = 2131231679;
  
  public static final int search_edit_frame = 2131231680;
  
  public static final int search_go_btn = 2131231681;
  
  public static final int search_mag_icon = 2131231682;
  
  public static final int search_plate = 2131231683;
  
  public static final int search_src_text = 2131231684;
  
  public static final int search_voice_btn = 2131231685;
  
  /**
   * seekBarStroke 2131231691, the static seekBarVideo 2131231692 and seekbar 2131231693 sort this
   * way because uppercase B comes before lowercase b.
   */
  public static final int seekBarStroke = 2131231691;
  
  public static final int seekbar = 2131231693;
  
  public static final int select_dialog_listview = 2131231697;
  
  /**
   * selected is 2131231698; the static select_bg (2131231696) comes first because the underscore
   * sorts before lowercase e.
   */
  public static final int selected = 2131231698;
  
  public static final int serif = 2131231703;
  
  public static final int shader = 2131231710;
  
  public static final int shape_bottom = 2131231711;
  
  public static final int shape_down = 2131231712;
  
  public static final int shape_top = 2131231713;
  
  public static final int shape_up = 2131231714;
  
  public static final int shortcut = 2131231717;
  
  /**
   * sin is 2131231721, far from cos at 2131230994.
   */
  public static final int sin = 2131231721;
  
  public static final int size_layout = 2131231722;
  
  public static final int slide = 2131231724;
  
  /**
   * smallLabel 2131231725, the static smartBorder 2131231726, then snackbar_action 2131231727 keep
   * one continuous run across both groups.
   */
  public static final int smallLabel = 2131231725;
  
  public static final int snackbar_action = 2131231727;
  
  public static final int snackbar_text = 2131231728;
  
  public static final int software = 2131231732;
  
  public static final int space_around = 2131231733;
  
  public static final int space_between = 2131231734;
  
  public static final int space_evenly = 2131231735;
  
  public static final int spacer = 2131231736;
  
  public static final int spline = 2131231738;
  
  public static final int split_action_bar = 2131231740;
  
  public static final int spread = 2131231741;
  
  public static final int spread_inside = 2131231742;
  
  public static final int square = 2131231743;
  
  public static final int src_atop = 2131231744;
  
  public static final int src_in = 2131231745;
  
  public static final int src_over = 2131231746;
  
  public static final int standard = 2131231747;
  
  /**
   * start 2131231748, startHorizontal 2131231749 and startVertical 2131231750 run consecutively;
   * state_view then skips to 2131231752.
   */
  public static final int start = 2131231748;
  
  public static final int startHorizontal = 2131231749;
  
  public static final int startVertical = 2131231750;
  
  public static final int state_view = 2131231752;
  
  public static final int staticLayout = 2131231753;
  
  public static final int staticPostLayout = 2131231754;
  
  public static final int statusbar_image_view_offset = 2131231758;
  
  public static final int statusbar_status_bar_view = 2131231759;
  
  /**
   * stick is 2131231760, the static stickerMenu 2131231761, and stop 2131231762.
   */
  public static final int stick = 2131231760;
  
  public static final int stop = 2131231762;
  
  public static final int stretch = 2131231763;
  
  public static final int submenuarrow = 2131231764;
  
  public static final int submit_area = 2131231765;
  
  /**
   * sweep is 2131231775, just after the static swSubtitle (2131231773) and swTitle (2131231774),
   * which sort first because uppercase letters precede lowercase e.
   */
  public static final int sweep = 2131231775;
  
  /**
   * tabMode is 2131231780 and follows the static tabBg, tabContainer, tabLayout and tabMain at
   * 2131231776 to 2131231779.
   */
  public static final int tabMode = 2131231780;
  
  /**
   * tab_strip (2131231788) comes right after the static tab_common at 2131231787.
   */
  public static final int tab_strip = 2131231788;
  
  public static final int tab_strip_horizontal = 2131231789;
  
  /**
   * The 17 tag_ fields take 2131231791 to 2131231807 in a row.
   */
  public static final int tag_accessibility_actions = 2131231791;
  
  public static final int tag_accessibility_clickable_spans = 2131231792;
  
  public static final int tag_accessibility_heading = 2131231793;
  
  public static final int tag_accessibility_pane_title = 2131231794;
  
  public static final int tag_divider_offsets_rect = 2131231795;
  
  public static final int tag_item_click_dispatcher = 2131231796;
  
  public static final int tag_item_touch_dispatcher = 2131231797;
  
  public static final int tag_recycler_padding_rect = 2131231798;
  
  public static final int tag_screen_reader_focusable = 2131231799;
  
  public static final int tag_span_params = 2131231800;
  
  public static final int tag_span_size_lookup = 2131231801;
  
  public static final int tag_transition_group = 2131231802;
  
  public static final int tag_unhandled_key_event_manager = 2131231803;
  
  public static final int tag_unhandled_key_listeners = 2131231804;
  
  public static final int tag_view_holder = 2131231805;
  
  public static final int tag_vp2_nested_scrollable = 2131231806;
  
  public static final int tag_vp2_shared_recycled_view_pool = 2131231807;
  
  /**
   * The four fields from here take 2131231810 to 2131231813; the static templateBorder sits just
   * below at 2131231808.
   */
  public static final int test_checkbox_android_button_tint = 2131231810;
  
  public static final int test_checkbox_app_button_tint = 2131231811;
  
  public static final int test_radiobutton_android_button_tint = 2131231812;
  
  public static final int test_radiobutton_app_button_tint = 2131231813;
  
  /**
   * text (2131231814) differs from tvText (2131232046), tv_text (2131232161), rvText (2131231645)
   * and clText (2131230961).
   */
  public static final int text = 2131231814;
  
  public static final int text2 = 2131231815;
  
  public static final int textSpacerNoButtons = 2131231818;
  
  public static final int textSpacerNoTitle = 2131231819;
  
  /**
   * The fifteen fields from here take 2131231822 to 2131231836 consecutively.
   */
  public static final int text_collapse = 2131231822;
  
  public static final int text_expand = 2131231823;
  
  public static final int text_expand_collapse = 2131231824;
  
  public static final int text_expand_collapse_container = 2131231825;
  
  public static final int text_expand_collapse_icon = 2131231826;
  
  public static final int text_expandable_text = 2131231827;
  
  public static final int text_input_end_icon = 2131231828;
  
  public static final int text_input_start_icon = 2131231829;
  
  public static final int text_iv_clear = 2131231830;
  
  public static final int textinput_counter = 2131231831;
  
  public static final int textinput_error = 2131231832;
  
  public static final int textinput_helper_text = 2131231833;
  
  public static final int textinput_placeholder = 2131231834;
  
  public static final int textinput_prefix_text = 2131231835;
  
  public static final int textinput_suffix_text = 2131231836;
  
  /**
   * texture (2131231837) is not player_texture (2131231557); the static themeLayout follows at
   * 2131231838.
   */
  public static final int texture = 2131231837;
  
  public static final int third_app_dl_progress_text = 2131231839;
  
  public static final int third_app_dl_progressbar = 2131231840;
  
  public static final int third_app_warn_text = 2131231841;
  
  /**
   * time 2131231842 is followed by the static timeScaleView 2131231843, tipAnchor 2131231844,
   * title 2131231845 and titleBar 2131231846, then titleDividerNoCustom 2131231847.
   */
  public static final int time = 2131231842;
  
  public static final int titleDividerNoCustom = 2131231847;
  
  public static final int title_bar = 2131231851;
  
  public static final int title_template = 2131231852;
  
  /**
   * top (2131231857) is distinct from TOP_END and TOP_START near the start of the class.
   */
  public static final int top = 2131231857;
  
  public static final int topPanel = 2131231858;
  
  public static final int top_left = 2131231860;
  
  public static final int top_right = 2131231862;
  
  public static final int touch_outside = 2131231863;
  
  public static final int trans = 2131231864;
  
  public static final int transition_current_scene = 2131231867;
  
  public static final int transition_layout_save = 2131231868;
  
  public static final int transition_position = 2131231869;
  
  public static final int transition_scene_layoutid_cache = 2131231870;
  
  public static final int transition_transform = 2131231871;
  
  /**
   * triangle is 2131231872; the static tvAuthorName at 2131231884 sits directly before
   * tvBackgroundDownload.
   */
  public static final int triangle = 2131231872;
  
  public static final int tvBackgroundDownload = 2131231885;
  
  public static final int tvChooseDownloadingDesc = 2131231895;
  
  public static final int tvChooseDownloadingProgress = 2131231896;
  
  public static final int tvDesc = 2131231911;
  
  public static final int tvDownloadSuccessDesc = 2131231914;
  
  public static final int tvFill = 2131231931;
  
  public static final int tvForceDownloadingDesc = 2131231933;
  
  public static final int tvForceDownloadingProgress = 2131231934;
  
  public static final int tvKnow = 2131231955;
  
  public static final int tvMessage = 2131231971;
  
  public static final int tvNotYet = 2131231976;
  
  public static final int tvProgressName = 2131232006;
  
  public static final int tvStroke = 2131232034;
  
  public static final int tvStrokeTips = 2131232035;
  
  public static final int tvText = 2131232046;
  
  public static final int tvUpdate = 2131232060;
  
  public static final int tvVersionName = 2131232064;
  
  /**
   * tv_back (2131232077) is separate from iv_back, ivBack and back.
   */
  public static final int tv_back = 2131232077;
  
  /**
   * tv_cancel (2131232079) is separate from the static tvCancel (2131231892) and cancel
   * (2131230923).
   */
  public static final int tv_cancel = 2131232079;
  
  public static final int tv_comm_empty_view_content = 2131232082;
  
  public static final int tv_comm_state_view_content = 2131232083;
  
  /**
   * tv_confirm (2131232084) is separate from the static tvConfirm (2131231903) and confirm
   * (2131230977).
   */
  public static final int tv_confirm = 2131232084;
  
  public static final int tv_content = 2131232088;
  
  public static final int tv_desc = 2131232093;
  
  public static final int tv_hint = 2131232100;
  
  public static final int tv_item = 2131232108;
  
  public static final int tv_item_name = 2131232109;
  
  /**
   * tv_major_msg (2131232119) is not ev_major_msg (2131231078).
   */
  public static final int tv_major_msg = 2131232119;
  
  public static final int tv_max = 2131232120;
  
  public static final int tv_min = 2131232122;
  
  public static final int tv_msg = 2131232124;
  
  public static final int tv_options = 2131232131;
  
  public static final int tv_options1 = 2131232132;
  
  public static final int tv_options2 = 2131232133;
  
  public static final int tv_picker_name = 2131232136;
  
  public static final int tv_prompt = 2131232141;
  
  public static final int tv_right_fuction_name = 2131232144;
  
  public static final int tv_right_red_hint = 2131232145;
  
  public static final int tv_rotate = 2131232146;
  
  public static final int tv_save = 2131232147;
  
  public static final int tv_sub_msg = 2131232157;
  
  public static final int tv_text = 2131232161;
  
  /**
   * tv_title_debug_url is 2131232167, one above the static tv_title at 2131232166, though the two
   * sit in different groups.
   */
  public static final int tv_title_debug_url = 2131232167;
  
  /**
   * The 62 fields from here through unlabeled take the 62 consecutive values 2131232184 to
   * 2131232245 with no gap.
   */
  public static final int u_push_notification_banner_image = 2131232184;
  
  public static final int u_push_notification_content = 2131232185;
  
  public static final int u_push_notification_icon = 2131232186;
  
  public static final int u_push_notification_title = 2131232187;
  
  public static final int u_push_notification_top = 2131232188;
  
  public static final int ui_banner_indicator = 2131232189;
  
  public static final int ui_banner_vp = 2131232190;
  
  public static final int ui_tv_loading_cancel = 2131232191;
  
  public static final int ui_tv_loading_hint = 2131232192;
  
  public static final int um_download_notification_btn = 2131232193;
  
  public static final int um_download_notification_btn_rl = 2131232194;
  
  public static final int um_download_notification_iv = 2131232195;
  
  public static final int um_download_notification_pg_tv = 2131232196;
  
  public static final int um_download_notification_pgbar = 2131232197;
  
  public static final int um_download_notification_rl = 2131232198;
  
  public static final int um_download_notification_title = 2131232199;
  
  public static final int um_interstitial_bottom = 2131232200;
  
  public static final int um_interstitial_btn_detail = 2131232201;
  
  public static final int um_interstitial_content = 2131232202;
  
  public static final int um_interstitial_frame = 2131232203;
  
  public static final int um_interstitial_iv_close = 2131232204;
  
  public static final int um_interstitial_iv_logo = 2131232205;
  
  public static final int um_interstitial_tv_content = 2131232206;
  
  public static final int um_interstitial_tv_title = 2131232207;
  
  public static final int um_landingpage_backbtn = 2131232208;
  
  public static final int um_landingpage_closebtn = 2131232209;
  
  public static final int um_landingpage_error_iv = 2131232210;
  
  public static final int um_landingpage_pgbar = 2131232211;
  
  public static final int um_landingpage_title = 2131232212;
  
  public static final int um_landingpage_webview = 2131232213;
  
  public static final int um_layout_titlebar = 2131232214;
  
  public static final int um_union_download_app_developer_tv = 2131232215;
  
  public static final int um_union_download_app_down_btn = 2131232216;
  
  public static final int um_union_download_app_icon = 2131232217;
  
  public static final int um_union_download_app_info_rl = 2131232218;
  
  public static final int um_union_download_app_name_tv = 2131232219;
  
  public static final int um_union_download_app_permission_privacy_rl = 2131232220;
  
  public static final int um_union_download_app_permissions_tv = 2131232221;
  
  public static final int um_union_download_app_privacy_tv = 2131232222;
  
  public static final int um_union_download_app_update_time_tv = 2131232223;
  
  public static final int um_union_download_app_version_tv = 2131232224;
  
  public static final int um_union_download_backbtn = 2131232225;
  
  public static final int um_union_download_closebtn = 2131232226;
  
  public static final int um_union_download_divider_view = 2131232227;
  
  public static final int um_union_download_placeholder_view = 2131232228;
  
  public static final int um_union_download_web_divider_line = 2131232229;
  
  public static final int um_union_download_webview = 2131232230;
  
  public static final int um_union_download_webview_ll = 2131232231;
  
  public static final int umeng_fi_close = 2131232232;
  
  public static final int umeng_fi_img = 2131232233;
  
  public static final int umeng_fi_mark = 2131232234;
  
  public static final int umeng_fi_tag_cls1 = 2131232235;
  
  public static final int umeng_fi_tag_cls2 = 2131232236;
  
  public static final int umeng_splash_action = 2131232237;
  
  public static final int umeng_splash_action_layout = 2131232238;
  
  public static final int umeng_splash_content = 2131232239;
  
  public static final int umeng_splash_countdown_tv = 2131232240;
  
  public static final int umeng_splash_mark = 2131232241;
  
  public static final int umeng_splash_shake = 2131232242;
  
  public static final int unchecked = 2131232243;
  
  public static final int uniform = 2131232244;
  
  public static final int unlabeled = 2131232245;
  
  /**
   * up is 2131232247, so no field holds 2131232246 after the long unbroken run above.
   */
  public static final int up = 2131232247;
  
  public static final int upush_notification_banner = 2131232248;
  
  /**
   * v_item_line (2131232252), v_line (2131232253) and view_line (2131232277) are three unrelated
   * ids.
   */
  public static final int v_item_line = 2131232252;
  
  public static final int v_line = 2131232253;
  
  /**
   * ver_center (2131232254) and hor_center (2131231188) cannot be derived from one another.
   */
  public static final int ver_center = 2131232254;
  
  public static final int version_layout = 2131232255;
  
  public static final int version_textview = 2131232256;
  
  /**
   * vertical is 2131232257, the static videoBuffering (2131232263) and videoLayout (2131232264)
   * follow before view_border.
   */
  public static final int vertical = 2131232257;
  
  public static final int vertical_divide = 2131232261;
  
  /**
   * view_border is 2131232273; the static viewPager (2131232269) sorts before it because uppercase
   * P precedes the underscore.
   */
  public static final int view_border = 2131232273;
  
  public static final int view_color = 2131232274;
  
  public static final int view_layout_root = 2131232276;
  
  public static final int view_line = 2131232277;
  
  public static final int view_none = 2131232279;
  
  public static final int view_offset_helper = 2131232280;
  
  /**
   * view_pager (2131232281) is a different id from the static viewPager (2131232269).
   */
  public static final int view_pager = 2131232281;
  
  public static final int view_sticker_category_divider = 2131232282;
  
  public static final int view_sticker_category_tab_left_mask = 2131232283;
  
  public static final int view_tab_left_mask = 2131232284;
  
  public static final int view_tab_right_mask = 2131232285;
  
  public static final int view_tab_sticker_category_tab_right_mask = 2131232286;
  
  public static final int view_title_bar_driver_line = 2131232287;
  
  public static final int view_top = 2131232288;
  
  public static final int view_tv_picker = 2131232289;
  
  public static final int viewstub_avatar_crop_bottom_bar = 2131232291;
  
  public static final int viewstub_tpl_crop_bottom_bar = 2131232292;
  
  public static final int visible = 2131232293;
  
  public static final int visible_removing_fragment_view_tag = 2131232294;
  
  /**
   * vp_fonts is 2131232300 and the static vp_videos takes 2131232301.
   */
  public static final int vp_fonts = 2131232300;
  
  /**
   * The three fields from here take 2131232302 to 2131232304.
   */
  public static final int vs_comm_state_frame_empty = 2131232302;
  
  public static final int vs_comm_state_frame_loading = 2131232303;
  
  public static final int vs_comm_state_frame_state = 2131232304;
  
  /**
   * webview 2131232306 and webview_area 2131232307 are followed by the static wheel (2131232309)
   * and whiteMask (2131232310), then white_border at 2131232311.
   */
  public static final int webview = 2131232306;
  
  public static final int webview_area = 2131232307;
  
  public static final int white_border = 2131232311;
  
  /**
   * withinBounds is 2131232313, and wrap through wrap_reverse take 2131232314 to 2131232317.
   */
  public static final int withinBounds = 2131232313;
  
  public static final int wrap = 2131232314;
  
  public static final int wrapVideo = 2131232315;
  
  public static final int wrap_content = 2131232316;
  
  public static final int wrap_reverse = 2131232317;
  
  public static final int wvCity = 2131232318;
  
  public static final int wvProvince = 2131232319;
  
  /**
   * 2131232321 is the largest value in the class, 1600 above BOTTOM_END at 2131230721.
   */
  public static final int zero_corner_chip = 2131232321;
  
  /**
   * Blank final: Java requires the static initializer to assign it exactly once, so a missing or
   * repeated assignment is a compile error; being non-constant, it cannot serve as a switch case
   * label or annotation value, so compare it with if/else.
   */
  public static final int appBarLayout;
  
  /**
   * Its value 2131230829 falls between the inline automatic and below, showing how the two groups
   * interleave.
   */
  public static final int back;
  
  public static final int baseline;
  
  public static final int bg_bottom;
  
  public static final int bg_vip;
  
  public static final int btnClose;
  
  public static final int btnFilter;
  
  public static final int btnHead;
  
  public static final int btnLiveSection;
  
  public static final int btnOk;
  
  /**
   * The btn_ fields from here take values between 2131230886 and 2131230920, in the same range as
   * the inline btn_ fields.
   */
  public static final int btn_animation;
  
  public static final int btn_cancel;
  
  public static final int btn_delete;
  
  public static final int btn_font_bubble;
  
  public static final int btn_font_cancel;
  
  public static final int btn_font_edit;
  
  public static final int btn_font_style;
  
  public static final int btn_image_cancel;
  
  public static final int btn_image_center_crop;
  
  public static final int btn_image_fit_center;
  
  public static final int btn_ip_image;
  
  public static final int btn_line_num;
  
  public static final int btn_mirror;
  
  public static final int btn_music;
  
  public static final int btn_place;
  
  public static final int btn_segment;
  
  public static final int btn_sticker;
  
  public static final int btn_theme;
  
  /**
   * cancel is assigned 2131230923 below, distinct from cancel_button and the other cancel-like
   * ids.
   */
  public static final int cancel;
  
  public static final int clMenu;
  
  public static final int clTheme;
  
  /**
   * confirm is assigned 2131230977, two below the inline confirm_button.
   */
  public static final int confirm;
  
  public static final int container;
  
  public static final int container_filter;
  
  public static final int coverMask;
  
  public static final int cutSectionTip;
  
  public static final int delete;
  
  public static final int divider;
  
  public static final int divider_save_theme;
  
  public static final int divider_stop;
  
  public static final int donw_bg;
  
  public static final int download;
  
  public static final int flEmpty;
  
  public static final int flPiece;
  
  public static final int flSticker;
  
  public static final int flTheme;
  
  public static final int headerBgBottom;
  
  public static final int imageMenu;
  
  public static final int ivBack;
  
  public static final int ivClose;
  
  public static final int ivCover;
  
  public static final int ivCutSection;
  
  public static final int ivEmpty;
  
  public static final int ivFailed;
  
  public static final int ivFilter;
  
  public static final int ivHead;
  
  public static final int ivHeaderBg;
  
  public static final int ivPlay;
  
  public static final int ivRefresh;
  
  public static final int ivSelect;
  
  public static final int ivSmart;
  
  public static final int ivTemplate;
  
  public static final int ivVideoState;
  
  public static final int iv_image_match;
  
  public static final int iv_image_wrap;
  
  public static final int iv_ip;
  
  public static final int iv_risk;
  
  public static final int iv_segment;
  
  public static final int iv_theme;
  
  public static final int iv_user_avatar;
  
  public static final int iv_video_cover;
  
  public static final int iv_video_fail;
  
  public static final int label_count;
  
  public static final int label_name;
  
  public static final int lay_filter;
  
  public static final int layoutMenu;
  
  public static final int line;
  
  /**
   * The 29 live_cut_ fields are assigned the 29 consecutive values 2131231398 to 2131231426 in the
   * block below.
   */
  public static final int live_cut_action_bar_back;
  
  public static final int live_cut_action_bar_center_title;
  
  public static final int live_cut_action_bar_right_btn;
  
  public static final int live_cut_bg_live_status;
  
  public static final int live_cut_btn_add_live;
  
  public static final int live_cut_dialog_cancel;
  
  public static final int live_cut_dialog_confirm;
  
  public static final int live_cut_dialog_message;
  
  public static final int live_cut_dialog_sub_message;
  
  public static final int live_cut_dialog_title;
  
  public static final int live_cut_et_link;
  
  public static final int live_cut_iv_more;
  
  public static final int live_cut_iv_room_cover;
  
  public static final int live_cut_iv_top_bg;
  
  public static final int live_cut_live_cut_support_live_hint;
  
  public static final int live_cut_package_pay;
  
  public static final int live_cut_package_price;
  
  public static final int live_cut_package_time;
  
  public static final int live_cut_room_platform;
  
  public static final int live_cut_rv_live_list;
  
  public static final int live_cut_status_anim;
  
  public static final int live_cut_tv_live_record_duration;
  
  public static final int live_cut_tv_live_room_crate_time;
  
  public static final int live_cut_tv_live_room_title;
  
  public static final int live_cut_tv_live_status;
  
  public static final int live_cut_tv_live_videos;
  
  public static final int live_cut_tv_my_live;
  
  public static final int live_cut_tv_recording_time_package_tip;
  
  public static final int live_cut_tv_remaining_recording_time;
  
  /**
   * llTitle receives 2131231427, one past the last live_cut_ value.
   */
  public static final int llTitle;
  
  public static final int loadingView;
  
  public static final int mainMenu;
  
  public static final int mask_transparent;
  
  public static final int mcv;
  
  public static final int navigationLayout;
  
  public static final int player;
  
  public static final int progress;
  
  public static final int resume;
  
  public static final int rvTags;
  
  public static final int rv_labels;
  
  /**
   * rv_videos (2131231660) and vp_videos (2131232301) are separate ids.
   */
  public static final int rv_videos;
  
  public static final int seekBarVideo;
  
  public static final int select_bg;
  
  public static final int smartBorder;
  
  public static final int stickerMenu;
  
  public static final int surfaceContainer;
  
  public static final int swSubtitle;
  
  public static final int swTitle;
  
  public static final int tabBg;
  
  public static final int tabContainer;
  
  public static final int tabLayout;
  
  public static final int tabMain;
  
  public static final int tabSecondContainer;
  
  public static final int tabSecondImage;
  
  public static final int tabSecondSticker;
  
  public static final int tabSecondText;
  
  public static final int tab_common;
  
  public static final int templateBorder;
  
  public static final int textMenu;
  
  public static final int themeLayout;
  
  public static final int timeScaleView;
  
  public static final int tipAnchor;
  
  public static final int title;
  
  public static final int titleBar;
  
  public static final int tlVideo;
  
  public static final int topThumb;
  
  public static final int tvAuthorName;
  
  public static final int tvCancel;
  
  public static final int tvClear;
  
  public static final int tvCompleteDuration;
  
  public static final int tvConfirm;
  
  public static final int tvDelete;
  
  public static final int tvDuration;
  
  public static final int tvHead;
  
  public static final int tvHint;
  
  public static final int tvHints;
  
  public static final int tvLiveState;
  
  public static final int tvLiveTitle;
  
  public static final int tvLoading;
  
  public static final int tvPiece;
  
  public static final int tvProgress;
  
  public static final int tvSample;
  
  public static final int tvSmartContent;
  
  public static final int tvSmartSelect;
  
  public static final int tvSmartTitle;
  
  public static final int tvSubtitle;
  
  public static final int tvTag;
  
  public static final int tvTemplateContent;
  
  public static final int tvTemplateSelect;
  
  public static final int tvTemplateTitle;
  
  public static final int tvTip;
  
  /**
   * tvTitle (2131232053) is distinct from tv_title (2131232166) and title (2131231845).
   */
  public static final int tvTitle;
  
  public static final int tvVideoState;
  
  public static final int tv_del;
  
  public static final int tv_delete;
  
  public static final int tv_image_match;
  
  public static final int tv_image_wrap;
  
  public static final int tv_ip;
  
  public static final int tv_line_num;
  
  public static final int tv_living_tip;
  
  public static final int tv_name;
  
  public static final int tv_pay;
  
  public static final int tv_pay_vip_description;
  
  public static final int tv_privacy_policy;
  
  public static final int tv_purchase_agreement;
  
  public static final int tv_save_theme;
  
  public static final int tv_segment;
  
  public static final int tv_stop_recoding;
  
  public static final int tv_tag;
  
  public static final int tv_tip;
  
  public static final int tv_title;
  
  public static final int tv_user_number;
  
  public static final int tv_view_all;
  
  public static final int tv_vip_description;
  
  public static final int tv_vip_name;
  
  public static final int tv_vip_old_price;
  
  public static final int tv_vip_price;
  
  public static final int videoBuffering;
  
  public static final int videoLayout;
  
  public static final int viewPager;
  
  public static final int vp_videos;
  
  public static final int wheel;
  
  /**
   * Last blank final; its assignment closes the static block.
   */
  public static final int whiteMask;
  
  // Assigned here rather than inline, so these ids are not compile-time constants.
  static {
    // Runs once during class initialization, which the first read of any field from this group
    // triggers; reads of the inline constants compile to literals and do not trigger it, and the
    // assignments follow the declaration order above.
    appBarLayout = 2131230813;
    // 2131230829, between the inline automatic and below.
    back = 2131230829;
    baseline = 2131230836;
    bg_bottom = 2131230845;
    bg_vip = 2131230848;
    btnClose = 2131230863;
    btnFilter = 2131230870;
    btnHead = 2131230871;
    btnLiveSection = 2131230872;
    btnOk = 2131230875;
    btn_animation = 2131230886;
    btn_cancel = 2131230889;
    btn_delete = 2131230893;
    btn_font_bubble = 2131230895;
    btn_font_cancel = 2131230896;
    btn_font_edit = 2131230897;
    btn_font_style = 2131230898;
    btn_image_cancel = 2131230900;
    btn_image_center_crop = 2131230901;
    btn_image_fit_center = 2131230902;
    btn_ip_image = 2131230904;
    btn_line_num = 2131230905;
    btn_mirror = 2131230906;
    btn_music = 2131230907;
    btn_place = 2131230909;
    btn_segment = 2131230916;
    btn_sticker = 2131230918;
    btn_theme = 2131230920;
    // 2131230923 must stay distinct from cancel_button at 2131230926.
    cancel = 2131230923;
    clMenu = 2131230957;
    clTheme = 2131230962;
    confirm = 2131230977;
    container = 2131230981;
    container_filter = 2131230982;
    coverMask = 2131230995;
    cutSectionTip = 2131231003;
    delete = 2131231011;
    divider = 2131231032;
    divider_save_theme = 2131231033;
    divider_stop = 2131231034;
    donw_bg = 2131231035;
    download = 2131231037;
    flEmpty = 2131231108;
    flPiece = 2131231114;
    flSticker = 2131231116;
    flTheme = 2131231117;
    headerBgBottom = 2131231178;
    imageMenu = 2131231200;
    ivBack = 2131231230;
    ivClose = 2131231233;
    ivCover = 2131231237;
    ivCutSection = 2131231238;
    ivEmpty = 2131231245;
    ivFailed = 2131231247;
    ivFilter = 2131231249;
    ivHead = 2131231252;
    ivHeaderBg = 2131231253;
    ivPlay = 2131231270;
    ivRefresh = 2131231274;
    ivSelect = 2131231275;
    ivSmart = 2131231278;
    ivTemplate = 2131231280;
    ivVideoState = 2131231287;
    iv_image_match = 2131231314;
    iv_image_wrap = 2131231315;
    iv_ip = 2131231317;
    iv_risk = 2131231330;
    iv_segment = 2131231332;
    iv_theme = 2131231336;
    iv_user_avatar = 2131231337;
    iv_video_cover = 2131231338;
    iv_video_fail = 2131231339;
    label_count = 2131231347;
    label_name = 2131231348;
    lay_filter = 2131231354;
    layoutMenu = 2131231374;
    // 2131231388 lies between the inline left and line1.
    line = 2131231388;
    // Start of 29 consecutive values ending at 2131231426.
    live_cut_action_bar_back = 2131231398;
    live_cut_action_bar_center_title = 2131231399;
    live_cut_action_bar_right_btn = 2131231400;
    live_cut_bg_live_status = 2131231401;
    live_cut_btn_add_live = 2131231402;
    live_cut_dialog_cancel = 2131231403;
    live_cut_dialog_confirm = 2131231404;
    live_cut_dialog_message = 2131231405;
    live_cut_dialog_sub_message = 2131231406;
    live_cut_dialog_title = 2131231407;
    live_cut_et_link = 2131231408;
    live_cut_iv_more = 2131231409;
    live_cut_iv_room_cover = 2131231410;
    live_cut_iv_top_bg = 2131231411;
    live_cut_live_cut_support_live_hint = 2131231412;
    live_cut_package_pay = 2131231413;
    live_cut_package_price = 2131231414;
    live_cut_package_time = 2131231415;
    live_cut_room_platform = 2131231416;
    live_cut_rv_live_list = 2131231417;
    live_cut_status_anim = 2131231418;
    live_cut_tv_live_record_duration = 2131231419;
    live_cut_tv_live_room_crate_time = 2131231420;
    live_cut_tv_live_room_title = 2131231421;
    live_cut_tv_live_status = 2131231422;
    live_cut_tv_live_videos = 2131231423;
    live_cut_tv_my_live = 2131231424;
    live_cut_tv_recording_time_package_tip = 2131231425;
    live_cut_tv_remaining_recording_time = 2131231426;
    // Continues the live_cut_ run by one value.
    llTitle = 2131231427;
    loadingView = 2131231436;
    mainMenu = 2131231440;
    mask_transparent = 2131231442;
    mcv = 2131231445;
    navigationLayout = 2131231490;
    player = 2131231543;
    // Sits just below the inline progressBar at 2131231568.
    progress = 2131231567;
    resume = 2131231604;
    rvTags = 2131231644;
    rv_labels = 2131231655;
    rv_videos = 2131231660;
    seekBarVideo = 2131231692;
    select_bg = 2131231696;
    smartBorder = 2131231726;
    stickerMenu = 2131231761;
    surfaceContainer = 2131231767;
    swSubtitle = 2131231773;
    swTitle = 2131231774;
    // tabBg through tabMain take 2131231776 to 2131231779, just before the inline tabMode.
    tabBg = 2131231776;
    tabContainer = 2131231777;
    tabLayout = 2131231778;
    tabMain = 2131231779;
    tabSecondContainer = 2131231783;
    tabSecondImage = 2131231784;
    tabSecondSticker = 2131231785;
    tabSecondText = 2131231786;
    tab_common = 2131231787;
    templateBorder = 2131231808;
    textMenu = 2131231817;
    themeLayout = 2131231838;
    timeScaleView = 2131231843;
    tipAnchor = 2131231844;
    // 2131231845 lies among time, tipAnchor and titleBar.
    title = 2131231845;
    titleBar = 2131231846;
    tlVideo = 2131231853;
    topThumb = 2131231859;
    tvAuthorName = 2131231884;
    tvCancel = 2131231892;
    tvClear = 2131231897;
    tvCompleteDuration = 2131231902;
    tvConfirm = 2131231903;
    tvDelete = 2131231910;
    tvDuration = 2131231915;
    tvHead = 2131231940;
    tvHint = 2131231941;
    tvHints = 2131231942;
    tvLiveState = 2131231962;
    tvLiveTitle = 2131231963;
    tvLoading = 2131231964;
    tvPiece = 2131231993;
    tvProgress = 2131232005;
    tvSample = 2131232019;
    tvSmartContent = 2131232026;
    tvSmartSelect = 2131232027;
    tvSmartTitle = 2131232028;
    tvSubtitle = 2131232041;
    tvTag = 2131232042;
    tvTemplateContent = 2131232043;
    tvTemplateSelect = 2131232044;
    tvTemplateTitle = 2131232045;
    tvTip = 2131232050;
    tvTitle = 2131232053;
    tvVideoState = 2131232068;
    // tv_del and tv_delete take adjacent values 2131232091 and 2131232092.
    tv_del = 2131232091;
    tv_delete = 2131232092;
    tv_image_match = 2131232105;
    tv_image_wrap = 2131232106;
    tv_ip = 2131232107;
    tv_line_num = 2131232111;
    tv_living_tip = 2131232115;
    tv_name = 2131232125;
    tv_pay = 2131232134;
    tv_pay_vip_description = 2131232135;
    tv_privacy_policy = 2131232138;
    tv_purchase_agreement = 2131232142;
    tv_save_theme = 2131232148;
    tv_segment = 2131232149;
    tv_stop_recoding = 2131232156;
    tv_tag = 2131232159;
    tv_tip = 2131232163;
    // 2131232166, one below the inline tv_title_debug_url.
    tv_title = 2131232166;
    tv_user_number = 2131232171;
    tv_view_all = 2131232176;
    tv_vip_description = 2131232177;
    tv_vip_name = 2131232178;
    tv_vip_old_price = 2131232179;
    tv_vip_price = 2131232180;
    // videoBuffering and videoLayout take 2131232263 and 2131232264.
    videoBuffering = 2131232263;
    videoLayout = 2131232264;
    // Distinct from the inline view_pager at 2131232281.
    viewPager = 2131232269;
    vp_videos = 2131232301;
    wheel = 2131232309;
    // 2131232310, just below the inline white_border at 2131232311.
    whiteMask = 2131232310;
  }
}
