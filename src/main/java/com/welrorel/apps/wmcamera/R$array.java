/*
 * Holds the int resource ID of the array resource options_array, which is passed to the Resources
 * array lookups.
 */
package com.welrorel.apps.wmcamera;

public final class R$array {
    public static int options_array = 0x7f030000;

    private R$array() {}
}
