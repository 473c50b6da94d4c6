/*
 * Builds a typed holder for the views of the edit_saved_filter_view layout, whose root must be a
 * LinearLayout. Either inflate creates that layout and passes its root to bind, or a caller hands
 * bind a root it already has. bind then looks up each of the twelve required child views by id in
 * a fixed order, stops at the first one that is absent, and throws a NullPointerException naming
 * its resource. When all twelve are found, the private constructor stores them in final public
 * fields, and getRoot returns the root for callers to place on screen.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;

public final class EditSavedFilterViewBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot; it is the very view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnClearFilter;

  @NonNull
  public final GMButton gmBtnApply;

  @NonNull
  public final GMButton gmBtnCancel;

  @NonNull
  public final GMButton gmBtnClear;

  @NonNull
  public final GMCheckBox isDefaultFilterCheckBox;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final ImageView savedFilterNameClearImage;

  @NonNull
  public final GMEditText savedFilterNameEditText;

  /**
   * Declared as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field here is ever
   * null.
   */
  private EditSavedFilterViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnClearFilter,
      @NonNull GMButton gmBtnApply, @NonNull GMButton gmBtnCancel, @NonNull GMButton gmBtnClear,
      @NonNull GMCheckBox isDefaultFilterCheckBox, @NonNull RecyclerView list,
      @NonNull LinearLayout llActions, @NonNull LinearLayout llClear, @NonNull LinearLayout ltName,
      @NonNull ImageView savedFilterNameClearImage, @NonNull GMEditText savedFilterNameEditText,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnClearFilter = btnClearFilter;
    this.gmBtnApply = gmBtnApply;
    this.gmBtnCancel = gmBtnCancel;
    this.gmBtnClear = gmBtnClear;
    this.isDefaultFilterCheckBox = isDefaultFilterCheckBox;
    this.list = list;
    this.llActions = llActions;
    this.llClear = llClear;
    this.ltName = ltName;
    this.savedFilterNameClearImage = savedFilterNameClearImage;
    this.savedFilterNameEditText = savedFilterNameEditText;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSavedFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSavedFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that inflate returns the layout's own root rather than
    // parent, while a given parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.edit_saved_filter_view, parent, false);
    // Attaching is done by hand after inflation, so callers that pass true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so a missing child fails the same way whether or not the view was
    // attached.
    return bind(root);
  }

  /**
   * findChildViewById searches the children of rootView, not rootView itself, and returns null
   * when rootView is not a ViewGroup. A non-ViewGroup root therefore fails at the first lookup,
   * with btnClearFilter's id.
   */
  @NonNull
  public static EditSavedFilterViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out with its id.
    int id;
    // Checks run in the listed order and stop at the first miss. If both gmBtnApply and list were
    // absent, the message would name only gmBtnApply, because list is never looked up.
    missingId: {
      id = R.id.btnClearFilter;
      GMButton btnClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilter == null) {
        break missingId;
      }

      id = R.id.gmBtnApply;
      GMButton gmBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (gmBtnApply == null) {
        break missingId;
      }

      id = R.id.gmBtnCancel;
      GMButton gmBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (gmBtnCancel == null) {
        break missingId;
      }

      id = R.id.gmBtnClear;
      GMButton gmBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (gmBtnClear == null) {
        break missingId;
      }

      id = R.id.isDefaultFilterCheckBox;
      GMCheckBox isDefaultFilterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isDefaultFilterCheckBox == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llClear;
      LinearLayout llClear = ViewBindings.findChildViewById(rootView, id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.savedFilterNameClearImage;
      ImageView savedFilterNameClearImage = ViewBindings.findChildViewById(rootView, id);
      if (savedFilterNameClearImage == null) {
        break missingId;
      }

      id = R.id.savedFilterNameEditText;
      GMEditText savedFilterNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (savedFilterNameEditText == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after all lookups have passed.
      return new EditSavedFilterViewBinding((LinearLayout) rootView, btnClearFilter, gmBtnApply,
          gmBtnCancel, gmBtnClear, isDefaultFilterCheckBox, list, llActions, llClear, ltName,
          savedFilterNameClearImage, savedFilterNameEditText, vDivider);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
