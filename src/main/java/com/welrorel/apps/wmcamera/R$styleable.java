/*
 * Pairs each attribute array with index fields into it. obtainStyledAttributes(set,
 * RadioButtonView) returns values in array order, so RadioButtonView_margin = 1 reads
 * RadioButtonView[1], which is 2130969320, the value of R$attr.margin.
 */
package com.welrorel.apps.wmcamera;

public final class R$styleable {
    public static int EditableTextView_editable = 0;
    public static int FullscreenAttrs_fullscreenBackgroundColor = 0;
    public static int FullscreenAttrs_fullscreenTextColor = 1;
    public static int RadioButtonView_frameColor = 0;
    public static int RadioButtonView_margin = 1;
    public static int RadioButtonView_strokeWidth = 2;
    public static int RadioButtonView_textColor = 3;
    public static int[] EditableTextView = {2130968987};
    public static int[] FullscreenAttrs = {2130969100, 2130969101};
    public static int[] RadioButtonView = {2130969098, 2130969320, 2130969632, 2130969728};

    private R$styleable() {}
}
