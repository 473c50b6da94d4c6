/*
 * Binds the views of the send_message_fm layout, whose root must be a RelativeLayout, to typed
 * final fields. The inflate overloads inflate that layout and pass its root to bind, and bind can
 * also be called on a root inflated elsewhere. bind looks up all thirteen child views by ID in
 * declared order. It either returns a fully populated instance or throws a NullPointerException
 * naming the first ID it did not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SendMessageFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  /**
   * Typed as ODTextView, not as a button class. A view of any other class under this ID makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ODTextView btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * Typed as LinearLayout, so callers get container methods through this field, not button ones.
   */
  @NonNull
  public final LinearLayout btnSend;

  /**
   * Declared as plain View, so any view class under this ID satisfies bind without a cast failure.
   */
  @NonNull
  public final View icon;

  @NonNull
  public final ODTextView lblMessage;

  @NonNull
  public final ODTextView lblMsgLength;

  @NonNull
  public final ODTextView lblRecipients;

  @NonNull
  public final ListView lstAccounts;

  @NonNull
  public final ODTextView txtCaption;

  @NonNull
  public final ODEditText txtMessage;

  /**
   * Private, so every instance comes from bind after all thirteen lookups have succeeded. It only
   * stores the references.
   */
  private SendMessageFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODTextView btnCancel, @NonNull ODButton btnDone, @NonNull ODIconButton btnHelp,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout btnSend, @NonNull View icon,
      @NonNull ODTextView lblMessage, @NonNull ODTextView lblMsgLength,
      @NonNull ODTextView lblRecipients, @NonNull ListView lstAccounts, @NonNull ODTextView txtCaption,
      @NonNull ODEditText txtMessage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnSend = btnSend;
    this.icon = icon;
    this.lblMessage = lblMessage;
    this.lblMsgLength = lblMsgLength;
    this.lblRecipients = lblRecipients;
    this.lstAccounts = lstAccounts;
    this.txtCaption = txtCaption;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMessageFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMessageFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always declined in the inflate call so that the layout root, not the parent,
    // comes back and can be handed to bind.
    View root = inflater.inflate(R.layout.send_message_fm, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it before bind
    // checks any view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMessageFmBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    // Each check sets id first and breaks on null, so the throw below always reports the ID of the
    // view that failed.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSend;
      LinearLayout btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      ODTextView lblMessage = rootView.findViewById(id);
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.lblMsgLength;
      ODTextView lblMsgLength = rootView.findViewById(id);
      if (lblMsgLength == null) {
        break missingId;
      }

      id = R.id.lblRecipients;
      ODTextView lblRecipients = rootView.findViewById(id);
      if (lblRecipients == null) {
        break missingId;
      }

      // Example of the order rule: if lstAccounts and txtMessage are both absent, only lstAccounts
      // is named, because it is checked first.
      id = R.id.lstAccounts;
      ListView lstAccounts = rootView.findViewById(id);
      if (lstAccounts == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      ODTextView txtCaption = rootView.findViewById(id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      ODEditText txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a RelativeLayout throws ClassCastException,
      // but only after all child lookups pass.
      return new SendMessageFmBinding((RelativeLayout) rootView, btnBack, btnCancel, btnDone,
          btnHelp, btnMenu, btnSend, icon, lblMessage, lblMsgLength, lblRecipients, lstAccounts,
          txtCaption, txtMessage);
    }
    // Converts the ID into its resource name so the exception message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
