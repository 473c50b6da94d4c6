/*
 * Gives typed access to the eleven child views of the select_messaging_recipient_view layout,
 * rooted at a ConstraintLayout: two GMTextView labels, eight LinearLayout containers and one
 * GMEditText. A binding comes from inflate, which creates the tree and forwards its root, or from
 * bind on an existing tree. bind checks every id before constructing, so a caller that gets an
 * instance back can use any field without null checks. Fields are public and final; only the root
 * is private and reached through getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SelectMessagingRecipientViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMTextView lblMessageTo;

  @NonNull
  public final GMTextView lblMessageType;

  @NonNull
  public final LinearLayout ltEtMessage;

  @NonNull
  public final LinearLayout ltSelectMessageType;

  @NonNull
  public final LinearLayout ltSelectReceivers;

  @NonNull
  public final LinearLayout selectionEmail;

  @NonNull
  public final LinearLayout selectionInstructors;

  @NonNull
  public final LinearLayout selectionMembers;

  @NonNull
  public final LinearLayout selectionPush;

  @NonNull
  public final LinearLayout selectionSms;

  @NonNull
  public final GMEditText txtMessage;

  /**
   * Private; bind is the sole caller and passes views already confirmed non-null, in the same
   * order as the fields.
   */
  private SelectMessagingRecipientViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMTextView lblMessageTo, @NonNull GMTextView lblMessageType,
      @NonNull LinearLayout ltEtMessage, @NonNull LinearLayout ltSelectMessageType,
      @NonNull LinearLayout ltSelectReceivers, @NonNull LinearLayout selectionEmail,
      @NonNull LinearLayout selectionInstructors, @NonNull LinearLayout selectionMembers,
      @NonNull LinearLayout selectionPush, @NonNull LinearLayout selectionSms,
      @NonNull GMEditText txtMessage) {
    this.rootView = rootView;
    this.lblMessageTo = lblMessageTo;
    this.lblMessageType = lblMessageType;
    this.ltEtMessage = ltEtMessage;
    this.ltSelectMessageType = ltSelectMessageType;
    this.ltSelectReceivers = ltSelectReceivers;
    this.selectionEmail = selectionEmail;
    this.selectionInstructors = selectionInstructors;
    this.selectionMembers = selectionMembers;
    this.selectionPush = selectionPush;
    this.selectionSms = selectionSms;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static SelectMessagingRecipientViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMessagingRecipientViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false so the returned view is this layout's ConstraintLayout rather
    // than parent; attaching, when asked for, is done just below.
    View root = inflater.inflate(R.layout.select_messaging_recipient_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id appears in the error when more than one is missing: with
   * selectionPush and txtMessage both gone, only selectionPush is named, since the search ends at
   * the first failure.
   */
  @NonNull
  public static SelectMessagingRecipientViewBinding bind(@NonNull View rootView) {
    // On a missing view, jump out with its id for the error message.
    int id;
    missingId: {
      id = R.id.lblMessageTo;
      GMTextView lblMessageTo = ViewBindings.findChildViewById(rootView, id);
      if (lblMessageTo == null) {
        break missingId;
      }

      id = R.id.lblMessageType;
      GMTextView lblMessageType = ViewBindings.findChildViewById(rootView, id);
      if (lblMessageType == null) {
        break missingId;
      }

      id = R.id.ltEtMessage;
      LinearLayout ltEtMessage = ViewBindings.findChildViewById(rootView, id);
      if (ltEtMessage == null) {
        break missingId;
      }

      id = R.id.ltSelectMessageType;
      LinearLayout ltSelectMessageType = ViewBindings.findChildViewById(rootView, id);
      if (ltSelectMessageType == null) {
        break missingId;
      }

      id = R.id.ltSelectReceivers;
      LinearLayout ltSelectReceivers = ViewBindings.findChildViewById(rootView, id);
      if (ltSelectReceivers == null) {
        break missingId;
      }

      id = R.id.selectionEmail;
      LinearLayout selectionEmail = ViewBindings.findChildViewById(rootView, id);
      if (selectionEmail == null) {
        break missingId;
      }

      id = R.id.selectionInstructors;
      LinearLayout selectionInstructors = ViewBindings.findChildViewById(rootView, id);
      if (selectionInstructors == null) {
        break missingId;
      }

      id = R.id.selectionMembers;
      LinearLayout selectionMembers = ViewBindings.findChildViewById(rootView, id);
      if (selectionMembers == null) {
        break missingId;
      }

      id = R.id.selectionPush;
      LinearLayout selectionPush = ViewBindings.findChildViewById(rootView, id);
      if (selectionPush == null) {
        break missingId;
      }

      id = R.id.selectionSms;
      LinearLayout selectionSms = ViewBindings.findChildViewById(rootView, id);
      if (selectionSms == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      // findChildViewById is generic, so the cast to GMEditText happens at this assignment; a view
      // of another class under this id throws ClassCastException instead of taking the missing-id
      // path.
      GMEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout means bind accepts only the root of this layout; a
      // different root type fails here after all lookups succeeded.
      return new SelectMessagingRecipientViewBinding((ConstraintLayout) rootView, lblMessageTo,
          lblMessageType, ltEtMessage, ltSelectMessageType, ltSelectReceivers, selectionEmail,
          selectionInstructors, selectionMembers, selectionPush, selectionSms, txtMessage);
    }
    // Only a break reaches here, with id set to the failed lookup; getResourceName turns it into a
    // readable package:id/name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
