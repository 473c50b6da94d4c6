/*
 * Binds the required children of the time_standard_info_detail layout, one ImageView and six
 * GMTextViews under a RelativeLayout root, to public final fields. inflate creates the view tree
 * and delegates to bind, which searches that tree for each child id in a fixed order. The first
 * absent child stops the search and raises a NullPointerException naming it. Otherwise the found
 * views and the root go to the private constructor, so callers either hold a complete binding or
 * get an exception.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TimeStandardInfoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icSwimup;

  @NonNull
  public final GMTextView txtCutName;

  @NonNull
  public final GMTextView txtStandardDelta;

  @NonNull
  public final GMTextView txtStandardDescription;

  @NonNull
  public final GMTextView txtStandardName;

  @NonNull
  public final GMTextView txtStandardSwimup;

  @NonNull
  public final GMTextView txtStandardTime;

  /**
   * Private because its only caller is bind, after bind has found every child; this keeps all
   * fields non-null.
   */
  private TimeStandardInfoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icSwimup, @NonNull GMTextView txtCutName,
      @NonNull GMTextView txtStandardDelta, @NonNull GMTextView txtStandardDescription,
      @NonNull GMTextView txtStandardName, @NonNull GMTextView txtStandardSwimup,
      @NonNull GMTextView txtStandardTime) {
    this.rootView = rootView;
    this.icSwimup = icSwimup;
    this.txtCutName = txtCutName;
    this.txtStandardDelta = txtStandardDelta;
    this.txtStandardDescription = txtStandardDescription;
    this.txtStandardName = txtStandardName;
    this.txtStandardSwimup = txtStandardSwimup;
    this.txtStandardTime = txtStandardTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. The optional addView
    // below does the attaching when requested.
    View root = inflater.inflate(R.layout.time_standard_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardInfoDetailBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so when several views are missing
      // the error names only the earliest. For example, with both txtCutName and txtStandardTime
      // absent, the message names txtCutName.
      id = R.id.icSwimup;
      ImageView icSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icSwimup == null) {
        break missingId;
      }

      id = R.id.txtCutName;
      GMTextView txtCutName = ViewBindings.findChildViewById(rootView, id);
      if (txtCutName == null) {
        break missingId;
      }

      id = R.id.txtStandardDelta;
      GMTextView txtStandardDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardDelta == null) {
        break missingId;
      }

      id = R.id.txtStandardDescription;
      GMTextView txtStandardDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardDescription == null) {
        break missingId;
      }

      id = R.id.txtStandardName;
      GMTextView txtStandardName = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardName == null) {
        break missingId;
      }

      id = R.id.txtStandardSwimup;
      GMTextView txtStandardSwimup = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardSwimup == null) {
        break missingId;
      }

      id = R.id.txtStandardTime;
      GMTextView txtStandardTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardTime == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens last, so a wrong root type surfaces as
      // ClassCastException only when all children exist.
      return new TimeStandardInfoDetailBinding((RelativeLayout) rootView, icSwimup, txtCutName,
          txtStandardDelta, txtStandardDescription, txtStandardName, txtStandardSwimup,
          txtStandardTime);
    }
    // id still holds the value set just before the failing lookup, which is why every lookup
    // assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
