/*
 * Holds the int IDs of style and theme resources, used with setTheme or as defStyleRes when a view
 * reads its attributes.
 */
package com.welrorel.apps.wmcamera;

public final class R$style {
    public static int ButtonText = 2131886370;
    public static int ButtonText_Selected = 2131886371;
    public static int CustomEditTextStyle = 2131886375;
    public static int Theme_Dashcam = 2131886645;
    public static int Theme_wmcamera = 2131886726;
    public static int button_style_purple = 2131887218;

    private R$style() {}
}
