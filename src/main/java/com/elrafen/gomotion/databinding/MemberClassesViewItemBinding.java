/*
 * Binds the member_classes_view_item layout, turning its header button, class count text, divider
 * and nested containers into final fields. inflate inflates the layout and calls bind. bind looks
 * up five children by ID in a fixed order and throws a NullPointerException naming the first one
 * that is missing. llContainer is not a child but the LinearLayout root itself, so it and
 * getRoot() return one object.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class MemberClassesViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnRecentMonths;

  /**
   * Same object as the root; bind casts the root instead of searching for a child.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llCustomizeView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final GMTextView tvClassCount;

  @NonNull
  public final View vDivider;

  /**
   * Private so that only bind creates instances, after every looked-up view has been found.
   */
  private MemberClassesViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMLeftRightIconButton btnRecentMonths, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llCustomizeView, @NonNull LinearLayout llHeader,
      @NonNull GMTextView tvClassCount, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnRecentMonths = btnRecentMonths;
    this.llContainer = llContainer;
    this.llCustomizeView = llCustomizeView;
    this.llHeader = llHeader;
    this.tvClassCount = tvClassCount;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberClassesViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberClassesViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; if attachToParent is true, the root is
    // added below, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.member_classes_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberClassesViewItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // Each failed lookup breaks out of this block with id set to that lookup's ID, skipping the
    // constructor call.
    missingId: {
      id = R.id.btnRecentMonths;
      GMLeftRightIconButton btnRecentMonths = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentMonths == null) {
        break missingId;
      }

      // Skips the lookup by using the cast root, so this step cannot report a missing ID and
      // leaves id unchanged; a root that is not a LinearLayout throws a ClassCastException here.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.llCustomizeView;
      LinearLayout llCustomizeView = ViewBindings.findChildViewById(rootView, id);
      if (llCustomizeView == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tvClassCount;
      GMTextView tvClassCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClassCount == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new MemberClassesViewItemBinding((LinearLayout) rootView, btnRecentMonths, llContainer,
          llCustomizeView, llHeader, tvClassCount, vDivider);
    }
    // Reached only by a break, with id holding the lookup that returned null; for example, if
    // llCustomizeView is found but llHeader is not, the message names llHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
