/*
 * Maps drawable resource names to int IDs, which code hands to calls such as Context.getDrawable
 * or ImageView.setImageResource to load the image. The names run in alphabetical order and the IDs
 * rise in that same order. The fields are static and not final, so they are read at run time and
 * can't be switch case labels. Some names here also appear in the color and string classes, but
 * with different IDs.
 */
package com.welrorel.apps.wmcamera;

public final class R$drawable {
    public static int add = 2131230840;
    public static int arrow_bottom_blue = 2131230841;
    public static int arrow_right_blue = 2131230842;
    public static int arrow_top_blue = 2131230843;
    /**
     * back, back2 and back3 are three separate IDs (2131230847, 2131230848, 2131230849), and
     * picking one never falls back to another. R$string.back (2131820605) is a string, not this
     * image.
     */
    public static int back = 2131230847;
    public static int back2 = 2131230848;
    public static int back3 = 2131230849;
    public static int bg_nav_default = 2131230850;
    public static int bg_nav_selected = 2131230851;
    public static int blue_border = 2131230852;
    public static int blue_rounded_button = 2131230853;
    public static int blue_rounded_corner_bg = 2131230854;
    public static int blue_top_rounded_corner_bg = 2131230855;
    public static int border_gray = 2131230856;
    public static int btn_menu_selector = 2131230861;
    public static int btn_round_gold = 2131230866;
    public static int cancel = 2131230867;
    /**
     * capture and capture_gray differ by one (2131230868, 2131230869) but name separate images.
     * The same holds for start_record and start_record_gray further down.
     */
    public static int capture = 2131230868;
    public static int capture_gray = 2131230869;
    public static int change_position = 2131230870;
    public static int checked = 2131230871;
    public static int copy = 2131230872;
    public static int crop = 2131230873;
    public static int crop2 = 2131230874;
    public static int delete = 2131230875;
    public static int delete_text = 2131230876;
    public static int dialog_background = 2131230882;
    public static int divider = 2131230883;
    public static int edit = 2131230884;
    public static int edit_bg = 2131230885;
    public static int exchange = 2131230886;
    public static int flash_off = 2131230887;
    public static int flash_on = 2131230888;
    public static int four = 2131230889;
    /**
     * This field shares its name with R$color.gray but has a different ID (2131230890 against
     * 2131099758), so the two are not interchangeable when a color or a drawable is expected.
     */
    public static int gray = 2131230890;
    public static int gray_rounded_corner_bg = 2131230891;
    public static int ic_launcher_background = 2131230896;
    public static int ic_launcher_foreground = 2131230897;
    public static int item_border = 2131230907;
    public static int left_top = 2131230909;
    public static int light_gray_rounded_corner_bg = 2131230910;
    public static int location = 2131230913;
    public static int logo = 2131230914;
    /**
     * logo (2131230914) and logo5 (2131230915) are unrelated IDs despite the shared stem. So are
     * crop and crop2, pattern and pattern3, and watermark and watermark2 below.
     */
    public static int logo5 = 2131230915;
    public static int membership_border_bg = 2131230938;
    public static int membership_rounded_corner_bg = 2131230939;
    public static int menu_text_selector = 2131230940;
    public static int merge = 2131230941;
    /**
     * one, two, three and four are spread through the list by alphabetical order, not by number:
     * one is 2131230992, three is 2131231022 and two is 2131231045.
     */
    public static int one = 2131230992;
    public static int orange_round_button = 2131230995;
    public static int pattern = 2131230996;
    public static int pattern3 = 2131230997;
    public static int pause = 2131230998;
    public static int phone = 2131230999;
    public static int play = 2131231000;
    public static int rec = 2131231001;
    public static int remove_white = 2131231002;
    public static int rename = 2131231003;
    public static int resize = 2131231004;
    public static int right_bottom = 2131231005;
    public static int right_rounded_corner_bg = 2131231006;
    public static int rounded_corner_bg = 2131231007;
    public static int rounded_corner_button_bg = 2131231008;
    public static int rounded_corners = 2131231009;
    public static int selected_textview_background = 2131231010;
    public static int setting = 2131231012;
    public static int shape_corner_white = 2131231013;
    public static int share = 2131231014;
    public static int start_record = 2131231015;
    public static int start_record_gray = 2131231016;
    public static int stop_record = 2131231017;
    public static int stroke = 2131231018;
    public static int sub = 2131231019;
    public static int switch_camera = 2131231020;
    public static int three = 2131231022;
    public static int top_right = 2131231025;
    public static int transparent = 2131231026;
    public static int two = 2131231045;
    public static int upload = 2131231046;
    public static int view = 2131231047;
    /**
     * visit_customer and visit_customer_2 are distinct, as are work_report and work_report_2; the
     * suffix alone selects a different image.
     */
    public static int visit_customer = 2131231048;
    public static int visit_customer_2 = 2131231049;
    public static int wahaha = 2131231050;
    public static int waiting = 2131231051;
    public static int watermark = 2131231052;
    public static int watermark2 = 2131231053;
    public static int white_bg = 2131231054;
    public static int work_report = 2131231055;
    public static int work_report_2 = 2131231056;
    public static int wx = 2131231057;
    public static int wxlogin = 2131231058;

    /**
     * The constructor is private, so the class is never instantiated.
     */
    private R$drawable() {}
}
