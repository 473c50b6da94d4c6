/*
 * Binds the event-detail swimmers screen layout: seven required children, one of which,
 * main_toolbar, is wrapped in its own ToolbarBinding instead of being stored as a plain view.
 * inflate builds the tree and passes its root to bind, which checks the ids in order and throws a
 * NullPointerException naming the first one absent. Only a fully resolved set reaches the private
 * constructor.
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

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public final class MeetEntriesEventDetailSwimmersScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds a ToolbarBinding, not a view; bind builds it from the view found under the id
   * main_toolbar.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private MeetEntriesEventDetailSwimmersScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltNavigation,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull GMTextView txtTitle,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltContent = ltContent;
    this.ltNavigation = ltNavigation;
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
  public static MeetEntriesEventDetailSwimmersScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params of its type, while attachToRoot false keeps the returned
    // view the layout root that bind expects.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmers_screen, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersScreenBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // Ids are checked in this order, so with both ltContent and txtTitle missing the error names
    // ltContent.
    missingId: {
      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      // The field mainToolbar comes from the id main_toolbar. The view found here goes to
      // ToolbarBinding.bind with no try around it, so anything that call throws leaves this method
      // as it is.
      id = R.id.main_toolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Created before the last three lookups, so if one of those ids is missing this nested
      // binding has already been built and is dropped when the exception is thrown.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; rootView must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new MeetEntriesEventDetailSwimmersScreenBinding((RelativeLayout) rootView, ltContent,
          ltNavigation, mainAppBarLayout, binding_mainToolbar, topTabLayoutContainer, txtTitle,
          waitingBackgroundView);
    }
    // id holds the value set just before the failed lookup, turned by getResourceName into
    // package:id/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
