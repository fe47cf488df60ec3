package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

/**
 * Default brand (DpClient.Builder uses it with an empty dp key).
 * The dp key names the system property holding the dp value. The brand ids and the access
 * key/secret are not in this tree: ids are 0 and the keys empty.
 */
public class UnionBrand extends Brand {

    public UnionBrand(String dpKey) {
        super(new BrandId(0, 0, 0), dpKey, "", "");
    }
}
