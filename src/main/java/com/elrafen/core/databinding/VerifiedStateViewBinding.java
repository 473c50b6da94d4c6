/*
 * Holds the two text views lblUnverified and lblVerified of the verified_state_view layout, under
 * a RelativeLayout root. inflate creates the tree from the layout, and bind fetches both labels by
 * id before building the immutable binding; it throws with the resource name of whichever label is
 * missing first.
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

public final class VerifiedStateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView lblUnverified;

  @NonNull
  public final GMTextView lblVerified;

  private VerifiedStateViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView lblUnverified, @NonNull GMTextView lblVerified) {
    this.rootView = rootView;
    this.lblUnverified = lblUnverified;
    this.lblVerified = lblVerified;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifiedStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifiedStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verified_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifiedStateViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // lblUnverified is checked before lblVerified, so when both are missing the message names
      // lblUnverified.
      id = R.id.lblUnverified;
      GMTextView lblUnverified = ViewBindings.findChildViewById(rootView, id);
      if (lblUnverified == null) {
        break missingId;
      }

      id = R.id.lblVerified;
      GMTextView lblVerified = ViewBindings.findChildViewById(rootView, id);
      if (lblVerified == null) {
        break missingId;
      }

      return new VerifiedStateViewBinding((RelativeLayout) rootView, lblUnverified, lblVerified);
    }
    // getResourceName turns the int id into its package:type/entry name, so the
    // NullPointerException message shows a readable name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
