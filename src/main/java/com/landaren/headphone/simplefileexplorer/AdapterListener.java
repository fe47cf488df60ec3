/*
 * Click callbacks: a file click passes its FileModel, a directory click only its path.
 */
package com.landaren.headphone.simplefileexplorer;

import java.io.Serializable;

interface AdapterListener extends Serializable {
    void onFileClick(FileModel fileModel);

    void onDirectoryClick(String path);
}
