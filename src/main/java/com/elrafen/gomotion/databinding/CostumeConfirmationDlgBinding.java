/*
 * Gives typed, non-null references to the views of the costume_confirmation_dlg layout, so callers
 * can reach them without repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind. Only bind resolves the seven required children by id and then calls the private
 * constructor. Calling bind directly also works on a tree inflated elsewhere, as long as its root
 * is a LinearLayout and every listed id exists under it. Once built, the object holds only these
 * final references.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomotion.R;

public final class CostumeConfirmationDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton cancelButton;

  @NonNull
  public final GMButton editButton;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llNoteMsg;

  @NonNull
  public final MemberDetailInfoView memberDetailInfoView;

  @NonNull
  public final GMButton saveButton;

  private CostumeConfirmationDlgBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton cancelButton, @NonNull GMButton editButton,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llNoteMsg, @NonNull MemberDetailInfoView memberDetailInfoView,
      @NonNull GMButton saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.editButton = editButton;
    this.llAction = llAction;
    this.llContent = llContent;
    this.llNoteMsg = llNoteMsg;
    this.memberDetailInfoView = memberDetailInfoView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CostumeConfirmationDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CostumeConfirmationDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; adding waits
    // for the flag below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.costume_confirmation_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CostumeConfirmationDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, and the first failure ends the block; if
      // editButton and saveButton were both absent, only editButton would be reported.
      id = R.id.cancelButton;
      GMButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      GMButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llNoteMsg;
      LinearLayout llNoteMsg = ViewBindings.findChildViewById(rootView, id);
      if (llNoteMsg == null) {
        break missingId;
      }

      id = R.id.memberDetailInfoView;
      MemberDetailInfoView memberDetailInfoView = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailInfoView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      GMButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; if the root is not a LinearLayout, the cast
      // throws ClassCastException instead of the missing-view error.
      return new CostumeConfirmationDlgBinding((LinearLayout) rootView, cancelButton, editButton,
          llAction, llContent, llNoteMsg, memberDetailInfoView, saveButton);
    }
    // getResourceName returns the package:type/entry form, so a missing editButton gives a message
    // ending in id/editButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
