/*
 * Binds the credit_info_view_created layout, a LinearLayout root with three GMTextView children
 * found under the createdAt, createdBy and reason ids. inflate never attaches through the
 * inflater; it adds the root to parent itself when asked, then calls bind. bind finds the three
 * children in that order and throws NullPointerException naming the first missing one. Otherwise
 * it builds the binding with the root cast to LinearLayout.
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

public final class CreditInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView createdAt;

  @NonNull
  public final GMTextView createdBy;

  @NonNull
  public final GMTextView reason;

  private CreditInfoViewCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView createdAt, @NonNull GMTextView createdBy, @NonNull GMTextView reason) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.createdBy = createdBy;
    this.reason = reason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credit_info_view_created, parent, false);
    // attachToParent true needs a non-null parent, and the view is attached before bind can fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditInfoViewCreatedBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block; its id is reported below.
    int id;
    // If createdBy and reason are both absent, the break at createdBy fires first, so only
    // createdBy is named.
    missingId: {
      id = R.id.createdAt;
      GMTextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.createdBy;
      GMTextView createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.reason;
      GMTextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type.
      return new CreditInfoViewCreatedBinding((LinearLayout) rootView, createdAt, createdBy,
          reason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
