// Stand-in for the Lorvevel SDK (not the vendor's code): the stand-in connects over SPP only.
package com.lorvevel.sdk.api.utils;

public enum ConnectionProtocol {
    PROTOCOL_SPP
}
