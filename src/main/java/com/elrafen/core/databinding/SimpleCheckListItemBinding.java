/*
 * Binds simple_check_list_item, a LinearLayout row with an ImageView chkSelect and a GMTextView
 * lblTitle. chkSelect is a plain ImageView, not a CheckBox, so it holds no checked state of its
 * own. inflate builds the row, and bind requires both children, throwing with the first missing
 * ID's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimpleCheckListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chkSelect;

  @NonNull
  public final GMTextView lblTitle;

  private SimpleCheckListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView chkSelect,
      @NonNull GMTextView lblTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for the addView call. When false, parent
   * is passed only so the row gets matching layout params.
   */
  @NonNull
  public static SimpleCheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_check_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCheckListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // chkSelect is looked up before lblTitle, so if both are missing only chkSelect is named in
    // the exception.
    missingId: {
      id = R.id.chkSelect;
      ImageView chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      GMTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      return new SimpleCheckListItemBinding((LinearLayout) rootView, chkSelect, lblTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
