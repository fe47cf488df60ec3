/*
 * Extracts ZIP archives into a target directory with ZipInputStream; both public methods run the
 * same loop, and unZipFolderNew also appends each extracted file path to the caller's list. Each
 * entry is resolved against the target and checked by isInside through canonical paths before
 * anything is created, and an entry that resolves outside throws IOException, leaving earlier
 * entries on disk. Directory entries become folders, and file entries overwrite any existing file
 * and are copied in 1 KB chunks. Both methods return true or throw.
 */
package com.landaren.headphone.utils;

import com.landaren.headphone.utils.log.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压压缩文件
 */

public class ZipUtils {
    public static final String TAG = "HP.ZipUtils";

    /**
     * 解压压缩文件夹
     * @param zipFilePath 压缩文件路径
     * @param unzipPath  解压目录
     * @param ls 解压后文件列表
     * @return
     */
    public static boolean unZipFolderNew(String zipFilePath, String unzipPath, List<String> ls) throws Exception {
        String destFilePath;
        File destFile = null;
        File destDir = null;
        FileOutputStream outputStream = null;

        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            // The containment check comes before any directory or file is created for this entry.
            File dir = new File(unzipPath, szName);
            if(!isInside(new File(unzipPath), dir)){
                inZip.close();
                throw new IOException("Zip entry outside target directory: " + szName);
            }
            // Directory entry names end with '/', so the last character is dropped, e.g.
            // "res/img/" becomes "res/img".
            if (zipEntry.isDirectory()) {

                //strip the trailing '/' of the directory entry
                szName = szName.substring(0, szName.length() - 1);
                destDir = new File(unzipPath + File.separator + szName);
                destDir.mkdirs();
                TLog.i(TAG, "mkdirs:" + unzipPath + File.separator + szName);

            } else {

                destFilePath = unzipPath + File.separator + szName;
                TLog.i(TAG, "file:"+destFilePath);
                //记录解压后的文件路径
                ls.add(destFilePath);
                destFile = new File(destFilePath);
                if (!destFile.exists()) {
                    TLog.i(TAG, "Create the file:" + unzipPath + File.separator + szName);
                    // Parent folders are created here because an archive may list a file without a
                    // separate entry for its directory.
                    destFile.getParentFile().mkdirs();
                    destFile.createNewFile();
                }
                // Opening the stream truncates an existing file, so extraction replaces older
                // contents.
                outputStream = new FileOutputStream(destFile);
                try {
                    byte[] buf = new byte[1024];
                    int realLength;
                    // ZipInputStream.read returns -1 at the end of the current entry rather than
                    // the whole archive, so this loop copies exactly one entry.
                    while ((realLength = inZip.read(buf)) != -1) {
                        outputStream.write(buf, 0, realLength);
                        outputStream.flush();
                    }
                } finally {
                    outputStream.close();
                }
            }
        }
        } finally {
        inZip.close();
        }
        return true;
    }

    /**
     * Same extraction as unZipFolderNew without recording file paths; it logs each step at error
     * level.
     */
    public static boolean unZipFolder(String zipFilePath, String unzipPath) throws Exception {
        String destDirPath;
        String destFilePath;
        File destFile = null;
        File destDir = null;
        FileOutputStream outputStream = null;

        destDirPath = unzipPath;

        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();


            File file = new File(unzipPath, szName);
            if(!isInside(new File(unzipPath), file)){
                inZip.close();
                throw new IOException("Zip entry outside target directory: " + szName);
            }
            if (zipEntry.isDirectory()) {

                //strip the trailing '/' of the directory entry
                szName = szName.substring(0, szName.length() - 1);
                destDir = new File(destDirPath + File.separator + szName);
                destDir.mkdirs();
                TLog.e(TAG, "mkdirs:" + destDirPath + File.separator + szName);

            } else {

                destFilePath = destDirPath + File.separator + szName;
                TLog.e(TAG, "file:"+destFilePath);
                destFile = new File(destFilePath);
                if (!destFile.exists()) {
                    TLog.e(TAG, "Create the file:" + destDirPath + File.separator + szName);
                    destFile.getParentFile().mkdirs();
                    destFile.createNewFile();
                }
                outputStream = new FileOutputStream(destFile);
                try {
                    byte[] buf = new byte[1024];
                    int realLength;
                    while ((realLength = inZip.read(buf)) != -1) {
                        outputStream.write(buf, 0, realLength);
                        outputStream.flush();
                    }
                } finally {
                    outputStream.close();
                }
            }
        }
        } finally {
        inZip.close();
        }
        return true;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The prefix ends with a
     * separator so a base of "/data/out" does not accept "/data/output/x", while equality still
     * allows an entry that resolves to the base itself.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

}
