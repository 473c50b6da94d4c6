/*
 * Binds the two-sided pos_title_tow_side_view row, which has a left and a right GMTextView. It can
 * be inflated on its own. PosSheetOrderDataItemBinding and PosSheetOrderListDataItemBinding also
 * call bind on row roots found inside their own layouts. In both cases bind needs a LinearLayout
 * root containing tvLeft and tvRight.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosTitleTowSideViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvLeft;

  @NonNull
  public final GMTextView tvRight;

  private PosTitleTowSideViewBinding(@NonNull LinearLayout rootView, @NonNull GMTextView tvLeft,
      @NonNull GMTextView tvRight) {
    this.rootView = rootView;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosTitleTowSideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosTitleTowSideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only; the view is added below when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.pos_title_tow_side_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosTitleTowSideViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tvLeft;
      // Searches only under the given root. When this is called on a nested row, an ID of the same
      // name elsewhere in the outer layout is not picked up.
      GMTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      GMTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // A nested row root that is not a LinearLayout fails this cast with ClassCastException.
      return new PosTitleTowSideViewBinding((LinearLayout) rootView, tvLeft, tvRight);
    }
    // The name reported is an inner ID, tvLeft or tvRight. When this bind was called from an order
    // item binding, the exception leaves through that outer bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
