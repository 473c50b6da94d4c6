/*
 * Gives typed access to the staffs_fm layout: a RelativeLayout root with a menu button, a
 * container LinearLayout, a header LinearLayout and a no-data GMTextView. inflate creates the view
 * tree and bind turns it into an instance. bind searches btnMenu, container, ltHeader and noData
 * in that order and throws a NullPointerException naming the first missing id, so callers never
 * receive an instance with a null field.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class StaffsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final GMTextView noData;

  private StaffsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout container, @NonNull LinearLayout ltHeader, @NonNull GMTextView noData) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.container = container;
    this.ltHeader = ltHeader;
    this.noData = noData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaffsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is optional, but when attachToParent is true a null parent throws a
   * NullPointerException at addView, after inflation has already happened.
   */
  @NonNull
  public static StaffsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.staffs_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffsFmBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding the id of the first view not found.
    int id;
    // For example, a root whose only missing child is container exits after the second lookup with
    // id equal to R.id.container, which getResourceName below turns into the reported name.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.noData;
      GMTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // Because of this cast, bind accepts only a RelativeLayout root, and any other root type
      // throws a ClassCastException here.
      return new StaffsFmBinding((RelativeLayout) rootView, btnMenu, container, ltHeader, noData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
