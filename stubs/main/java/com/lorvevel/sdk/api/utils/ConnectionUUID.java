// Stand-in for the Lorvevel SDK (not the vendor's code): the service UUID to connect to.
package com.lorvevel.sdk.api.utils;

import java.util.UUID;

public class ConnectionUUID {
    public final UUID uuid;

    public ConnectionUUID(UUID uuid) {
        this.uuid = uuid;
    }
}
