/*
 * Holds the int IDs of custom attributes, and R$styleable's arrays reuse these exact values; for
 * example, editable is 2130968987 in EditableTextView.
 */
package com.welrorel.apps.wmcamera;

public final class R$attr {
    public static int editable = 2130968987;
    public static int frameColor = 2130969098;
    public static int fullscreenBackgroundColor = 2130969100;
    public static int fullscreenTextColor = 2130969101;
    public static int margin = 2130969320;
    public static int strokeWidth = 2130969632;
    public static int textColor = 2130969728;

    private R$attr() {}
}
