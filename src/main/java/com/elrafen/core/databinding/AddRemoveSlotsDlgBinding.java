/*
 * Binds the add_remove_slots_dlg layout: a RelativeLayout root with three buttons, a LinearLayout
 * named content, an edit field and a title. inflate creates the tree and passes its root to bind.
 * bind resolves six required children by ID in a fixed order. It returns a binding with all of
 * them, or throws a NullPointerException for the first one missing.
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
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AddRemoveSlotsDlgBinding implements ViewBinding {
  /**
   * The layout's top view; exposed through getRoot and never looked up by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final GMButton btnNeutral;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMEditText txtSlots;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Only bind calls this, after each argument has been found non-null.
   */
  private AddRemoveSlotsDlgBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnDone, @NonNull GMButton btnNeutral, @NonNull LinearLayout content,
      @NonNull GMEditText txtSlots, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnNeutral = btnNeutral;
    this.content = content;
    this.txtSlots = txtSlots;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRemoveSlotsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the view is detached and gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddRemoveSlotsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here means the inflater returns the layout's own root; passing true would return
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.add_remove_slots_dlg, parent, false);
    // With attachToParent true, parent must not be null, because it is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRemoveSlotsDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching, so a break reports exactly the failed view. For
    // example, if btnNeutral is missing, the message names btnNeutral and content, txtSlots and
    // txtTitle are not checked.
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

      id = R.id.btnNeutral;
      GMButton btnNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.content;
      // content is searched among the root's descendants like the others; it is a child container,
      // not the root.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      GMEditText txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with a ClassCastException.
      return new AddRemoveSlotsDlgBinding((RelativeLayout) rootView, btnCancel, btnDone, btnNeutral,
          content, txtSlots, txtTitle);
    }
    // The failed ID is turned into its resource name so the error identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
