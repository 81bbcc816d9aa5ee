/*
 * Stand-in for the Lelink cast SDK (com.hpplay), which is not served and talks to a TV receiver:
 * the browse result callback, called on the SDK's own thread.
 */
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    /** Receivers were found; the list holds them. */
    int BROWSE_SUCCESS = 1;
    /** Browsing ended with no receiver; the list is null. */
    int BROWSE_TIMEOUT = 3;
    /** Browsing failed; the list is null. */
    int BROWSE_ERROR = -1;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
