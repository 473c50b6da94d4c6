/*
 * Binds the dashboard_switch_control layout: a LinearLayout root with two GMTextView children,
 * count and percent, and a platform Switch. The inflate overloads build the tree and call bind.
 * bind looks up the three children in alphabetical order and constructs the binding only if all
 * are present.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class DashboardSwitchControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView count;

  @NonNull
  public final GMTextView percent;

  /**
   * This field is the platform android.widget.Switch, so a view with id sw of any other class
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Switch sw;

  private DashboardSwitchControlBinding(@NonNull LinearLayout rootView, @NonNull GMTextView count,
      @NonNull GMTextView percent, @NonNull Switch sw) {
    this.rootView = rootView;
    this.count = count;
    this.percent = percent;
    this.sw = sw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSwitchControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardSwitchControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below runs just when attachToParent is
    // true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.dashboard_switch_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSwitchControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first failed lookup ends the block, so if count and sw were both missing, only count
      // would be reported.
      id = R.id.count;
      GMTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.percent;
      GMTextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.sw;
      Switch sw = ViewBindings.findChildViewById(rootView, id);
      if (sw == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children were found.
      return new DashboardSwitchControlBinding((LinearLayout) rootView, count, percent, sw);
    }
    // The resource name has the package:type/entry form, for example ending in id/percent when
    // percent is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
