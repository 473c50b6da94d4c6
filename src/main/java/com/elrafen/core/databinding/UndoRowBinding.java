/*
 * Gives typed access to the undo_row layout's button and text view. inflate builds the tree and
 * calls bind, which looks up both children by id. bind returns a binding only when both exist;
 * otherwise it throws a NullPointerException that names the missing id.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class UndoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton buttonUndo;

  @NonNull
  public final GMTextView undoRowTexttv;

  private UndoRowBinding(@NonNull LinearLayout rootView, @NonNull GMButton buttonUndo,
      @NonNull GMTextView undoRowTexttv) {
    this.rootView = rootView;
    this.buttonUndo = buttonUndo;
    this.undoRowTexttv = undoRowTexttv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UndoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UndoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent but not attached by the inflater, so the root gets its layout
    // parameters from parent and is added by addView only when asked.
    View root = inflater.inflate(R.layout.undo_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UndoRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonUndo;
      GMButton buttonUndo = ViewBindings.findChildViewById(rootView, id);
      if (buttonUndo == null) {
        break missingId;
      }

      // Reached only after buttonUndo was found; if this lookup fails, id now names
      // undo_row_texttv in the exception.
      id = R.id.undo_row_texttv;
      GMTextView undoRowTexttv = ViewBindings.findChildViewById(rootView, id);
      if (undoRowTexttv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws a ClassCastException.
      return new UndoRowBinding((LinearLayout) rootView, buttonUndo, undoRowTexttv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
