/*
 * Downloads a list of files in parallel and calls the subclass's onDownloadComplete once, when all
 * have finished or a timeout fires. startTask counts the valid items into taskCount, then runs a
 * background Task through Invoker that starts one DownloadFileTask per item and sleeps for
 * TIME_OUT_DOWNLOAD. All downloads share one listener whose finish and cancel callbacks decrement
 * taskCount through validateTaskCount. When the count reaches zero, the Invoker task is cancelled
 * and completion is reported.
 */
package com.elrafen.ondeck.asynctasks;

import android.text.TextUtils;

import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class MultipleDownloadFileTask {
    private List<DownloadItem> downloadItems;
    /**
     * Serves as both the sleep that keeps the background Task open while downloads run and its
     * timeout, in milliseconds (10 seconds).
     */
    public static final int TIME_OUT_DOWNLOAD = 10 * 1000;
    private ICancelableTask cancelableTask;
    private DownloadFileTask.DownloadListener listener;
    private int taskCount = 0;

    public void startTask(IProgressWatcher progressWatcher) {
        if (downloadItems == null || downloadItems.size() == 0) {
            return;
        }
        // Only items with both a URL and a full file name are counted, the same items downloadFile
        // will actually start. An empty list returns without calling onDownloadComplete, while a
        // list with no valid item completes at once.
        taskCount = 0;
        for (DownloadItem downloadItem : downloadItems) {
            if (downloadItem != null && !TextUtils.isEmpty(downloadItem.getUrl())
                    && !StringUtils.isEmpty(downloadItem.getFullFileName())) {
                taskCount++;
            }
        }
        if (taskCount == 0) {
            onDownloadComplete(downloadItems);
            return;
        }
        cancelableTask = Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... voids) throws Exception {
                for (DownloadItem downloadItem : downloadItems) {
                    if (downloadItem == null || TextUtils.isEmpty(downloadItem.getUrl())) {
                        continue;
                    }
                    String url = downloadItem.getUrl();
                    File file = new File(downloadItem.getFullFileName());
                    // Marks each target for deletion at JVM exit before its download starts.
                    file.deleteOnExit();
                    downloadFile(url, downloadItem.getFullFileName());
                }
                // Keeps operate from returning until the timeout window has passed, while the
                // downloads run on their own tasks.
                Thread.sleep(TIME_OUT_DOWNLOAD);
                return null;
            }

            @Override
            public void updateUI(Void aVoid) {

            }

            @Override
            public long getTimeoutMs() {
                return TIME_OUT_DOWNLOAD;
            }

            @Override
            public void handleTimeout() {
                // Forcing the count to 1 lets one validateTaskCount call reach zero, so the
                // remaining downloads are no longer waited on and completion is reported once.
                if (taskCount > 0){
                    taskCount = 1;
                    validateTaskCount();
                }
                super.handleTimeout();
            }
        }, progressWatcher, new Void[]{});
    }

    /**
     * Runs on each download's finish or cancel. With 3 valid items, the third callback takes
     * taskCount from 1 to 0 and triggers completion.
     */
    private void validateTaskCount() {
        taskCount -= 1;

        if (taskCount == 0) {
            this.cancelableTask.cancel();
            onDownloadComplete(downloadItems);
        }
    }

    /**
     * Created once and shared by every DownloadFileTask started here, so all their callbacks count
     * against the same taskCount.
     */
    private DownloadFileTask.DownloadListener getDownloadListenner() {
        if (listener == null) {
            listener = new DownloadFileTask.DownloadListener() {
                @Override
                public void onProgressUpdate(float progress) {

                }

                @Override
                public void onPreExecute() {

                }

                @Override
                public void onCancelled(String s) {
                    validateTaskCount();
                }

                @Override
                public void onCancelled() {
                    validateTaskCount();
                }

                @Override
                public void onPostExecute(String s) {
                    validateTaskCount();
                }
            };
        }
        return this.listener;
    }

    private void downloadFile(String fileUrl, String filePath) {
        if (StringUtils.isEmpty(fileUrl) || StringUtils.isEmpty(filePath)) {
            return;
        }
        DownloadFileTask downloadFileTask = new DownloadFileTask(fileUrl, filePath);
        downloadFileTask.setDownloadListener(getDownloadListenner());
        downloadFileTask.execute();
    }

    public List<DownloadItem> getDownloadItems() {
        return this.downloadItems;
    }

    public void setDownloadItems(List<DownloadItem> downloadItems) {
        this.downloadItems = downloadItems;
    }

    protected abstract void onDownloadComplete(List<DownloadItem> downloadItems);

    public static class DownloadItem {
        private String url;
        private String filePath;
        private String namePrefix;

        public DownloadItem(String url, String filePath, String namePrefix) {
            this.url = url;
            this.filePath = filePath;
            this.namePrefix = namePrefix;
        }

        public String getFileName() {
            // The name is the last URL segment followed by namePrefix: url '.../a/b.jpg' with
            // prefix '_1' gives 'b.jpg_1'.
            String fileNameFromURL = url.substring(url.lastIndexOf("/") + 1);
            return String.format("%s%s", fileNameFromURL, namePrefix == null ? "" : namePrefix);
        }

        public String getFullFileName() {
            return new File(getFilePath(), getFileName()).getPath();
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getNamePrefix() {
            return namePrefix;
        }

        public void setNamePrefix(String namePrefix) {
            this.namePrefix = namePrefix;
        }
    }
}
