/*
 * Holds the int IDs of the two launcher icon resources, ic_launcher and ic_launcher_round.
 */
package com.welrorel.apps.wmcamera;

public final class R$mipmap {
    public static int ic_launcher = 2131623936;
    public static int ic_launcher_round = 2131623937;

    private R$mipmap() {}
}
