/*
 * Supplies photo content items for the team feed editor, along with static helpers that get photos
 * from the system picker, a media browser or the camera. Each path decodes the chosen image,
 * rewrites it as a cache file and describes it with a PhotoInfo holding its size, cache path and a
 * source tag. newContent turns each PhotoInfo into a local PhotoContentItemModel with id -1.
 * prepareForSaving later uploads that local file and switches the model over to the uploaded
 * filename. The camera path first goes through a camera permission request, then has the capture
 * written into a FileProvider URI before it is decoded.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.PhotoContentItemDetail;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.MediaUploadResult;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.fragment.MediaBrowseFragment;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.MediaView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PhotoContentItemSource implements IContentItemSource<PhotoContentItemModel> {
    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.photo;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.photo;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.ic_photo_camera_white_24dp;
    }

    @Override
    public void newContent(ContentEditContext context, IHandler<PhotoContentItemModel> handler) {
        // The activity found from the Android context must be a BaseActivity, because the picker
        // launch is delegated to it; any other activity type fails the cast.
        BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(context.androidContext);
        // Only images can be chosen here; the image-only request and the value 5 are passed to the
        // activity's multi-picker.
        baseActivity.pickMultipleMedia(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE, 5, new OnMediaPickListener() {
            @Override
            public void onMediaPicked(List<? extends Uri> uris) {
                // An empty or null selection produces no call to the handler.
                if (!CollectionUtils.isEmpty(uris)) {
                    for (Uri uri : uris) {
                        // Each URI is decoded and copied to a cache file on its own, so the
                        // handler runs once per photo that decodes: with three URIs of which one
                        // fails to decode, it runs twice.
                        PhotoInfo photoInfo = PhotoInfo.parsePhoto(context.androidContext, uri);
                        if (photoInfo != null) {
                            returnResultFromPath(photoInfo, handler);
                        }
                    }
                }
            }
        });
    }

    /**
     * Wraps one PhotoInfo in a new, unsaved photo model. The detail's URL and local path both
     * point at the cached file, and width and height are stored both in the detail and as extras.
     */
    public static void returnResultFromPath(PhotoInfo photoInfo, IHandler<PhotoContentItemModel> handler) {
        PhotoContentItemModel model = new PhotoContentItemModel();
        PhotoContentItemDetail detail = new PhotoContentItemDetail();
        detail.setCaption("");
        detail.setWidth(photoInfo.width);
        detail.setHeight(photoInfo.height);
        detail.setUrl(photoInfo.path);
        detail.setLocalPath(photoInfo.localFilePath);


        model.setSource(photoInfo.source);
        // The local flag and id -1 are what prepareForSaving checks to know the file still has to
        // be uploaded before the post is saved.
        model.setLocal(true);
        model.setId(-1);
        model.setContent(detail);
        model.setType(ContentItemType.photo);
        model.putExtra("width", photoInfo.width);
        model.putExtra("height", photoInfo.height);

        handler.handle(model);
    }

    @Override
    public void editContent(PhotoContentItemModel contentItemModel, ContentEditContext context, IContentItemEditListener contentItemEditListener) {

    }

    public interface OnPhotoContentListener {
        public void onPhotosPicked(List<Uri> uris);
    }

    /**
     * Launches the system camera and, when it returns, decodes the captured image through
     * handleResult with the "camera" source tag. Nothing happens when no app can handle the
     * capture intent or when no temporary file can be created. Callers normally reach this through
     * permissionRequiredAndTakingPhotos.
     */
    public static void startTakingPhotos(final BaseActivity activity, final IHandler<PhotoInfo> handler) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {

            // Create the File where the photo should go
            final File file = Utils.getExternalTemporaryImageFilePath(activity);
            if (file != null) {
                // Continue only if the File was successfully created
                Uri photoURI = FileProvider.getUriForFile(activity,
                        CoreAppService.BuildConfig.APPLICATION_ID + ".provider", file);
                // The stored path is the content URI string rather than a file path, which is why
                // the result handler passes false so that handleResult parses it back with
                // Uri.parse.
                final String photoPath = photoURI.toString();
                // Capture picture used the newly created File

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The returned intent is ignored because the camera writes straight to the
                // EXTRA_OUTPUT URI; the handler only wraps that URI in a one-item MediaItem list.
                activity.startDynamicIntentForResult(takePictureIntent, new IHandler<Intent>() {
                    @Override
                    public void handle(Intent data) {
                        //because we already have a photo
                        List<Object> listData = new ArrayList<>();
                        MediaView.MediaItem mediaItem = new MediaView.MediaItem();
                        mediaItem.setMediaType(MediaBrowseFragment.MediaType.Photo);
                        mediaItem.setPath(photoPath);
                        listData.add(mediaItem);
                        handleResult(listData, false, activity, handler, "camera");
                    }
                }, new Runnable() {
                    // The second callback deletes the temporary file that was reserved for the
                    // capture.
                    @Override
                    public void run() {
                        file.delete();
                    }
                });
            }

        }
    }

    /**
     * Shows a photo media browser. Chosen items go to handleResult with the "library" tag, and the
     * browser's capture button goes through the camera permission flow. allowMultipleSelect
     * decides whether more than one photo can be chosen.
     */
    public static void startPickingPhotos(final BaseActivity activity, final IHandler<PhotoInfo> handler, boolean allowMultipleSelect) {
        final MediaBrowseFragment.MediaBrowseBuilder mediaBrowseBuilder = new MediaBrowseFragment.MediaBrowseBuilder();
        mediaBrowseBuilder.setImageLoader(CoreAppService.getInstance().getImageLoader());
        int numberOfCameras = Camera.getNumberOfCameras();
        // Capture is offered only when the device reports at least one camera.
        mediaBrowseBuilder.allowCapture(numberOfCameras >= 1);
        mediaBrowseBuilder.setCaptureRequestTask(new Runnable() {
            @Override
            public void run() {
                permissionRequiredAndTakingPhotos(activity, handler);
            }
        });
        mediaBrowseBuilder.setMultipleSelection(allowMultipleSelect);
        mediaBrowseBuilder.setMediaType(MediaBrowseFragment.MediaType.Photo);
        mediaBrowseBuilder.errorResId(R.drawable.ic_broken_image_black_48dp);
        mediaBrowseBuilder.setWatcher(activity.getDefaultProgressWatcher());
        mediaBrowseBuilder.setMediaSelectionListener(new IActionListener() {
            @Override
            public boolean onAct(int actionCode, Object data) {
                // Only a RESULT_OK with a non-empty list is consumed and returns true; any other
                // action code or payload returns false.
                if (actionCode == Activity.RESULT_OK) {
                    if (data instanceof List) {
                        List<Object> listData = (List<Object>) data;
                        if (listData.size() > 0) {
                            // Library items carry plain file paths, so true tells handleResult to
                            // build file URIs for them.
                            handleResult(listData, true, activity, handler, "library");
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        MediaBrowseFragment mediaBrowseFragment = mediaBrowseBuilder.build();
        mediaBrowseFragment.show(activity.getSupportFragmentManager(), mediaBrowseFragment.getClass().getName());
    }

    public static void permissionRequiredAndTakingPhotos(final BaseActivity activity, final IHandler<PhotoInfo> handler) {
        // The capture is passed as the action that needs the CAMERA permission, together with the
        // message text to show when that permission is refused.
        activity.runPermissionRequiredAction(new String[]{Manifest.permission.CAMERA}, new Runnable() {
            @Override
            public void run() {
                startTakingPhotos(activity, handler);
            }
        }, activity.getString(R.string.camera_permission_denied_message), null);
    }

    /**
     * Converts picked media items into PhotoInfo objects inside an Invoker task. operate decodes
     * and rewrites each image, then updateUI passes the results to the handler one by one in
     * selection order. Items that are not MediaItems, that decode to no bitmap or that throw are
     * skipped, so the handler may receive fewer photos than were picked, or none.
     */
    private static void handleResult(final List<Object> data, final boolean hasExternalStorageUri, final BaseActivity activity, final IHandler<PhotoInfo> handler, final String source) {
        Invoker.invoke(new Task<Void, List<PhotoInfo>>() {
            @Override
            public List<PhotoInfo> operate(Void... params) throws Exception {
                List<PhotoInfo> photoInfos = new ArrayList<>();
                for (Object f : data) {
                    if (f instanceof MediaView.MediaItem) {
                        try {
                            MediaView.MediaItem mediaItem = (MediaView.MediaItem) f;
                            String path = mediaItem.getPath();
                            LogUtil.d("Path..." + path);
                            // Library paths are file paths and need Uri.fromFile, while camera
                            // paths are already content URI strings and are parsed as they are.
                            Uri uri = hasExternalStorageUri ? Uri.fromFile(new File(path)) : Uri.parse(path);
                            LogUtil.d("Uri: " + uri);
                            Bitmap bitmap = Utils.decodeBitmapFromUri(activity, uri, true);
                            if (bitmap == null) continue;
                            PhotoContentItemSource.PhotoInfo photoInfo = new PhotoContentItemSource.PhotoInfo();
                            photoInfo.width = bitmap.getWidth();
                            photoInfo.height = bitmap.getHeight();
                            photoInfo.source = source;

                            File cacheFile = Utils.getExternalCachePhotoFilePath(activity);
                            String photoFilePath = cacheFile.getAbsolutePath();
                            // The bitmap is rewritten at its decoded size with quality 100 into a
                            // new cache file, so later steps read this copy instead of the
                            // original URI.
                            Utils.saveBitmapToFile(bitmap, photoFilePath, photoInfo.width, photoInfo.height, 100);
                            LogUtil.d("EDIT-FEED: Picked photo path: " + photoFilePath);
                            photoInfo.path = photoFilePath;
                            // The PhotoInfo is added before localFilePath is set; this still works
                            // because the list holds the same object.
                            photoInfos.add(photoInfo);
                            photoInfo.localFilePath = photoFilePath;

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                return photoInfos;
            }

            @Override
            public void updateUI(List<PhotoInfo> result) {
                for (PhotoInfo photoInfo : result) {
                    handler.handle(photoInfo);
                }
            }

        }, activity.getDefaultProgressWatcher(), new Void[0]);
    }

    /**
     * Holds one decoded photo. Its fields are package-visible and are filled directly by the code
     * in this file.
     */
    public static class PhotoInfo {
        public String getSource() {
            return source;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLocalFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
        }

        String source;
        String path;
        int width;
        int height;
        String localFilePath;

        /**
         * Decodes the URI into a bitmap, rewrites it to a new cache file and returns its size and
         * path. It returns null if decoding gives no bitmap or any step throws, and newContent
         * treats that as a URI to skip.
         */
        public static PhotoInfo parsePhoto(Context context, Uri uri) {
            try {
                Bitmap bitmap = Utils.decodeBitmapFromUri(context, uri, true);
                if (bitmap == null) return null;
                PhotoContentItemSource.PhotoInfo photoInfo = new PhotoContentItemSource.PhotoInfo();
                photoInfo.width = bitmap.getWidth();
                photoInfo.height = bitmap.getHeight();

                File cacheFile = Utils.getExternalCachePhotoFilePath(context);
                String photoFilePath = cacheFile.getAbsolutePath();
                Utils.saveBitmapToFile(bitmap, photoFilePath, photoInfo.width, photoInfo.height, 100);
                photoInfo.path = photoFilePath;
                photoInfo.setLocalFilePath(photoFilePath);
                return photoInfo;
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Override
    public boolean isMediaSource() {
        // This is the only one of the four sources in this package that reports itself as a media
        // source.
        return true;
    }

    @Override
    public void prepareForSaving(ContentItemBaseModel model, final IProgressListener progressListener) {
        if (!model.isLocal()) return;
        IMediaService mediaService = ServiceFactory.get(IMediaService.class);
        // The model's bitmap URL is used as a file path here; a missing file stops saving with a
        // RuntimeException before any upload starts.
        File file = new File(((PhotoContentItemModel) model).getBitmapURL());
        if (!file.exists()) {
            throw new RuntimeException("File not exists");
        }
        // uploadPhoto returns its result directly, so this method waits for the upload while
        // progress is forwarded to the listener under the "Uploading photo" label.
        MediaUploadResult mediaUploadResult =
                mediaService.uploadPhoto(file, new RemoteInvocationHandler.IProgressWatcher() {
                    @Override
                    public void progressed(float percent) {
                        progressListener.onProgress(percent, "Uploading photo");
                    }
                });
        // onDone is reported before the status check, so the listener hears completion even when
        // the upload is then rejected.
        progressListener.onDone();
        // The comparison ignores case, so "OK" and "ok" both pass; any other status, including
        // null, throws and leaves the model local.
        if (!"OK".equalsIgnoreCase(mediaUploadResult.getStatus())) {
            throw new RuntimeException("Uploading failed with status = " + mediaUploadResult.getStatus());
        }
        // On success the value becomes the server filename and local becomes false, which makes
        // later calls return early.
        model.setValue(mediaUploadResult.getFilename());
        model.setLocal(false);
    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel model) {
        if (model.isLocal()) {
            if (model instanceof PhotoContentItemModel) {
                PhotoContentItemModel photoContentItemModel = (PhotoContentItemModel) model;

            }
        }
    }

}
