/*
 * Maps names to fixed int identifiers, one public static final int field per name. Names run in
 * ascending character order, and the values rise strictly in that same order, from 2131231326 to
 * 2131233010. No two fields share a value. Callers read a field wherever the int is wanted, so the
 * name in source stays stable while the number is kept in one place. Every field but one gets its
 * value from a literal initializer; ps_image_placeholder gets its value from the static block at
 * the end.
 */
package app.res;

/**
 * The class is final, so it cannot be extended. With no declared constructor, Java still supplies
 * a public no-argument one, but an instance would carry nothing, since every field is static.
 * Fields with literal initializers are compile-time constants that javac copies into each class
 * reading them, so changing a value here reaches only classes recompiled afterwards.
 */
public final class DrawableIds {
  /**
   * The abc_ fields take 79 consecutive values, 2131231326 through 2131231404, each one greater
   * than the field before it, so no unused value lies inside this run.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131231326;

  public static final int abc_action_bar_item_background_material = 2131231327;

  public static final int abc_btn_borderless_material = 2131231328;

  public static final int abc_btn_check_material = 2131231329;

  public static final int abc_btn_check_material_anim = 2131231330;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131231331;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131231332;

  public static final int abc_btn_colored_material = 2131231333;

  public static final int abc_btn_default_mtrl_shape = 2131231334;

  public static final int abc_btn_radio_material = 2131231335;

  public static final int abc_btn_radio_material_anim = 2131231336;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131231337;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131231338;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231339;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231340;

  public static final int abc_cab_background_internal_bg = 2131231341;

  public static final int abc_cab_background_top_material = 2131231342;

  public static final int abc_cab_background_top_mtrl_alpha = 2131231343;

  public static final int abc_control_background_material = 2131231344;

  public static final int abc_dialog_material_background = 2131231345;

  public static final int abc_edit_text_material = 2131231346;

  public static final int abc_ic_ab_back_material = 2131231347;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131231348;

  public static final int abc_ic_clear_material = 2131231349;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231350;

  public static final int abc_ic_go_search_api_material = 2131231351;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231352;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131231353;

  public static final int abc_ic_menu_overflow_material = 2131231354;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231355;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231356;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131231357;

  public static final int abc_ic_search_api_material = 2131231358;

  public static final int abc_ic_voice_search_api_material = 2131231359;

  public static final int abc_item_background_holo_dark = 2131231360;

  public static final int abc_item_background_holo_light = 2131231361;

  public static final int abc_list_divider_material = 2131231362;

  public static final int abc_list_divider_mtrl_alpha = 2131231363;

  public static final int abc_list_focused_holo = 2131231364;

  public static final int abc_list_longpressed_holo = 2131231365;

  public static final int abc_list_pressed_holo_dark = 2131231366;

  public static final int abc_list_pressed_holo_light = 2131231367;

  public static final int abc_list_selector_background_transition_holo_dark = 2131231368;

  public static final int abc_list_selector_background_transition_holo_light = 2131231369;

  public static final int abc_list_selector_disabled_holo_dark = 2131231370;

  public static final int abc_list_selector_disabled_holo_light = 2131231371;

  public static final int abc_list_selector_holo_dark = 2131231372;

  public static final int abc_list_selector_holo_light = 2131231373;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231374;

  public static final int abc_popup_background_mtrl_mult = 2131231375;

  public static final int abc_ratingbar_indicator_material = 2131231376;

  public static final int abc_ratingbar_material = 2131231377;

  public static final int abc_ratingbar_small_material = 2131231378;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131231379;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231380;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231381;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131231382;

  public static final int abc_scrubber_track_mtrl_alpha = 2131231383;

  public static final int abc_seekbar_thumb_material = 2131231384;

  public static final int abc_seekbar_tick_mark_material = 2131231385;

  public static final int abc_seekbar_track_material = 2131231386;

  public static final int abc_spinner_mtrl_am_alpha = 2131231387;

  public static final int abc_spinner_textfield_background_material = 2131231388;

  public static final int abc_star_black_48dp = 2131231389;

  public static final int abc_star_half_black_48dp = 2131231390;

  public static final int abc_switch_thumb_material = 2131231391;

  public static final int abc_switch_track_mtrl_alpha = 2131231392;

  public static final int abc_tab_indicator_material = 2131231393;

  public static final int abc_tab_indicator_mtrl_alpha = 2131231394;

  public static final int abc_text_cursor_material = 2131231395;

  public static final int abc_text_select_handle_left_mtrl = 2131231396;

  public static final int abc_text_select_handle_middle_mtrl = 2131231397;

  public static final int abc_text_select_handle_right_mtrl = 2131231398;

  public static final int abc_textfield_activated_mtrl_alpha = 2131231399;

  public static final int abc_textfield_default_mtrl_alpha = 2131231400;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131231401;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131231402;

  public static final int abc_textfield_search_material = 2131231403;

  public static final int abc_vector_test = 2131231404;

  /**
   * The two avd_ fields extend the abc_ run to 2131231406, closing one unbroken stretch of 81
   * values that began at 2131231326.
   */
  public static final int avd_hide_password = 2131231405;

  public static final int avd_show_password = 2131231406;

  /**
   * The value jumps from 2131231406 to 2131231426, leaving the 19 values 2131231407 through
   * 2131231425 unassigned in this class; across such jumps only the ascending order holds.
   */
  public static final int bg_dialog_progress = 2131231426;

  /**
   * The btn_checkbox_ quartet takes 2131231594 to 2131231597, after a jump of 168 from
   * bg_dialog_progress that leaves 167 values unassigned here.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231594;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231595;

  public static final int btn_checkbox_unchecked_mtrl = 2131231596;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231597;

  /**
   * The btn_radio_ quartet starts at 2131231604, seven above the last checkbox value of
   * 2131231597, so 2131231598 through 2131231603 are skipped; its four values then run without a
   * break to 2131231607.
   */
  public static final int btn_radio_off_mtrl = 2131231604;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231605;

  public static final int btn_radio_on_mtrl = 2131231606;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231607;

  /**
   * The common_ pair and the design_ fields after it form one run of seven values, 2131231651
   * through 2131231657.
   */
  public static final int common_icon_base_loading = 2131231651;

  public static final int common_loading_progress_animated = 2131231652;

  /**
   * The design_ run ends at 2131231657, and the next field jumps by 603 to 2131232260.
   */
  public static final int design_fab_background = 2131231653;

  public static final int design_ic_visibility = 2131231654;

  public static final int design_ic_visibility_off = 2131231655;

  public static final int design_password_eye = 2131231656;

  public static final int design_snackbar_background = 2131231657;

  /**
   * The exo_ fields fill 81 consecutive values, 2131232260 through 2131232340, across all of their
   * sub-prefixes (ic, icon, legacy_controls, notification, styled_controls). The focus_ fields
   * then carry the same run on to 2131232343.
   */
  public static final int exo_edit_mode_logo = 2131232260;

  public static final int exo_ic_audiotrack = 2131232261;

  public static final int exo_ic_check = 2131232262;

  public static final int exo_ic_chevron_left = 2131232263;

  public static final int exo_ic_chevron_right = 2131232264;

  public static final int exo_ic_default_album_image = 2131232265;

  public static final int exo_ic_forward = 2131232266;

  public static final int exo_ic_fullscreen_enter = 2131232267;

  public static final int exo_ic_fullscreen_exit = 2131232268;

  public static final int exo_ic_pause_circle_filled = 2131232269;

  public static final int exo_ic_play_circle_filled = 2131232270;

  public static final int exo_ic_rewind = 2131232271;

  public static final int exo_ic_settings = 2131232272;

  public static final int exo_ic_skip_next = 2131232273;

  public static final int exo_ic_skip_previous = 2131232274;

  public static final int exo_ic_speed = 2131232275;

  public static final int exo_ic_subtitle_off = 2131232276;

  public static final int exo_ic_subtitle_on = 2131232277;

  public static final int exo_icon_circular_play = 2131232278;

  public static final int exo_icon_fastforward = 2131232279;

  public static final int exo_icon_fullscreen_enter = 2131232280;

  public static final int exo_icon_fullscreen_exit = 2131232281;

  public static final int exo_icon_next = 2131232282;

  public static final int exo_icon_pause = 2131232283;

  public static final int exo_icon_play = 2131232284;

  public static final int exo_icon_previous = 2131232285;

  public static final int exo_icon_repeat_all = 2131232286;

  public static final int exo_icon_repeat_off = 2131232287;

  public static final int exo_icon_repeat_one = 2131232288;

  public static final int exo_icon_rewind = 2131232289;

  public static final int exo_icon_shuffle_off = 2131232290;

  public static final int exo_icon_shuffle_on = 2131232291;

  public static final int exo_icon_stop = 2131232292;

  public static final int exo_icon_vr = 2131232293;

  /**
   * The exo_legacy_controls_ fields hold fourteen values, 2131232294 to 2131232307. Many of their
   * suffixes also appear under exo_icon_ or exo_styled_controls_, but the values never coincide,
   * so a field read under one prefix cannot stand in for another.
   */
  public static final int exo_legacy_controls_fastforward = 2131232294;

  public static final int exo_legacy_controls_fullscreen_enter = 2131232295;

  public static final int exo_legacy_controls_fullscreen_exit = 2131232296;

  public static final int exo_legacy_controls_next = 2131232297;

  public static final int exo_legacy_controls_pause = 2131232298;

  public static final int exo_legacy_controls_play = 2131232299;

  public static final int exo_legacy_controls_previous = 2131232300;

  public static final int exo_legacy_controls_repeat_all = 2131232301;

  public static final int exo_legacy_controls_repeat_off = 2131232302;

  public static final int exo_legacy_controls_repeat_one = 2131232303;

  public static final int exo_legacy_controls_rewind = 2131232304;

  public static final int exo_legacy_controls_shuffle_off = 2131232305;

  public static final int exo_legacy_controls_shuffle_on = 2131232306;

  public static final int exo_legacy_controls_vr = 2131232307;

  /**
   * The exo_notification_ fields take eight values, 2131232308 to 2131232315. Of their suffixes,
   * only stop and small_icon have no exo_legacy_controls_ field with the same ending.
   */
  public static final int exo_notification_fastforward = 2131232308;

  public static final int exo_notification_next = 2131232309;

  public static final int exo_notification_pause = 2131232310;

  public static final int exo_notification_play = 2131232311;

  public static final int exo_notification_previous = 2131232312;

  public static final int exo_notification_rewind = 2131232313;

  public static final int exo_notification_small_icon = 2131232314;

  public static final int exo_notification_stop = 2131232315;

  /**
   * exo_rounded_rectangle takes 2131232316 on its own, between the notification and
   * styled_controls runs, without breaking the sequence.
   */
  public static final int exo_rounded_rectangle = 2131232316;

  /**
   * The exo_styled_controls_ fields take 24 values, 2131232317 through 2131232340, the last
   * stretch of the exo_ run.
   */
  public static final int exo_styled_controls_audiotrack = 2131232317;

  public static final int exo_styled_controls_check = 2131232318;

  public static final int exo_styled_controls_fastforward = 2131232319;

  public static final int exo_styled_controls_fullscreen_enter = 2131232320;

  public static final int exo_styled_controls_fullscreen_exit = 2131232321;

  public static final int exo_styled_controls_next = 2131232322;

  public static final int exo_styled_controls_overflow_hide = 2131232323;

  public static final int exo_styled_controls_overflow_show = 2131232324;

  public static final int exo_styled_controls_pause = 2131232325;

  public static final int exo_styled_controls_play = 2131232326;

  public static final int exo_styled_controls_previous = 2131232327;

  public static final int exo_styled_controls_repeat_all = 2131232328;

  public static final int exo_styled_controls_repeat_off = 2131232329;

  public static final int exo_styled_controls_repeat_one = 2131232330;

  public static final int exo_styled_controls_rewind = 2131232331;

  public static final int exo_styled_controls_settings = 2131232332;

  public static final int exo_styled_controls_shuffle_off = 2131232333;

  public static final int exo_styled_controls_shuffle_on = 2131232334;

  public static final int exo_styled_controls_simple_fastforward = 2131232335;

  public static final int exo_styled_controls_simple_rewind = 2131232336;

  public static final int exo_styled_controls_speed = 2131232337;

  public static final int exo_styled_controls_subtitle_off = 2131232338;

  public static final int exo_styled_controls_subtitle_on = 2131232339;

  public static final int exo_styled_controls_vr = 2131232340;

  /**
   * The focus_ trio, 2131232341 to 2131232343, closes the run that began at exo_edit_mode_logo;
   * the next field skips 2131232344 and 2131232345.
   */
  public static final int focus_failed = 2131232341;

  public static final int focus_focused = 2131232342;

  public static final int focus_focusing = 2131232343;

  /**
   * The ic_ fields cover nine consecutive values, 2131232346 to 2131232354, with ic_m3_ and
   * ic_mtrl_ names ordered by characters like every other name here.
   */
  public static final int ic_clock_black_24dp = 2131232346;

  public static final int ic_keyboard_black_24dp = 2131232347;

  public static final int ic_m3_chip_check = 2131232348;

  public static final int ic_m3_chip_checked_circle = 2131232349;

  public static final int ic_m3_chip_close = 2131232350;

  public static final int ic_mtrl_checked_circle = 2131232351;

  public static final int ic_mtrl_chip_checked_black = 2131232352;

  public static final int ic_mtrl_chip_checked_circle = 2131232353;

  public static final int ic_mtrl_chip_close_circle = 2131232354;

  /**
   * The m3_ and material_ fields together fill 2131232860 through 2131232877 with no break: eight
   * m3_ values, then ten material_ values. The jump into this run from 2131232354 is 506.
   */
  public static final int m3_appbar_background = 2131232860;

  public static final int m3_popupmenu_background_overlay = 2131232861;

  public static final int m3_radiobutton_ripple = 2131232862;

  public static final int m3_selection_control_ripple = 2131232863;

  public static final int m3_tabs_background = 2131232864;

  public static final int m3_tabs_line_indicator = 2131232865;

  public static final int m3_tabs_rounded_line_indicator = 2131232866;

  public static final int m3_tabs_transparent_background = 2131232867;

  public static final int material_cursor_drawable = 2131232868;

  public static final int material_ic_calendar_black_24dp = 2131232869;

  public static final int material_ic_clear_black_24dp = 2131232870;

  public static final int material_ic_edit_black_24dp = 2131232871;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232872;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232873;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232874;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232875;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131232876;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131232877;

  /**
   * The mtrl_ fields take ten values, 2131232887 to 2131232896, after nine unassigned values,
   * 2131232878 through 2131232886. navigation_empty_icon continues the run at 2131232897.
   */
  public static final int mtrl_dialog_background = 2131232887;

  public static final int mtrl_dropdown_arrow = 2131232888;

  public static final int mtrl_ic_arrow_drop_down = 2131232889;

  public static final int mtrl_ic_arrow_drop_up = 2131232890;

  public static final int mtrl_ic_cancel = 2131232891;

  public static final int mtrl_ic_error = 2131232892;

  public static final int mtrl_navigation_bar_item_background = 2131232893;

  public static final int mtrl_popupmenu_background = 2131232894;

  public static final int mtrl_popupmenu_background_overlay = 2131232895;

  public static final int mtrl_tabs_default_indicator = 2131232896;

  public static final int navigation_empty_icon = 2131232897;

  /**
   * From here through picture_ic_flash_on the values are consecutive, sixteen in all: 2131232899
   * to 2131232914. 2131232898 is the only value skipped just before them.
   */
  public static final int notification_action_background = 2131232899;

  public static final int notification_bg = 2131232900;

  public static final int notification_bg_low = 2131232901;

  public static final int notification_bg_low_normal = 2131232902;

  public static final int notification_bg_low_pressed = 2131232903;

  public static final int notification_bg_normal = 2131232904;

  public static final int notification_bg_normal_pressed = 2131232905;

  public static final int notification_icon_background = 2131232906;

  public static final int notification_template_icon_bg = 2131232907;

  public static final int notification_template_icon_low_bg = 2131232908;

  public static final int notification_tile_bg = 2131232909;

  public static final int notify_panel_notification_icon_bg = 2131232910;

  /**
   * The picture_ fields end at 2131232914, and the ps_ run after them starts at 2131232917,
   * skipping two values.
   */
  public static final int picture_ic_camera = 2131232911;

  public static final int picture_ic_flash_auto = 2131232912;

  public static final int picture_ic_flash_off = 2131232913;

  public static final int picture_ic_flash_on = 2131232914;

  /**
   * The ps_ prefix covers 62 fields, 2131232917 through 2131232978. It has no hole once
   * ps_image_placeholder is counted at the value the static block gives it.
   */
  public static final int ps_album_bg = 2131232917;

  public static final int ps_anim_progress = 2131232918;

  public static final int ps_audio_placeholder = 2131232919;

  public static final int ps_btn_left_bottom_selector = 2131232920;

  public static final int ps_btn_left_normal = 2131232921;

  public static final int ps_btn_left_select = 2131232922;

  public static final int ps_btn_right_bottom_selector = 2131232923;

  public static final int ps_btn_right_normal = 2131232924;

  public static final int ps_btn_right_select = 2131232925;

  public static final int ps_btn_selector = 2131232926;

  public static final int ps_cancel_default_bg = 2131232927;

  public static final int ps_checkbox_selector = 2131232928;

  public static final int ps_default_num_oval_normal = 2131232929;

  public static final int ps_default_num_oval_selected = 2131232930;

  public static final int ps_default_num_selector = 2131232931;

  public static final int ps_dialog_loading_bg = 2131232932;

  public static final int ps_dialog_shadow = 2131232933;

  public static final int ps_gif_tag = 2131232934;

  public static final int ps_ic_audio = 2131232935;

  public static final int ps_ic_audio_placeholder = 2131232936;

  public static final int ps_ic_audio_play = 2131232937;

  public static final int ps_ic_audio_play_cover = 2131232938;

  public static final int ps_ic_audio_stop = 2131232939;

  public static final int ps_ic_back = 2131232940;

  public static final int ps_ic_black_back = 2131232941;

  public static final int ps_ic_camera = 2131232942;

  public static final int ps_ic_default_arrow = 2131232943;

  public static final int ps_ic_delete = 2131232944;

  public static final int ps_ic_editor = 2131232945;

  public static final int ps_ic_fast_play = 2131232946;

  public static final int ps_ic_grey_arrow = 2131232947;

  public static final int ps_ic_no_data = 2131232948;

  public static final int ps_ic_normal = 2131232949;

  public static final int ps_ic_normal_back = 2131232950;

  public static final int ps_ic_placeholder = 2131232951;

  public static final int ps_ic_preview_selected = 2131232952;

  public static final int ps_ic_progress = 2131232953;

  public static final int ps_ic_seek_bar_thumb = 2131232954;

  public static final int ps_ic_selected = 2131232955;

  public static final int ps_ic_shadow_bg = 2131232956;

  public static final int ps_ic_slow_audio = 2131232957;

  public static final int ps_ic_trans_1px = 2131232958;

  public static final int ps_ic_video = 2131232959;

  public static final int ps_ic_video_play = 2131232960;

  /**
   * Declared without an initializer, this is a blank final, and the compiler rejects the class
   * unless the static block assigns it exactly once. Unlike its neighbours, it is not a constant
   * variable. Other classes therefore read it from this class at run time instead of holding a
   * copied literal, and it cannot be used as a switch case label.
   */
  public static final int ps_image_placeholder;

  /**
   * Values resume at 2131232962, one above the value the static block gives ps_image_placeholder.
   * The remaining 17 ps_ fields then run consecutively to 2131232978.
   */
  public static final int ps_item_select_bg = 2131232962;

  public static final int ps_layer_progress = 2131232963;

  public static final int ps_num_oval = 2131232964;

  public static final int ps_orange_oval = 2131232965;

  public static final int ps_original_checkbox = 2131232966;

  public static final int ps_original_wechat_normal = 2131232967;

  public static final int ps_original_wechat_selected = 2131232968;

  public static final int ps_preview_checkbox_selector = 2131232969;

  public static final int ps_preview_gallery_bg = 2131232970;

  public static final int ps_preview_gallery_frame = 2131232971;

  public static final int ps_seek_bar_thumb_normal = 2131232972;

  public static final int ps_seek_bar_thumb_pressed = 2131232973;

  public static final int ps_select_complete_bg = 2131232974;

  public static final int ps_select_complete_normal_bg = 2131232975;

  public static final int ps_transparent_space = 2131232976;

  public static final int ps_view_normal = 2131232977;

  public static final int ps_view_press = 2131232978;

  /**
   * The test_ and tooltip_ fields take 2131232985 to 2131232988, after six unassigned values,
   * 2131232979 through 2131232984.
   */
  public static final int test_custom_background = 2131232985;

  public static final int test_level_drawable = 2131232986;

  public static final int tooltip_frame_dark = 2131232987;

  public static final int tooltip_frame_light = 2131232988;

  /**
   * The ucrop_ fields take 21 consecutive values, 2131232989 to 2131233009, carrying straight on
   * from tooltip_frame_light.
   */
  public static final int ucrop_crop = 2131232989;

  public static final int ucrop_gallery_bg = 2131232990;

  public static final int ucrop_gallery_current = 2131232991;

  public static final int ucrop_ic_angle = 2131232992;

  public static final int ucrop_ic_crop = 2131232993;

  public static final int ucrop_ic_crop_unselected = 2131232994;

  public static final int ucrop_ic_cross = 2131232995;

  public static final int ucrop_ic_done = 2131232996;

  public static final int ucrop_ic_next = 2131232997;

  public static final int ucrop_ic_reset = 2131232998;

  public static final int ucrop_ic_rotate = 2131232999;

  public static final int ucrop_ic_rotate_unselected = 2131233000;

  public static final int ucrop_ic_scale = 2131233001;

  public static final int ucrop_ic_scale_unselected = 2131233002;

  public static final int ucrop_rotate = 2131233003;

  public static final int ucrop_scale = 2131233004;

  public static final int ucrop_shadow_upside = 2131233005;

  public static final int ucrop_vector_ic_crop = 2131233006;

  public static final int ucrop_vector_loader = 2131233007;

  public static final int ucrop_vector_loader_animated = 2131233008;

  public static final int ucrop_wrapper_controls_shape = 2131233009;

  /**
   * This last field, at 2131233010, ends an unbroken stretch of 26 values that began at
   * test_custom_background.
   */
  public static final int utils_toast_bg = 2131233010;

  static {
    // The block runs once, when the class is first initialized. Fields with literal initializers
    // already hold their values by then, because constant variables are set before any initializer
    // code. Only ps_image_placeholder can read as 0, and only if observed before this assignment,
    // for example through a cycle of class initialization. 2131232961 sits between
    // ps_ic_video_play's 2131232960 and ps_item_select_bg's 2131232962, so ascending order holds.
    ps_image_placeholder = 2131232961;
  }
}
