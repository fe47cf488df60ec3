// Stand-in for voghdev PdfViewPager (es.voghdev.pdfviewpager.library), written here (not the
// library's code).
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /**
     * The last path segment of the URL: "https://h/a/b/manual.pdf" gives "manual.pdf".
     */
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
