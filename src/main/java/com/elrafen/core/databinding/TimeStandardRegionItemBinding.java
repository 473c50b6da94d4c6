/*
 * Collects the checkbox, inner container, separator view and title text of the
 * time_standard_region_item layout into final fields alongside its LinearLayout root. The inflate
 * overloads build the view tree and call bind, and bind can also be used on a view inflated
 * elsewhere. bind searches for each child by id in a fixed order and throws a NullPointerException
 * naming the first one not found, so callers get either a complete binding or an exception.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TimeStandardRegionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as plain View, so any view class carrying the seperator id satisfies the lookup.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView txtTitle;

  private TimeStandardRegionItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull LinearLayout container, @NonNull View seperator,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.container = container;
    this.seperator = seperator;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardRegionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params. Attaching happens below so the returned view stays
    // the layout root, and a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.time_standard_region_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardRegionItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // Here container is looked up by its own id rather than taken from the root, so it must
      // exist as a child view.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all four children were found.
      return new TimeStandardRegionItemBinding((LinearLayout) rootView, chkSelect, container,
          seperator, txtTitle);
    }
    // Builds the message from the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
