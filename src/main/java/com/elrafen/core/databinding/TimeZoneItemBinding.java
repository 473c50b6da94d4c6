/*
 * Wraps the time_zone_item layout, a RelativeLayout row with name and label text views, a select
 * view and a bottom line view. Either inflate overload leads to bind. bind resolves the four
 * children by ID in order and throws NullPointerException naming the first one missing.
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

/**
 * Built only by bind, so all four child fields are non-null.
 */
public final class TimeZoneItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any kind of view with this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Also a plain View; callers needing a checkable type must cast it themselves.
   */
  @NonNull
  public final View chkSelect;

  @NonNull
  public final GMTextView txtLabel;

  @NonNull
  public final GMTextView txtName;

  private TimeZoneItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull View chkSelect, @NonNull GMTextView txtLabel, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.txtLabel = txtLabel;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static TimeZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView after inflating, never by the inflater, and happens before bind
   * runs.
   */
  @NonNull
  public static TimeZoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_zone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static TimeZoneItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing child.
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

      id = R.id.txtLabel;
      GMTextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null.
      return new TimeZoneItemBinding((RelativeLayout) rootView, bottomLine, chkSelect, txtLabel,
          txtName);
    }
    // The missing ID's resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
