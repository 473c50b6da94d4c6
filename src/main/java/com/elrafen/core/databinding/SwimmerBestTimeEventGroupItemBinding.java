/*
 * Gives typed access to the swimmer_best_time_event_group_item layout, whose root is a
 * RelativeLayout. Unlike the other child fields, ltCount is held as a PartialSectionCountBinding,
 * made by handing the view found under the ltCount id to that type's bind. The inflate overloads
 * delegate to bind, and bind returns a fully populated instance or throws on the first missing id.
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

public final class SwimmerBestTimeEventGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icnArrow;

  /**
   * Typed as a PartialSectionCountBinding rather than a View; the view found under R.id.ltCount is
   * what was handed to its bind.
   */
  @NonNull
  public final PartialSectionCountBinding ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView txtHint;

  @NonNull
  public final GMTextView txtTitle;

  private SwimmerBestTimeEventGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icnArrow, @NonNull PartialSectionCountBinding ltCount,
      @NonNull LinearLayout ltTitle, @NonNull View seperator, @NonNull GMTextView txtHint,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtHint = txtHint;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the result stays the RelativeLayout root that
    // bind casts.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      // Looked up as a plain View because only PartialSectionCountBinding.bind, called next,
      // depends on its concrete type.
      View ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so any exception it throws leaves this
      // method before ltTitle, seperator, txtHint or txtTitle are checked.
      PartialSectionCountBinding binding_ltCount = PartialSectionCountBinding.bind(ltCount);

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtHint;
      GMTextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout, matching the type
      // getRoot declares.
      return new SwimmerBestTimeEventGroupItemBinding((RelativeLayout) rootView, icnArrow,
          binding_ltCount, ltTitle, seperator, txtHint, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
