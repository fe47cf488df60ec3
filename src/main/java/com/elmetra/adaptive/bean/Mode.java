package com.elmetra.adaptive.bean;

/**
 * Movement modes; Unknow means no decision yet.
 */
public enum Mode {
    Stand,
    Walk,
    Run,
    Traffic,
    Unknow;

    /**
     * Display name for a mode name; the name itself when it is no mode.
     */
    public static String getModeName(String name) {
        if (Stand.name().equals(name)) return "静止";
        if (Walk.name().equals(name)) return "步行";
        if (Run.name().equals(name)) return "跑步";
        if (Traffic.name().equals(name)) return "交通";
        if (Unknow.name().equals(name)) return "未知";
        return name;
    }
}
