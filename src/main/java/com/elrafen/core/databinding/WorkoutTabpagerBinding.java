/*
 * Binds the workout_tabpager layout, whose views are inflated straight into a caller-supplied
 * parent, into a holder with a divider view, a TabLayout, a LinearLayout of tabs and an
 * EViewPager. Unlike the neighbouring holders, it has a single inflate overload that requires a
 * parent. It stores that parent as the root, typed only as View because no cast is made.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.vn.daltenor.widget.EViewPager;

public final class WorkoutTabpagerBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; through inflate this is the caller's parent ViewGroup, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomTabDevider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabpagerTabs;

  @NonNull
  public final EViewPager tabpagerViewPager;

  private WorkoutTabpagerBinding(@NonNull View rootView, @NonNull View bottomTabDevider,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout tabpagerTabs,
      @NonNull EViewPager tabpagerViewPager) {
    this.rootView = rootView;
    this.bottomTabDevider = bottomTabDevider;
    this.tabLayout = tabLayout;
    this.tabpagerTabs = tabpagerTabs;
    this.tabpagerViewPager = tabpagerViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutTabpagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout's views can only be placed into an existing parent;
    // the message "parent" names the missing argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated content to a non-null root, so
    // the layout's views end up beneath parent.
    inflater.inflate(R.layout.workout_tabpager, parent);
    // Binding starts from parent because the looked-up ids now sit beneath it.
    return bind(parent);
  }

  @NonNull
  public static WorkoutTabpagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomTabDevider;
      View bottomTabDevider = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabDevider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabpager_tabs;
      LinearLayout tabpagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (tabpagerTabs == null) {
        break missingId;
      }

      id = R.id.tabpager_viewPager;
      EViewPager tabpagerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabpagerViewPager == null) {
        break missingId;
      }

      // No cast here, so any View whose descendants carry all four ids can serve as the root.
      return new WorkoutTabpagerBinding(rootView, bottomTabDevider, tabLayout, tabpagerTabs,
          tabpagerViewPager);
    }
    // id still holds the id that was not found, e.g. tabpager_viewPager when the other three
    // exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
