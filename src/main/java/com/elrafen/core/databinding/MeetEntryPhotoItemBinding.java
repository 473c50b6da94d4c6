/*
 * Binds the meet_entry_photo_item layout, a LinearLayout root with one required child,
 * ltImageContainer. Both inflate overloads delegate to bind, which returns the binding or throws
 * with that child's id name.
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

import com.elrafen.core.R;

public final class MeetEntryPhotoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltImageContainer;

  private MeetEntryPhotoItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltImageContainer) {
    this.rootView = rootView;
    this.ltImageContainer = ltImageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntryPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params that depend on a parent are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntryPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.meet_entry_photo_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntryPhotoItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ltImageContainer;
      RelativeLayout ltImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltImageContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MeetEntryPhotoItemBinding((LinearLayout) rootView, ltImageContainer);
    }
    // Only one lookup precedes this, so id here is always R.id.ltImageContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
