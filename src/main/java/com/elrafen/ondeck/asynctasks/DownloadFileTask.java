/*
 * Downloads one file over HTTP on a background thread, writes it to local storage and reports the
 * result to a DownloadListener. doInBackground checks the target path, then downloadFile runs a
 * blocking GET. It can rename the target from the Content-Disposition header through
 * getResponseFileName and getOutputPath, then streams the body to disk with saveFile. The saved
 * path, or null or an empty string on failure, reaches the listener's onPostExecute.
 */
package com.elrafen.ondeck.asynctasks;

import android.text.TextUtils;

import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;

public class DownloadFileTask extends JavaAsyncTask<Void, Float, String> {
    private String filePath;
    private String fileUrl;
    /**
     * When true, downloadFile replaces the last path segment of the target with the file name the
     * server sends, if there is one.
     */
    private boolean useResponseFileName;
    private DownloadListener downloadListener;

    public DownloadFileTask() {

    }

    public DownloadFileTask(String fileUrl, String filePath) {
        this.filePath = filePath;
        this.fileUrl = fileUrl;
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        if (this.downloadListener != null)
            this.downloadListener.onProgressUpdate(progress[0]);
    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
        if (this.downloadListener != null) {
            this.downloadListener.onCancelled(s);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (this.downloadListener != null) {
            this.downloadListener.onCancelled();
        }
    }

    @Override
    protected void onPreExecute() {
        if (this.downloadListener != null) {
            this.downloadListener.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (this.downloadListener != null) {
            this.downloadListener.onPostExecute(result);
        }
    }


    @Override
    protected String doInBackground(Void... params) {
        // An invalid target path yields an empty string without any network call; a failed
        // download yields null from downloadFile.
        if (Utils.validateFilePath(filePath)) {
            File file = new File(filePath);

            return downloadFile(fileUrl, file.getAbsolutePath());
        }
        return "";
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface DownloadListener{
        void onProgressUpdate(float progress);
        void onPreExecute();
        void onCancelled(String s);
        void onCancelled();
        void onPostExecute(String s);
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isUseResponseFileName() {
        return useResponseFileName;
    }

    public void useResponseFileName(boolean useResponseFileName) {
        this.useResponseFileName = useResponseFileName;
    }

    public String downloadFile(String url, String filePath) {
        String result = null;
        LogUtils.i("OnDeck-Downloading URL=" + url);

        OkHttpClient client = BaseHttpClientService.okHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // The auth token header is added only for URLs containing this host fragment, so other
        // hosts never receive it.
        if (url.contains("elrafen.com")) {
            builder.addHeader("X-Auth-Token", BaseHttpClientService.provideToken());
        }
        builder.get();

        try {
            Response response = client.newCall(builder.build()).execute();

            if (response.isSuccessful()) {
                InputStream inputStream = response.body().byteStream();
                // The renamed path is the one saved and returned, so callers must use the result
                // rather than the path they passed in.
                if (useResponseFileName) {
                    filePath = getOutputPath(filePath, getResponseFileName(response.headers()));
                }
                LogUtils.i("OnDeck-Download success=" + url);
                saveFile(inputStream, filePath);
                LogUtils.i("OnDeck-Save file to=" + filePath);
                result = filePath;
            } else {
                // On success saveFile closes the body stream; this branch closes the unread
                // response itself.
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.i("OnDeck-Download failed=" + url);
        }
        return result;
    }

    public void saveFile(InputStream inputStream, String filePath) throws IOException {
        if (Utils.validateFilePath(filePath)) {
            File file = new File(filePath);

            // deleteOnExit registers the file for removal when the JVM exits normally, so the
            // download lasts only for the life of the process.
            file.deleteOnExit();
            FileOutputStream fileOutput = null;
            try {
                fileOutput = new FileOutputStream(filePath);
                byte buffer[] = new byte[1024];
                int charReadCount = 0;
                try {
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream; a read
                    // of 0 also ends the loop.
                    while ((charReadCount = inputStream.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, charReadCount);
                    }
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    throw e;
                }
                fileOutput.flush();
                fileOutput.close();
            } finally {
                // closeQuietly ignores the second close of fileOutput and closes the input stream
                // even when writing failed, which releases the response body.
                IOUtils.closeQuietly(fileOutput);
                if (inputStream != null) {
                    IOUtils.closeQuietly(inputStream);
                }
            }
        }
    }

    private String getResponseFileName(Headers headers) {
        String ctDisposition = headers.get("Content-Disposition");
        if (TextUtils.isEmpty(ctDisposition)) return null;

        // Takes the quoted or the bare filename value: 'attachment; filename="a.pdf"' gives a.pdf,
        // and 'attachment; filename=b.txt; x=1' gives b.txt. If nothing matches, the whole header
        // text is left as it is.
        String fileName = ctDisposition.replaceAll("(?i).+?filename=(?:\"([^\"]+)|([^;\\s]+)).*", "$1$2");
        // Keeps only the part after the last slash or backslash, so '../../x.pdf' becomes x.pdf.
        int lastSeparator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (lastSeparator >= 0) {
            fileName = fileName.substring(lastSeparator + 1);
        }
        if (fileName.equals(".") || fileName.equals("..")) return null;
        return fileName;
    }

    /**
     * Swaps the last segment: '/dl/old.bin' with 'a.pdf' gives '/dl/a.pdf'. A path ending in '/'
     * gets the name appended, and a path with no slash, or an empty name, comes back unchanged.
     */
    private String getOutputPath(String filePath, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int lastIndexOfSlash = filePath.lastIndexOf('/');
            if (lastIndexOfSlash >= 0) {
                return ((lastIndexOfSlash != filePath.length() - 1) ? filePath.substring(0, lastIndexOfSlash + 1) : filePath) + fileName;
            }
        }
        return filePath;
    }
}
