package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

/**
 * ToptechMsd brand: ConfigUtil appends persist.sys.elmetra_country to its dp value.
 * The dp key names the system property holding the dp value. The brand ids and the access
 * key/secret are not in this tree: ids are 0 and the keys empty.
 */
public class ToptechMsd extends Brand {

    public ToptechMsd(String dpKey) {
        super(new BrandId(0, 0, 0), dpKey, "", "");
    }
}
