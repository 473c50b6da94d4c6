/*
 * Binds the news_photo_item layout. inflate builds the view tree and bind looks up its one
 * required child, the ltImageContainer RelativeLayout, then wraps it with the LinearLayout root in
 * a holder whose fields cannot change. Both inflate overloads end in bind, so a caller gets either
 * a binding with non-null fields or an exception naming the missing id.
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

/**
 * View binding for the news_photo_item.xml layout.
 */

public final class NewsPhotoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltImageContainer;

  private NewsPhotoItemBinding(@NonNull LinearLayout rootView,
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
  public static NewsPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root with layout
    // params for that parent without adding it. The adding happens just below, and only when
    // asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.news_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsPhotoItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports the id that failed.
    int id;
    missingId: {
      id = R.id.ltImageContainer;
      RelativeLayout ltImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltImageContainer == null) {
        break missingId;
      }

      return new NewsPhotoItemBinding((LinearLayout) rootView, ltImageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
