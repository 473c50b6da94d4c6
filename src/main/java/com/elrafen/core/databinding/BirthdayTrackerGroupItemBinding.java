/*
 * Binds the birthday_tracker_group_item layout, a RelativeLayout row with a checkbox, an arrow
 * view, a count area and a title, to typed fields. inflate builds the row and passes it to bind,
 * which resolves the six children by id in declaration order and throws a NullPointerException
 * naming the first one missing.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BirthdayTrackerGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  /**
   * Declared as a plain View, so any view class under this id passes bind's type check.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  private BirthdayTrackerGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox chkSelect, @NonNull View icnArrow, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout ltTitle, @NonNull GMTextView txtCount, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayTrackerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayTrackerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's own root, which bind then casts
    // to RelativeLayout; with a non-null parent and attachToParent true, the row is added
    // afterwards.
    View root = inflater.inflate(R.layout.birthday_tracker_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayTrackerGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the return and falls through to the exception with id left at
    // the view that failed; for example, a missing txtCount after four successful lookups reports
    // R.id.txtCount.
    missingId: {
      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Succeeds only if the root is a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new BirthdayTrackerGroupItemBinding((RelativeLayout) rootView, chkSelect, icnArrow,
          ltCount, ltTitle, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
