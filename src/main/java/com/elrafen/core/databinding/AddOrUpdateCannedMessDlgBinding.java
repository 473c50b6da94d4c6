/*
 * Binds the add_or_update_canned_mess_dlg layout, a RelativeLayout holding two buttons, one edit
 * field and one text view. inflate builds the tree and passes its root to bind. bind looks up the
 * four children in declaration order and creates the binding only if all exist. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AddOrUpdateCannedMessDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final GMEditText txtNewMessage;

  @NonNull
  public final GMTextView txtTitleMess;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private AddOrUpdateCannedMessDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnSave, @NonNull GMEditText txtNewMessage,
      @NonNull GMTextView txtTitleMess) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.txtNewMessage = txtNewMessage;
    this.txtTitleMess = txtTitleMess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddOrUpdateCannedMessDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddOrUpdateCannedMessDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's top view rather than parent; attaching is done explicitly
    // so bind receives the right view.
    View root = inflater.inflate(R.layout.add_or_update_canned_mess_dlg, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddOrUpdateCannedMessDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. If btnCancel and btnSave are found but txtNewMessage is
    // not, the break leaves txtNewMessage's ID for the message, and txtTitleMess is never looked
    // up.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.txtNewMessage;
      GMEditText txtNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtNewMessage == null) {
        break missingId;
      }

      id = R.id.txtTitleMess;
      GMTextView txtTitleMess = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleMess == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a non-RelativeLayout root fails here with a
      // ClassCastException.
      return new AddOrUpdateCannedMessDlgBinding((RelativeLayout) rootView, btnCancel, btnSave,
          txtNewMessage, txtTitleMess);
    }
    // Reached only on a break; the ID left in id becomes a resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
