/*
 * Lets the user crop, rotate and flip an avatar image, then uploads the result through the
 * IAvatarProvider set by setAvatarProvider. onStart loads the provider's original image URI into
 * the CropImageView. Both Save (button or menu item) and executeUpload then crop asynchronously,
 * write the bitmap to a cache file, and hand that file to the provider inside an Invoker task. On
 * completion it posts an "IMAGE_PROFILE_UPDATED" MessageEvent carrying the provider and the
 * "relateId" argument, then dismisses. Every destruction, whether after an upload or a cancel,
 * also posts an "ON_INVALIDATE_SCREEN" AttendanceDetailEvent.
 */
package com.elrafen.ondeck.ui.dialogs;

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

import com.canhub.cropper.CropImageView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class UploadAvatarDialog extends BaseDialogFragment {
    private CropImageView cropImageView;
    /**
     * Must be set before the dialog starts. loadBitmap and the upload step both dereference it
     * without a null check.
     */
    private AvatarImageGroupView.IAvatarProvider avatarProvider;
    private GMButton btnSave;

    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(UIHelper.getResourceString(R.string.label_move_scale_photo));
        setHasOptionsMenu(true);
        View viewContent = inflater.inflate(R.layout.upload_avatar_dlg, container, false);
        btnSave = viewContent.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(v -> finishEditingBitmap());

        viewContent.findViewById(R.id.btnCancel).setOnClickListener(v -> dismissAllowingStateLoss());

        cropImageView = (CropImageView) viewContent.findViewById(R.id.CropImageView);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        cropImageView.setAutoZoomEnabled(true);
        cropImageView.setShowProgressBar(true);
        // The crop result is kept between 128x128 and 1024x1024 pixels, and the fixed aspect ratio
        // keeps the crop frame's proportions constant.
        cropImageView.setMaxCropResultSize(1024, 1024);
        cropImageView.setMinCropResultSize(128, 128);

        return viewContent;
    }

    @Override
    public void onStart() {
        setTitle(UIHelper.getResourceString(R.string.label_move_scale_photo));
        ((BaseActivity) getActivity()).invalidateToolbarSingleFragment(UIHelper.getResourceString(R.string.label_move_scale_photo));
        super.onStart();
        loadBitmap();
    }

    @Override
    public void onDestroy() {
        AttendanceDetailEvent event = new AttendanceDetailEvent("ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(event);
        super.onDestroy();
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            // The menu is cleared first so that items contributed earlier are replaced. The four
            // edit actions then take orders 1 to 4, and the save item comes from save_menu.
            menu.clear();

            MenuItem rotateRightMenu = menu.add(Menu.FIRST, R.id.action_menu_rotate_right, 1, "Rotate Right");
            rotateRightMenu.setIcon(R.drawable.crop_image_menu_rotate_right);

            MenuItem rotateLeftMenu = menu.add(Menu.FIRST, R.id.action_menu_rotate_left, 2, "Rotate Left");
            rotateLeftMenu.setIcon(R.drawable.crop_image_menu_rotate_left);

            MenuItem flipVerticalMenu = menu.add(Menu.FIRST, R.id.action_menu_flip_vertical, 3, "Flip Vertical");
            flipVerticalMenu.setIcon(R.drawable.crop_image_menu_flip);

            MenuItem flipHorizontalMenu = menu.add(Menu.FIRST, R.id.action_menu_flip_horizontal, 4, "Flip Horizontal");
            flipHorizontalMenu.setIcon(R.drawable.crop_image_menu_flip);

            inflater.inflate(R.menu.save_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_save) {
            // Routes the menu save through the button so both paths run the same
            // finishEditingBitmap logic.
            btnSave.performClick();
            return true;
        }
        if (item.getItemId() == R.id.action_menu_rotate_left) {
            cropImageView.rotateImage(-90);
            return true;
        }
        if (item.getItemId() == R.id.action_menu_rotate_right) {
            cropImageView.rotateImage(90);
            return true;
        }
        if (item.getItemId() == R.id.action_menu_flip_vertical) {
            cropImageView.flipImageVertically();
            return true;
        }
        if (item.getItemId() == R.id.action_menu_flip_horizontal) {
            cropImageView.flipImageHorizontally();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean handleBackPressed() {
        // Back always closes the dialog and reports the press as handled. Nothing is uploaded.
        dismissAllowingStateLoss();
        return true;
    }

    public void setAvatarProvider(AvatarImageGroupView.IAvatarProvider avatarProvider) {
        this.avatarProvider = avatarProvider;
    }

    public void executeUpload(){
        // Each call replaces the previous completion listener, so only one crop result handler is
        // active at a time.
        this.cropImageView.setOnCropImageCompleteListener((view, result) -> {
            Bitmap bitmap = result.getBitmap();
            // If the crop yields no bitmap, nothing is uploaded and the dialog stays open.
            if(bitmap == null){
                return;
            }
            LogUtil.d("Cropped image w " + bitmap.getWidth() + " , " + bitmap.getHeight());
            // Debug builds keep a full-quality copy of the cropped bitmap in a temporary file for
            // inspection. A write failure is only printed and does not stop the upload.
            if(CoreAppService.BuildConfig.DEBUG) {
                try {
                    File fileUpload = Utils.createTemporaryPhotoTakenFile();
                    LogUtil.d("Save upload file at " + fileUpload.getAbsolutePath());
                    Utils.saveBitmapToFile(bitmap, fileUpload.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight(), 100);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            uploadAvatar(getContext(), bitmap, this.avatarProvider, new Runnable() {
                @Override
                public void run() {
                    int relateId = 0;
                    Bundle dialogArgs = getArguments();
                    if(dialogArgs != null){
                        // The owner id defaults to 0 when there are no arguments or no "relateId"
                        // key.
                        relateId = dialogArgs.getInt("relateId", 0);
                    }
                    postUploadSuccessMessageEvent(relateId, avatarProvider);
                    dismissAllowingStateLoss();
                }
            });
        });
        // Width and height of 0 with RESIZE_INSIDE, together with the max result size set earlier,
        // bound the output. The result arrives in the listener registered above, encoded as JPEG
        // at quality 90.
        this.cropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.RESIZE_INSIDE, null);
    }

    private void postUploadSuccessMessageEvent(int ownerId, AvatarImageGroupView.IAvatarProvider avatarProvider){
        MessageEvent onProfileImageUpdatedEvent = new MessageEvent("IMAGE_PROFILE_UPDATED");
        onProfileImageUpdatedEvent.setExtraData(avatarProvider);
        onProfileImageUpdatedEvent.setOwnerId(ownerId);
        EventBus.getDefault().post(onProfileImageUpdatedEvent);
        LogUtil.d("Publish event " + onProfileImageUpdatedEvent);
    }

    private void uploadAvatar(Context context, Bitmap updatedBitmap, AvatarImageGroupView.IAvatarProvider avatarProvider, Runnable onFinished) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                return uploadAvatarFile(context, updatedBitmap, avatarProvider);
            }

            @Override
            public void updateUI(String uploadedFileUrl) {

                // The finish callback runs from updateUI once operate has returned. If operate
                // throws an exception, the success event and the dismiss below do not run.
                if(onFinished != null) {
                    onFinished.run();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_uploading_photo);
            }

            @Override
            public long getTimeoutMs() {
                return 0L;
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(), new Void[]{});
    }

    private String uploadAvatarFile(Context context, Bitmap updatedBitmap, AvatarImageGroupView.IAvatarProvider avatarProvider) throws IOException {
        // The bitmap is re-encoded at JPEG quality 100 into the cache file. The try-with-resources
        // block closes the stream before the file is handed to the provider.
        File fileUpload = Utils.getExternalCachePhotoFilePath(context);
        try (FileOutputStream out = new FileOutputStream(fileUpload)) {
            updatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }

        LogUtil.d("Upload file " + fileUpload.getAbsolutePath());
        String uploadedFileUrl = avatarProvider.uploadAvatar(fileUpload);
        // The local file is kept when the provider returns null or returns the local path itself.
        // In that second case, the returned path still refers to the file.
        if(uploadedFileUrl != null && !uploadedFileUrl.equals(fileUpload.getAbsolutePath())) {
            LogUtil.d("Delete file " + fileUpload.getAbsolutePath());
            fileUpload.delete();
        }
        // Image-loader cache entries for the returned URL are invalidated so the new avatar is
        // fetched instead of a cached copy.
        CoreAppService.getInstance().getImageLoader().invalidateCache(uploadedFileUrl);
        return uploadedFileUrl;
    }

    private void loadBitmap() {
        Uri bitmapUri = avatarProvider.originalBitmap();
        // Load errors are only printed. The crop view then has no image, and a later crop can
        // yield a null bitmap, which executeUpload ignores.
        cropImageView.setOnSetImageUriCompleteListener((cropImageView, uri1, error) -> {
            LogUtil.d("Set image uri complete " + uri1);
            if(error != null){
                error.printStackTrace();
            }
        });
        cropImageView.setImageUriAsync(bitmapUri);
    }

    private void finishEditingBitmap(){
        executeUpload();
    }
}
