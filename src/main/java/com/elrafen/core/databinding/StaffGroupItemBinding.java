/*
 * Exposes the six child views of the staff_group_item layout, under a LinearLayout root, as final
 * fields typed by their widget classes, including a plain View divider and an ImageView arrow.
 * inflate produces the root and passes it to bind. bind resolves headerDividerView, ltCount,
 * ltTitle, menuItemHeaderArrow, txtCount and txtTitle in that order, and either returns a complete
 * instance or throws a NullPointerException that names the first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class StaffGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * Looked up under the id menu_item_header_arrow, unlike the other fields, whose ids match their
   * names.
   */
  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  private StaffGroupItemBinding(@NonNull LinearLayout rootView, @NonNull View headerDividerView,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull ImageView menuItemHeaderArrow, @NonNull GMTextView txtCount,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.headerDividerView = headerDividerView;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaffGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because this method calls parent.addView
   * itself. The inflater is told not to attach, so the returned root is the item and not the
   * parent.
   */
  @NonNull
  public static StaffGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.staff_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffGroupItemBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding the id of the first view not found.
    int id;
    // For example, a hierarchy missing both ltTitle and txtCount stops at ltTitle, the earlier
    // lookup, so the exception reports ltTitle and txtCount is never searched.
    missingId: {
      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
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

      // The instance is built only after all six lookups succeed, and the LinearLayout cast
      // requires the bound root to be of that type.
      return new StaffGroupItemBinding((LinearLayout) rootView, headerDividerView, ltCount, ltTitle,
          menuItemHeaderArrow, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
