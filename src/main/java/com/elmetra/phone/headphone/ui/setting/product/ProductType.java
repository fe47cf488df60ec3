package com.elmetra.phone.headphone.ui.setting.product;

/**
 * Names the five product-information entries: model, MAC, data reset, guide and manual.
 */
public enum ProductType {
    Model,

    Mac,

    DataReset,

    Guide,

    Manual
}
