/*
 * Classifies a file-explorer entry as either a plain file or a directory.
 */
package com.landaren.headphone.simplefileexplorer;

enum FileModelType {
    FILE,
    DIRECTORY
}
