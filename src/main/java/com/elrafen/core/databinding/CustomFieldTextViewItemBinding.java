/*
 * Binds the custom_field_text_view_item layout, which holds a label container, a mark-count text
 * and a title text under a ConstraintLayout root. Both inflate overloads funnel into bind, which
 * checks the three children in order and throws a NullPointerException naming the first missing
 * id. An instance therefore only exists when every field is set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMLinearContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CustomFieldTextViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMLinearContainer tvLabelContainer;

  @NonNull
  public final GMTextView tvMarkCount;

  @NonNull
  public final GMTextView tvTitle;

  private CustomFieldTextViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMLinearContainer tvLabelContainer, @NonNull GMTextView tvMarkCount,
      @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.tvLabelContainer = tvLabelContainer;
    this.tvMarkCount = tvMarkCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldTextViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root has no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFieldTextViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and is done afterwards by addView. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_field_text_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldTextViewItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the break leaves it pointing at the first missing view
    // among tvLabelContainer, tvMarkCount and tvTitle.
    missingId: {
      id = R.id.tvLabelContainer;
      GMLinearContainer tvLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelContainer == null) {
        break missingId;
      }

      id = R.id.tvMarkCount;
      GMTextView tvMarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CustomFieldTextViewItemBinding((ConstraintLayout) rootView, tvLabelContainer,
          tvMarkCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
