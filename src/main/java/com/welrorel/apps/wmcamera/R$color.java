/*
 * Maps color resource names to int IDs. Callers pass an ID to Context.getColor or
 * getColorStateList, and the color itself is read from the app's resources at that moment, so
 * these fields hold no ARGB values.
 */
package com.welrorel.apps.wmcamera;

public final class R$color {
    /**
     * These fields are not final, so they are not constant expressions: they can't serve as switch
     * case labels, and each read takes the value from the field at run time.
     */
    public static int black = 2131099689;
    public static int blue = 2131099690;
    public static int blue_bright = 2131099691;
    public static int blue_da_ka = 2131099692;
    public static int blue_da_ka_transparent = 2131099693;
    public static int bright_gray_transparent = 2131099700;
    public static int button_blue = 2131099701;
    public static int colorAccent = 2131099708;
    public static int colorPrimary = 2131099709;
    public static int demo_draw_btn_back = 2131099710;
    public static int gray = 2131099758;
    public static int gray_font = 2131099759;
    public static int gray_template = 2131099760;
    public static int gray_template_list = 2131099761;
    public static int gray_template_transparent = 2131099762;
    public static int green_template = 2131099763;
    public static int light_blue = 2131099774;
    public static int light_gray = 2131099775;
    public static int light_gray_bg = 2131099776;
    public static int line_gray = 2131099777;
    public static int menu_font_gray = 2131100347;
    public static int nav_text_color_selector = 2131100403;
    public static int purple_200 = 2131100415;
    public static int purple_500 = 2131100416;
    public static int purple_700 = 2131100417;
    public static int red = 2131100418;
    public static int selected_bg_color = 2131100425;
    public static int teal_200 = 2131100432;
    public static int teal_700 = 2131100433;
    public static int underline_color = 2131100444;
    public static int white = 2131100445;

    /**
     * The constructor is private, so no instance is made and only the static fields are used.
     */
    private R$color() {}
}
