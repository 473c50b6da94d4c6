/*
 * Binds a times-report group row: a LinearLayout root with a divider View and the GMTextView
 * labels txtName, txtAge, txtGender and txtRosterGroup. inflate builds
 * test_set_times_report_group_item and hands the root to bind, which looks up all five children by
 * id before the private constructor runs. Any child that cannot be found makes bind throw instead
 * of returning a binding.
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

public final class TestSetTimesReportGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtRosterGroup;

  private TestSetTimesReportGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull View headerDividerView, @NonNull GMTextView txtAge, @NonNull GMTextView txtGender,
      @NonNull GMTextView txtName, @NonNull GMTextView txtRosterGroup) {
    this.rootView = rootView;
    this.headerDividerView = headerDividerView;
    this.txtAge = txtAge;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtRosterGroup = txtRosterGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimesReportGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row; the caller attaches the root, and without a parent the XML root's
    // layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimesReportGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; with attachToParent true it must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.test_set_times_report_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimesReportGroupItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to a single error path naming its id.
    int id;
    // headerDividerView is checked first and txtRosterGroup last. Example: a layout lacking
    // txtGender passes two lookups, sets id to R.id.txtGender, gets null and breaks to the error
    // path.
    missingId: {
      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      GMTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TestSetTimesReportGroupItemBinding((LinearLayout) rootView, headerDividerView,
          txtAge, txtGender, txtName, txtRosterGroup);
    }
    // getResourceName on the id from the failed lookup gives the message text, such as one ending
    // in id/txtGender for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
