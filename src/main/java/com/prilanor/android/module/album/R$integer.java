/*
 * Maps integer resource names to int ids. Each field holds the id used to look up the configured
 * number, not the number itself, so reading app_toast_duration directly yields 0x7f090004 and not
 * any duration.
 */
package com.prilanor.android.module.album;

public final class R$integer {
  /**
   * The 26 ids run without a gap from 0x7f090000 here to 0x7f090019 at the end (0x19 is 25, plus
   * one). They share the prefix 0x7f09, so none can equal a drawable id, which all start with
   * 0x7f07.
   */
  public static final int abc_config_activityDefaultDur = 0x7f090000;

  public static final int abc_config_activityShortDur = 0x7f090001;

  public static final int app_bar_elevation_anim_duration = 0x7f090002;

  public static final int app_exit_timeout = 0x7f090003;

  public static final int app_toast_duration = 0x7f090004;

  public static final int bottom_sheet_slide_duration = 0x7f090005;

  public static final int cancel_button_image_alpha = 0x7f090006;

  public static final int config_tooltipAnimTime = 0x7f090007;

  public static final int design_snackbar_text_max_lines = 0x7f090008;

  public static final int design_tab_indicator_anim_duration_ms = 0x7f090009;

  public static final int disable_level = 0x7f09000a;

  public static final int enable_level = 0x7f09000b;

  public static final int hide_password_duration = 0x7f09000c;

  public static final int mtrl_badge_max_character_count = 0x7f09000d;

  public static final int mtrl_btn_anim_delay_ms = 0x7f09000e;

  public static final int mtrl_btn_anim_duration_ms = 0x7f09000f;

  public static final int mtrl_calendar_header_orientation = 0x7f090010;

  public static final int mtrl_calendar_selection_text_lines = 0x7f090011;

  public static final int mtrl_calendar_year_selector_span = 0x7f090012;

  public static final int mtrl_card_anim_delay_ms = 0x7f090013;

  public static final int mtrl_card_anim_duration_ms = 0x7f090014;

  public static final int mtrl_chip_anim_duration = 0x7f090015;

  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f090016;

  public static final int pager_tag = 0x7f090017;

  public static final int show_password_duration = 0x7f090018;

  public static final int status_bar_notification_info_maxnum = 0x7f090019;
}
