/*
 * Binds the eight child views of the teamfeed_group_selector_view layout, which has a LinearLayout
 * at its root. inflate creates the tree, optionally adds it to a parent, and passes the root to
 * bind. bind finds each id in field order and builds the binding only when all eight are found.
 * The first absent id stops it and is reported by resource name, so a layout missing only vSummary
 * still gets through seven lookups before failing.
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
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TeamfeedGroupSelectorViewBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final LinearLayout leftIconContainer;

  /**
   * Typed as plain View, so any kind of view under this id is accepted and this lookup cannot fail
   * on type.
   */
  @NonNull
  public final View shareWithClassDividerView;

  @NonNull
  public final GMTextView topLabel;

  @NonNull
  public final LinearLayout vContainerItems;

  @NonNull
  public final GMRadioButton vSelector;

  @NonNull
  public final GMTextView vSummary;

  private TeamfeedGroupSelectorViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLeft, @NonNull ImageView imgRight,
      @NonNull LinearLayout leftIconContainer, @NonNull View shareWithClassDividerView,
      @NonNull GMTextView topLabel, @NonNull LinearLayout vContainerItems,
      @NonNull GMRadioButton vSelector, @NonNull GMTextView vSummary) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.leftIconContainer = leftIconContainer;
    this.shareWithClassDividerView = shareWithClassDividerView;
    this.topLabel = topLabel;
    this.vContainerItems = vContainerItems;
    this.vSelector = vSelector;
    this.vSummary = vSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamfeedGroupSelectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root element are dropped, and the caller
    // must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamfeedGroupSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root for bind.
    // Attaching happens in the next step and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.teamfeed_group_selector_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamfeedGroupSelectorViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // After a break, id holds the failing value, which is why it is declared before the block. If
    // both imgRight and topLabel were missing, the second check would fail and report imgRight.
    missingId: {
      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.leftIconContainer;
      LinearLayout leftIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftIconContainer == null) {
        break missingId;
      }

      id = R.id.shareWithClassDividerView;
      View shareWithClassDividerView = ViewBindings.findChildViewById(rootView, id);
      if (shareWithClassDividerView == null) {
        break missingId;
      }

      id = R.id.topLabel;
      GMTextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      id = R.id.vContainerItems;
      LinearLayout vContainerItems = ViewBindings.findChildViewById(rootView, id);
      if (vContainerItems == null) {
        break missingId;
      }

      id = R.id.vSelector;
      GMRadioButton vSelector = ViewBindings.findChildViewById(rootView, id);
      if (vSelector == null) {
        break missingId;
      }

      id = R.id.vSummary;
      GMTextView vSummary = ViewBindings.findChildViewById(rootView, id);
      if (vSummary == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new TeamfeedGroupSelectorViewBinding((LinearLayout) rootView, imgLeft, imgRight,
          leftIconContainer, shareWithClassDividerView, topLabel, vContainerItems, vSelector,
          vSummary);
    }
    // The resource name of the id gives a readable form, package:id/name, in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
