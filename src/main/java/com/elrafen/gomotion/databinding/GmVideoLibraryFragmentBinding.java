/*
 * Binds the gm_video_library_fragment layout, which exposes no child views, so the binding only
 * wraps its LinearLayout root. The inflate methods behave like those of the other bindings, but
 * bind performs no id lookups.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;

public final class GmVideoLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GmVideoLibraryFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmVideoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmVideoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gm_video_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmVideoLibraryFragmentBinding bind(@NonNull View rootView) {
    // With no child lookups this explicit check is the only null guard. Casting null succeeds in
    // Java, so without it a null root would pass the cast silently and only fail later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GmVideoLibraryFragmentBinding((LinearLayout) rootView);
  }
}
