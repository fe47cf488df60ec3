/*
 * A single static flag shared across the process, false until set.
 */
package com.elmetra.phone.headphone.config;

public class FotaConfig {
    public static boolean isReboot = false;
}
