/*
 * Two fixed string keys that callers share by name.
 */
package com.elmetra.phone.headphone.config;

public interface LEBConstant {
    String NOTIFY_CALLBACK = "notify_callback";
    String CLASSIC_BT_CONNECTED = "classic_buletooth_connected";
}
