/*
 * Binds a count layout whose RelativeLayout root holds one text view. ltCount is the root itself
 * rather than a looked-up child, so ltCount and getRoot() return the same object, and bind
 * searches only for txtCount.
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

public final class PartialSectionCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final GMTextView txtCount;

  private PartialSectionCountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ltCount, @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.ltCount = ltCount;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSectionCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSectionCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets layout params from a non-null parent;
    // attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.partial_section_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSectionCountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // A cast, not a lookup: a root that is not a RelativeLayout fails here with
      // ClassCastException before txtCount is searched.
      RelativeLayout ltCount = (RelativeLayout) rootView;

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      return new PartialSectionCountBinding((RelativeLayout) rootView, ltCount, txtCount);
    }
    // txtCount is the only lookup, so id here is always R.id.txtCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
