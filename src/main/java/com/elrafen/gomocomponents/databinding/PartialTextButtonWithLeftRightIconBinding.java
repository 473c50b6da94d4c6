/*
 * Gives typed access to four views of a button layout whose root is a LinearLayout: a container, a
 * left icon, a right icon and a text view. Each inflate overload inflates the layout, may add it
 * to a parent, and hands the root to bind. bind looks the children up by id in declaration order.
 * It returns the object only when all four are found; otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * View references for partial_text_button_with_left_right_icon.
 */
public final class PartialTextButtonWithLeftRightIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View ctlMain;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final GMTextView tvText;

  private PartialTextButtonWithLeftRightIconBinding(@NonNull LinearLayout rootView, @NonNull View ctlMain, @NonNull ImageView ivLeftIcon, @NonNull ImageView ivRightIcon, @NonNull GMTextView tvText) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialTextButtonWithLeftRightIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialTextButtonWithLeftRightIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached separately below. A null parent
    // must come with attachToParent false.
    View root = inflater.inflate(R.layout.partial_text_button_with_left_right_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialTextButtonWithLeftRightIconBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets each failed lookup skip the constructor while id keeps the failed id.
    // For example, if ctlMain and ivRightIcon are both absent, the check stops at ctlMain, so only
    // that name is reported.
    missingId: {
      id = R.id.ctlMain;
      // Typed as plain View, so any view class with this id passes the lookup.
      View ctlMain = ViewBindings.findChildViewById(rootView, id);
      if (ctlMain == null) {
        break missingId;
      }

      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      GMTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PartialTextButtonWithLeftRightIconBinding((LinearLayout) rootView, ctlMain, ivLeftIcon, ivRightIcon, tvText);
    }
    // Only reached after a failed lookup; getResourceName turns the int id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
