/*
 * Binds the instagram_media_picker layout, whose one required child is a MediaView under a
 * LinearLayout root. inflate builds the tree and forwards its root to bind. bind checks for the
 * MediaView and throws if it is absent.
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
import com.vn.daltenor.widget.MediaView;

public final class InstagramMediaPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediaView mediaView;

  private InstagramMediaPickerBinding(@NonNull LinearLayout rootView,
      @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstagramMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstagramMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is the layout root. parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.instagram_media_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstagramMediaPickerBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only mean R.id.mediaView was not found.
    missingId: {
      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new InstagramMediaPickerBinding((LinearLayout) rootView, mediaView);
    }
    // The message carries the resource name of the absent view, which here is always the mediaView
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
