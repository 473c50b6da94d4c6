/*
 * Binds the dashboard_settings_listview_item layout. The inflate overloads create a LinearLayout
 * tree, and bind looks up an ImageView, a Switch and an ODTextView by ID, throwing on the first
 * absent one. The returned binding keeps these three views in final fields next to the root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Immutable view binding for {@link LinearLayout}.
 */
public final class DashboardSettingsListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final Switch select;

  @NonNull
  public final ODTextView title;

  private DashboardSettingsListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView indicator, @NonNull Switch select, @NonNull ODTextView title) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.select = select;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSettingsListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardSettingsListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout parameters from it, while keeping
    // the return value the new root that bind needs.
    View root = inflater.inflate(R.layout.dashboard_settings_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSettingsListviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order indicator, select, title. If select is missing, id equals
    // R.id.select when the break leaves this block, and the message names select.
    missingId: {
      id = R.id.indicator;
      ImageView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.select;
      Switch select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.title;
      ODTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All three views were found; the root must be a LinearLayout for this cast.
      return new DashboardSettingsListviewItemBinding((LinearLayout) rootView, indicator, select,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
