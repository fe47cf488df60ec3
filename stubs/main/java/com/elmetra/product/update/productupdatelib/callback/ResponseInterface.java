// Stand-in for the vendor's self-update library (com.elmetra.product.update.productupdatelib): written from the calls in this tree (not the vendor's code).
package com.elmetra.product.update.productupdatelib.callback;

import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;

/** Result of ProductUpdateTask.CheckClientUpdate, called on the main thread. */
public interface ResponseInterface {
    /** model is null when the server offers nothing newer than the installed version. */
    void succeedAction(ProductUpdateModel model);

    void failedAction(Throwable e);
}
