/*
 * Binds one entry of the sort_popup_item layout: a RelativeLayout root with three required
 * children. Inflating goes through bind, which finds bottomLine, chkSelect and txtName in that
 * order and throws on the first one missing. Only the root's type and txtName's type are checked
 * by casts; the other two children may be any view.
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

public final class SortPopupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View chkSelect;

  @NonNull
  public final GMTextView txtName;

  private SortPopupItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull View chkSelect, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used and nothing is attached; the caller adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the method itself decides, through addView below, whether the parent
    // gets the new view.
    View root = inflater.inflate(R.layout.sort_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortPopupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing child breaks out with its id kept in id. If chkSelect is absent, bottomLine has
    // already been found, id is R.id.chkSelect, and txtName is skipped.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      View chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.txtName;
      // Assigning to GMTextView checks the class, so a different view type with this id throws
      // ClassCastException.
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The layout's top view must be a RelativeLayout for this cast to succeed.
      return new SortPopupItemBinding((RelativeLayout) rootView, bottomLine, chkSelect, txtName);
    }
    // Reached only on a break; names the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
