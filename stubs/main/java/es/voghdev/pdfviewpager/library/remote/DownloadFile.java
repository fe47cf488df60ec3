// Stand-in for voghdev PdfViewPager (es.voghdev.pdfviewpager.library), written here from the
// callers and the library's public docs (not the library's code): a download of a file to a path.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
