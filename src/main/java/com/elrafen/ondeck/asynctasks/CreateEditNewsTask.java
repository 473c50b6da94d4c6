/*
 * Sends a news item to the server as one multipart request on a background thread and reports the
 * outcome to an UploadListener. doInBackground sends a PUT to the item's own path when its id is
 * positive, otherwise a POST to the create path. The request packs JSON details from
 * createNewsPostEntity together with any local image and voice-note files. The lifecycle callbacks
 * forward to the listener, and cancelling also aborts the in-flight call kept in newCall.
 */
package com.elrafen.ondeck.asynctasks;

import android.text.TextUtils;

import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateEditNewsTask extends JavaAsyncTask<Void, Float, String> {

    private News news;
    private UploadListener uploadListener;
    /**
     * Set in doInBackground just before execute, so either onCancelled override can abort the
     * running HTTP call; it is cleared after cancelling.
     */
    Call newCall;

    public CreateEditNewsTask() {
    }

    public CreateEditNewsTask(News news, UploadListener uploadListener) {
        this.news = news;
        this.uploadListener = uploadListener;
    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
        if (newCall != null) {
            newCall.cancel();
            newCall = null;
        }
        if (this.uploadListener != null) {
            this.uploadListener.onCancelled(s);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (newCall != null) {
            newCall.cancel();
            newCall = null;
        }
        if (this.uploadListener != null) {
            this.uploadListener.onCancelled();
        }
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
    }

    @Override
    protected void onPreExecute() {
        if (this.uploadListener != null) {
            this.uploadListener.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (this.uploadListener != null) {
            this.uploadListener.onPostExecute(result);
        }
    }


    @Override
    protected String doInBackground(Void... params) {
        OkHttpClient client = BaseHttpClientService.okHttpClient();
        try {

            // The same random boundary goes into both the Content-Type header and the
            // MultipartBody builder, so the boundary the parts are split on matches the declared
            // one.
            final String BOUNDARY = Utils.getRandomString(16);

            String url = null;


            Request.Builder httpBuilder = new Request.Builder();

            // A positive id marks an existing item to update at /rest/news/{id}; zero or a
            // negative id means a new item.
            if (this.news.getId() > 0) {
                url = URLConfiguration.Companion.getServerUrl() + "/rest/news/" + this.news.getId();
            } else {
                url = URLConfiguration.Companion.getServerUrl() + "/rest/news/news";
            }

            httpBuilder.url(url);
            httpBuilder.addHeader("Connection", "Keep-Alive");
            httpBuilder.addHeader("ENCTYPE", "multipart/form-data");
            httpBuilder.addHeader("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);

            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder(BOUNDARY);
            multipartBuilder.setType(MultipartBody.FORM);

            multipartBuilder.addFormDataPart("newsDetails", null, FormBody.create(MediaType.parse("application/json"), createNewsPostEntity(this.news).toString()));
            if (this.news.hasLocalImagePath()) {
                // Part names follow list position, not the count of files sent, so a missing file
                // leaves a gap: paths [a, gone, c] yield newsImage_1 and newsImage_3.
                for (int i = 0; i < this.news.getImageLocalFilePaths().size(); i++) {
                    String path = this.news.getImageLocalFilePaths().get(i);
                    String imageName = String.format("newsImage_%s", (i + 1));
                    File uploadFile = new File(path);
                    if (!uploadFile.exists()) {
                        continue;
                    }
                    multipartBuilder.addFormDataPart(imageName, String.format("%s.jpg", imageName), FormBody.create(MediaType.parse("image/jpeg"), uploadFile));
                }
            }

            // The voice note is attached only when a path is set and the file exists; otherwise
            // the request carries no audio part.
            if (!TextUtils.isEmpty(this.news.getVoiceNoteLocalFilePath()) && new File(this.news.getVoiceNoteLocalFilePath()).exists()) {
                multipartBuilder.addFormDataPart("newsVoiceNote", "newsVoiceNote.wav", FormBody.create(MediaType.parse("audio/wave"), new File(this.news.getVoiceNoteLocalFilePath())));
            }


            MultipartBody messageBody = multipartBuilder.build();

            if (this.news.getId() > 0) {
                httpBuilder.put(messageBody);
            } else {
                httpBuilder.post(messageBody);
            }

            newCall = client.newCall(httpBuilder.build());
            // try-with-resources closes the response on every path, including the early returns
            // below.
            try (Response response = newCall.execute()) {
                if (response.isSuccessful()) {
                    // On success an update returns its own URL, while a create returns the
                    // server's Location header, which is null if the server sends none.
                    if (this.news.getId() > 0) {
                        return url;
                    }
                    return response.header("Location");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Callers can tell the outcomes apart: an empty string means an I/O error, which in
            // OkHttp includes a cancelled call, while null means the server answered with a
            // non-success status.
            return "";
        }
        return null;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public interface UploadListener {
        void onProgressUpdate(float progress);

        void onPreExecute();

        void onCancelled(String s);

        void onCancelled();

        void onPostExecute(String s);
    }

    /**
     * Builds the newsDetails JSON. If a put throws JSONException, the object is returned with only
     * the fields added before it. id is sent only for updates, and emailNewsOptions only when
     * emailing is on and options exist.
     */
    private JSONObject createNewsPostEntity(News news) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", news.getTitle());
            jsonObject.put("content", news.getContent());
            jsonObject.put("newsISODate", news.getNewsStartDate());
            jsonObject.put("expirationISODate", news.getNewsExpiredDate());
            if (news.getId() > 0) {
                jsonObject.put("id", news.getId());
            }
            jsonObject.put("isArchived", news.isArchived());
            jsonObject.put("is_not_shown_on_homepage", news.isNotShownOnHomepage());
            boolean emailThisNews = news.isEmailThisNews();
            jsonObject.put("emailThisNews", emailThisNews);
            if (emailThisNews) {
                JSONObject emailNewsOptions = news.getEmailNewsOptions();
                if (emailNewsOptions != null) {
                    jsonObject.put("emailNewsOptions", emailNewsOptions);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.i("News, ondeck-news body = " + jsonObject.toString());
        return jsonObject;
    }

}
