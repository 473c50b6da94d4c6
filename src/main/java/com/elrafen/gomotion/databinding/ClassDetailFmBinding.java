/*
 * Binds the class_detail_fm layout: a RelativeLayout root with two RelativeLayouts, a
 * LinearLayout, a RecyclerView and a GMTextView. The inflate overloads inflate the layout and
 * forward it to bind. bind resolves the five children by id in a fixed order. It returns a binding
 * only when all five exist. Otherwise it throws a NullPointerException naming the first id not
 * found.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ClassDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout controlContainer;

  @NonNull
  public final LinearLayout headerNavigation;

  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final GMTextView txtCount;

  /**
   * Only bind calls this constructor, so the five public fields are always views that were
   * actually found.
   */
  private ClassDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout controlContainer, @NonNull LinearLayout headerNavigation,
      @NonNull RecyclerView lstSwimmers, @NonNull RelativeLayout ltCount,
      @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.controlContainer = controlContainer;
    this.headerNavigation = headerNavigation;
    this.lstSwimmers = lstSwimmers;
    this.ltCount = ltCount;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Because nothing is attached here, the call
    // returns the layout root, which is what bind needs.
    View root = inflater.inflate(R.layout.class_detail_fm, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassDetailFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id holding the failing id. For example, a missing ltCount
    // leaves with id set to R.id.ltCount, and txtCount is never looked up.
    missingId: {
      id = R.id.control_container;
      RelativeLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      // This lookup uses the resource name header_navigation, while the field is headerNavigation.
      // An error message shows the resource name, not the field name.
      id = R.id.header_navigation;
      LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment, since the generic lookup casts on assignment.
      RecyclerView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new ClassDetailFmBinding((RelativeLayout) rootView, controlContainer,
          headerNavigation, lstSwimmers, ltCount, txtCount);
    }
    // The failed id is reported by its full resource name, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
