/*
 * Gives typed access to the views of the video_producer_fragment layout. A caller can inflate the
 * layout through either inflate method, and both end in bind. A caller can also pass a view
 * inflated elsewhere straight to bind. bind looks up five required child views by ID in a fixed
 * order and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing ID, so a returned binding never holds a null
 * field.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsToolBar;

public final class VideoProducerFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, whose return type
   * is narrowed from View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView infoMessage;

  @NonNull
  public final MsPopoverView popoverView;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final LinearLayout topVideoActionContainer;

  @NonNull
  public final LinearLayout videoActionContainer;

  private VideoProducerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView infoMessage, @NonNull MsPopoverView popoverView,
      @NonNull MsToolBar toolBar, @NonNull LinearLayout topVideoActionContainer,
      @NonNull LinearLayout videoActionContainer) {
    this.rootView = rootView;
    this.infoMessage = infoMessage;
    this.popoverView = popoverView;
    this.toolBar = toolBar;
    this.topVideoActionContainer = topVideoActionContainer;
    this.videoActionContainer = videoActionContainer;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static VideoProducerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static VideoProducerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here even when asked. The parent, if given, only supplies layout
    // parameters for the root, and attaching is done by hand below, so the method returns the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.video_producer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoProducerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id naming the first view not found. For example, if infoMessage is present but popoverView
    // is absent, id is R.id.popoverView when the block is left.
    missingId: {
      id = R.id.infoMessage;
      GMTextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.popoverView;
      MsPopoverView popoverView = ViewBindings.findChildViewById(rootView, id);
      if (popoverView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.topVideoActionContainer;
      LinearLayout topVideoActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (topVideoActionContainer == null) {
        break missingId;
      }

      // The layout ID uses underscores but is bound to the camel-case field videoActionContainer.
      id = R.id.video_action_container;
      LinearLayout videoActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoActionContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the given root to be a
      // RelativeLayout, or a ClassCastException is thrown.
      return new VideoProducerFragmentBinding((RelativeLayout) rootView, infoMessage, popoverView,
          toolBar, topVideoActionContainer, videoActionContainer);
    }
    // getResourceName gives the full name, in the form package:id/popoverView, so the message
    // names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
