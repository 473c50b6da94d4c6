/*
 * Wraps the pos_email_contact_selected_item layout, holding its LinearLayout root and the single
 * tvName AppCompatTextView. Both inflate overloads end in bind, which builds the binding only when
 * tvName is found and otherwise throws.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PosEmailContactSelectedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  private PosEmailContactSelectedItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosEmailContactSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosEmailContactSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through the inflater keeps the returned view the item
    // root, with parent's layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pos_email_contact_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosEmailContactSelectedItemBinding bind(@NonNull View rootView) {
    // Look up the required child view; if missing, it is reported by its resource name.
    int id;
    // The labeled block exists for its single break: leaving it skips construction with id still
    // holding tvName's id.
    missingId: {
      id = R.id.tvName;
      // The generic result is cast on assignment, so a non-AppCompatTextView view under tvName
      // throws ClassCastException instead of taking the null branch.
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast unchecked, so the layout root must be a LinearLayout or subclass.
      return new PosEmailContactSelectedItemBinding((LinearLayout) rootView, tvName);
    }
    // The only id that can reach this line is tvName's, so the message always ends in id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
