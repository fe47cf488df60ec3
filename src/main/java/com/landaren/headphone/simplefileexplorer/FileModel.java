package com.landaren.headphone.simplefileexplorer;

import java.io.File;
import java.io.Serializable;

/**
 * One explorer entry: an absolute path and whether it is a file or a directory.
 */
public class FileModel implements Serializable {
    private final String path;
    private final FileModelType type;

    FileModel(File file) {
        path = file.getAbsolutePath();
        type = file.isDirectory() ? FileModelType.DIRECTORY : FileModelType.FILE;
    }

    public String getPath() {
        return path;
    }

    FileModelType getType() {
        return type;
    }

    /**
     * The name shown in the list; directories end with "/".
     */
    @Override
    public String toString() {
        String name = new File(path).getName();
        return type == FileModelType.DIRECTORY ? name + "/" : name;
    }
}
