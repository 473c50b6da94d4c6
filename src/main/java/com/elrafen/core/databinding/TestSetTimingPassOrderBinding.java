/*
 * Gives typed access to the views of the test_set_timing_pass_order layout, whose root is a
 * RelativeLayout. The inflate overloads build the tree and pass it to bind. bind finds eight
 * required child views in declaration order and builds the binding. The first missing view ends
 * the search with a NullPointerException naming its resource.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TestSetTimingPassOrderBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. It is cast to RelativeLayout only after all eight children
   * have been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout btnFinishOrder;

  @NonNull
  public final LinearLayout btnStartOrder;

  @NonNull
  public final GMRadioButton radioFinishing;

  @NonNull
  public final GMRadioButton radioStarting;

  @NonNull
  public final GMTextView tvFinishOrder;

  @NonNull
  public final GMTextView tvStartingOrder;

  /**
   * Only bind calls this constructor, and only with views it has already checked for null.
   */
  private TestSetTimingPassOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone,
      @NonNull LinearLayout btnFinishOrder, @NonNull LinearLayout btnStartOrder,
      @NonNull GMRadioButton radioFinishing, @NonNull GMRadioButton radioStarting,
      @NonNull GMTextView tvFinishOrder, @NonNull GMTextView tvStartingOrder) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnFinishOrder = btnFinishOrder;
    this.btnStartOrder = btnStartOrder;
    this.radioFinishing = radioFinishing;
    this.radioStarting = radioStarting;
    this.tvFinishOrder = tvFinishOrder;
    this.tvStartingOrder = tvStartingOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingPassOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingPassOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the root, not the parent, is returned. When attachToParent
    // is true, parent must not be null, and the root is added as its last child before bind runs.
    View root = inflater.inflate(R.layout.test_set_timing_pass_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingPassOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The field btnCancel comes from the id btn_cancel. A failure message reports the id's name,
      // btn_cancel, not the field name.
      id = R.id.btn_cancel;
      // The generic lookup casts to GMButton. A view of another class at this id throws
      // ClassCastException instead of the missing-view exception.
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnFinishOrder;
      LinearLayout btnFinishOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishOrder == null) {
        break missingId;
      }

      id = R.id.btnStartOrder;
      LinearLayout btnStartOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOrder == null) {
        break missingId;
      }

      id = R.id.radioFinishing;
      GMRadioButton radioFinishing = ViewBindings.findChildViewById(rootView, id);
      if (radioFinishing == null) {
        break missingId;
      }

      id = R.id.radioStarting;
      GMRadioButton radioStarting = ViewBindings.findChildViewById(rootView, id);
      if (radioStarting == null) {
        break missingId;
      }

      id = R.id.tvFinishOrder;
      GMTextView tvFinishOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishOrder == null) {
        break missingId;
      }

      id = R.id.tvStartingOrder;
      GMTextView tvStartingOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvStartingOrder == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. A root that is not a RelativeLayout fails
      // at this cast with ClassCastException.
      return new TestSetTimingPassOrderBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnFinishOrder, btnStartOrder, radioFinishing, radioStarting, tvFinishOrder,
          tvStartingOrder);
    }
    // id still holds the first failed lookup. For instance, if radioStarting is the first view
    // missing, the name ends in id/radioStarting. An id that is not in the resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
