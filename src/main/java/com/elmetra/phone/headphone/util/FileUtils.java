package com.elmetra.phone.headphone.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * The whole file, read by the program's helper.
     */
    public static byte[] readFile(String path) throws IOException {
        return com.landaren.headphone.utils.FileUtils.readFile(path);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void recursionDeleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                recursionDeleteFile(child);
            }
        }
        file.delete();
    }
}
