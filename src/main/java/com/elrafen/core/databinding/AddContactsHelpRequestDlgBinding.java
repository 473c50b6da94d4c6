/*
 * Ties the add-contacts dialog layout to typed references for two buttons and a ListView under a
 * RelativeLayout root. Either inflate overload builds the tree and calls bind, which checks the
 * three ids in order and either returns a fully set binding or throws naming the first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class AddContactsHelpRequestDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final ListView lvContacts;

  private AddContactsHelpRequestDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnOK, @NonNull ListView lvContacts) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.lvContacts = lvContacts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddContactsHelpRequestDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddContactsHelpRequestDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds only the root's layout params; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_contacts_help_request_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddContactsHelpRequestDlgBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      GMButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.lvContacts;
      ListView lvContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvContacts == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout.
      return new AddContactsHelpRequestDlgBinding((RelativeLayout) rootView, btnCancel, btnOK,
          lvContacts);
    }
    // Example: if btnCancel and btnOK are found but lvContacts is not, id still holds
    // R.id.lvContacts, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
