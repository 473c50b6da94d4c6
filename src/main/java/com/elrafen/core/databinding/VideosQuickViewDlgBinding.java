/*
 * Holds the four required views of the videos_quick_view_dlg layout beneath a RelativeLayout root.
 * Inflation goes through inflate, which hands the root to bind. bind looks up btnOK, content,
 * ltVideosContainer and txtTitle in that order. It either returns a filled binding or throws a
 * NullPointerException naming the first ID it could not find.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class VideosQuickViewDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltVideosContainer;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so every instance comes from bind with all four views already checked for null.
   */
  private VideosQuickViewDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnOK,
      @NonNull LinearLayout content, @NonNull LinearLayout ltVideosContainer,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.content = content;
    this.ltVideosContainer = ltVideosContainer;
    this.txtTitle = txtTitle;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static VideosQuickViewDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  public static VideosQuickViewDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent only shapes the root's layout parameters, and the
    // optional addView below attaches it.
    View root = inflater.inflate(R.layout.videos_quick_view_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideosQuickViewDlgBinding bind(@NonNull View rootView) {
    int id;
    // If txtTitle alone is missing, the first three lookups pass, id ends as R.id.txtTitle, and
    // control drops to the throw after the block.
    missingId: {
      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltVideosContainer;
      LinearLayout ltVideosContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltVideosContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Built only once all four lookups succeed; rootView must be a RelativeLayout for the cast.
      return new VideosQuickViewDlgBinding((RelativeLayout) rootView, btnOK, content,
          ltVideosContainer, txtTitle);
    }
    // getResourceName turns the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
