/*
 * Binds a pos_sheet_data_view_sorted_button_item row made of a toggle view and a label. The two
 * inflate overloads and bind share one path: the view tree is created, then bind resolves
 * toggleBtn and tvLabel in that order. bind returns an instance only when both exist, and
 * otherwise throws with the missing ID.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosSheetDataViewSortedButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View toggleBtn;

  @NonNull
  public final ODTextView tvLabel;

  private PosSheetDataViewSortedButtonItemBinding(@NonNull LinearLayout rootView,
      @NonNull View toggleBtn, @NonNull ODTextView tvLabel) {
    this.rootView = rootView;
    this.toggleBtn = toggleBtn;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSheetDataViewSortedButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSheetDataViewSortedButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.pos_sheet_data_view_sorted_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSheetDataViewSortedButtonItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.toggleBtn;
      View toggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtn == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      // Unlike toggleBtn, this lookup narrows to ODTextView, so a view of another class with this
      // ID throws ClassCastException on assignment.
      ODTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new PosSheetDataViewSortedButtonItemBinding((LinearLayout) rootView, toggleBtn,
          tvLabel);
    }
    // For example, a row whose toggleBtn exists but whose tvLabel is missing produces a message
    // naming tvLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
