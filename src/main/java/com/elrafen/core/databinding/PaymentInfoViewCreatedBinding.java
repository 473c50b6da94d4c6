/*
 * Binds the three text views of the payment_info_view_created layout (createdAt, source and type)
 * to fields of an unchanging object rooted at a LinearLayout. The inflate overloads build the tree
 * and pass its root to bind, which either returns the populated binding or throws, naming the
 * first absent child.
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

public final class PaymentInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView createdAt;

  @NonNull
  public final GMTextView source;

  @NonNull
  public final GMTextView type;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private PaymentInfoViewCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView createdAt, @NonNull GMTextView source, @NonNull GMTextView type) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.source = source;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and carries no parent-resolved layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here, so the layout's own root is returned; the manual addView
    // below handles attachment and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentInfoViewCreatedBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Checks run in the order createdAt, source, type; if source is absent, id is left at
    // R.id.source and the exception below names it even when type is also missing.
    missingId: {
      id = R.id.createdAt;
      GMTextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.source;
      GMTextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.type;
      GMTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout and is reached only once
      // all three children are found.
      return new PaymentInfoViewCreatedBinding((LinearLayout) rootView, createdAt, source, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
