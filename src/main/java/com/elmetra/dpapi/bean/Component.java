package com.elmetra.dpapi.bean;

/**
 * A firmware component from the lookup (Gson bean). Version and mandatory are integer text.
 */
public class Component {
    private String version;
    private String friendlyVersion;
    private String mandatory;
    private String description;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getFriendlyVersion() {
        return friendlyVersion;
    }

    public String getMandatory() {
        return mandatory;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
