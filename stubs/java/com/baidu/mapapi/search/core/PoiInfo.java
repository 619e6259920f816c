/*
 * Stand-in for the Baidu map SDK's place of interest (not served by a public registry): its name
 * and address.
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
