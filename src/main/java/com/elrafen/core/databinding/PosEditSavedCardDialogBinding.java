/*
 * Gives typed access to the pos_edit_saved_card_dialog layout: cancel and done buttons, a content
 * LinearLayout, a card image, labels for card name and expiry, a separator text, the card text,
 * and editable card name, month and year fields. inflate builds the RelativeLayout tree and bind
 * resolves all eleven children in declaration order. It returns a binding with final fields only
 * when each child exists, and otherwise throws naming the first one absent.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosEditSavedCardDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ODTextView lblCardName;

  @NonNull
  public final ODTextView lblExpires;

  @NonNull
  public final ODTextView sep;

  @NonNull
  public final ODTextView txtCard;

  @NonNull
  public final ODEditText txtCardName;

  @NonNull
  public final ODEditText txtMonth;

  @NonNull
  public final ODEditText txtYear;

  /**
   * Private so the eleven references can only come from bind, which has already checked each for
   * null.
   */
  private PosEditSavedCardDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull ImageView imgCard, @NonNull ODTextView lblCardName,
      @NonNull ODTextView lblExpires, @NonNull ODTextView sep, @NonNull ODTextView txtCard,
      @NonNull ODEditText txtCardName, @NonNull ODEditText txtMonth,
      @NonNull ODEditText txtYear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.imgCard = imgCard;
    this.lblCardName = lblCardName;
    this.lblExpires = lblExpires;
    this.sep = sep;
    this.txtCard = txtCard;
    this.txtCardName = txtCardName;
    this.txtMonth = txtMonth;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosEditSavedCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosEditSavedCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; passing false makes it return the root rather than the
    // parent, which bind requires.
    View root = inflater.inflate(R.layout.pos_edit_saved_card_dialog, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosEditSavedCardDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Lookups run in a fixed order, so with several IDs absent only the first is reported: missing
    // both txtMonth and txtYear gives txtMonth.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so this view may sit at any depth,
      // and the root itself would match if it carried this ID.
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imgCard;
      ImageView imgCard = rootView.findViewById(id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.lblCardName;
      ODTextView lblCardName = rootView.findViewById(id);
      if (lblCardName == null) {
        break missingId;
      }

      id = R.id.lblExpires;
      ODTextView lblExpires = rootView.findViewById(id);
      if (lblExpires == null) {
        break missingId;
      }

      id = R.id.sep;
      ODTextView sep = rootView.findViewById(id);
      if (sep == null) {
        break missingId;
      }

      id = R.id.txtCard;
      ODTextView txtCard = rootView.findViewById(id);
      if (txtCard == null) {
        break missingId;
      }

      id = R.id.txtCardName;
      // The generic lookup is cast to ODEditText on assignment; a view with this ID of another
      // class throws ClassCastException rather than being reported missing.
      ODEditText txtCardName = rootView.findViewById(id);
      if (txtCardName == null) {
        break missingId;
      }

      id = R.id.txtMonth;
      ODEditText txtMonth = rootView.findViewById(id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txtYear;
      ODEditText txtYear = rootView.findViewById(id);
      if (txtYear == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout fails only after every child
      // lookup succeeded.
      return new PosEditSavedCardDialogBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, imgCard, lblCardName, lblExpires, sep, txtCard, txtCardName, txtMonth, txtYear);
    }
    // id still holds the lookup that returned null, converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
