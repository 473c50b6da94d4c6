/*
 * Binds the custom_field_edit_text_view_item layout: an edit field, an error text, a label
 * container and a mark-count text inside a ConstraintLayout root. Inflation always goes through
 * bind, which resolves the children in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find, so every public field is non-null once an instance exists.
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
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMLinearContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CustomFieldEditTextViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMEditText editTextValue;

  @NonNull
  public final GMTextView tvError;

  @NonNull
  public final GMLinearContainer tvLabelContainer;

  @NonNull
  public final GMTextView tvMarkCount;

  private CustomFieldEditTextViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMEditText editTextValue, @NonNull GMTextView tvError,
      @NonNull GMLinearContainer tvLabelContainer, @NonNull GMTextView tvMarkCount) {
    this.rootView = rootView;
    this.editTextValue = editTextValue;
    this.tvError = tvError;
    this.tvLabelContainer = tvLabelContainer;
    this.tvMarkCount = tvMarkCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldEditTextViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFieldEditTextViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The parent, when given, only shapes the layout params,
    // and attachToParent=true then relies on parent being non-null for the addView call.
    View root = inflater.inflate(R.layout.custom_field_edit_text_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldEditTextViewItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the view that was not found. The views are checked
    // in the order editTextValue, tvError, tvLabelContainer, tvMarkCount, and the first gap is the
    // one reported.
    missingId: {
      id = R.id.editTextValue;
      GMEditText editTextValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextValue == null) {
        break missingId;
      }

      id = R.id.tvError;
      GMTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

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

      // This is reached only after all four children were found. The root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new CustomFieldEditTextViewItemBinding((ConstraintLayout) rootView, editTextValue,
          tvError, tvLabelContainer, tvMarkCount);
    }
    // Translating the id to its resource name gives an error message that identifies the view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
