/*
 * Binds thirteen required child views of the bulk_creation_result_fm layout to public final
 * fields: mostly GMTextView labels and values, plus a button, an image, two layouts and a plain
 * View. inflate builds the tree, optionally adds it to a parent, and passes the root to bind. bind
 * finds each id in field order and constructs the binding only if none is missing; otherwise it
 * throws a NullPointerException naming the first missing id.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BulkCreationResultFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMTextView failed;

  /**
   * Typed LinearLayout here, whereas BulkCreationFinanceFmBinding types a field with the same id
   * name as FrameLayout. Each field's type has to match the view at that id in this class's own
   * layout.
   */
  @NonNull
  public final LinearLayout frameMain;

  @NonNull
  public final ImageView imgPlus;

  /**
   * Declared as a plain View, so any view class at this id passes bind, and widget-specific
   * methods need a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final RelativeLayout llPostCharge;

  @NonNull
  public final GMTextView posted;

  @NonNull
  public final GMTextView succeeded;

  @NonNull
  public final GMTextView titleFailed;

  @NonNull
  public final GMTextView titlePosted;

  @NonNull
  public final GMTextView titleSucceeded;

  @NonNull
  public final GMTextView txtBulkPostCompleted;

  /**
   * Private and without checks. bind is its only caller and supplies views it has already found.
   */
  private BulkCreationResultFmBinding(@NonNull LinearLayout rootView, @NonNull GMButton cancel,
      @NonNull GMTextView failed, @NonNull LinearLayout frameMain, @NonNull ImageView imgPlus,
      @NonNull View line, @NonNull LinearLayout llAction, @NonNull RelativeLayout llPostCharge,
      @NonNull GMTextView posted, @NonNull GMTextView succeeded, @NonNull GMTextView titleFailed,
      @NonNull GMTextView titlePosted, @NonNull GMTextView titleSucceeded,
      @NonNull GMTextView txtBulkPostCompleted) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.failed = failed;
    this.frameMain = frameMain;
    this.imgPlus = imgPlus;
    this.line = line;
    this.llAction = llAction;
    this.llPostCharge = llPostCharge;
    this.posted = posted;
    this.succeeded = succeeded;
    this.titleFailed = titleFailed;
    this.titlePosted = titlePosted;
    this.titleSucceeded = titleSucceeded;
    this.txtBulkPostCompleted = txtBulkPostCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkCreationResultFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkCreationResultFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout root, not parent, which is what
    // bind has to receive.
    View root = inflater.inflate(R.layout.bulk_creation_result_fm, parent, false);
    // When attachToParent is true, parent receives the root before bind runs, so a missing-id
    // failure still leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkCreationResultFmBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
    // The block exists so that every failed lookup can break to the shared error path after it.
    missingId: {
      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.failed;
      GMTextView failed = ViewBindings.findChildViewById(rootView, id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.frameMain;
      LinearLayout frameMain = ViewBindings.findChildViewById(rootView, id);
      if (frameMain == null) {
        break missingId;
      }

      id = R.id.imgPlus;
      ImageView imgPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus == null) {
        break missingId;
      }

      // findChildViewById returns null when no descendant carries the id. Because line is typed
      // View, only a missing id, not a wrong class, can fail here.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llPostCharge;
      RelativeLayout llPostCharge = ViewBindings.findChildViewById(rootView, id);
      if (llPostCharge == null) {
        break missingId;
      }

      id = R.id.posted;
      GMTextView posted = ViewBindings.findChildViewById(rootView, id);
      if (posted == null) {
        break missingId;
      }

      id = R.id.succeeded;
      GMTextView succeeded = ViewBindings.findChildViewById(rootView, id);
      if (succeeded == null) {
        break missingId;
      }

      id = R.id.titleFailed;
      GMTextView titleFailed = ViewBindings.findChildViewById(rootView, id);
      if (titleFailed == null) {
        break missingId;
      }

      id = R.id.titlePosted;
      GMTextView titlePosted = ViewBindings.findChildViewById(rootView, id);
      if (titlePosted == null) {
        break missingId;
      }

      id = R.id.titleSucceeded;
      GMTextView titleSucceeded = ViewBindings.findChildViewById(rootView, id);
      if (titleSucceeded == null) {
        break missingId;
      }

      id = R.id.txtBulkPostCompleted;
      GMTextView txtBulkPostCompleted = ViewBindings.findChildViewById(rootView, id);
      if (txtBulkPostCompleted == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is some other view, so that
      // case is not covered by the missing-view message.
      return new BulkCreationResultFmBinding((LinearLayout) rootView, cancel, failed, frameMain,
          imgPlus, line, llAction, llPostCharge, posted, succeeded, titleFailed, titlePosted,
          titleSucceeded, txtBulkPostCompleted);
    }
    // id still holds the value assigned just before the failing check. For example, it is
    // R.id.posted when cancel through llPostCharge were found but posted was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
