// Stand-in for the vendor's self-update library (com.elmetra.product.update.productupdatelib): written from the calls in this tree (not the vendor's code).
package com.elmetra.product.update.productupdatelib.net;

/** Base URL of the update server that the next check asks. */
public final class ServerApi {
    private static volatile String sServerUrl;

    private ServerApi() {
    }

    public static void setServerUrlUse(String serverUrl) {
        sServerUrl = serverUrl;
    }

    public static String getServerUrl() {
        return sServerUrl;
    }
}
