/*
 * Inflates the custom_field_dropdown_view_item layout and holds typed references to its root and
 * four child views. Both inflate overloads end in bind, which looks up each child by id in a fixed
 * order and stops at the first one it cannot find. A missing child raises a NullPointerException
 * that names its resource id, so a layout that lacks a view fails at bind time. It never fails
 * later, when a field is used.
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
import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMLinearContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CustomFieldDropdownViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMDropdownButton btnDropdown;

  @NonNull
  public final GMTextView tvError;

  @NonNull
  public final GMLinearContainer tvLabelContainer;

  @NonNull
  public final GMTextView tvMarkCount;

  private CustomFieldDropdownViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMDropdownButton btnDropdown, @NonNull GMTextView tvError,
      @NonNull GMLinearContainer tvLabelContainer, @NonNull GMTextView tvMarkCount) {
    this.rootView = rootView;
    this.btnDropdown = btnDropdown;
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
  public static CustomFieldDropdownViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_*
    // attributes are not applied until something adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFieldDropdownViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false so that the parent only supplies layout
    // params. Attaching is done as a separate step, which means attachToParent=true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_field_dropdown_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldDropdownViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id, so breaking out of this block leaves id holding the
    // first missing view. The order is btnDropdown, tvError, tvLabelContainer, tvMarkCount.
    missingId: {
      id = R.id.btnDropdown;
      GMDropdownButton btnDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnDropdown == null) {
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

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root type
      // throws ClassCastException here.
      return new CustomFieldDropdownViewItemBinding((ConstraintLayout) rootView, btnDropdown,
          tvError, tvLabelContainer, tvMarkCount);
    }
    // The numeric id is turned into its resource name only on failure, so the message reads as the
    // view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
