/*
 * Uploads local video files to Wistia one at a time and fetches Wistia media info. uploadFile
 * queues an UploadTask and calls pollTask, which starts uploadImpl only when nothing is being
 * prepared or sent. uploadImpl may first transcode the file on a worker thread while blocking,
 * then posts a multipart form and records the Call in callList. Each way an upload ends calls
 * pollTask again, draining the queue in order. isUploadingFile and cancelUploadFile look at both
 * the in-flight calls and the queue, matching by file path.
 */
package com.elrafen.mainset.videoupload;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elrafen.mainset.model.WistiaVideoInfo;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.videotranscoder.MediaTranscoder;
import com.elrafen.videotranscoder.format.MediaFormatStrategyPresets;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WistiaProvider implements IMediaProvider {
    private static final String URL = "https://upload.wistia.com/";

    private static final String MEDIA_GET_INFO_URL = "https://api.wistia.com/v1/medias/%s.json";
    /**
     * In-flight upload calls, each tagged with the original file's absolute path; touched from
     * OkHttp callback threads, hence the copy-on-write list.
     */
    private List<Call> callList = new CopyOnWriteArrayList<>();
    /**
     * True between the start of uploadImpl and the moment its call is added to callList, so
     * isUploading covers the transcoding phase too.
     */
    private volatile boolean preparingUpload;
    String projectId;
    String key;

    public WistiaProvider(String id, String value) {
        this.projectId = id;
        this.key = value;
    }

    /**
     * Tries the app's own video service first and returns its result only when the video is ready;
     * otherwise asks the Wistia API directly with the key as a bearer token.
     */
    @Override
    public MediaInfo getVideoInfo(String id) {
        MediaInfo media = null;
        try {
            media = ServiceFactory.get(IVideoService.class).getWistiaVideoInfoById(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (media != null && media.isVideoReady()) {
            return media;
        }
        String url = String.format(MEDIA_GET_INFO_URL, id);

        LogUtil.d("Load video info from " + url);
        OkHttpClient httpClient = BaseHttpClientService.okHttpClient(true, null);

        Request.Builder builder = new Request.Builder();
        builder.url(url).get();
        builder.addHeader("Authorization", "Bearer " + this.key);
        Call call = httpClient.newCall(builder.build());
        try (Response response = call.execute()) {
            // Only 2xx responses are parsed; any other status, or any exception, ends in the null
            // at the bottom.
            if (response.code() >= 200 && response.code() < 300) {
                String responseBody = response.body().string();
                WistiaVideoInfo mediaInfo = RemoteInvocationHandler
                        .createDeserializeGson().fromJson(responseBody, WistiaVideoInfo.class);
                LogUtil.d("Json received "+responseBody + "   error:" + mediaInfo.getError());
                if (!TextUtils.isEmpty(mediaInfo.getError())) {
                    // The not-found error, compared ignoring case with the id filled in, maps to
                    // null; any other error text is returned inside the parsed info.
                    if ((String.format("Media with ID %s not found.", id).equalsIgnoreCase(mediaInfo.getError()))) {
                        return null;
                    }
                }
                return mediaInfo;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Shared between the transcoder callbacks and the waiting thread; done ends the wait and ok
     * decides whether the transcoded file is used.
     */
    private class ProcessResult {
        volatile boolean done;
        volatile boolean ok;
    }

    /**
     * Returns true only when transcoding is enabled by preference (default on), the file is a
     * regular existing file not already ending in the transcoded suffix, and its size, bit rate or
     * frame area crosses the limits below.
     */
    protected boolean needReduceVideoQuality(File uploadFile, UploadTask uploadTask) {
        boolean allowToCompress = PersistenceManager.getBoolean("ALLOW_TRANSCODE_VIDEO", true);
        if (!allowToCompress) {
            LogUtil.d("Transcode video was disabled");
            return false;
        }

        if (uploadFile != null && uploadFile.exists() && !uploadFile.isDirectory()) {

            if (uploadFile.getName().endsWith(TRANSCODED_MP4)) return false;

            SimpleArrayMap<Integer, Object> infoMap = CommonUtil.getVideoInfoFrom(uploadFile);
            Object objectWidth = infoMap.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Metadata that is missing or not an Integer counts as 0, which never passes the
            // bit-rate or area tests.
            int videoWidth = 0;
            if (objectWidth instanceof Integer) {
                videoWidth = (Integer) objectWidth;
            }
            Object objectHeight = infoMap.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int videoHeight = 0;
            if (objectHeight instanceof Integer) {
                videoHeight = (Integer) objectHeight;
            }
            Object objectBitRate = infoMap.get(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            int videoBitRate = 0;
            if (objectBitRate instanceof Integer) {
                videoBitRate = (Integer) objectBitRate;
            }
            float MAX_VIDEO_BIT_RATE = 3.6864002E06F;
            LogUtil.d("Video info size: " + videoWidth + ", " + videoHeight+ ", bitRate: " + videoBitRate + " FILE SIZE: "+uploadFile.length());


            // large files with a high bit rate, or frames above 1280x720 pixels, get transcoded
            if ((uploadFile.length() > 5 * 1024000 && videoBitRate > MAX_VIDEO_BIT_RATE) ||
                    (videoWidth * videoHeight > 921600)) {
                // Example: a 1920x1080 clip has 2,073,600 pixels, above 921,600, so it is
                // transcoded at any size; a 1280x720 clip needs more than 5,120,000 bytes and a
                // high bit rate.
                return true;
            }
        }
        return false;
    }

    public static final String TRANSCODED_MP4 = "_transcoded.mp4";
    /**
     * Returns the transcoded file, reusing a non-empty one left from an earlier run, or null when
     * the parent path fails validation or transcoding fails or is cancelled.
     */
    private File reduceVideoQuality(File localFile, UploadTask uploadTask) {
        if (!Utils.validateFilePath(localFile.getParent())) {
            return null;
        }
        final File dstFile = Utils.getFileFromPath(String.format("%s/%s",
                localFile.getParent(), MediaTranscoder.getTranscodeFileName(localFile.getName())));
        final IUploadStatusListener uploadListener = uploadTask.listener;
        if (dstFile != null && dstFile.exists() && dstFile.length() > 0) {
            LogUtil.d("TRANSCODE FILE EXISTED " + dstFile.getAbsolutePath());
            return dstFile;
        }
        LogUtil.d("Transcode video to file: " + dstFile.getAbsolutePath());

        // The transcoder reports through callbacks, so the calling thread waits here until one of
        // them or the catch block sets done.
        final ProcessResult mProcessResult = new ProcessResult();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaTranscoder.getInstance().transcodeVideo(localFile.getAbsolutePath(), dstFile.getAbsolutePath(),
                            MediaFormatStrategyPresets.createSlomoAndroid720pStrategy(Integer.MIN_VALUE, 128000, 1, null, null),
                            new MediaTranscoder.Listener() {
                                @Override
                                public void onTranscodeProgress(double progress) {
                                    if (uploadListener != null) {
                                        uploadListener.onTranscoded(progress);
                                    }
                                }

                                @Override
                                public void onTranscodeCompleted() {
                                    mProcessResult.done = true;
                                    mProcessResult.ok = true;
                                }

                                @Override
                                public void onTranscodeCanceled() {
                                    mProcessResult.done = true;
                                }

                                @Override
                                public void onTranscodeFailed(Exception exception) {
                                    mProcessResult.done = true;
                                }
                            });
                } catch (Exception ex) {
                    mProcessResult.done = true;
                    ex.printStackTrace();
                }
            }
        }).start();
        // Polls every 500 ms; an interrupt is printed and the wait continues, so this returns only
        // once done is set.
        while (!mProcessResult.done) {
            try {
                Thread.sleep(500);
                LogUtil.d("Waiting process video done...");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        LogUtil.d("Process video done --> " + mProcessResult.ok);

        return mProcessResult.ok ? dstFile : null;
    }

    /**
     * Holds at most five waiting tasks; add throws IllegalStateException when it is full.
     */
    private ArrayBlockingQueue<UploadTask> uploadTasksQueue = new ArrayBlockingQueue<UploadTask>(5){

    };

    /**
     * A path already in flight or queued is skipped, so the same file is never uploaded twice at
     * once.
     */
    @Override
    public void enqueued(UploadTask uploadTask) {
        if (isUploadingFile(uploadTask.file)) {
            LogUtil.d("File "+uploadTask.file+" is uploading... Skip enqueue");
            return;
        }

        uploadTasksQueue.add(uploadTask);
    }

    /**
     * Starts the next queued task if nothing is being prepared or sent. Returns true when nothing
     * was started and false when an upload began.
     */
    private boolean pollTask() {
        if (isUploading()){
            return true;
        }

        UploadTask uploadTask = uploadTasksQueue.poll();
        if (uploadTask == null) {
            System.out.println("No upload task here to execute...");
            return true;
        }
        System.out.println("peeking upload task = "  + uploadTask);
        this.uploadImpl(uploadTask);
        return false;
    }

    /**
     * Example: project "p1" with key "k1" gives "p1#k1".
     */
    @Override
    public String getId() {
        return projectId + "#" + key;
    }

    /**
     * The base provider is never valid; MediaManager relies on its subclass override to decide
     * whether to reuse a provider.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Busy while transcoding or while any call is still in callList.
     */
    @Override
    public boolean isUploading() {
        return preparingUpload || (this.callList != null && this.callList.size() > 0);
    }

    /**
     * Checks in-flight calls by their tag, then queued tasks by their file path.
     */
    @Override
    public boolean isUploadingFile(String videoLocalPath) {
        for(Call call : this.callList){
            if (((String) call.request().tag()).equals(videoLocalPath)){
                return true;
            }
        }

        for (UploadTask uploadTask: uploadTasksQueue) {
            if (uploadTask == null || uploadTask.file == null) continue;
            if (uploadTask.file.equals(videoLocalPath)) {
                LogUtil.d("Is uploading "+uploadTask.file+", " + uploadTask.refVideo);
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels matching calls and drops queued tasks for the path, telling each queued task's
     * listener. OkHttp then delivers a cancelled call to onFailure, which also removes it and
     * polls.
     */
    @Override
    public void cancelUploadFile(String videoLocalPath) {
        Call matchedCall = null;
        for (Call call : this.callList) {
            if((videoLocalPath).equals((String) call.request().tag())) {
                if (!call.isCanceled()) {
                    // cancel call
                    LogUtil.d("Cancel call -- > " + call);
                    call.cancel();
                    matchedCall = call;
                }
            }
        }

        if (matchedCall != null) {
            LogUtil.d("Remove item --> " + this.callList.remove(matchedCall));
        }

        for (UploadTask uploadTask: uploadTasksQueue) {
            if (uploadTask == null || uploadTask.file == null) continue;
            if (uploadTask.file.equals(videoLocalPath)) {
                uploadTask.listener.onCancelled(uploadTask.file);
                uploadTasksQueue.remove(uploadTask);
            }
        }
        // Starts the next task in case the cancelled upload was the one occupying the provider.
        this.pollTask();
    }

    /**
     * Queue first, then try to start, so an idle provider begins at once and a busy one picks it
     * up when the current upload ends.
     */
    @Override
    public void uploadFile(UploadTask uploadTask) {
        this.enqueued(uploadTask);
        this.pollTask();
    }

    /**
     * Rewrites the image_crop_resized=WxH part of a Wistia thumbnail URL to the requested size,
     * capping width at 720 and keeping the aspect ratio.
     */
    public static String fixWistiaThumbnailURL(int width, int height, String
            thumbnailUrl) {
        int encodingWidth = width;
        int encodingHeight = height;
        if (width > 720) {
            //reduce size resolution
            encodingWidth = 720;
            // Example: 1920x1080 gives 1080 / (1920 / 720) = 405, so the URL asks for 720x405.
            encodingHeight = Math.round((height / ((float) width /(float)encodingWidth)));
        }
        String url;
        // Non-Wistia URLs, null URLs and sizes that round to zero are returned unchanged.
        if (thumbnailUrl != null && encodingWidth > 0 && encodingHeight > 0 &&
                thumbnailUrl.contains("wistia.com")) {
            // 1. Regular expression to look for the size specific fragment
            Pattern pattern = Pattern.compile("image_crop_resized=[0-9]+x[0-9]+");
            // 2. Matches the regular expression in the target URL
            Matcher m = pattern.matcher(thumbnailUrl);
            // 3. Replaces the regular expression with the desired width x height (specificied in
            // the argument list)
            url = m.replaceAll("image_crop_resized=" + encodingWidth + "x" + encodingHeight);
        } else {
            url = thumbnailUrl;
        }
        return url;
    }

    /**
     * Runs one upload. The steps are notify begin, optionally transcode, build the multipart POST,
     * register the call, and enqueue it. A path that yields no File object skips all of this and
     * starts no further task.
     */
    private void uploadImpl(UploadTask uploadTask) {
        final long startUploadTime = System.currentTimeMillis();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Five-minute write timeout for large video bodies and one minute to connect.
        clientBuilder.writeTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.connectTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        OkHttpClient httpClient = clientBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.addHeader("Connection", "Keep-Alive");
        final String postUrl = URL;
        builder.url(postUrl);
        LogUtil.d("wistia url = "+postUrl);
        String filePath = uploadTask.file;
        final IUploadStatusListener listener = uploadTask.listener;
        File file = Utils.getFileFromPath(filePath);
        if (file != null) {
            try {
                if (listener != null) {
                    listener.onBeginUpload(filePath);
                }

                // Set before transcoding so pollTask, called from elsewhere meanwhile, does not
                // start a second upload.
                preparingUpload = true;
                boolean needReduceSize = needReduceVideoQuality(file, uploadTask);
                LogUtil.d("Need reduce video quality..."+needReduceSize);
                File uploadFile = null;
                if (needReduceSize) {
                    long startTranscode = System.currentTimeMillis();
                    uploadFile = reduceVideoQuality(file, uploadTask);
                    LogUtil.d("OPTIMIZE: Reduce time: " + (System.currentTimeMillis() - startTranscode) + "ms");
                    if (uploadFile != null) {
                        LogUtil.d("Reduce done.. Begin upload now" + uploadFile.getAbsolutePath());
                    } else {
                        // A failed transcode falls back to uploading the original file.
                        uploadFile = file;
                        LogUtil.d("Can not reduce quality of video: "+ uploadFile.getAbsolutePath());
                    }
                } else {
                    uploadFile = file;
                }


                // Tag with the original path, not the transcoded one, so lookups and cancellation
                // by the path the caller knows still match.
                builder.tag(file.getAbsolutePath());
                MultipartBody.Builder formBuilder = new MultipartBody.Builder();
                formBuilder.setType(MultipartBody.FORM);
                formBuilder.addFormDataPart("project_id", projectId);
                formBuilder.addFormDataPart("api_password", key);

                // The counting body reports progress to the listener as the file is written.
                formBuilder.addFormDataPart("file", uploadFile.getName(), new CountingFileRequestBody(uploadFile, "video/mp4", listener));
                builder.post(formBuilder.build());

                Request request = builder.build();
                final File finalUploadFile = uploadFile;
                Call call = httpClient.newCall(request);
                // Added before preparingUpload is cleared, so isUploading never briefly reads
                // false during the hand-off.
                callList.add(call);
                preparingUpload = false;
                call.enqueue(new Callback() {
                    // Network failure or cancellation: report code 0, drop the call and start the
                    // next task.
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        e.printStackTrace();
                        String tagPath = (String) call.request().tag();
                        IUploadStatusListener currentListener = listener;
                        if (currentListener != null) {
                            currentListener.onError(tagPath, 0, e.getMessage());
                        }
                        callList.remove(call);
                        pollTask();
                    }

                    // The call is removed first and pollTask runs in finally, so the queue moves
                    // on whatever the outcome.
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        long endUploadTime = System.currentTimeMillis() - startUploadTime;
                        LogUtil.d("OPTIMIZE: Upload done time" + endUploadTime + "ms");
                        String tagPath = (String) call.request().tag();
                        try {
                            callList.remove(call);
                            Gson gson = RemoteInvocationHandler.createDeserializeGson();
                            if (response.isSuccessful()) {

                                ResponseBody responseBody = response.body();
                                try {
                                    String responseBodyString = responseBody.string();
                                    System.out.println("Wistia responseBody = " + responseBodyString);
                                    MediaInfo media = gson.fromJson(responseBodyString, MediaInfo.class);

                                    IUploadStatusListener currentListener = listener;
                                    if (currentListener != null) {
                                        currentListener.onFinish(media, finalUploadFile);
                                    }
                                    // Deletes the transcoded copy after a successful upload; a
                                    // body that fails to parse is only printed and release is
                                    // skipped.
                                    release(tagPath, finalUploadFile);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                int statusCode = response.code();
                                String errorMsg = "";
                                // A 400 body is parsed for its error field; other statuses pass
                                // the raw body text as the message.
                                if (statusCode == 400) {
                                    MediaInfo data = gson.fromJson(response.body().string(), MediaInfo.class);
                                    errorMsg = data.getError();
                                } else {
                                    errorMsg = response.body().string();
                                }
                                tagPath = (String) call.request().tag();
                                IUploadStatusListener currentListener = listener;
                                if (currentListener != null) {
                                    currentListener.onError(tagPath, statusCode, errorMsg);
                                }
                            }
                        } finally {
                            pollTask();
                        }
                    }
                });
            } catch (Throwable ex) {
                // Any failure while preparing clears the busy flag, reports code 0 with the
                // original path, and moves to the next task.
                preparingUpload = false;
                ex.printStackTrace();
                if (listener != null) {
                    listener.onError(filePath, 0, ex.getMessage());
                }
                pollTask();
            }
        }
    }

    /**
     * Deletes the uploaded file only when its path differs from the original, so the user's own
     * file is kept when no transcoding happened.
     */
    protected void release(String uploadedFile, File transcodedFile) {
        if (transcodedFile != null && !transcodedFile.getAbsolutePath().equals(uploadedFile)) {
            transcodedFile.delete();
        }
    }
}
