/*
 * Binds the account_notes_edit_view layout, a LinearLayout root holding a GMTextView and a
 * GMEditText found by id. inflate builds the tree and forwards it to bind, which returns a
 * complete binding or throws.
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
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountNotesEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView lblNotes;

  @NonNull
  public final GMEditText txtNotes;

  private AccountNotesEditViewBinding(@NonNull LinearLayout rootView, @NonNull GMTextView lblNotes,
      @NonNull GMEditText txtNotes) {
    this.rootView = rootView;
    this.lblNotes = lblNotes;
    this.txtNotes = txtNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotesEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountNotesEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToParent set to true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.account_notes_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up lblNotes, then txtNotes. If both are missing, only lblNotes is named in the
   * exception.
   */
  @NonNull
  public static AccountNotesEditViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lblNotes;
      GMTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      GMEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a different root type throws ClassCastException only
      // once both children are found.
      return new AccountNotesEditViewBinding((LinearLayout) rootView, lblNotes, txtNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
