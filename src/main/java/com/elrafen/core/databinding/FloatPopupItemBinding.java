/*
 * Binds a popup list item, a RelativeLayout root with a selection view and a name label. Both
 * inflate overloads build R.layout.float_popup_item and pass the result to bind. bind finds the
 * two children under the root and creates the binding only when both exist. Otherwise it throws
 * with the name of the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FloatPopupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so any widget with this id satisfies the check; a cast is needed before
   * calling methods specific to a check box.
   */
  @NonNull
  public final View chkSelect;

  @NonNull
  public final GMTextView txtName;

  private FloatPopupItemBinding(@NonNull RelativeLayout rootView, @NonNull View chkSelect,
      @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root is added, at most once, only by the explicit addView below,
    // while the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.float_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatPopupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // If chkSelect is absent, the break fires before txtName is tried, so the message names
    // chkSelect even when both are absent.
    missingId: {
      id = R.id.chkSelect;
      View chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the root of the bound view to be a RelativeLayout; any other root type
      // fails here with ClassCastException.
      return new FloatPopupItemBinding((RelativeLayout) rootView, chkSelect, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
