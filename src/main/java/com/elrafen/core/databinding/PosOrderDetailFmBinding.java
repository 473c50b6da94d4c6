/*
 * Gives typed access to the order detail layout: a header title, two header navigation layouts,
 * next and previous images, an order detail view, a return mark text, and a bottom layout next to
 * email and return action buttons. inflate builds the tree and passes its root to bind, which
 * resolves all ten children by id before calling the private constructor. A returned binding
 * therefore never carries a null reference. An absent id stops bind with a NullPointerException
 * that carries that id's resource name.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.pos.view.PosOrderDetailView;

public final class PosOrderDetailFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ODActionButtonView btnEmail;

  @NonNull
  public final ODActionButtonView btnReturn;

  @NonNull
  public final GMTextView markReturn;

  @NonNull
  public final PosOrderDetailView orderDetailView;

  @NonNull
  public final GMTextView tvHeaderTitle;

  @NonNull
  public final LinearLayout viewHeaderNav1;

  @NonNull
  public final LinearLayout viewHeaderNav2;

  @NonNull
  public final ImageView viewNext;

  @NonNull
  public final ImageView viewPrevious;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private PosOrderDetailFmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomView,
      @NonNull ODActionButtonView btnEmail, @NonNull ODActionButtonView btnReturn,
      @NonNull GMTextView markReturn, @NonNull PosOrderDetailView orderDetailView,
      @NonNull GMTextView tvHeaderTitle, @NonNull LinearLayout viewHeaderNav1,
      @NonNull LinearLayout viewHeaderNav2, @NonNull ImageView viewNext,
      @NonNull ImageView viewPrevious) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnEmail = btnEmail;
    this.btnReturn = btnReturn;
    this.markReturn = markReturn;
    this.orderDetailView = orderDetailView;
    this.tvHeaderTitle = tvHeaderTitle;
    this.viewHeaderNav1 = viewHeaderNav1;
    this.viewHeaderNav2 = viewHeaderNav2;
    this.viewNext = viewNext;
    this.viewPrevious = viewPrevious;
  }

  /**
   * Returns the same LinearLayout that bind was given, cast to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the tree is built detached and the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static PosOrderDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosOrderDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root and
    // still applies the parent's layout params.
    View root = inflater.inflate(R.layout.pos_order_detail_fm, parent, false);
    // A true flag with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosOrderDetailFmBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // On break, id still holds the last id tried, which is the first absent one in this order.
    missingId: {
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      ODActionButtonView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnReturn;
      ODActionButtonView btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.markReturn;
      GMTextView markReturn = ViewBindings.findChildViewById(rootView, id);
      if (markReturn == null) {
        break missingId;
      }

      id = R.id.orderDetailView;
      // A view that has this id but is of another class makes the assignment throw
      // ClassCastException instead of taking the break.
      PosOrderDetailView orderDetailView = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailView == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      GMTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.viewHeaderNav1;
      LinearLayout viewHeaderNav1 = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderNav1 == null) {
        break missingId;
      }

      id = R.id.viewHeaderNav2;
      LinearLayout viewHeaderNav2 = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderNav2 == null) {
        break missingId;
      }

      id = R.id.viewNext;
      ImageView viewNext = ViewBindings.findChildViewById(rootView, id);
      if (viewNext == null) {
        break missingId;
      }

      id = R.id.viewPrevious;
      ImageView viewPrevious = ViewBindings.findChildViewById(rootView, id);
      if (viewPrevious == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws.
      return new PosOrderDetailFmBinding((LinearLayout) rootView, bottomView, btnEmail, btnReturn,
          markReturn, orderDetailView, tvHeaderTitle, viewHeaderNav1, viewHeaderNav2, viewNext,
          viewPrevious);
    }
    // Resolves the numeric id of the first absent view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
