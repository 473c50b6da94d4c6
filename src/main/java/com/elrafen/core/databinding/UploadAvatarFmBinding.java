/*
 * Gives typed access to the upload_avatar_fm layout: a crop image view, cancel, menu and save
 * buttons, a button row, a header layout, and title and email text views. Both inflate overloads
 * produce a tree from that layout and pass its root to bind, which can also wrap a tree inflated
 * elsewhere. bind looks up the eight children in a fixed order and stops at the first missing one.
 * The exception names that id and no later view is searched, so a returned binding has every field
 * set.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class UploadAvatarFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropImageView CropImageView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtUserEmail;

  private UploadAvatarFmBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull ODButton btnCancel,
      @NonNull ODIconButton btnMenu, @NonNull ODButton btnSave, @NonNull LinearLayout ltButtons,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView txtTitle,
      @NonNull ODTextView txtUserEmail) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.btnCancel = btnCancel;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.ltButtons = ltButtons;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
    this.txtUserEmail = txtUserEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadAvatarFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so nothing is attached and the root's layout
    // attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadAvatarFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get layout parameters from parent without the
    // inflater attaching it; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.upload_avatar_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadAvatarFmBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets any failed lookup jump past the constructor to the throw below with id
    // still set. For example, if ltButtons is found but ltHeader is not, the message names
    // ltHeader.
    missingId: {
      id = R.id.CropImageView;
      CropImageView CropImageView = ViewBindings.findChildViewById(rootView, id);
      if (CropImageView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      // The buttons are ODButton here; a view under this id of a different class throws a
      // ClassCastException on assignment.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserEmail;
      ODTextView txtUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtUserEmail == null) {
        break missingId;
      }

      // Only the root's cast to RelativeLayout checks its type; a different root type throws a
      // ClassCastException.
      return new UploadAvatarFmBinding((RelativeLayout) rootView, CropImageView, btnCancel, btnMenu,
          btnSave, ltButtons, ltHeader, txtTitle, txtUserEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
