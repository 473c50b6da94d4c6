/*
 * Binds the views of the usas_certification_swimmer_group_item layout, whose root must be a
 * LinearLayout, to typed fields. inflate creates the layout and hands its root to bind, which
 * looks up nine child IDs in a fixed order and throws a NullPointerException naming the first one
 * missing. One of them, ltCount, is not kept as a view; it is wrapped in its own
 * PartialSectionCountBinding, so its inner views are reached through that nested binding.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.databinding.PartialSectionCountBinding;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;

public final class UsasCertificationSwimmerGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chkHidden;

  @NonNull
  public final GMCheckBox chkSelect;

  /**
   * Typed as plain View, so a view of any class under this ID is accepted.
   */
  @NonNull
  public final View headerDividerView;

  /**
   * A nested binding, not a view; its views are the ones PartialSectionCountBinding.bind finds
   * under the ltCount view.
   */
  @NonNull
  public final PartialSectionCountBinding ltCount;

  @NonNull
  public final LinearLayout ltGroupHeader;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * Found under the ID menu_item_header_arrow; the field uses the camel-case form, but a
   * missing-view message shows the underscore name.
   */
  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final GMTextView tvSwimmer;

  @NonNull
  public final GMTextView txtTitle;

  private UsasCertificationSwimmerGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox chkHidden, @NonNull GMCheckBox chkSelect,
      @NonNull View headerDividerView, @NonNull PartialSectionCountBinding ltCount,
      @NonNull LinearLayout ltGroupHeader, @NonNull LinearLayout ltTitle,
      @NonNull ImageView menuItemHeaderArrow, @NonNull GMTextView tvSwimmer,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.chkHidden = chkHidden;
    this.chkSelect = chkSelect;
    this.headerDividerView = headerDividerView;
    this.ltCount = ltCount;
    this.ltGroupHeader = ltGroupHeader;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.tvSwimmer = tvSwimmer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasCertificationSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for addView; inflating with attachToRoot
   * false makes the returned view the layout's own root, and that root is what bind receives.
   */
  @NonNull
  public static UsasCertificationSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usas_certification_swimmer_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasCertificationSwimmerGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chkHidden;
      GMCheckBox chkHidden = ViewBindings.findChildViewById(rootView, id);
      if (chkHidden == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      // Looked up as a plain View because it is only passed on to the nested bind; the null check
      // comes first, so an absent ltCount view is reported here under its own ID.
      View ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside the nested bind happens before
      // ltGroupHeader and the later IDs are checked.
      PartialSectionCountBinding ltCountBinding = PartialSectionCountBinding.bind(ltCount);

      id = R.id.ltGroupHeader;
      LinearLayout ltGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltGroupHeader == null) {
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

      id = R.id.tvSwimmer;
      GMTextView tvSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (tvSwimmer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new UsasCertificationSwimmerGroupItemBinding((LinearLayout) rootView, chkHidden,
          chkSelect, headerDividerView, ltCountBinding, ltGroupHeader, ltTitle, menuItemHeaderArrow,
          tvSwimmer, txtTitle);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, when the
    // arrow is absent id is R.id.menu_item_header_arrow and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
