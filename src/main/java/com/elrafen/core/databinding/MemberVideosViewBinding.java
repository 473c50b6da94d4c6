/*
 * Binds the member_videos_view layout, whose LinearLayout root holds four ImageView buttons, two
 * RelativeLayouts, an MsToolBar and an ODTextView. inflate creates the hierarchy and passes it to
 * bind, which finds all 8 views by ID and only then builds the instance; the first missing ID
 * aborts it with an exception.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberVideosViewBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, typed as LinearLayout and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnGrid;

  @NonNull
  public final ImageView btnList;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ImageView btnToggle;

  @NonNull
  public final RelativeLayout ltViewMode;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final ODTextView txtCountVideo;

  @NonNull
  public final RelativeLayout videosContent;

  private MemberVideosViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnGrid,
      @NonNull ImageView btnList, @NonNull ImageView btnSort, @NonNull ImageView btnToggle,
      @NonNull RelativeLayout ltViewMode, @NonNull MsToolBar toolBar,
      @NonNull ODTextView txtCountVideo, @NonNull RelativeLayout videosContent) {
    this.rootView = rootView;
    this.btnGrid = btnGrid;
    this.btnList = btnList;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltViewMode = ltViewMode;
    this.toolBar = toolBar;
    this.txtCountVideo = txtCountVideo;
    this.videosContent = videosContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberVideosViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberVideosViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated LinearLayout, not parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.member_videos_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose hierarchy contains all 8 IDs; otherwise either the cast
   * or the missing-view path throws.
   */
  @NonNull
  public static MemberVideosViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The views are looked up in this fixed order, and a miss skips all the remaining checks.
      id = R.id.btnGrid;
      ImageView btnGrid = ViewBindings.findChildViewById(rootView, id);
      if (btnGrid == null) {
        break missingId;
      }

      id = R.id.btnList;
      ImageView btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ImageView btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.ltViewMode;
      RelativeLayout ltViewMode = ViewBindings.findChildViewById(rootView, id);
      if (ltViewMode == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txtCountVideo;
      ODTextView txtCountVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVideo == null) {
        break missingId;
      }

      // The layout ID videos_content is in snake case, but the field and parameter take the
      // camel-case name videosContent.
      id = R.id.videos_content;
      RelativeLayout videosContent = ViewBindings.findChildViewById(rootView, id);
      if (videosContent == null) {
        break missingId;
      }

      // Construction happens only here, after all 8 references have proved non-null.
      return new MemberVideosViewBinding((LinearLayout) rootView, btnGrid, btnList, btnSort,
          btnToggle, ltViewMode, toolBar, txtCountVideo, videosContent);
    }
    // id names the first lookup that failed, for example R.id.toolBar if the toolbar is absent,
    // and getResourceName turns it into text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
