package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

/**
 * SvtMsd brand: ConfigUtil adds the country to its language.
 * The dp key names the system property holding the dp value. The brand ids and the access
 * key/secret are not in this tree: ids are 0 and the keys empty.
 */
public class SvtMsd extends Brand {

    public SvtMsd(String dpKey) {
        super(new BrandId(0, 0, 0), dpKey, "", "");
    }
}
