/*
 * Plain holder of agent and client version strings, both null until assigned.
 */
package com.norneza.android.lib.fota.fotaInfo;

public class DualFotaInfo
{
    public String agentVersion;
    public String clientVersion;
}
