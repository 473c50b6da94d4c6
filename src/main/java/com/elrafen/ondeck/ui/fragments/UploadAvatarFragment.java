/*
 * Lets the user crop, rotate and flip an avatar image supplied by an IAvatarProvider, then uploads
 * the result. On start the provider's original URI is loaded into a CropImageView locked to a
 * fixed-ratio rectangle, menu items transform the image, and both the save button and the save
 * menu item run executeUpload. That crops asynchronously, writes the bitmap to a cache JPEG, hands
 * the file to the provider's uploadAvatar inside an Invoker task, then posts an
 * IMAGE_PROFILE_UPDATED event and navigates back with RESULT_OK. setAvatarProvider must be called
 * before the fragment starts, because loadBitmap and the upload use the provider without a null
 * check.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.canhub.cropper.CropImageView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class UploadAvatarFragment extends BaseFragment {
    public static final int UPLOAD_PHOTO_REQUEST = 3456;
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;

    private CropImageView cropImageView;

    /**
     * Supplies both the source image URI and the upload call; it is also sent as the extra data of
     * the success event.
     */
    private AvatarImageGroupView.IAvatarProvider avatarProvider;

    private ODButton saveButton;

    public UploadAvatarFragment() {
        this.viewName = "UploadAvatarFragment";
    }

    public void setAvatarProvider(AvatarImageGroupView.IAvatarProvider avatarProvider) {
        this.avatarProvider = avatarProvider;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's rotate, flip and save items would not be added to the
        // toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (inflater != null) {
            // Clears items added by the host or other fragments so only this editor's actions
            // show.
            menu.clear();

            // Menu.FIRST is 1, so the order values are rotate right 1, rotate left 2, flip
            // vertical 3, flip horizontal 4, placed ahead of the inflated save item.
            menu.add(Menu.FIRST, R.id.action_menu_rotate_right, Menu.FIRST, "Rotate Right").setIcon(R.drawable.crop_image_menu_rotate_right);
            menu.add(Menu.FIRST, R.id.action_menu_rotate_left, Menu.FIRST + 1, "Rotate Left").setIcon(R.drawable.crop_image_menu_rotate_left);
            menu.add(Menu.FIRST, R.id.action_menu_flip_vertical, Menu.FIRST + 2, "Flip Vertical").setIcon(R.drawable.crop_image_menu_flip);
            menu.add(Menu.FIRST, R.id.action_menu_flip_horizontal, Menu.FIRST + 3, "Flip Horizontal").setIcon(R.drawable.crop_image_menu_flip);

            inflater.inflate(R.menu.save_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_menu_save) {
            // Routes the menu save through the button's listener so both start the same
            // finishEditingBitmap path.
            saveButton.performClick();
            return true;
        } else if (item.getItemId() == R.id.action_menu_rotate_left) {
            // A negative angle turns the image the other way, so -90 is the left rotation and 90
            // the right one.
            cropImageView.rotateImage(-90);
            return true;
        } else if (item.getItemId() == R.id.action_menu_rotate_right) {
            cropImageView.rotateImage(90);
            return true;
        } else if (item.getItemId() == R.id.action_menu_flip_vertical) {
            cropImageView.flipImageVertically();
            return true;
        } else if (item.getItemId() == R.id.action_menu_flip_horizontal) {
            cropImageView.flipImageHorizontally();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.upload_avatar_fm, container, false);

        initUIControls(v);
        return v;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);

        saveButton = v.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishEditingBitmap();
            }
        });

        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without uploading and reports the cancel result code to the parent.
                getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_CANCEL);
            }
        });

        cropImageView = v.findViewById(R.id.CropImageView);
        // The crop frame keeps its aspect ratio while the user resizes it.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        cropImageView.setAutoZoomEnabled(true);
        cropImageView.setShowProgressBar(true);
        // Bounds the crop result in pixels: at most 1024 by 1024 and at least 128 by 128.
        cropImageView.setMaxCropResultSize(1024, 1024);
        cropImageView.setMinCropResultSize(128, 128);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the provider's original image is set into the view again each
        // time the fragment starts.
        loadBitmap();
    }

    public void executeUpload() {

        // The listener is registered before croppedImageAsync below so the crop result is
        // delivered to it.
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

                final Bitmap updatedBitmap = result.getBitmap();
                // A failed crop with no bitmap ends here silently and the fragment stays open.
                if (updatedBitmap == null) {
                    return;
                }

                LogUtil.d("Cropped image w " + updatedBitmap.getWidth() + " , " + updatedBitmap.getHeight());

                // Only debug builds keep an extra full-quality copy of the cropped image in a
                // temporary file; a write failure is printed and does not stop the upload.
                if (CoreAppService.BuildConfig.DEBUG) {
                    try {
                        File f = Utils.createTemporaryPhotoTakenFile();
                        LogUtil.d("Save upload file at " + f.getAbsolutePath());
                        Utils.saveBitmapToFile(updatedBitmap, f.getAbsolutePath(), updatedBitmap.getWidth(), updatedBitmap.getHeight(), 100);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                uploadAvatar(getContext(), updatedBitmap, avatarProvider, new Runnable() {
                    @Override
                    public void run() {
                        // relateId comes from the fragment arguments and defaults to 0 when there
                        // are no arguments or no such key; it becomes the event's owner id.
                        Bundle arguments = getArguments();
                        int relateId = 0;
                        if (arguments != null) {
                            relateId = arguments.getInt("relateId", 0);
                        }
                        postUploadSuccessMessageEvent(relateId, avatarProvider);
                        // The event is posted before navigating back, so listeners hear of the new
                        // avatar as the editor closes.
                        BaseActivity.getInstance().back(getFragmentCodeRequest(), Activity.RESULT_OK);
                    }
                });
            }
        });

        // Starts the asynchronous crop as JPEG at quality 90; the result arrives in the listener
        // set above.
        cropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.RESIZE_INSIDE, null);
    }

    /**
     * Posts a MessageEvent named IMAGE_PROFILE_UPDATED carrying the provider and the related id on
     * the default EventBus; it is static so other screens can announce an upload the same way.
     */
    public static void postUploadSuccessMessageEvent(int relateId, AvatarImageGroupView.IAvatarProvider avatarProvider) {
        MessageEvent event = new MessageEvent("IMAGE_PROFILE_UPDATED");
        event.setExtraData(avatarProvider);
        event.setOwnerId(relateId);
        EventBus.getDefault().post(event);
        LogUtil.d("Publish event " + event);
    }

    /**
     * Static so it can be used without this fragment; onFinished may be null and runs only through
     * the task's updateUI after operate returns, with progress shown through the activity's
     * default progress watcher.
     */
    public static void uploadAvatar(Context context, Bitmap updatedBitmap, AvatarImageGroupView.IAvatarProvider avatarProvider, Runnable onFinished) {
        Invoker.invoke(new Task<Void, String>() {
                           @Override
                           public String operate(Void... voids) throws Exception {
                               return uploadAvatarFile(context, updatedBitmap, avatarProvider);
                           }

                           @Override
                           public void updateUI(String uploadedUri) {
                               if (onFinished != null) {
                                   onFinished.run();
                               }
                           }

                           @Override
                           public String getDescription() {
                               return UIHelper.getResourceString(R.string.message_uploading_photo);
                           }

                           @Override
                           public long getTimeoutMs() {
                               return 0;
                           }
                       },
                BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * Writes the bitmap to the external cache photo file as a quality-100 JPEG, uploads that file
     * through the provider and returns the URI the provider gives back.
     */
    private static String uploadAvatarFile(Context context, Bitmap bitmap, AvatarImageGroupView.IAvatarProvider avatarProvider) throws IOException {
        File f = Utils.getExternalCachePhotoFilePath(context);
        // try-with-resources closes the stream before the upload reads the file.
        try (FileOutputStream fop = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fop);
            fop.flush();
        }
        LogUtil.d("Upload file " + f.getAbsolutePath());
        String newUri = avatarProvider.uploadAvatar(f);
        // The local file is deleted only when the provider returns a different, non-null URI; if
        // it returns the file's own path, the file is still in use and is kept.
        if (newUri != null && !newUri.equals(f.getAbsolutePath())) {
            LogUtil.d("Delete file " + f.getAbsolutePath());
            f.delete();
        }
        // Clears the image loader's cache entry for the returned URI so the new picture is fetched
        // instead of a cached old one.
        CoreAppService.getInstance().getImageLoader().invalidateCache(newUri);

        return newUri;
    }

    private void loadBitmap() {
        // Uses the provider without a null check, so setAvatarProvider must already have been
        // called.
        Uri url = avatarProvider.originalBitmap();
        cropImageView.setOnSetImageUriCompleteListener((view, uri, error) -> {
            LogUtil.d("Set image uri complete " + String.valueOf(uri));
            if (error != null) {
                error.printStackTrace();
            }
        });
        // Loads asynchronously; a load error is only printed by the listener above and leaves the
        // view without an image.
        cropImageView.setImageUriAsync(url);
    }

    private void finishEditingBitmap() {
        // Save goes straight to the upload; the crop, rotation and flip state in the view is what
        // gets uploaded.
        executeUpload();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
