/*
 * Binds a group header in the account selection list: a LinearLayout root with a divider line, a
 * header layout, a count container and two GMTextView texts for count and title. Inflating
 * pos_select_acc_group_view and binding an existing tree both go through bind. bind checks the
 * five children in order and constructs the binding only if all exist. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosSelectAccGroupViewBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a different root class fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so bind is the only source of instances. The argument order must match the call in
   * bind.
   */
  private PosSelectAccGroupViewBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull LinearLayout llHeader, @NonNull RelativeLayout ltCount, @NonNull GMTextView txtCount,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.llHeader = llHeader;
    this.ltCount = ltCount;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSelectAccGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSelectAccGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pos_select_acc_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If llHeader and txtTitle are both missing, the sequence stops at llHeader, the second lookup,
   * and only that id is reported.
   */
  @NonNull
  public static PosSelectAccGroupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new PosSelectAccGroupViewBinding((LinearLayout) rootView, dividerLine, llHeader,
          ltCount, txtCount, txtTitle);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
