// Stand-in for the Lorvevel SDK (not the vendor's code): what to update; Dual sends the agent file, then the partner file.
package com.lorvevel.sdk.api.ota;

public class FotaSettings {
    public enum FotaTypeEnum { Typical }

    public enum FotaTargetEnum { Single, Dual }

    public enum FotaModeEnum { Adaptive }

    final FotaTypeEnum mType;
    final FotaTargetEnum mTarget;
    final String mAgentPath;
    final String mPartnerPath;
    boolean mBackground;
    int mBatteryThrd;
    FotaModeEnum mMode;

    public FotaSettings(FotaTypeEnum type, FotaTargetEnum target, String agentPath, String partnerPath) {
        mType = type;
        mTarget = target;
        mAgentPath = agentPath;
        mPartnerPath = partnerPath;
    }

    public void setBackgroundFOTA(boolean background) {
        mBackground = background;
    }

    public void setBatteryLevelThrd(int level) {
        mBatteryThrd = level;
    }

    public void setFotaMode(FotaModeEnum mode) {
        mMode = mode;
    }
}
