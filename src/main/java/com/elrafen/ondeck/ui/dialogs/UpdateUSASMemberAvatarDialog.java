package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elrafen.core.databinding.UsasMemberDetailEditAvatarDlgBinding;

/**
 * The avatar actions of the USAS member detail view (layout usas_member_detail_edit_avatar_dlg):
 * take a picture, choose one from the gallery, or remove the current one. It is a view placed in
 * the detail layout, not a window: it starts hidden, its owner shows it when the avatar is tapped
 * and hides it again after any action. A tap outside the buttons dismisses it. The remove button
 * appears only once enableRemovePhotoButton is called, that is, once there is a photo to remove.
 */
public class UpdateUSASMemberAvatarDialog extends LinearLayout {

    public interface UpdateMemberAvatarDialogListener {
        void onTakePictureClicked();

        void onRemovePictureClicked();

        void onDismiss();

        void onChooseGalleryClicked();
    }

    private UsasMemberDetailEditAvatarDlgBinding binding;
    private UpdateMemberAvatarDialogListener listener;

    public UpdateUSASMemberAvatarDialog(Context context) {
        super(context);
        init();
    }

    public UpdateUSASMemberAvatarDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        binding = UsasMemberDetailEditAvatarDlgBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.btnTakePicture.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTakePictureClicked();
            }
        });
        binding.btnChooseGallery.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChooseGalleryClicked();
            }
        });
        binding.btnRemove.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRemovePictureClicked();
            }
        });
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });

        binding.btnRemove.setVisibility(GONE);
        binding.seperator.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void setListener(UpdateMemberAvatarDialogListener listener) {
        this.listener = listener;
    }

    public void enableRemovePhotoButton() {
        binding.btnRemove.setVisibility(VISIBLE);
        binding.seperator.setVisibility(VISIBLE);
    }
}
