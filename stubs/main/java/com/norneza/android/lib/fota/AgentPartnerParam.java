// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): earbud role (not the
// vendor's code).
package com.norneza.android.lib.fota;

public enum AgentPartnerParam {
    AGENT,
    PARTNER
}
