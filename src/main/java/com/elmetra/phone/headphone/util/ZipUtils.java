package com.elmetra.phone.headphone.util;

public class ZipUtils {

    /**
     * Extracts the whole zip into the folder; the program's ZipUtils does the work.
     */
    public static boolean UnZipFolder(String zipFilePath, String unzipPath) throws Exception {
        return com.landaren.headphone.utils.ZipUtils.unZipFolder(zipFilePath, unzipPath);
    }
}
