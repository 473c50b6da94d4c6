/*
 * Binds simple_calendar_selected_view, a LinearLayout holding one GMTextView found under the ID
 * selected_days_view and exposed as selectedDaysView. inflate builds the tree and passes it to
 * bind, which throws a NullPointerException naming the ID if that child is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimpleCalendarSelectedViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView selectedDaysView;

  private SimpleCalendarSelectedViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView selectedDaysView) {
    this.rootView = rootView;
    this.selectedDaysView = selectedDaysView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCalendarSelectedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   * Otherwise parent only shapes the root's layout params.
   */
  @NonNull
  public static SimpleCalendarSelectedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_calendar_selected_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCalendarSelectedViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The resource ID is snake_case while the field is selectedDaysView. Renaming the ID in the
      // layout requires changing this reference, not the field.
      id = R.id.selected_days_view;
      GMTextView selectedDaysView = ViewBindings.findChildViewById(rootView, id);
      if (selectedDaysView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SimpleCalendarSelectedViewBinding((LinearLayout) rootView, selectedDaysView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
