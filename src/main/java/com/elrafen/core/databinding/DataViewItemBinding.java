/*
 * Binds the data_view_item layout to typed references for its root RelativeLayout and eleven
 * children: five ImageViews, two LinearLayouts, three GMTextViews and a RadioButton. The inflate
 * overloads produce the view tree and pass it to bind, which resolves each id in declaration
 * order. It builds the binding only if every child exists and throws on the first one that does
 * not. Each instance is immutable, holding one root and the children found beneath it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DataViewItemBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, and bind casts the supplied root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgDefault;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final ImageView imgSharing;

  /**
   * Typed as LinearLayout, not as a text view, so code that needs its text must work with the
   * views inside it.
   */
  @NonNull
  public final LinearLayout lblDefault;

  @NonNull
  public final GMTextView lblModified;

  @NonNull
  public final LinearLayout llModified;

  @NonNull
  public final RadioButton rdoDefault;

  @NonNull
  public final GMTextView txtFilterSummary;

  @NonNull
  public final GMTextView txtName;

  /**
   * Private; bind is the only caller, and it passes non-null views.
   */
  private DataViewItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCheck,
      @NonNull ImageView imgDefault, @NonNull ImageView imgDelete, @NonNull ImageView imgSave,
      @NonNull ImageView imgSharing, @NonNull LinearLayout lblDefault,
      @NonNull GMTextView lblModified, @NonNull LinearLayout llModified,
      @NonNull RadioButton rdoDefault, @NonNull GMTextView txtFilterSummary,
      @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgDefault = imgDefault;
    this.imgDelete = imgDelete;
    this.imgSave = imgSave;
    this.imgSharing = imgSharing;
    this.lblDefault = lblDefault;
    this.lblModified = lblModified;
    this.llModified = llModified;
    this.rdoDefault = rdoDefault;
    this.txtFilterSummary = txtFilterSummary;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root; the parent, if any, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.data_view_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataViewItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id so that it can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgCheck;
      // findChildViewById is generic in its return type, so a view with this id that is not an
      // ImageView fails with ClassCastException at this assignment rather than giving null.
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgDefault;
      ImageView imgDefault = ViewBindings.findChildViewById(rootView, id);
      if (imgDefault == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgSave;
      ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.imgSharing;
      ImageView imgSharing = ViewBindings.findChildViewById(rootView, id);
      if (imgSharing == null) {
        break missingId;
      }

      id = R.id.lblDefault;
      LinearLayout lblDefault = ViewBindings.findChildViewById(rootView, id);
      if (lblDefault == null) {
        break missingId;
      }

      id = R.id.lblModified;
      GMTextView lblModified = ViewBindings.findChildViewById(rootView, id);
      if (lblModified == null) {
        break missingId;
      }

      id = R.id.llModified;
      LinearLayout llModified = ViewBindings.findChildViewById(rootView, id);
      if (llModified == null) {
        break missingId;
      }

      id = R.id.rdoDefault;
      RadioButton rdoDefault = ViewBindings.findChildViewById(rootView, id);
      if (rdoDefault == null) {
        break missingId;
      }

      id = R.id.txtFilterSummary;
      GMTextView txtFilterSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterSummary == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a RelativeLayout still
      // fails at this cast.
      return new DataViewItemBinding((RelativeLayout) rootView, imgCheck, imgDefault, imgDelete,
          imgSave, imgSharing, lblDefault, lblModified, llModified, rdoDefault, txtFilterSummary,
          txtName);
    }
    // Example: if the five ImageViews resolve but lblDefault does not, id is R.id.lblDefault, the
    // message names it, and the five lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
