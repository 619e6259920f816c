/*
 * Maps layout resource names to int IDs, which are passed to setContentView or
 * LayoutInflater.inflate to build a view tree whose views carry the R$id values. The IDs rise with
 * the alphabetical names. The fields are static and not final, so they are read at run time and
 * can't be switch case labels.
 */
package com.welrorel.apps.wmcamera;

public final class R$layout {
    public static int activity_about = 2131492892;
    public static int activity_edit_image = 2131492893;
    public static int activity_edit_json = 2131492894;
    public static int activity_login = 2131492895;
    public static int activity_logo_select = 2131492896;
    public static int activity_main = 2131492897;
    public static int activity_pay = 2131492898;
    public static int activity_play = 2131492899;
    public static int activity_simple_player = 2131492900;
    public static int activity_splash = 2131492901;
    /**
     * activity_splash_ad and activity_splash_ad_old are separate layouts (2131492902, 2131492903),
     * and inflating one never loads the other.
     */
    public static int activity_splash_ad = 2131492902;
    public static int activity_splash_ad_old = 2131492903;
    public static int activity_start = 2131492904;
    /**
     * activity_test, activity_test2 and test are three unrelated layouts with their own IDs.
     */
    public static int activity_test = 2131492905;
    public static int activity_test2 = 2131492906;
    public static int activity_video_player = 2131492907;
    public static int activity_we_chat_login = 2131492908;
    public static int activity_webview = 2131492909;
    public static int attendance_punch_in_1 = 2131492910;
    public static int bottom_sheet_layout = 2131492912;
    public static int construction_log_1 = 2131492913;
    public static int dialog_coordinate_format = 2131492930;
    public static int dialog_create_brand_name = 2131492931;
    public static int dialog_edit_tag_text = 2131492932;
    /**
     * dialog_excel_edit (2131492933) and excel_dialog_edit (2131492937) use the same words in a
     * different order but are distinct IDs, so swapping them inflates a different layout.
     */
    public static int dialog_excel_edit = 2131492933;
    public static int dialog_weather_format = 2131492934;
    public static int dlg_dislike_custom = 2131492935;
    public static int dynamic_layout = 2131492936;
    public static int excel_dialog_edit = 2131492937;
    public static int excel_item_layout = 2131492938;
    public static int excel_item_row = 2131492939;
    public static int item_category = 2131492940;
    public static int item_container = 2131492941;
    public static int item_logo_image = 2131492942;
    public static int item_menu_button = 2131492943;
    public static int item_nav_menu = 2131492944;
    public static int item_poi = 2131492945;
    public static int list_item = 2131492950;
    public static int list_item_format = 2131492951;
    public static int load_more_view = 2131492953;
    public static int membership_item = 2131492973;
    public static int nav_header = 2131493006;
    public static int privacy_dialog_layout = 2131493014;
    public static int test = 2131493019;

    /**
     * The constructor is private, so the class is never instantiated.
     */
    private R$layout() {}
}
