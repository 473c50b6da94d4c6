/*
 * Binds the my_classes_fm layout, whose root is a LinearLayout, and exposes the btnCollapse image,
 * a ViewPager2, a TabLayout and the tvFullCalendar button as final fields. Either inflate overload
 * inflates the layout and hands the root to bind. bind checks btnCollapse, pager, tabs and
 * tvFullCalendar in that order and builds the binding only when all four are present.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.gomocomponents.controls.GMCompoundIconButton;
import com.elrafen.gomotion.R;

public final class MyClassesFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollapse;

  /**
   * Stored as found; this class attaches no adapter to it and does not link it to tabs.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final GMCompoundIconButton tvFullCalendar;

  private MyClassesFmBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCollapse,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabs,
      @NonNull GMCompoundIconButton tvFullCalendar) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.pager = pager;
    this.tabs = tabs;
    this.tvFullCalendar = tvFullCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyClassesFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyClassesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; with attachToParent true it must be non-null, as
    // addView is then called on it.
    View root = inflater.inflate(R.layout.my_classes_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyClassesFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id left on that view's id, so the exception below names
    // the first one missing, for example pager when btnCollapse exists but pager does not.
    missingId: {
      id = R.id.btnCollapse;
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvFullCalendar;
      GMCompoundIconButton tvFullCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvFullCalendar == null) {
        break missingId;
      }

      return new MyClassesFmBinding((LinearLayout) rootView, btnCollapse, pager, tabs,
          tvFullCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
