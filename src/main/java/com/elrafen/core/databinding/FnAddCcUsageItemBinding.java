/*
 * Wraps one inflated list-item layout and gives typed references to its checkbox, name text, check
 * image and bottom line. Callers go through inflate, which inflates the layout and passes its root
 * to bind. bind looks up each child view by id and builds the instance only when all four are
 * found; otherwise it throws, naming the first one absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FnAddCcUsageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ODCheckBox chkSelect;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ImageView vChecked;

  /**
   * Private, so bind is the only path to an instance and every field is non-null once one exists.
   */
  private FnAddCcUsageItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull ODCheckBox chkSelect, @NonNull ODTextView txtName, @NonNull ImageView vChecked) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.txtName = txtName;
    this.vChecked = vChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnAddCcUsageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnAddCcUsageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout params without adding
    // the view. The add happens below only on request, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fn_add_cc_usage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnAddCcUsageItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Each lookup that returns null breaks out of this block with id still set to that view's id.
    // The check order decides which name is reported: if chkSelect and txtName are both absent,
    // the error names chkSelect.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      ODCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.vChecked;
      ImageView vChecked = ViewBindings.findChildViewById(rootView, id);
      if (vChecked == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type fails here
      // with a ClassCastException.
      return new FnAddCcUsageItemBinding((LinearLayout) rootView, bottomLine, chkSelect, txtName,
          vChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
