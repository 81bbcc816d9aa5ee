/*
 * Stand-in for the Lelink cast SDK (com.hpplay), which is not served and talks to a TV receiver:
 * a receiver found while browsing, with the name and IP the app lists.
 */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;
    private final String ip;

    public LelinkServiceInfo(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
