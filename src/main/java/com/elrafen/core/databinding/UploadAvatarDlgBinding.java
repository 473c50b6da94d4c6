/*
 * Gives typed access to the upload_avatar_dlg layout: a crop image view, cancel and save buttons,
 * and the layout holding the buttons. inflate builds the tree and passes its root to bind. bind
 * resolves the four children by id in order and either returns them in a binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class UploadAvatarDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropImageView CropImageView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final LinearLayout ltButtons;

  private UploadAvatarDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnSave, @NonNull LinearLayout ltButtons) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.ltButtons = ltButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadAvatarDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadAvatarDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater resolves layout parameters against parent but does not attach. When
    // attachToParent is true, the root is added here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.upload_avatar_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadAvatarDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.CropImageView;
      // A view found under this id that is not a CropImageView fails the implicit generic cast
      // with a ClassCastException rather than returning null.
      CropImageView CropImageView = ViewBindings.findChildViewById(rootView, id);
      if (CropImageView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      // The four children are checked for presence, but only this cast checks the root's type,
      // throwing a ClassCastException for anything but a RelativeLayout.
      return new UploadAvatarDlgBinding((RelativeLayout) rootView, CropImageView, btnCancel,
          btnSave, ltButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
