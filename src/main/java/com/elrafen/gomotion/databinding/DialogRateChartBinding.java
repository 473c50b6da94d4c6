/*
 * Binds the dialog_rate_chart layout, whose ConstraintLayout root also serves as the ctrlMain
 * field. The inflate overloads build the tree and hand it to bind. bind checks close first, then
 * takes ctrlMain straight from the root, then checks the remaining seven children in alphabetical
 * order. The object it builds exposes the root twice, through getRoot and through ctrlMain,
 * together with the buttons, containers, text views and divider.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class DialogRateChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton close;

  /**
   * Same instance as rootView and as getRoot's result; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout ctrlMain;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final GMTextView tvHeader1;

  @NonNull
  public final GMTextView tvHeader2;

  @NonNull
  public final GMTextView tvRatePlanName;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * Typed as plain View, so any widget class with the vDivider id passes the lookup in bind.
   */
  @NonNull
  public final View vDivider;

  private DialogRateChartBinding(@NonNull ConstraintLayout rootView, @NonNull GMButton close,
      @NonNull ConstraintLayout ctrlMain, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llContainer, @NonNull GMTextView tvHeader1,
      @NonNull GMTextView tvHeader2, @NonNull GMTextView tvRatePlanName,
      @NonNull GMTextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.close = close;
    this.ctrlMain = ctrlMain;
    this.llButtons = llButtons;
    this.llContainer = llContainer;
    this.tvHeader1 = tvHeader1;
    this.tvHeader2 = tvHeader2;
    this.tvRatePlanName = tvRatePlanName;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; it is added to the parent below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateChartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // close is checked before ctrlMain is taken, so a layout missing close reports that id
      // before the root type is ever examined.
      id = R.id.close;
      GMButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // ctrlMain is the root view itself
      ConstraintLayout ctrlMain = (ConstraintLayout) rootView;

      // ctrlMain came from a cast with no id check, so it cannot trigger the missing-view error; a
      // root that is not a ConstraintLayout throws ClassCastException before this lookup runs.
      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvHeader1;
      GMTextView tvHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader1 == null) {
        break missingId;
      }

      id = R.id.tvHeader2;
      GMTextView tvHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader2 == null) {
        break missingId;
      }

      id = R.id.tvRatePlanName;
      GMTextView tvRatePlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePlanName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last lookup; since vDivider is a plain View, only a missing id fails it, never a type
      // mismatch.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // rootView fills both the root slot and the ctrlMain slot, so the two fields refer to one
      // view.
      return new DialogRateChartBinding((ConstraintLayout) rootView, close, ctrlMain, llButtons,
          llContainer, tvHeader1, tvHeader2, tvRatePlanName, tvTitle, vDivider);
    }
    // The id left from the last assignment before the break names the first missing child, for
    // example id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
