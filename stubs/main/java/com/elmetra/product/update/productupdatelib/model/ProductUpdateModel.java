// Stand-in for the vendor's self-update library (com.elmetra.product.update.productupdatelib): written from the calls in this tree (not the vendor's code).
package com.elmetra.product.update.productupdatelib.model;

import java.io.Serializable;

/** The update server's reply (Gson bean). */
public class ProductUpdateModel implements Serializable {
    private String downloadUrl;
    private int isForceUpdate;
    private String updateDesc;
    private String versionName;
    private int versionNum;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** Non-zero: the user may not skip this update. */
    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getVersionName() {
        return versionName;
    }

    /** Version code of the offered build. */
    public int getVersionNum() {
        return versionNum;
    }
}
