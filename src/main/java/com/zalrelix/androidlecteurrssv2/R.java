package com.zalrelix.androidlecteurrssv2;

public final class R
{
  public static final class attr
  {
  }
  public static final class drawable
  {
    public static final int activandroid_2_break_11 = 2130837504;
    public static final int activandroid_2_btn_brw_2_np3_9_6_10_10_selector = 2130837505;
    public static final int activandroid_2_btn_brw_2_np3_9_6_10_10_selectordisabled = 2130837506;
    public static final int activandroid_2_btn_brw_2_np3_9_6_10_10_selectorfocus = 2130837507;
    public static final int activandroid_2_btn_brw_2_np3_9_6_10_10_selectornormal = 2130837508;
    public static final int activandroid_2_btn_brw_2_np3_9_6_10_10_selectorpressed = 2130837509;
    public static final int activandroid_2_btn_std_3_np3_9_6_10_10_selector = 2130837510;
    public static final int activandroid_2_btn_std_3_np3_9_6_10_10_selectordisabled = 2130837511;
    public static final int activandroid_2_btn_std_3_np3_9_6_10_10_selectorfocus = 2130837512;
    public static final int activandroid_2_btn_std_3_np3_9_6_10_10_selectornormal = 2130837513;
    public static final int activandroid_2_btn_std_3_np3_9_6_10_10_selectorpressed = 2130837514;
    public static final int activandroid_2_cbox_18_selector_anim = 2130837515;
    public static final int activandroid_2_cbox_18_selector_animselected_disabled = 2130837516;
    public static final int activandroid_2_cbox_18_selector_animselected_focus = 2130837517;
    public static final int activandroid_2_cbox_18_selector_animselected_normal = 2130837518;
    public static final int activandroid_2_cbox_18_selector_animselected_pressed = 2130837519;
    public static final int activandroid_2_cbox_18_selector_animunselected_disabled = 2130837520;
    public static final int activandroid_2_cbox_18_selector_animunselected_focus = 2130837521;
    public static final int activandroid_2_cbox_18_selector_animunselected_normal = 2130837522;
    public static final int activandroid_2_cbox_18_selector_animunselected_pressed = 2130837523;
    public static final int activandroid_2_edt_19_np3_10_10_10_10_selector = 2130837524;
    public static final int activandroid_2_edt_19_np3_10_10_10_10_selectordisabled = 2130837525;
    public static final int activandroid_2_edt_19_np3_10_10_10_10_selectorfocus = 2130837526;
    public static final int activandroid_2_edt_19_np3_10_10_10_10_selectornormal = 2130837527;
    public static final int activandroid_2_edt_19_np3_10_10_10_10_selectorpressed = 2130837528;
    public static final int activandroid_2_pict_brwforward_h_24_5_4_selector = 2130837529;
    public static final int activandroid_2_pict_brwforward_h_24_5_4_selectordisabled = 2130837530;
    public static final int activandroid_2_pict_brwforward_h_24_5_4_selectorfocus = 2130837531;
    public static final int activandroid_2_pict_brwforward_h_24_5_4_selectornormal = 2130837532;
    public static final int activandroid_2_pict_brwforward_h_24_5_4_selectorpressed = 2130837533;
    public static final int activandroid_2_pict_brwnext_h_24_5_5_selector = 2130837534;
    public static final int activandroid_2_pict_brwnext_h_24_5_5_selectordisabled = 2130837535;
    public static final int activandroid_2_pict_brwnext_h_24_5_5_selectorfocus = 2130837536;
    public static final int activandroid_2_pict_brwnext_h_24_5_5_selectornormal = 2130837537;
    public static final int activandroid_2_pict_brwnext_h_24_5_5_selectorpressed = 2130837538;
    public static final int activandroid_2_pict_cancel_16_5_20_selector = 2130837539;
    public static final int activandroid_2_pict_cancel_16_5_20_selectordisabled = 2130837540;
    public static final int activandroid_2_pict_cancel_16_5_20_selectorfocus = 2130837541;
    public static final int activandroid_2_pict_cancel_16_5_20_selectornormal = 2130837542;
    public static final int activandroid_2_pict_cancel_16_5_20_selectorpressed = 2130837543;
    public static final int activandroid_2_pict_link_16_5_6_selector = 2130837544;
    public static final int activandroid_2_pict_link_16_5_6_selectordisabled = 2130837545;
    public static final int activandroid_2_pict_link_16_5_6_selectorfocus = 2130837546;
    public static final int activandroid_2_pict_link_16_5_6_selectornormal = 2130837547;
    public static final int activandroid_2_pict_link_16_5_6_selectorpressed = 2130837548;
    public static final int activandroid_2_pict_ok_16_5_21_selector = 2130837549;
    public static final int activandroid_2_pict_ok_16_5_21_selectordisabled = 2130837550;
    public static final int activandroid_2_pict_ok_16_5_21_selectorfocus = 2130837551;
    public static final int activandroid_2_pict_ok_16_5_21_selectornormal = 2130837552;
    public static final int activandroid_2_pict_ok_16_5_21_selectorpressed = 2130837553;
    public static final int activandroid_2_radio_22_selector_anim = 2130837554;
    public static final int activandroid_2_radio_22_selector_animselected_disabled = 2130837555;
    public static final int activandroid_2_radio_22_selector_animselected_focus = 2130837556;
    public static final int activandroid_2_radio_22_selector_animselected_normal = 2130837557;
    public static final int activandroid_2_radio_22_selector_animselected_pressed = 2130837558;
    public static final int activandroid_2_radio_22_selector_animunselected_disabled = 2130837559;
    public static final int activandroid_2_radio_22_selector_animunselected_focus = 2130837560;
    public static final int activandroid_2_radio_22_selector_animunselected_normal = 2130837561;
    public static final int activandroid_2_radio_22_selector_animunselected_pressed = 2130837562;
    public static final int activandroid_2_rollover_12 = 2130837563;
    public static final int activandroid_2_select_13_np3_4_4_4_4_selector = 2130837564;
    public static final int activandroid_2_select_13_np3_4_4_4_4_selectordisabled = 2130837565;
    public static final int activandroid_2_select_13_np3_4_4_4_4_selectorfocus = 2130837566;
    public static final int activandroid_2_select_13_np3_4_4_4_4_selectornormal = 2130837567;
    public static final int activandroid_2_select_13_np3_4_4_4_4_selectorpressed = 2130837568;
    public static final int android_no_img_14 = 2130837569;
    public static final int ic_menu_add_7 = 2130837570;
    public static final int ic_menu_close_clear_cancel_8 = 2130837571;
    public static final int ic_menu_favorite_15 = 2130837572;
    public static final int ic_menu_manage_16 = 2130837573;
    public static final int ic_menu_refresh_17 = 2130837574;
    public static final int ic_menu_view_23 = 2130837575;
    public static final int imgapplication_v2_1 = 2130837576;
    public static final int imgdefault_9 = 2130837577;
    public static final int imgfavoris_10 = 2130837578;
    public static final int imgrechercher_24 = 2130837579;
  }
  public static final class raw
  {
    public static final int android_lecteur_rss = 2130903040;
    public static final int build_info = 2130903041;
  }
  public static final class string
  {
    public static final int app_name = 2130968576;
  }
}
