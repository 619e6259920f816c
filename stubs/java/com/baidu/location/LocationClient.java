/*
 * Stand-in for the Baidu location SDK's client (not served by a public registry): the app only
 * records the user's privacy consent with it, and nothing here uses location.
 */
package com.baidu.location;

public final class LocationClient {

    public static void setAgreePrivacy(boolean isAgree) {
    }
}
