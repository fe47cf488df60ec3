// Stand-in for Realtek's DFU SDK: reads a firmware image file (not the vendor's code).
package com.realsil.sdk.dfu.image;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.model.BinInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BinFactory {
    private BinFactory() {
    }

    public static BinInfo loadImageBinInfo(LoadParams params) throws DfuException {
        return new BinInfo(params.getFilePath(), loadImage(params.getFilePath()).length);
    }

    /**
     * The whole image; a missing, unreadable or empty file throws.
     */
    public static byte[] loadImage(String path) throws DfuException {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            throw new DfuException("image file not found: " + path, DfuException.ERROR_FILE_NOT_FOUND);
        }
        byte[] image = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            for (int n; read < image.length && (n = in.read(image, read, image.length - read)) > 0; ) {
                read += n;
            }
            if (read != image.length) {
                throw new IOException("read " + read + " of " + image.length + " bytes");
            }
        } catch (IOException e) {
            throw new DfuException("can not read " + path + ": " + e.getMessage(), DfuException.ERROR_READ_FILE);
        }
        if (image.length == 0) {
            throw new DfuException("image file is empty: " + path, DfuException.ERROR_FILE_EMPTY);
        }
        return image;
    }
}
