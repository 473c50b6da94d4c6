/*
 * Gives typed access to the inflated video_library_fragment layout, whose root must be a
 * LinearLayout: inflate builds the view tree and hands its root to bind, which checks it for null
 * and casts it, with no child lookups.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class VideoLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VideoLibraryFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false makes the
    // call return that root itself; attaching happens next, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.video_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLibraryFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoLibraryFragmentBinding((LinearLayout) rootView);
  }
}
