/*
 * Binds the class detail selection item layout to a holder with one field per view. The layout is
 * a LinearLayout row with an info ImageView, a GMRadioButton and a title GMTextView. Either
 * inflate overload inflates the layout and hands its root to bind, which looks up the three
 * children in order and constructs the holder only when all are found.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class AmaClassdetailSelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icInfo;

  @NonNull
  public final GMRadioButton rdoSelect;

  @NonNull
  public final GMTextView txtTitle;

  private AmaClassdetailSelectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icInfo, @NonNull GMRadioButton rdoSelect, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.icInfo = icInfo;
    this.rdoSelect = rdoSelect;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassdetailSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaClassdetailSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView yields the row itself rather than the parent, so
    // bind always receives the layout root. A parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.ama_classdetail_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassdetailSelectionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    // On the first missing child, id still names that child, so the error below reports, say,
    // rdoSelect when the icon exists but the radio button does not.
    missingId: {
      id = R.id.icInfo;
      ImageView icInfo = ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = R.id.rdoSelect;
      GMRadioButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelect == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new AmaClassdetailSelectionItemBinding((LinearLayout) rootView, icInfo, rdoSelect,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
