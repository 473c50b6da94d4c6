/*
 * Wraps bulk_entry_time_adjust_list_item, a LinearLayout row containing a nested container, icnAdd
 * and icnSubtract as plain Views, icnClear as an ImageView, a separator View, a GMEditText and a
 * GMTextView title. bind validates all seven children in field order and builds the instance only
 * if every one is present. inflate creates the tree and defers to bind.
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
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BulkEntryTimeAdjustListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View icnAdd;

  @NonNull
  public final ImageView icnClear;

  @NonNull
  public final View icnSubtract;

  @NonNull
  public final View seperator;

  @NonNull
  public final GMEditText txtTime;

  @NonNull
  public final GMTextView txtTitle;

  private BulkEntryTimeAdjustListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View icnAdd, @NonNull ImageView icnClear,
      @NonNull View icnSubtract, @NonNull View seperator, @NonNull GMEditText txtTime,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.container = container;
    this.icnAdd = icnAdd;
    this.icnClear = icnClear;
    this.icnSubtract = icnSubtract;
    this.seperator = seperator;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkEntryTimeAdjustListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to generate layout params from, so the
    // root's layout_ attributes from the XML are not applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkEntryTimeAdjustListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the attach happens through addView instead,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bulk_entry_time_adjust_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkEntryTimeAdjustListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icnAdd;
      // icnAdd is looked up as a plain View, so any view type with this id passes the check. Only
      // icnClear, txtTime and txtTitle must match their narrower declared types, and a mismatch
      // there throws ClassCastException on assignment.
      View icnAdd = ViewBindings.findChildViewById(rootView, id);
      if (icnAdd == null) {
        break missingId;
      }

      id = R.id.icnClear;
      ImageView icnClear = ViewBindings.findChildViewById(rootView, id);
      if (icnClear == null) {
        break missingId;
      }

      id = R.id.icnSubtract;
      View icnSubtract = ViewBindings.findChildViewById(rootView, id);
      if (icnSubtract == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtTime;
      GMEditText txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point, and the root cast requires the layout's
      // top element to be a LinearLayout.
      return new BulkEntryTimeAdjustListItemBinding((LinearLayout) rootView, container, icnAdd,
          icnClear, icnSubtract, seperator, txtTime, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
