/*
 * Holds typed references to the children of the member_edit_avatar_dlg layout: three LinearLayout
 * children and a plain View under the id separator. The root is kept as a plain View, so bind
 * performs no cast on it, unlike bindings whose root has a fixed layout type. Instances come only
 * from bind, after all four children were found.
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

public final class MemberEditAvatarDlgBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot returns View and callers that need a ViewGroup must cast it
   * themselves.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout btnChooseGallery;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final LinearLayout btnTakePicture;

  /**
   * Bound as a plain View, so any widget type under the separator id is accepted.
   */
  @NonNull
  public final View separator;

  private MemberEditAvatarDlgBinding(@NonNull View rootView,
      @NonNull LinearLayout btnChooseGallery, @NonNull LinearLayout btnRemove,
      @NonNull LinearLayout btnTakePicture, @NonNull View separator) {
    this.rootView = rootView;
    this.btnChooseGallery = btnChooseGallery;
    this.btnRemove = btnRemove;
    this.btnTakePicture = btnTakePicture;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberEditAvatarDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberEditAvatarDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.member_edit_avatar_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberEditAvatarDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Order is btnChooseGallery, btnRemove, btnTakePicture, separator. If btnRemove is missing,
    // the message names btnRemove and the last two are never looked up.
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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // rootView is passed uncast, so any root type that holds the four children yields a binding
      // without a ClassCastException.
      return new MemberEditAvatarDlgBinding(rootView, btnChooseGallery, btnRemove, btnTakePicture,
          separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
