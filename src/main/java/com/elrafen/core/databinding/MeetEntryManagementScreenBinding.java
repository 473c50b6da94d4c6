/*
 * Holds typed references to the views of the meet_entry_management_screen layout, whose root is a
 * RelativeLayout. Callers can inflate the layout through either inflate overload, or pass an
 * already inflated root to bind, and both paths end in bind. bind resolves all ten required
 * children by id and builds the binding only when every one is found. Otherwise it throws, naming
 * the first id that was absent. The fields are final and set once in the private constructor, so a
 * binding stays tied to one view tree.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public final class MeetEntryManagementScreenBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ltBar;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * A nested binding that wraps the view found under R.id.main_toolbar, not that view itself.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final View separateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private MeetEntryManagementScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout ltBar, @NonNull LinearLayout ltNavigation,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull View separateView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout topTabLayoutContainer,
      @NonNull ViewPager2 viewPager, @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltBar = ltBar;
    this.ltNavigation = ltNavigation;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.separateView = separateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.viewPager = viewPager;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntryManagementScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes that need a parent to resolve are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntryManagementScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the layout root, and bind needs the root. The parent is still passed so the root
    // gets matching layout params.
    View root = inflater.inflate(R.layout.meet_entry_management_screen, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntryManagementScreenBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it was
    // looking for, and the code after the block turns that into the error message. A full pass
    // returns from inside the block and never reaches that code.
    missingId: {
      id = R.id.ltBar;
      AppBarLayout ltBar = ViewBindings.findChildViewById(rootView, id);
      if (ltBar == null) {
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

      // The lookup id is main_toolbar while the field is mainToolbar; the match is made by id
      // only.
      id = R.id.main_toolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so ToolbarBinding.bind is never handed a null view.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.separateView;
      View separateView = ViewBindings.findChildViewById(rootView, id);
      if (separateView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a RelativeLayout; any other root type
      // throws ClassCastException here even when every child was found.
      return new MeetEntryManagementScreenBinding((RelativeLayout) rootView, ltBar, ltNavigation,
          mainAppBarLayout, binding_mainToolbar, separateView, swipeRefreshLayout, tabLayout,
          topTabLayoutContainer, viewPager, waitingBackgroundView);
    }
    // For example, with ltBar and ltNavigation found but mainAppBarLayout absent, id still holds
    // R.id.mainAppBarLayout, and getResourceName gives a name of the form
    // package:id/mainAppBarLayout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at bind time rather than on the first
    // use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
