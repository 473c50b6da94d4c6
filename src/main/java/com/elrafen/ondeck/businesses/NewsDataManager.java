/*
 * Keeps one process-wide, in-memory list of news items and wraps the remote news services that
 * read and change it. The read methods split that list into current and archived views. Archive,
 * dearchive and delete change the local list first and then send the request in a Task run through
 * Invoker. A fetched detail is merged into the list or inserted in date order. Each request
 * reports to an optional listener through onPrepare, onResponse or onError. The download helpers
 * hand image and audio URLs to DownloadFileTask.
 */
package com.elrafen.ondeck.businesses;

import android.content.Context;
import android.text.TextUtils;

import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.INewsService;
import com.elrafen.ondeck.asynctasks.CreateEditNewsTask;
import com.elrafen.ondeck.asynctasks.DownloadFileTask;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.services.ICMSNewsService;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * All state is static, so every caller shares the same newsList; nothing here synchronises access
 * to it.
 */
public class NewsDataManager {
    /**
     * Shared store for all news. The getter hands out this same list, not a copy, so changes made
     * by callers show up in every view built from it.
     */
    private static final ArrayList<News> newsList = new ArrayList<>();

    public static List<News> getNewsList() {
        return newsList;
    }

    /**
     * Replaces the contents rather than the reference, so lists already returned by getNewsList
     * stay live; null leaves the store empty.
     */
    public static void setNewsList(List<News> newsList) {
        NewsDataManager.newsList.clear();

        if (newsList == null) return;

        NewsDataManager.newsList.addAll(newsList);
    }

    public static void clearNewsList() {
        newsList.clear();
    }

    /**
     * Keeps items that are neither archived nor expired. This is the exact complement of
     * getArchiveNews, so each stored item lands in exactly one of the two views.
     */
    public static List<News> getCurrentNews() {
        List<News> currentNewsList = new ArrayList<>();

        for (int i = 0; i < newsList.size(); i++){
            if (!newsList.get(i).isArchived() && !newsList.get(i).isExpired()){
                currentNewsList.add(newsList.get(i));
            }
        }

        return currentNewsList;
    }

    /**
     * Keeps an item if either flag is set; an item that is expired but never archived still
     * appears here.
     */
    public static List<News> getArchiveNews() {
        List<News> archivedNewsList = new ArrayList<>();

        for (int i = 0; i < newsList.size(); i++){
            if (newsList.get(i).isExpired() || newsList.get(i).isArchived()){
                archivedNewsList.add(newsList.get(i));
            }
        }

        return archivedNewsList;
    }

    /**
     * Uses the alias of the current team's first team, so CacheDataManager must already hold a
     * current team.
     */
    public static void getNewsDetail(final int newsID, final BaseDataManager.DataManagerListener<News> listener, final IProgressWatcher watcher) {
        getNewsDetail(newsID, CacheDataManager.getCurrentTeam().getFirstTeam().getAlias(), listener, watcher);
    }

    public static void getNewsDetail(final int newsID, final String team, final BaseDataManager.DataManagerListener<News> listener, final IProgressWatcher watcher) {
        Task<Void, News> serviceTask = new Task<Void, News>() {
            @Override
            public News operate(Void... voids) throws Exception {
                return ServiceFactory.get(INewsService.class).getNewsDetail(newsID, team);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();

                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(News news) {
                // Rebuilds the image URL index before the merge; the URI index is rebuilt only in
                // the branch that copies stored URIs over.
                news.reindexImageURLs();

                // Finds the stored copy through News equality. A match keeps the locally known
                // REST URIs, which the fetched item does not carry over, and replaces the stored
                // entry in place.
                final int index = newsList.indexOf(news);
                if (index != -1) {
                    news.setVoiceNoteRestURI(newsList.get(index).getVoiceNoteRestURI());
                    news.setImageRestURIs(newsList.get(index).getImageRestURIs());
                    news.setImageThumbNailsRestURIs(newsList.get(index).getImageThumbNailsRestURIs());
                    // Falls back to the voice note URL when the stored copy had no voice note URI.
                    if (TextUtils.isEmpty(news.getVoiceNoteRestURI())) {
                        news.setVoiceNoteRestURI(news.getVoiceNoteRestURL());
                    }
                    news.reindexImageURIs();
                    newsList.set(index, news);
                } else {
                    newsList.add(news);

                    // Arguments are swapped, so items sort newest first by date value.
                    // ObjectUtils.compare counts null as smaller, so with the swap, items with no
                    // date go to the end.
                    Comparator<News> comparator = new Comparator<News>() {
                        @Override
                        public int compare(News news, News news2) {
                            return ObjectUtils.compare(news2.getNewsDateValue(), news.getNewsDateValue());
                        }
                    };

                    // Sorting the whole list after each insert keeps it in date order; an item
                    // dated between two stored ones ends up between them.
                    Collections.sort(newsList, comparator);
                }

                if(listener != null) {
                    listener.onResponse(news);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null) {
                    // The message may be null when the error carries none.
                    listener.onError(error.getMessage());
                }

                return true;
            }
        };

        Invoker.invoke(serviceTask, watcher);
    }

    /**
     * Wraps one numeric id as a string list so both paths share the list overload.
     */
    public static void archiveNews(final int newsID, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        List<String> newsIDlist = new ArrayList<>();
        newsIDlist.add(String.valueOf(newsID));
        archiveNews(newsIDlist, listener, watcher);
    }

    public static void archiveNews(final List<String> newsIDList, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        // Builds the comma list for the request, e.g. ["3", "7"] becomes "3,7".
        final String ids = StringUtils.join(newsIDList, ',');

        // Flags matching items as archived before the request is sent, so the views change at
        // once. The error path does not clear the flag again. Ids are matched as strings, so "7"
        // matches id 7 but "07" does not.
        for (int i = 0; i < newsList.size(); i++) {
            if (newsIDList.contains(String.valueOf(newsList.get(i).getId()))) {
                newsList.get(i).setArchived(true);
            }
        }

        Task<Void, String> serviceTask = new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                return ServiceFactory.get(INewsService.class).archiveNewsList(ids);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();

                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                if(listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null) {
                    listener.onError(error.getMessage());
                }

                return true;
            }
        };

        Invoker.invoke(serviceTask, watcher);
    }

    /**
     * Single-id form of dearchiveNews; the id is turned into a string for the list overload.
     */
    public static void dearchiveNews(final int newsID, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        List<String> newsIDlist = new ArrayList<>();
        newsIDlist.add(String.valueOf(newsID));
        dearchiveNews(newsIDlist, listener, watcher);
    }

    public static void dearchiveNews(final List<String> newsIDList, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        final String ids = StringUtils.join(newsIDList, ',');
        // Clears the archived flag locally before the request, matching ids as strings the same
        // way archiveNews does; expired items stay in the archive view.
        for (int i = 0; i < newsList.size(); i++) {
            if (newsIDList.contains(String.valueOf(newsList.get(i).getId()))) {
                newsList.get(i).setArchived(false);
            }
        }

        Task<Void, String> serviceTask = new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                return ServiceFactory.get(INewsService.class).unarchiveNewsList(ids);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();

                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                if(listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null) {
                    listener.onError(error.getMessage());
                }

                return true;
            }
        };

        Invoker.invoke(serviceTask, watcher);
    }

    /**
     * Wraps one string id as a list; it must parse as an int in the list overload.
     */
    public static void deleteNews(final String newsID, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        List<String> newsIDlist = new ArrayList<>();
        newsIDlist.add(newsID);
        deleteNews(newsIDlist, listener, watcher);
    }

    public static void deleteNews(final List<String> newsIDList, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        // Each id is parsed here on the calling thread, so a non-numeric id throws
        // NumberFormatException before any item is removed later in the loop or any request is
        // sent.
        for (String newsID : newsIDList) {
            // Removal uses a throwaway News that carries only the id, so it relies on News
            // equality matching on the id.
            News news = new News();
            news.setId(Integer.parseInt(newsID));
            newsList.remove(news);
        }

        Task<Void, String> serviceTask = new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                // The CMS delete runs first with integer ids. If it throws, the main service
                // delete is never sent, but the items are already gone from the local list.
                ServiceFactory.get(ICMSNewsService.class).deleteNewsItems(
                        com.elrafen.mainset.util.Collections.transfer(newsIDList, id -> Integer.parseInt(id))
                );

                return ServiceFactory.get(INewsService.class).deleteNewsList(StringUtils.join(newsIDList, ','));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();

                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                if(listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null) {
                    listener.onError(error.getMessage());
                }

                return true;
            }
        };

        Invoker.invoke(serviceTask, watcher);
    }

    /**
     * Only the start and finish callbacks reach the listener; cancellation and progress are
     * ignored, so the listener gets neither an error nor a response when the upload is cancelled.
     * The shared list is not updated here.
     */
    public static void appendNews(final BaseDataManager.DataManagerListener<String> listener, final News news) {
        CreateEditNewsTask createEditNewsTask = new CreateEditNewsTask(news, new CreateEditNewsTask.UploadListener() {
            @Override
            public void onCancelled(String response) {}

            @Override
            public void onCancelled() {}

            @Override
            public void onProgressUpdate(float progress) {}

            @Override
            public void onPreExecute() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void onPostExecute(String response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        });

        createEditNewsTask.execute();
    }

    /**
     * Calls onPrepare directly because deleteInOneTask does not forward the task's onPrepare. The
     * item's own flags decide whether the voice note and which images are removed.
     */
    public static void deleteNewsImagesAndVoiceNote(final News news, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        deleteInOneTask(news, news.isRemoteVoiceNoteNeedsDeleted(), news.getRemoteImageNeedsDeleted(), listener, watcher);
    }

    /**
     * Each index is shifted up by one before sending, e.g. [0, 2] becomes [1, 3]; deleteNewsImage,
     * by contrast, sends its index unchanged.
     */
    public static void deleteNewsImages(List<Integer> indices, News news, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        List<Integer> imageIndices = new ArrayList<>();
        for (Integer index : indices) {
            imageIndices.add(index + 1);
        }
        deleteInOneTask(news, false, imageIndices, listener, watcher);
    }

    /**
     * Runs the delete requests in one task; the caller gets the empty response once all of them
     * have succeeded, or the first error otherwise.
     */
    private static void deleteInOneTask(final News news, final boolean deleteVoiceNote, final List<Integer> imageIndices, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        Task<Void, String> serviceTask = new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                // Each request is tried even after an earlier one fails. Only the first exception
                // is kept, and a voice note failure comes before any image failure.
                Exception failure = null;
                if (deleteVoiceNote) {
                    try {
                        ServiceFactory.get(INewsService.class).deleteNewsVoiceNote(news.getId());
                    } catch (Exception e) {
                        failure = e;
                    }
                }
                for (Integer index : imageIndices) {
                    try {
                        ServiceFactory.get(INewsService.class).deleteNewsImage(news.getId(), index);
                    } catch (Exception e) {
                        if (failure == null) failure = e;
                    }
                }
                if (failure != null) throw failure;
                return "";
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }

                return true;
            }
        };

        Invoker.invoke(serviceTask, watcher);
    }

    /**
     * Sends image_idx unchanged and reports through the task's onPrepare, unlike deleteNewsImages.
     */
    public static void deleteNewsImage(final int image_idx, final News news, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        Task<Void, String> serviceTask = new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                return ServiceFactory.get(INewsService.class).deleteNewsImage(news.getId(), image_idx);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();

                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                if(listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null) {
                    listener.onError(error.getMessage());
                }

                return true;
            }
        };

        Invoker.invoke(serviceTask, watcher);
    }

    /**
     * Removes only the remote voice note; the item in the shared list is left as it is.
     */
    public static void deleteNewsVoiceNote(final News news, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher) {
        Task<Void, String> serviceTask = new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                return ServiceFactory.get(INewsService.class).deleteNewsVoiceNote(news.getId());
            }

            @Override
            public void onPrepare() {
                super.onPrepare();

                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                if(listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null) {
                    listener.onError(error.getMessage());
                }

                return true;
            }
        };

        Invoker.invoke(serviceTask, watcher);
    }

    public static void downloadNewsImages(Context context, News news) {
        // deleteOnExit only registers the folder for removal when the JVM exits, and File.delete
        // does not remove a directory that still has files in it.
        File cacheImageFolder = new File(Utils.getNewsImageFilePath(context, news.getId()));
        cacheImageFolder.deleteOnExit();

        String cacheImageDir = Utils.getNewsImageFilePath(context, news.getId());
        List<String> imageURIs = news.getImageRestURIs();

        // Empty URIs are skipped. Each download is started on its own and nothing here waits for
        // the downloads to finish.
        for (String restUri : imageURIs) {
            if (!TextUtils.isEmpty(restUri)) {
                // The substring keeps the leading slash, so "img/abc" gives "/abc.jpg" and it
                // joins the directory without a separator. A URI with no slash makes lastIndexOf
                // return -1, and substring then throws.
                String cacheName = restUri.substring(restUri.lastIndexOf("/")) + ".jpg";
                // The REST URI is joined to the configured server URL with a single slash.
                final String imageURL =  URLConfiguration.Companion.getServerUrl() + "/" + restUri;
                String destCacheImageNamePath = cacheImageDir + cacheName;
                downloadNewsImage(imageURL, destCacheImageNamePath);
            }
        }
    }

    /**
     * Starts a download task for one file; the result is not reported back to the caller.
     */
    public static void downloadNewsImage(final String imageURL, final String destCacheImageNamePath) {
        DownloadFileTask downloadFileTask = new DownloadFileTask(imageURL, destCacheImageNamePath);
        downloadFileTask.execute();
    }

    /**
     * Same download path as the image helper, used for audio with a caller-chosen destination
     * path.
     */
    public static void downloadAudioFile(final String audioURL, final String filePath) {
        DownloadFileTask downloadFileTask = new DownloadFileTask(audioURL, filePath);
        downloadFileTask.execute();
    }
}
