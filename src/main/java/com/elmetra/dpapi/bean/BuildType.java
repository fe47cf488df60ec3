package com.elmetra.dpapi.bean;

/**
 * Backend environments; the text is what callers pass as the build type (e.g. "release").
 */
public enum BuildType {
    DEBUG("debug"),
    DEV("dev"),
    ACC("acc"),
    RELEASE("release");

    private final String buildType;

    BuildType(String buildType) {
        this.buildType = buildType;
    }

    public String getBuildType() {
        return buildType;
    }
}
