/*
 * Gives typed access to the meet_entries_swimmer_scheduler_screen layout: its content and tab
 * containers, app bar, title, waiting layer and the included toolbar. inflate creates the view
 * tree and hands it to bind, which looks up six ids in a fixed order and fails fast on the first
 * one absent. The toolbar is exposed as a nested ToolbarBinding rather than a raw view, so its
 * inner views are reached through that object. Fields are final and set once, so the binding stays
 * tied to the one tree it was built from.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.databinding.ToolbarBinding;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesSwimmerSchedulerScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as the layout's real root
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private MeetEntriesSwimmerSchedulerScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltContent, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar, @NonNull LinearLayout topTabLayoutContainer,
      @NonNull ODTextView txtTitle, @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltContent = ltContent;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params; the real
    // attach happens in the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the view that
    // was not found; later ids are never checked once one is missing.
    missingId: {
      id = R.id.ltContent;
      LinearLayout ltContent = rootView.findViewById(id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = rootView.findViewById(id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      // The layout id is main_toolbar while the field is mainToolbar, which matters when searching
      // the XML.
      id = R.id.main_toolbar;
      View mainToolbar = rootView.findViewById(id);
      if (mainToolbar == null) {
        break missingId;
      }
      // The toolbar view is found as a plain View and wrapped here, so this nested bind runs
      // before the remaining ids are checked.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = rootView.findViewById(id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = rootView.findViewById(id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException even though every
      // lookup succeeded.
      return new MeetEntriesSwimmerSchedulerScreenBinding((RelativeLayout) rootView, ltContent,
          mainAppBarLayout, binding_mainToolbar, topTabLayoutContainer, txtTitle,
          waitingBackgroundView);
    }
    // getResourceName turns the numeric id into its full resource name so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
