/*
 * Callbacks for directory changes, file selection and back presses; Serializable, so
 * implementations can travel in Bundles.
 */
package com.landaren.headphone.simplefileexplorer;

import java.io.Serializable;

interface ActivityListener extends Serializable {
    void onDirectoryChanged(String path);

    void onFileSelect(FileModel fileModel);

    void onBackButtonPressed(String path);
}
