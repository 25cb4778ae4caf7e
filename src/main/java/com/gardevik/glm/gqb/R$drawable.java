/*
 * Holds the integer ids for drawable resources as public static final int constants, one per name,
 * in a final class with no usable constructor, so it carries no state and needs no call order.
 * Each value keeps the same upper half, 0x7f07, and the lower half counts up by one in declaration
 * order, from 0x0007 on the first field to 0x01c6 on the last, so all 448 values differ. Each
 * field is a constant variable, so the Java compiler copies its number into every class that names
 * it. A changed number here therefore reaches a caller only after that caller is recompiled.
 */
package com.gardevik.glm.gqb;

/** application-specific resources. */
public final class R$drawable {

  /**
   * Lowest value in the class: 0x7f070007 is 2131165191 in decimal, the form a debugger or log
   * prints. Any field's decimal value is this plus the count of fields declared above it. A use of
   * a constant variable such as this one does not trigger initialization of the class, so reading
   * an id costs nothing at runtime beyond the inlined number.
   */
  public static final int aa_dialog_bg = 0x7f070007;

  /**
   * The abc_ fields form the largest run: 79 values from 0x7f070008 through 0x7f070056. Counting
   * inside a run finds a number. For example, the tenth abc_ field sits at 0x7f070008 + 9 =
   * 0x7f070011, which is abc_btn_radio_material.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070008;

  public static final int abc_action_bar_item_background_material = 0x7f070009;

  public static final int abc_btn_borderless_material = 0x7f07000a;

  public static final int abc_btn_check_material = 0x7f07000b;

  public static final int abc_btn_check_material_anim = 0x7f07000c;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000d;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000e;

  public static final int abc_btn_colored_material = 0x7f07000f;

  public static final int abc_btn_default_mtrl_shape = 0x7f070010;

  public static final int abc_btn_radio_material = 0x7f070011;

  public static final int abc_btn_radio_material_anim = 0x7f070012;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070013;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070014;

  /**
   * Digit suffixes such as _00001 and _00012 are part of the identifier only. The two fields get
   * consecutive ids, 0x7f070015 and 0x7f070016, and the digits play no part in computing either
   * value.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070015;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070016;

  public static final int abc_cab_background_internal_bg = 0x7f070017;

  public static final int abc_cab_background_top_material = 0x7f070018;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070019;

  public static final int abc_control_background_material = 0x7f07001a;

  public static final int abc_dialog_material_background = 0x7f07001b;

  public static final int abc_edit_text_material = 0x7f07001c;

  public static final int abc_ic_ab_back_material = 0x7f07001d;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001e;

  public static final int abc_ic_clear_material = 0x7f07001f;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070020;

  public static final int abc_ic_go_search_api_material = 0x7f070021;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070022;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070023;

  public static final int abc_ic_menu_overflow_material = 0x7f070024;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070025;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070026;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070027;

  public static final int abc_ic_search_api_material = 0x7f070028;

  public static final int abc_ic_voice_search_api_material = 0x7f070029;

  public static final int abc_item_background_holo_dark = 0x7f07002a;

  public static final int abc_item_background_holo_light = 0x7f07002b;

  public static final int abc_list_divider_material = 0x7f07002c;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002d;

  public static final int abc_list_focused_holo = 0x7f07002e;

  public static final int abc_list_longpressed_holo = 0x7f07002f;

  public static final int abc_list_pressed_holo_dark = 0x7f070030;

  public static final int abc_list_pressed_holo_light = 0x7f070031;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070032;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070033;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070034;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070035;

  public static final int abc_list_selector_holo_dark = 0x7f070036;

  public static final int abc_list_selector_holo_light = 0x7f070037;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070038;

  public static final int abc_popup_background_mtrl_mult = 0x7f070039;

  public static final int abc_ratingbar_indicator_material = 0x7f07003a;

  public static final int abc_ratingbar_material = 0x7f07003b;

  public static final int abc_ratingbar_small_material = 0x7f07003c;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003e;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003f;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070040;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070041;

  public static final int abc_seekbar_thumb_material = 0x7f070042;

  public static final int abc_seekbar_tick_mark_material = 0x7f070043;

  public static final int abc_seekbar_track_material = 0x7f070044;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070045;

  public static final int abc_spinner_textfield_background_material = 0x7f070046;

  public static final int abc_star_black_48dp = 0x7f070047;

  public static final int abc_star_half_black_48dp = 0x7f070048;

  public static final int abc_switch_thumb_material = 0x7f070049;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07004a;

  public static final int abc_tab_indicator_material = 0x7f07004b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004c;

  public static final int abc_text_cursor_material = 0x7f07004d;

  public static final int abc_text_select_handle_left_mtrl = 0x7f07004e;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f07004f;

  public static final int abc_text_select_handle_right_mtrl = 0x7f070050;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070051;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070053;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070054;

  public static final int abc_textfield_search_material = 0x7f070055;

  /**
   * abc_vector_test closes the abc_ run at 0x7f070056 (decimal 2131165270). The next field,
   * actionsheet_bottom_normal, continues directly at 0x7f070057.
   */
  public static final int abc_vector_test = 0x7f070056;

  /**
   * The twelve actionsheet_ fields fill 0x7f070057 to 0x7f070062. Each of four stems (bottom,
   * middle, single, top) appears with _normal, _pressed and _selector endings. The three ids of a
   * stem are separate ints, and the class records no link between them.
   */
  public static final int actionsheet_bottom_normal = 0x7f070057;

  public static final int actionsheet_bottom_pressed = 0x7f070058;

  public static final int actionsheet_bottom_selector = 0x7f070059;

  public static final int actionsheet_middle_normal = 0x7f07005a;

  public static final int actionsheet_middle_pressed = 0x7f07005b;

  public static final int actionsheet_middle_selector = 0x7f07005c;

  public static final int actionsheet_single_normal = 0x7f07005d;

  public static final int actionsheet_single_pressed = 0x7f07005e;

  public static final int actionsheet_single_selector = 0x7f07005f;

  public static final int actionsheet_top_normal = 0x7f070060;

  public static final int actionsheet_top_pressed = 0x7f070061;

  public static final int actionsheet_top_selector = 0x7f070062;

  /**
   * alert_ and alertdialog_ fields take 0x7f070063 to 0x7f070069. Names such as
   * alertdialog_left_selector and alert_btn_left_pressed only look related. As plain ints they
   * carry no tie to each other, so code that needs both must name both.
   */
  public static final int alert_bg = 0x7f070063;

  public static final int alert_btn_left_pressed = 0x7f070064;

  public static final int alert_btn_right_pressed = 0x7f070065;

  public static final int alert_btn_single_pressed = 0x7f070066;

  public static final int alertdialog_left_selector = 0x7f070067;

  public static final int alertdialog_right_selector = 0x7f070068;

  public static final int alertdialog_single_selector = 0x7f070069;

  public static final int app_dialog_bg = 0x7f07006a;

  /**
   * The six as_ fields run from 0x7f07006b to 0x7f070070. as_oppo_old and as_oppo are distinct
   * constants one apart, and a mix-up between them still compiles.
   */
  public static final int as_honor = 0x7f07006b;

  public static final int as_huawei = 0x7f07006c;

  public static final int as_meizu = 0x7f07006d;

  public static final int as_oppo = 0x7f07006e;

  public static final int as_oppo_old = 0x7f07006f;

  public static final int as_xiaomi = 0x7f070070;

  public static final int avd_hide_password = 0x7f070071;

  public static final int avd_show_password = 0x7f070072;

  public static final int battery_xiaomi = 0x7f070073;

  /**
   * The thirteen bg_ fields span 0x7f070074 to 0x7f070080. Hex-looking parts of names such as
   * bg_0bc1f9_6157f1 are ordinary identifier characters. They do not feed into the constant's
   * value, which follows only from its position.
   */
  public static final int bg_0bc1f9_6157f1 = 0x7f070074;

  public static final int bg_circel_88f5f7f9 = 0x7f070075;

  public static final int bg_content_fff = 0x7f070076;

  public static final int bg_corners = 0x7f070077;

  public static final int bg_corners_auth_tx = 0x7f070078;

  public static final int bg_corners_offline_attendance = 0x7f070079;

  public static final int bg_location_oppo = 0x7f07007a;

  public static final int bg_offline_home = 0x7f07007b;

  public static final int bg_rectangle_tip_success = 0x7f07007c;

  public static final int bg_strake = 0x7f07007d;

  public static final int bg_tips = 0x7f07007e;

  public static final int bg_tips_no = 0x7f07007f;

  public static final int bg_update = 0x7f070080;

  /**
   * The two brvah_ fields take 0x7f070081 and 0x7f070082. Like every field here, they are
   * reachable only as static members, since the class cannot be instantiated.
   */
  public static final int brvah_sample_footer_loading = 0x7f070081;

  public static final int brvah_sample_footer_loading_progress = 0x7f070082;

  /**
   * The nine btn_ fields use 0x7f070083 to 0x7f07008b. Fields ending in _animation, such as
   * btn_radio_off_to_on_mtrl_animation at 0x7f070088, are typed int like all others. The type
   * gives no hint of what kind of drawable an id names, so a caller must go by the name.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f070083;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070084;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070085;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070086;

  public static final int btn_radio_off_mtrl = 0x7f070087;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070088;

  public static final int btn_radio_on_mtrl = 0x7f070089;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008a;

  public static final int btn_shape = 0x7f07008b;

  public static final int button_icon_camera = 0x7f07008c;

  public static final int button_icon_photo_close = 0x7f07008d;

  public static final int button_shape_camera = 0x7f07008e;

  /**
   * The eleven camera_ fields occupy 0x7f07008f to 0x7f070099. Pairs such as camera_close_normal
   * and camera_close_press are independent values, 0x7f070090 and 0x7f070091.
   */
  public static final int camera_cancle = 0x7f07008f;

  public static final int camera_close_normal = 0x7f070090;

  public static final int camera_close_press = 0x7f070091;

  public static final int camera_flash_close = 0x7f070092;

  public static final int camera_flash_open = 0x7f070093;

  public static final int camera_ok = 0x7f070094;

  public static final int camera_scan_flashlight_off = 0x7f070095;

  public static final int camera_scan_flashlight_on = 0x7f070096;

  public static final int camera_scan_flashlight_selector = 0x7f070097;

  public static final int camera_switch_normal = 0x7f070098;

  public static final int camera_switch_press = 0x7f070099;

  /**
   * Each field is a compile-time constant, so it may be a case label in a switch over an int id,
   * for example case R$drawable.checkbox_checked. Such a switch compiles only while its labels
   * differ, and the one-step numbering in this class keeps every pair of labels different.
   */
  public static final int check_circle_selected = 0x7f07009a;

  public static final int checkbox_checked = 0x7f07009b;

  public static final int checkbox_selector = 0x7f07009c;

  public static final int checkbox_unchecked = 0x7f07009d;

  /**
   * The nineteen common_ fields cover 0x7f07009e to 0x7f0700b0, so the run's size is 0xb0 - 0x9e +
   * 1 = 19.
   */
  public static final int common_full_open_on_phone = 0x7f07009e;

  public static final int common_google_signin_btn_icon_dark = 0x7f07009f;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0700a0;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0700a1;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0700a2;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0700a3;

  public static final int common_google_signin_btn_icon_light = 0x7f0700a4;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0700a5;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0700a6;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0700a7;

  public static final int common_google_signin_btn_text_dark = 0x7f0700a8;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0700a9;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0700aa;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0700ab;

  public static final int common_google_signin_btn_text_disabled = 0x7f0700ac;

  public static final int common_google_signin_btn_text_light = 0x7f0700ad;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0700ae;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0700af;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700b0;

  /**
   * Names that differ only by a trailing digit, like corners_search_small and
   * corners_search_small1 (0x7f0700b2 and 0x7f0700b3), are separate constants. A typo between them
   * compiles and yields the neighbouring id.
   */
  public static final int corners_search = 0x7f0700b1;

  public static final int corners_search_small = 0x7f0700b2;

  public static final int corners_search_small1 = 0x7f0700b3;

  /**
   * The 35 d_ fields span 0x7f0700b4 to 0x7f0700d6: 0xd6 - 0xb4 = 0x22 = 34, plus one for the
   * first field.
   */
  public static final int d_back_icon = 0x7f0700b4;

  public static final int d_gray_back = 0x7f0700b5;

  public static final int d_ic_appkey = 0x7f0700b6;

  public static final int d_ic_bottom_btn_shadow = 0x7f0700b7;

  public static final int d_ic_deviceid = 0x7f0700b8;

  public static final int d_ic_imei = 0x7f0700b9;

  public static final int d_ic_info = 0x7f0700ba;

  public static final int d_ic_jmlink = 0x7f0700bb;

  public static final int d_ic_jpush = 0x7f0700bc;

  public static final int d_ic_jshare = 0x7f0700bd;

  public static final int d_ic_junion = 0x7f0700be;

  public static final int d_ic_jverfication = 0x7f0700bf;

  public static final int d_ic_logo = 0x7f0700c0;

  public static final int d_ic_main_top_bg = 0x7f0700c1;

  public static final int d_ic_toast_ok = 0x7f0700c2;

  public static final int d_ic_toast_other = 0x7f0700c3;

  public static final int d_ic_version = 0x7f0700c4;

  public static final int d_main_slide_bg = 0x7f0700c5;

  public static final int d_main_slide_press = 0x7f0700c6;

  public static final int d_press_ripple = 0x7f0700c7;

  public static final int d_press_ripple_other = 0x7f0700c8;

  public static final int d_privacy_bg = 0x7f0700c9;

  public static final int d_privacy_btn_blue_bg = 0x7f0700ca;

  public static final int d_privacy_cancel_btn_bg = 0x7f0700cb;

  public static final int d_privacy_contain_bg = 0x7f0700cc;

  public static final int d_shape_btn = 0x7f0700cd;

  public static final int d_shape_main_bg = 0x7f0700ce;

  public static final int d_shape_toast_bg = 0x7f0700cf;

  /**
   * The d_tab_ names pair _normal with _pressed and also include _selector fields, all as
   * unrelated ints from 0x7f0700d0 to 0x7f0700d5.
   */
  public static final int d_tab_home_normal = 0x7f0700d0;

  public static final int d_tab_home_pressed = 0x7f0700d1;

  public static final int d_tab_info_normal = 0x7f0700d2;

  public static final int d_tab_info_pressed = 0x7f0700d3;

  public static final int d_tab_info_selector = 0x7f0700d4;

  public static final int d_tab_main_selector = 0x7f0700d5;

  public static final int d_white_ripple = 0x7f0700d6;

  /**
   * The three delete_ fields take 0x7f0700d7 to 0x7f0700d9. delete_icon, delete_word_icon and
   * delete_worker_icon must be told apart by name alone.
   */
  public static final int delete_icon = 0x7f0700d7;

  public static final int delete_word_icon = 0x7f0700d8;

  public static final int delete_worker_icon = 0x7f0700d9;

  /**
   * The six design_ fields run from 0x7f0700da to 0x7f0700df. design_ic_visibility and
   * design_ic_visibility_off are consecutive, with the _off form one higher.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0700da;

  public static final int design_fab_background = 0x7f0700db;

  public static final int design_ic_visibility = 0x7f0700dc;

  public static final int design_ic_visibility_off = 0x7f0700dd;

  public static final int design_password_eye = 0x7f0700de;

  public static final int design_snackbar_background = 0x7f0700df;

  public static final int finish_ok = 0x7f0700e0;

  /**
   * From gardevik_back at 0x7f0700e1 to gardevik_roaster_search_round_corner_bg at 0x7f0700f4
   * there are twenty fields. Each value still follows declaration position, not the name's prefix.
   */
  public static final int gardevik_back = 0x7f0700e1;

  public static final int glodon_bg_btn_ff4c9eff_b1bbbe = 0x7f0700e2;

  public static final int glodon_bg_btn_ff4c9eff_ff644ded = 0x7f0700e3;

  public static final int glodon_bg_btn_ff4c9eff_ff644ded_01 = 0x7f0700e4;

  public static final int glodon_bg_btn_ff4c9eff_ff644ded_02 = 0x7f0700e5;

  public static final int glodon_bg_btn_ff4c9eff_ff644ded_new = 0x7f0700e6;

  public static final int glodon_bg_btn_fff0e8_ffa4a4 = 0x7f0700e7;

  public static final int gardevik_bg_btn_offline_in = 0x7f0700e8;

  public static final int gardevik_bg_btn_offline_out = 0x7f0700e9;

  public static final int gardevik_circle_unselected = 0x7f0700ea;

  public static final int gardevik_download_dialog_round_corner_bg = 0x7f0700eb;

  public static final int gardevik_expandable_round_corner_bg = 0x7f0700ec;

  public static final int gardevik_helmate_dialog_clean_round_corner_bg = 0x7f0700ed;

  public static final int gardevik_helmate_dialog_content1_round_corner_bg = 0x7f0700ee;

  public static final int gardevik_helmate_dialog_content_round_corner_bg = 0x7f0700ef;

  public static final int gardevik_helmate_dialog_number_round_corner_bg = 0x7f0700f0;

  public static final int gardevik_helmate_dialog_round_corner_bg = 0x7f0700f1;

  public static final int gardevik_logo = 0x7f0700f2;

  public static final int gardevik_right_icon = 0x7f0700f3;

  public static final int gardevik_roaster_search_round_corner_bg = 0x7f0700f4;

  public static final int googleg_disabled_color_18 = 0x7f0700f5;

  public static final int googleg_standard_color_18 = 0x7f0700f6;

  public static final int hat_code_checking = 0x7f0700f7;

  /**
   * The 23 ic_ fields span 0x7f0700f8 to 0x7f07010e. ic_launcher sits at 0x7f070101, with
   * ic_launcher_background and ic_launcher_foreground right after it at 0x7f070102 and 0x7f070103.
   */
  public static final int ic_back = 0x7f0700f8;

  public static final int ic_bluetooth_audio_black_24dp = 0x7f0700f9;

  public static final int ic_chevron_left_black_24dp = 0x7f0700fa;

  public static final int ic_chevron_left_white_24dp = 0x7f0700fb;

  public static final int ic_clear = 0x7f0700fc;

  public static final int ic_expand_less = 0x7f0700fd;

  public static final int ic_expand_more = 0x7f0700fe;

  public static final int ic_jad = 0x7f0700ff;

  public static final int ic_laser_line = 0x7f070100;

  public static final int ic_launcher = 0x7f070101;

  public static final int ic_launcher_background = 0x7f070102;

  public static final int ic_launcher_foreground = 0x7f070103;

  public static final int ic_loading = 0x7f070104;

  public static final int ic_mtrl_checked_circle = 0x7f070105;

  public static final int ic_mtrl_chip_checked_black = 0x7f070106;

  public static final int ic_mtrl_chip_checked_circle = 0x7f070107;

  public static final int ic_mtrl_chip_close_circle = 0x7f070108;

  public static final int ic_notifications = 0x7f070109;

  public static final int ic_notifications_off = 0x7f07010a;

  public static final int ic_read = 0x7f07010b;

  public static final int ic_rssi = 0x7f07010c;

  public static final int ic_search = 0x7f07010d;

  public static final int ic_write = 0x7f07010e;

  public static final int ios_dialog_v_bg = 0x7f07010f;

  /**
   * The 46 fields with this shared prefix use 0x7f070110 through 0x7f07013d: 0x13d - 0x110 = 45,
   * plus one.
   */
  public static final int jpush_btn_bg_green_playable = 0x7f070110;

  public static final int jpush_btn_blue_bg = 0x7f070111;

  public static final int jpush_btn_grey_bg = 0x7f070112;

  public static final int jpush_cancel_btn_bg = 0x7f070113;

  public static final int jpush_close = 0x7f070114;

  public static final int jpush_contain_bg = 0x7f070115;

  public static final int jpush_demo_adv_alias = 0x7f070116;

  public static final int jpush_demo_adv_arrow_down = 0x7f070117;

  public static final int jpush_demo_adv_arrow_right = 0x7f070118;

  public static final int jpush_demo_adv_date = 0x7f070119;

  public static final int jpush_demo_adv_mn = 0x7f07011a;

  public static final int jpush_demo_adv_styles = 0x7f07011b;

  public static final int jpush_demo_adv_styles_activate = 0x7f07011c;

  public static final int jpush_demo_adv_time = 0x7f07011d;

  public static final int jpush_demo_arrow = 0x7f07011e;

  public static final int jpush_demo_back = 0x7f07011f;

  public static final int jpush_demo_btn_off = 0x7f070120;

  public static final int jpush_demo_btn_on = 0x7f070121;

  public static final int jpush_demo_dialog_v_bg = 0x7f070122;

  public static final int jpush_demo_ic_info = 0x7f070123;

  public static final int jpush_demo_main_logo = 0x7f070124;

  public static final int jpush_demo_push_add = 0x7f070125;

  public static final int jpush_demo_push_edit = 0x7f070126;

  public static final int jpush_demo_push_main = 0x7f070127;

  public static final int jpush_demo_push_tag = 0x7f070128;

  public static final int jpush_demo_push_tip = 0x7f070129;

  public static final int jpush_demo_push_tip_emt = 0x7f07012a;

  public static final int jpush_demo_push_warn = 0x7f07012b;

  public static final int jpush_demo_push_x = 0x7f07012c;

  public static final int jpush_demo_selector_push_dialog = 0x7f07012d;

  public static final int jpush_demo_selector_switch_btn = 0x7f07012e;

  public static final int jpush_demo_shape_edit_btn = 0x7f07012f;

  public static final int jpush_demo_shape_normal_btn = 0x7f070130;

  public static final int jpush_demo_shape_push_btn = 0x7f070131;

  public static final int jpush_demo_shape_push_dialog = 0x7f070132;

  public static final int jpush_demo_shape_push_dialog_error = 0x7f070133;

  public static final int jpush_demo_shape_push_tip = 0x7f070134;

  public static final int jpush_ic_action_cancle = 0x7f070135;

  public static final int jpush_ic_action_close = 0x7f070136;

  public static final int jpush_ic_action_close2 = 0x7f070137;

  public static final int jpush_ic_richpush_actionbar_back = 0x7f070138;

  public static final int jpush_ic_richpush_actionbar_divider = 0x7f070139;

  public static final int jpush_interstitial_bg = 0x7f07013a;

  public static final int jpush_notification_icon = 0x7f07013b;

  public static final int jpush_richpush_btn_selector = 0x7f07013c;

  public static final int jpush_richpush_progressbar = 0x7f07013d;

  /**
   * loading, loading1 and loading2 follow light_icon_new as 0x7f07013f, 0x7f070140 and 0x7f070141.
   * The trailing digit is part of the name and does not equal the id offset.
   */
  public static final int light_icon_new = 0x7f07013e;

  public static final int loading = 0x7f07013f;

  public static final int loading1 = 0x7f070140;

  public static final int loading2 = 0x7f070141;

  /**
   * material_ and mtrl_ are different prefixes with different constants. The seven material_
   * fields take 0x7f070142 to 0x7f070148, and the nine mtrl_ fields that follow take 0x7f070149 to
   * 0x7f070151.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f070142;

  public static final int material_ic_clear_black_24dp = 0x7f070143;

  public static final int material_ic_edit_black_24dp = 0x7f070144;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070145;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070146;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070147;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070148;

  public static final int mtrl_dialog_background = 0x7f070149;

  public static final int mtrl_dropdown_arrow = 0x7f07014a;

  public static final int mtrl_ic_arrow_drop_down = 0x7f07014b;

  public static final int mtrl_ic_arrow_drop_up = 0x7f07014c;

  public static final int mtrl_ic_cancel = 0x7f07014d;

  public static final int mtrl_ic_error = 0x7f07014e;

  public static final int mtrl_popupmenu_background = 0x7f07014f;

  public static final int mtrl_popupmenu_background_dark = 0x7f070150;

  public static final int mtrl_tabs_default_indicator = 0x7f070151;

  public static final int my_logo = 0x7f070152;

  public static final int navigation_empty_icon = 0x7f070153;

  public static final int network_error = 0x7f070154;

  public static final int no_data_bg = 0x7f070155;

  /**
   * The eleven notification_ fields run from 0x7f070156 to 0x7f070160. The related-looking notify_
   * names a few lines below are separate values.
   */
  public static final int notification_action_background = 0x7f070156;

  public static final int notification_bg = 0x7f070157;

  public static final int notification_bg_low = 0x7f070158;

  public static final int notification_bg_low_normal = 0x7f070159;

  public static final int notification_bg_low_pressed = 0x7f07015a;

  public static final int notification_bg_normal = 0x7f07015b;

  public static final int notification_bg_normal_pressed = 0x7f07015c;

  public static final int notification_icon_background = 0x7f07015d;

  public static final int notification_template_icon_bg = 0x7f07015e;

  public static final int notification_template_icon_low_bg = 0x7f07015f;

  public static final int notification_tile_bg = 0x7f070160;

  public static final int notify_huawei = 0x7f070161;

  public static final int notify_panel_notification_icon_bg = 0x7f070162;

  public static final int notify_xiaomi = 0x7f070163;

  public static final int offline_has_upload_icon = 0x7f070164;

  public static final int offline_no_upload_icon = 0x7f070165;

  public static final int paopaobg = 0x7f070166;

  public static final int permission_icon_1 = 0x7f070167;

  /**
   * permission_x at 0x7f070168 differs from the permissionx_ prefix of the next five fields
   * (0x7f070169 to 0x7f07016d) only by an underscore. The two spellings name different ids.
   */
  public static final int permission_x = 0x7f070168;

  public static final int permissionx_default_dialog_bg = 0x7f070169;

  public static final int permissionx_ic_alert = 0x7f07016a;

  public static final int permissionx_ic_install = 0x7f07016b;

  public static final int permissionx_ic_notification = 0x7f07016c;

  public static final int permissionx_ic_setting = 0x7f07016d;

  public static final int progress_indeterminate_horizontal1 = 0x7f07016e;

  public static final int progressbar_shape = 0x7f07016f;

  /**
   * The ps_ fields are the second largest run: 62 values from 0x7f070170 to 0x7f0701ad, where
   * 0x1ad - 0x170 = 61, plus one.
   */
  public static final int ps_album_bg = 0x7f070170;

  public static final int ps_anim_progress = 0x7f070171;

  public static final int ps_audio_placeholder = 0x7f070172;

  public static final int ps_btn_left_bottom_selector = 0x7f070173;

  public static final int ps_btn_left_normal = 0x7f070174;

  public static final int ps_btn_left_select = 0x7f070175;

  public static final int ps_btn_right_bottom_selector = 0x7f070176;

  public static final int ps_btn_right_normal = 0x7f070177;

  public static final int ps_btn_right_select = 0x7f070178;

  public static final int ps_btn_selector = 0x7f070179;

  public static final int ps_cancel_default_bg = 0x7f07017a;

  public static final int ps_checkbox_selector = 0x7f07017b;

  public static final int ps_default_num_oval_normal = 0x7f07017c;

  public static final int ps_default_num_oval_selected = 0x7f07017d;

  public static final int ps_default_num_selector = 0x7f07017e;

  public static final int ps_dialog_loading_bg = 0x7f07017f;

  public static final int ps_dialog_shadow = 0x7f070180;

  public static final int ps_gif_tag = 0x7f070181;

  public static final int ps_ic_audio = 0x7f070182;

  public static final int ps_ic_audio_placeholder = 0x7f070183;

  public static final int ps_ic_audio_play = 0x7f070184;

  public static final int ps_ic_audio_play_cover = 0x7f070185;

  public static final int ps_ic_audio_stop = 0x7f070186;

  public static final int ps_ic_back = 0x7f070187;

  public static final int ps_ic_black_back = 0x7f070188;

  public static final int ps_ic_camera = 0x7f070189;

  public static final int ps_ic_default_arrow = 0x7f07018a;

  public static final int ps_ic_delete = 0x7f07018b;

  public static final int ps_ic_editor = 0x7f07018c;

  public static final int ps_ic_fast_play = 0x7f07018d;

  public static final int ps_ic_grey_arrow = 0x7f07018e;

  public static final int ps_ic_no_data = 0x7f07018f;

  public static final int ps_ic_normal = 0x7f070190;

  public static final int ps_ic_normal_back = 0x7f070191;

  public static final int ps_ic_placeholder = 0x7f070192;

  public static final int ps_ic_preview_selected = 0x7f070193;

  public static final int ps_ic_progress = 0x7f070194;

  public static final int ps_ic_seek_bar_thumb = 0x7f070195;

  public static final int ps_ic_selected = 0x7f070196;

  public static final int ps_ic_shadow_bg = 0x7f070197;

  public static final int ps_ic_slow_audio = 0x7f070198;

  public static final int ps_ic_trans_1px = 0x7f070199;

  public static final int ps_ic_video = 0x7f07019a;

  public static final int ps_ic_video_play = 0x7f07019b;

  public static final int ps_image_placeholder = 0x7f07019c;

  public static final int ps_item_select_bg = 0x7f07019d;

  public static final int ps_layer_progress = 0x7f07019e;

  public static final int ps_num_oval = 0x7f07019f;

  public static final int ps_orange_oval = 0x7f0701a0;

  public static final int ps_original_checkbox = 0x7f0701a1;

  public static final int ps_original_wechat_normal = 0x7f0701a2;

  public static final int ps_original_wechat_selected = 0x7f0701a3;

  public static final int ps_preview_checkbox_selector = 0x7f0701a4;

  public static final int ps_preview_gallery_bg = 0x7f0701a5;

  public static final int ps_preview_gallery_frame = 0x7f0701a6;

  public static final int ps_seek_bar_thumb_normal = 0x7f0701a7;

  public static final int ps_seek_bar_thumb_pressed = 0x7f0701a8;

  public static final int ps_select_complete_bg = 0x7f0701a9;

  public static final int ps_select_complete_normal_bg = 0x7f0701aa;

  public static final int ps_transparent_space = 0x7f0701ab;

  public static final int ps_view_normal = 0x7f0701ac;

  public static final int ps_view_press = 0x7f0701ad;

  public static final int push_pure_close = 0x7f0701ae;

  public static final int radius_border_gray = 0x7f0701af;

  public static final int radius_border_light = 0x7f0701b0;

  public static final int round_corner_bg = 0x7f0701b1;

  public static final int round_corner_bg_blue = 0x7f0701b2;

  public static final int round_corner_bg_grey = 0x7f0701b3;

  public static final int selected_icon_flash = 0x7f0701b4;

  public static final int shadow = 0x7f0701b5;

  public static final int small_launcher_foreground = 0x7f0701b6;

  /**
   * The four splash_ fields take 0x7f0701b7 to 0x7f0701ba. splash_background and splash_bg are
   * distinct constants despite the similar names.
   */
  public static final int splash_background = 0x7f0701b7;

  public static final int splash_bg = 0x7f0701b8;

  public static final int splash_bg1 = 0x7f0701b9;

  public static final int splash_bg2 = 0x7f0701ba;

  public static final int stat_sys_third_app_notify = 0x7f0701bb;

  public static final int test_custom_background = 0x7f0701bc;

  public static final int test_level_drawable = 0x7f0701bd;

  public static final int tip_layout_shape = 0x7f0701be;

  public static final int tooltip_frame_dark = 0x7f0701bf;

  public static final int tooltip_frame_light = 0x7f0701c0;

  public static final int trans_bg = 0x7f0701c1;

  public static final int utils_toast_bg = 0x7f0701c2;

  public static final int wechat = 0x7f0701c3;

  public static final int wx_scan_line = 0x7f0701c4;

  public static final int xrefresh_ok = 0x7f0701c5;

  /**
   * Highest value: 0x7f0701c6, decimal 2131165638. 0x7f0701c6 - 0x7f070007 = 0x1bf = 447, one less
   * than the field count, so no value is skipped or repeated. Every id stays below 0x7fffffff, so
   * all are positive ints.
   */
  public static final int xrefreshview_arrow = 0x7f0701c6;

  /**
   * With the class final and this private constructor the only one, no instance can be created and
   * no subclass can exist. The fields are reached only as R$drawable.name, and the body is empty
   * because there is no instance state to set.
   */
  private R$drawable() {}
}
