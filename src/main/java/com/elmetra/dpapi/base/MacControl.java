package com.elmetra.dpapi.base;

/**
 * Supplies the mac address sent with requests; DpClient.Builder asks it lazily.
 */
public interface MacControl {
    String getMac();
}
