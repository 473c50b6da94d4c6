/*
 * Binds the time_standard_select_region_item layout, a RelativeLayout root with a title
 * LinearLayout and a GMTextView, to typed fields. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up ltTitle, then txtTitle, and throws a NullPointerException
 * naming whichever is missing first.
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

public final class TimeStandardSelectRegionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private so that every instance passes through bind's presence checks.
   */
  private TimeStandardSelectRegionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltTitle, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.ltTitle = ltTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSelectRegionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSelectRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The explicit addView below attaches when asked,
    // so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.time_standard_select_region_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectRegionItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout happens only after both children were found.
      return new TimeStandardSelectRegionItemBinding((RelativeLayout) rootView, ltTitle, txtTitle);
    }
    // If ltTitle is missing, id still holds R.id.ltTitle and txtTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
