/*
 * Runs video uploads for locally stored videos inside a foreground IntentService. The constructor
 * registers two handlers keyed by intent action, one for upload and one for cancel. onHandleIntent
 * runs on the service's worker thread and gives each intent to every handler that claims it. An
 * upload builds an UploadTask whose listener writes status, bytes sent and the resulting Wistia id
 * back to the video record through the storage manager, and posts MessageEvents on EventBus. When
 * an upload finishes, the video's dimensions are read from the source file and the record is
 * created on the server through IVideoService, unless it is a temporary video.
 */
package com.elrafen.mainset.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;
import androidx.core.app.NotificationCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.IMediaProvider;
import com.elrafen.mainset.videoupload.IUploadStatusListener;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.mainset.videoupload.MediaInfo;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.mainset.videoupload.UploadTask;
import com.elrafen.mainset.videoupload.WistiaProvider;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainsetWorkerIntentService extends IntentService {
  public MainsetWorkerIntentService() {
    super("MainsetWorkerService");
    // With redelivery on, an intent whose onHandleIntent had not returned when the process died is
    // delivered again after a restart.
    setIntentRedelivery(true);

    workerHandlerList.clear();
    // workerHandlerList is declared further down, but field initializers run before this
    // constructor body, so the list already exists here.
    workerHandlerList.add(new MainsetWorkerHandler() {
      @Override
      public boolean interestedIn(Intent intent) {
        return "mainset.upload.video".equals(intent.getAction());
      }

      @Override
      public void handle(Intent intent) {
        // A missing extra reads as 0, which is treated as no id, so a video with local id 0 can
        // never be addressed.
        int localId = intent.getIntExtra("local.video.id", 0);
        if (localId == 0) {
          LogUtil.d("Could not found local video id on intent" + intent);
          return;
        }
        BaseVideo video = LocalStorageManager.getStorageManager().getVideo(localId);
        if (video == null) {
          LogUtil.d("Not found video " + localId);
          return;
        }
        // Uploads only when the video is not Done and has no Wistia id yet. For example, a Failed
        // video that still holds a Wistia id is skipped and only logged.
        if (video.getUploadStatus() != BaseVideo.UploadStatus.Done && TextUtils.isEmpty(video.getWistiaId())) {
          enqueueUpload(video);
        } else {
          LogUtil.d("video = " + video.getLocalId() + "has uploaded " + video.getWistiaId());
        }
      }
    });

    workerHandlerList.add(new MainsetWorkerHandler() {
      @Override
      public boolean interestedIn(Intent intent) {
        String action = intent.getAction();
        return "mainset.cancel.video".equals(action);
      }

      @Override
      public void handle(Intent intent) {
        int localId = intent.getIntExtra("local.video.id", 0);
        if (localId == 0) {
          LogUtil.d("Could not found local video id on intent" + intent);
          return;
        }
        BaseVideo video = LocalStorageManager.getStorageManager().getVideo(localId);
        if (video == null) {
          LogUtil.d("Not found video " + localId);
          return;
        }

        // The current status is not checked, so cancelling a video that is not uploading still
        // resets it to Pending.
        dequeueUpload(video);
      }
    });
  }

  @Override
  public void onDestroy() {
    System.out.println("Service was killed by onDestroy " + this);
    super.onDestroy();
  }

  private void dequeueUpload(BaseVideo video) {
    IMediaProvider currentMediaProvider = MediaManager.getInstance().getCurrentMediaProvider();
    // Without a current provider the method returns before touching the record, so its status
    // stays as it was.
    if (currentMediaProvider == null) return;
    String filePath = video.getLocalVideoFilePath();
    // The provider identifies the upload by file path, the same path the UploadTask was built
    // with.
    currentMediaProvider.cancelUploadFile(filePath);

    // Reset to Pending with zero bytes, so a later upload intent passes the upload handler's check
    // again, provided the video has no Wistia id.
    video.setUploadStatus(BaseVideo.UploadStatus.Pending);
    video.setBytesSend(0);
    MediaManager.getInstance().getStorageManager().updateVideoInfo(video.getLocalId(), video);
    MessageEvent event = new MessageEvent("video_upload_cancelled");
    event.setExtraData(video);
    EventBus.getDefault().post(event);
  }

  private void enqueueUpload(BaseVideo video) {
    IMediaProvider currentMediaProvider = MediaManager.getInstance().getCurrentMediaProvider();
    if (currentMediaProvider == null) return;
    // The listener holds the video it reports for and keeps that video's record in step with each
    // upload callback.
    UploadTask task = new UploadTask(video.getLocalVideoFilePath(), new IUploadStatusListener() {
      // The last whole percent written to storage: null after an error, cancel or finish, and -1
      // after a new start.
      private Integer lastReport = null;
      final BaseVideo uploadFor = video;

      @Override
      public void onError(String context, int code, String errorMessage) {
        System.out.println("Upload error code = " + code + ", [" + errorMessage + "] upload [" + context + "]");
        uploadFor.setUploadStatus(BaseVideo.UploadStatus.Failed);
        uploadFor.setBytesSend(0);
        uploadFor.setWistiaId(null);
        lastReport = null;
        this.notifyChanged();
      }

      @Override
      public void onTranscoded(double transcodeProgress) {
        MessageEvent event = new MessageEvent("video_transcoded");
        event.setOwnerId(uploadFor);
        event.setExtraData(transcodeProgress);
        EventBus.getDefault().post(event);
      }

      @Override
      public void onBeginUpload(String filePath) {
        uploadFor.setUploadStatus(BaseVideo.UploadStatus.Pending);
        uploadFor.setBytesSend(0);
        // -1 never equals a computed percent, so the first progress callback, even at 0%, is
        // always persisted.
        lastReport = -1;
        this.notifyChanged();
      }

      private void notifyChanged() {
        MediaManager.getInstance().getStorageManager().updateVideoInfo(uploadFor.getLocalId(), uploadFor);
      }

      @Override
      public void onCancelled(String context) {
        uploadFor.setUploadStatus(BaseVideo.UploadStatus.Pending);
        uploadFor.setBytesSend(0);
        lastReport = null;
        this.notifyChanged();
      }

      @Override
      public void onFinish(MediaInfo uploadItem, File originFile) {
        LogUtil.d("uploadItem = [" + uploadItem.getHashedId() + "]");
        lastReport = null;
        String wistiaId = uploadItem.getHashedId();
        uploadFor.setWistiaId(wistiaId);
        uploadFor.setUploadStatus(BaseVideo.UploadStatus.Done);
        MediaInfo.Thumbnail thumbnail = uploadItem.getThumbnail();
        if (thumbnail != null) {
          String thumbnailURL = thumbnail.getUrl();
          if (thumbnailURL != null) {
            // The thumbnail URL is adjusted using the width and height already stored on the
            // video, before the metadata read below updates them.
            thumbnailURL = WistiaProvider.fixWistiaThumbnailURL(uploadFor.getWidth(), uploadFor.getHeight(), thumbnailURL);
            thumbnail.setUrl(thumbnailURL);
          }

          // When the thumbnail has no URL, the video's thumbnail URL is set to null.
          uploadFor.setThumbnailUrl(thumbnailURL);
        }
        // Temporary videos stop here: the record is saved locally with its Wistia id and announced
        // as uploaded, with no server call.
        if (uploadFor.getVideoType() == VideoType.TempVideo) {
          notifyChanged();

          //temp video will not create to server.
          MessageEvent event = new MessageEvent("video_uploaded");
          event.setExtraData(uploadFor);
          EventBus.getDefault().post(event);
          return;
        }
        try {
          //Read width, height and rotation of the video.
          SimpleArrayMap<Integer, Object> videoInfo = CommonUtil.getVideoInfoFrom(originFile);
          // Width and height are taken only when the value is an Integer; otherwise the stored
          // value is kept.
          Object number = videoInfo.get(18);
          if (number instanceof Integer) {
            int width = (int) number;
            uploadFor.setWidth(width);
          }

          number = videoInfo.get(19);
          if (number instanceof Integer) {
            int height = (int) number;
            uploadFor.setHeight(height);
          }

          number = videoInfo.get(24);
          // Rotation is compared as a string. At 90 or 270 degrees the sides swap, so a 1920 by
          // 1080 video becomes width 1080 and height 1920.
          if ("90".equals(number) || "270".equals(number)) {
            int temp = uploadFor.getHeight();
            uploadFor.setHeight(uploadFor.getWidth());
            uploadFor.setWidth(temp);

          }
          createVideo(uploadFor);
        } catch (Throwable e) {
          e.printStackTrace();
          uploadFor.setUploadStatus(BaseVideo.UploadStatus.Failed);
          uploadFor.setBytesSend(0);
          uploadFor.setWistiaId(null);
          lastReport = null;
          this.notifyChanged();
        }
      }

      @Override
      public void transferred(long transfered, long total) {
        // Progress reported under either callback name follows the same path.
        onProgress(transfered, total);
      }

      @Override
      public void onProgress(long bytesSent, long total) {
        uploadFor.setBytesSend(bytesSent);
        uploadFor.setUploadStatus(BaseVideo.UploadStatus.Uploading);
        uploadFor.setSize(total);
        // Whole percent by integer division: 5,000,000 of 20,000,000 bytes gives 25. The product
        // is computed as a long, so large files do not overflow before the division.
        int report = (int) (bytesSent * 100 / total);
        // The record is written only when the whole percent changes, giving about one storage
        // update per percent rather than one per chunk. Bytes sent and status still change in
        // memory on every call.
        if (lastReport == report) return;
        lastReport = report;
        this.notifyChanged();
      }
    });

    task.setRefVideo(video);
    // A busy provider queues the task; otherwise the upload starts at once.
    if (currentMediaProvider.isUploading()) {
      LogUtil.d("Uploading is busy. Enqueue now...");
      currentMediaProvider.enqueued(task);
    } else {
      LogUtil.d("Uploading is free. Upload now...");
      currentMediaProvider.uploadFile(task);
    }
  }

  /**
   * Registers an uploaded video on the server through the Invoker: operate sends it, updateUI
   * stores and announces the result, and handleErrorInUI marks it failed. The current activity's
   * progress watcher is passed along, so an activity must be current when this runs.
   */
  private void createVideo(BaseVideo video) {
    final BaseVideo createdVideo = video;
    Invoker.invoke(new Task<BaseVideo, BaseVideo>() {
      private BaseVideo entry;

      @Override
      public BaseVideo operate(BaseVideo... params) {
        this.entry = params[0];
        // The id is set to -1 before sending, then replaced with the id the server returns in
        // savedVideos[0].
        entry.setId(-1);
        List<BaseVideo> videos = new ArrayList<BaseVideo>();
        videos.add(entry);
        BaseVideo[] savedVideos = ServiceFactory.get(IVideoService.class).updateVideos(videos.toArray(new BaseVideo[]{}));
        BaseVideo result = savedVideos[0];
        LogUtil.d("createdVideo = " + result
                + " id " + (result == null ? "NULL" : result.getId()));
        entry.setId(result.getId());
        return entry;
      }

      @Override
      public void updateUI(BaseVideo baseVideo) {
        MediaManager.getInstance().getStorageManager().updateVideoInfo(baseVideo.getLocalId(), baseVideo);
        MessageEvent event = new MessageEvent("video_uploaded");
        event.setExtraData(baseVideo);
        EventBus.getDefault().post(event);
      }

      @Override
      public boolean handleErrorInUI(Throwable e) {
        // Failures reset the video the same way upload errors do, then post video_upload_failed
        // carrying the exception's message.
        createdVideo.setUploadStatus(BaseVideo.UploadStatus.Failed);
        createdVideo.setBytesSend(0);
        createdVideo.setWistiaId(null);
        MediaManager.getInstance().getStorageManager().updateVideoInfo(createdVideo.getLocalId(), createdVideo);

        MessageEvent event = new MessageEvent("video_upload_failed");
        event.setExtraData(e.getMessage());
        EventBus.getDefault().post(event);
        return true;
      }
    }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(), new BaseVideo[]{video});
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    System.out.println("onHandleIntent Upload service intent =  [" + intent + "]");
    try {
      //find right handler for this intent.
      for (MainsetWorkerHandler handler : workerHandlerList) {
        if (!handler.interestedIn(intent)) continue;
        handler.handle(intent);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * A handler claims intents in interestedIn and does its work in handle; both run on the worker
   * thread.
   */
  public interface MainsetWorkerHandler {
    boolean interestedIn(Intent intent);

    void handle(Intent intent);
  }

  private List<MainsetWorkerHandler> workerHandlerList = new ArrayList<MainsetWorkerHandler>();

  @Override
  public void onCreate() {
    super.onCreate();
    Intent notificationIntent = new Intent(this, CoreAppService.getInstance().getMainActivityClass());
    PendingIntent pendingIntent =
            PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    NotificationCompat.Builder notificationBuilder = CoreAppService.getInstance().createNotificationBuilder("MainsetWorkerIntentService");
    notificationBuilder.setOngoing(true);
    notificationBuilder.setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(UIHelper.appName())
            .setContentText("Uploading...")
            .setContentIntent(pendingIntent);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      startForeground(1, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    } else {
      startForeground(1, notificationBuilder.build());
    }
  }
}
