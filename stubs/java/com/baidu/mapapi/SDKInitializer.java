/*
 * Stand-in for the Baidu map SDK's initializer, which is not served by a public registry: it
 * records the user's privacy consent, and initialize refuses without it, as the SDK does.
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static boolean agreed;

    public static void setAgreePrivacy(Context context, boolean isAgree) {
        agreed = isAgree;
    }

    public static void initialize(Context context) {
        if (!agreed) {
            throw new IllegalStateException("privacy consent is required before initialize");
        }
    }
}
