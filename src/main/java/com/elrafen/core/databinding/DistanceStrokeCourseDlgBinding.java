/*
 * Binds the distance_stroke_course_dlg layout, whose root is a RelativeLayout rather than a
 * LinearLayout, to eight required children. These are four buttons, three LinearLayout containers
 * and a title text view. inflate produces the tree and hands it to bind, which resolves each child
 * by id in a fixed order and builds the object only if all eight resolve. The first missing child
 * stops the lookup, and its resource name goes into the NullPointerException that bind throws.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DistanceStrokeCourseDlgBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, matching both getRoot and the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final GMButton btnReset;

  @NonNull
  public final GMButton btnSelectAll;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblTitle;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout strokesSelectionContainer;

  /**
   * Called only from bind, once every lookup has returned a view.
   */
  private DistanceStrokeCourseDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull GMButton btnReset,
      @NonNull GMButton btnSelectAll, @NonNull LinearLayout content, @NonNull GMTextView lblTitle,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout strokesSelectionContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnReset = btnReset;
    this.btnSelectAll = btnSelectAll;
    this.content = content;
    this.lblTitle = lblTitle;
    this.ltHeader = ltHeader;
    this.strokesSelectionContainer = strokesSelectionContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceStrokeCourseDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceStrokeCourseDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root, not parent; attachToParent
    // true then needs a non-null parent for the explicit addView.
    View root = inflater.inflate(R.layout.distance_stroke_course_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any tree inflated from this layout; only views below rootView are searched.
   */
  @NonNull
  public static DistanceStrokeCourseDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each break leaves this block with id holding the failed lookup, so the code after it can
    // name that view.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Looks up btn_reset, not btnReset: the layout's id keeps the underscore and only the field
      // is camel case.
      id = R.id.btn_reset;
      GMButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      GMButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      GMTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.strokesSelectionContainer;
      LinearLayout strokesSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (strokesSelectionContainer == null) {
        break missingId;
      }

      // Reached only after all eight checks pass; ClassCastException follows if the root is not a
      // RelativeLayout.
      return new DistanceStrokeCourseDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnReset, btnSelectAll, content, lblTitle, ltHeader, strokesSelectionContainer);
    }
    // Example: if btnCancel and btnDone are present and btn_reset is absent, the third check
    // breaks out with id equal to R.id.btn_reset, so the message names package:id/btn_reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
