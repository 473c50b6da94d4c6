/*
 * Binds the two text views of layout R.layout.charge_info_view_created to typed fields under a
 * LinearLayout root. inflate inflates that layout and hands the root to bind. bind requires both
 * views and throws a NullPointerException naming the first ID it cannot find.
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

public final class ChargeInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView createdAt;

  @NonNull
  public final GMTextView type;

  /**
   * Reached only from bind, once both lookups are non-null.
   */
  private ChargeInfoViewCreatedBinding(@NonNull LinearLayout rootView, @NonNull GMTextView createdAt,
      @NonNull GMTextView type) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so the layout root, not the parent, is returned. Attaching
    // is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.charge_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeInfoViewCreatedBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.createdAt;
      GMTextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      // If createdAt was found but type is missing, id is R.id.type when the break happens, so the
      // message names type.
      id = R.id.type;
      GMTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is given a root of another
      // class.
      return new ChargeInfoViewCreatedBinding((LinearLayout) rootView, createdAt, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
