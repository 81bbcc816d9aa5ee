/*
 * Stand-in for the Lelink cast SDK (com.hpplay), which is not served and talks to a TV receiver:
 * the connection callback, called on the SDK's own thread.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    /** Connection type reported by onConnect. */
    int CONNECT_TYPE_LELINK = 1;
    /** onDisconnect code: the connection was closed. */
    int DISCONNECT_NORMAL = 212000;

    void onConnect(LelinkServiceInfo info, int type);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
