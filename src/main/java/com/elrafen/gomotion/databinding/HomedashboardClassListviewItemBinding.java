/*
 * Binds one row inflated from R.layout.homedashboard_class_listview_item, holding its
 * RelativeLayout root and the date, icon and name views as final fields. inflate builds the row
 * and hands its root to bind, which finds the three views in the order date, icon, name and throws
 * a NullPointerException naming the first one absent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class HomedashboardClassListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODTextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ODTextView name;

  private HomedashboardClassListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ODTextView date, @NonNull ImageView icon, @NonNull ODTextView name) {
    this.rootView = rootView;
    this.date = date;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomedashboardClassListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardClassListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself; parent only supplies layout params, and addView
    // below attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.homedashboard_class_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardClassListviewItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date;
      // findViewById infers its return type from this assignment, so a view with this id but of
      // another class fails here with ClassCastException rather than returning null.
      ODTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      ODTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Casting the root fails unless the layout's root is a RelativeLayout; it runs only after
      // all three views are found.
      return new HomedashboardClassListviewItemBinding((RelativeLayout) rootView, date, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
