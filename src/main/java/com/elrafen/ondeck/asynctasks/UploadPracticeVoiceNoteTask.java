/*
 * Uploads or removes a practice attendance's voice note on a background thread and reports the
 * result to an UploadListener. doInBackground builds the workout voice-note URL from the
 * attendance id. It sends a raw WAV POST when a local file path is set and a DELETE when it is
 * not, then maps the outcome to a string. The other callbacks forward to the listener unchanged.
 */
package com.elrafen.ondeck.asynctasks;

import android.text.TextUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

public class UploadPracticeVoiceNoteTask extends JavaAsyncTask<Void, Float, String> {

    /**
     * Must be set through setPracticeAttendance before execute, because doInBackground reads its
     * id and voice-note path.
     */
    private PracticeAttendance practiceAttendance;
    private UploadListener uploadListener;

    @Override
    protected void onProgressUpdate(Float... progress) {
        // Forwards the first published value to the listener.
        float progressValue = progress[0];
        if (this.uploadListener != null) {
            this.uploadListener.onProgressUpdate(progressValue);
        }
    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
        if (this.uploadListener != null) {
            this.uploadListener.onCancelled(s);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (this.uploadListener != null) {
            this.uploadListener.onCancelled();
        }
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
        // %d formats the attendance id: id 42 gives .../rest/ondeck/workout/42/voicenote.
        String url = String.format("%s/rest/ondeck/workout/%d/voicenote", URLConfiguration.Companion.getServerUrl(), practiceAttendance.getId());
        LogUtils.i("OnDeck-PracticeAttendance VoiceNote URL=" + url);

        OkHttpClient client = BaseHttpClientService.okHttpClient();

        try {
            Request.Builder httpBuilder = new Request.Builder();

            httpBuilder.url(url);
            httpBuilder.addHeader("X-Auth-Token", BaseHttpClientService.provideToken());
            httpBuilder.addHeader("User-Agent", CoreAppService.getInstance().getUserAgentString());

            // With no local path the request deletes the server's voice note; otherwise the file
            // bytes form the whole body, not a multipart form.
            if (TextUtils.isEmpty(practiceAttendance.getVoiceNoteLocalFilePath())) {
                httpBuilder.delete();
            } else {
                httpBuilder.addHeader("Accept", "application/json");
                httpBuilder.addHeader("Content-Type", "audio/x-wav");
                httpBuilder.post(FormBody.create(MediaType.parse("audio/x-wav"), new File(practiceAttendance.getVoiceNoteLocalFilePath())));
            }

            Response response = client.newCall(httpBuilder.build()).execute();
            try {
                System.out.println("response = " + response);
                // null signals success and "FAILED" a non-success status; the finally block closes
                // the response either way.
                return !response.isSuccessful() ? "FAILED" : null;
            } finally {
                response.close();
            }
        } catch (ConnectTimeoutException e) {
            // A connect timeout, an unknown host, a socket error or any other exception returns
            // "FAILED", so the listener sees the same result as for a rejected request.
            e.printStackTrace();
            return "FAILED";
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "FAILED";
        } catch (SocketException e) {
            e.printStackTrace();
            return "FAILED";
        } catch (Exception e) {
            e.printStackTrace();
            return "FAILED";
        }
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

    public PracticeAttendance getPracticeAttendance() {
        return practiceAttendance;
    }

    public void setPracticeAttendance(PracticeAttendance practiceAttendance) {
        this.practiceAttendance = practiceAttendance;
    }
}
