/*
 * Binds the usas_member_detail_edit_avatar_dlg layout, whose root is a LinearLayout. bind finds
 * four required descendants by id, three LinearLayouts and one plain View, then passes them with
 * the root to the private constructor. It either fills every field or throws, naming the first
 * missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class UsasMemberDetailEditAvatarDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnChooseGallery;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final LinearLayout btnTakePicture;

  /**
   * Typed as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View seperator;

  private UsasMemberDetailEditAvatarDlgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnChooseGallery, @NonNull LinearLayout btnRemove,
      @NonNull LinearLayout btnTakePicture, @NonNull View seperator) {
    this.rootView = rootView;
    this.btnChooseGallery = btnChooseGallery;
    this.btnRemove = btnRemove;
    this.btnTakePicture = btnTakePicture;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasMemberDetailEditAvatarDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasMemberDetailEditAvatarDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own LinearLayout. addView attaches it
    // only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.usas_member_detail_edit_avatar_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btnChooseGallery, btnRemove, btnTakePicture, seperator. If both
   * btnRemove and seperator are missing, the message names btnRemove.
   */
  @NonNull
  public static UsasMemberDetailEditAvatarDlgBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.btnChooseGallery;
      LinearLayout btnChooseGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseGallery == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LinearLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnTakePicture;
      LinearLayout btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups pass, so a root of another type
      // throws ClassCastException rather than the missing-view exception.
      return new UsasMemberDetailEditAvatarDlgBinding((LinearLayout) rootView, btnChooseGallery,
          btnRemove, btnTakePicture, seperator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
