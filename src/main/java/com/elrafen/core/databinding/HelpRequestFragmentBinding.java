/*
 * Binds the views of the help_request_fragment layout to typed, final fields so callers need no
 * findViewById calls: two GMButton, six framing LinearLayout plus ltAddress, three ImageView, five
 * GMEditText and two GMTextView children. Both inflate overloads turn the layout resource into a
 * view tree and hand its root to bind. bind looks up each required child by id in a fixed order
 * and either builds the binding or throws, so a binding object only ever holds a complete set of
 * non-null views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * The public final fields give direct access to each bound view, and instances come only from bind
 * because the constructor is private.
 */
public final class HelpRequestFragmentBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot; bind casts the given root to LinearLayout, so the
   * layout's root must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancelEmail;

  @NonNull
  public final GMButton btnSendEmail;

  @NonNull
  public final LinearLayout framebcc;

  @NonNull
  public final LinearLayout framebutton;

  @NonNull
  public final LinearLayout framecc;

  @NonNull
  public final LinearLayout framefrom;

  @NonNull
  public final LinearLayout framesub;

  @NonNull
  public final LinearLayout frameto;

  @NonNull
  public final ImageView imgAddBcc;

  @NonNull
  public final ImageView imgAddCc;

  @NonNull
  public final ImageView imgAddTo;

  @NonNull
  public final LinearLayout ltAddress;

  @NonNull
  public final GMEditText txtBcc;

  @NonNull
  public final GMEditText txtCc;

  @NonNull
  public final GMTextView txtEmailFrom;

  @NonNull
  public final GMEditText txtEmailTo;

  @NonNull
  public final GMEditText txtMessage;

  @NonNull
  public final GMEditText txtSub;

  @NonNull
  public final GMTextView txtTitleCc;

  /**
   * Only bind calls this, after every lookup has returned non-null; it just stores each reference
   * once.
   */
  private HelpRequestFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancelEmail, @NonNull GMButton btnSendEmail,
      @NonNull LinearLayout framebcc, @NonNull LinearLayout framebutton,
      @NonNull LinearLayout framecc, @NonNull LinearLayout framefrom,
      @NonNull LinearLayout framesub, @NonNull LinearLayout frameto, @NonNull ImageView imgAddBcc,
      @NonNull ImageView imgAddCc, @NonNull ImageView imgAddTo, @NonNull LinearLayout ltAddress,
      @NonNull GMEditText txtBcc, @NonNull GMEditText txtCc, @NonNull GMTextView txtEmailFrom,
      @NonNull GMEditText txtEmailTo, @NonNull GMEditText txtMessage, @NonNull GMEditText txtSub,
      @NonNull GMTextView txtTitleCc) {
    this.rootView = rootView;
    this.btnCancelEmail = btnCancelEmail;
    this.btnSendEmail = btnSendEmail;
    this.framebcc = framebcc;
    this.framebutton = framebutton;
    this.framecc = framecc;
    this.framefrom = framefrom;
    this.framesub = framesub;
    this.frameto = frameto;
    this.imgAddBcc = imgAddBcc;
    this.imgAddCc = imgAddCc;
    this.imgAddTo = imgAddTo;
    this.ltAddress = ltAddress;
    this.txtBcc = txtBcc;
    this.txtCc = txtCc;
    this.txtEmailFrom = txtEmailFrom;
    this.txtEmailTo = txtEmailTo;
    this.txtMessage = txtMessage;
    this.txtSub = txtSub;
    this.txtTitleCc = txtTitleCc;
  }

  /**
   * Returns the same root view that bind received, typed as LinearLayout, ready to be attached or
   * used as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the returned root has no parent-derived layout params until a caller adds it to
   * a container.
   */
  @NonNull
  public static HelpRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params for the root
    // from it, while attaching stays a separate, explicit step below.
    View root = inflater.inflate(R.layout.help_request_fragment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Searches beneath rootView for nineteen ids in declaration order, and the first one not found
   * stops the search. Example: if txtCc is absent, btnCancelEmail through txtBcc succeed, id ends
   * as R.id.txtCc, and the lookups for txtEmailFrom onward never run.
   */
  @NonNull
  public static HelpRequestFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, used to report a missing view.
    int id;
    // Any break missingId jumps past the return at the end of this block, leaving id on the view
    // that was not found.
    missingId: {
      id = R.id.btnCancelEmail;
      // The lookup result is cast to the assigned type, so a view with this id of another type
      // throws ClassCastException here instead of taking the missing-id path.
      GMButton btnCancelEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelEmail == null) {
        break missingId;
      }

      id = R.id.btnSendEmail;
      GMButton btnSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.framebcc;
      LinearLayout framebcc = ViewBindings.findChildViewById(rootView, id);
      if (framebcc == null) {
        break missingId;
      }

      id = R.id.framebutton;
      LinearLayout framebutton = ViewBindings.findChildViewById(rootView, id);
      if (framebutton == null) {
        break missingId;
      }

      id = R.id.framecc;
      LinearLayout framecc = ViewBindings.findChildViewById(rootView, id);
      if (framecc == null) {
        break missingId;
      }

      id = R.id.framefrom;
      LinearLayout framefrom = ViewBindings.findChildViewById(rootView, id);
      if (framefrom == null) {
        break missingId;
      }

      id = R.id.framesub;
      LinearLayout framesub = ViewBindings.findChildViewById(rootView, id);
      if (framesub == null) {
        break missingId;
      }

      id = R.id.frameto;
      LinearLayout frameto = ViewBindings.findChildViewById(rootView, id);
      if (frameto == null) {
        break missingId;
      }

      id = R.id.imgAddBcc;
      ImageView imgAddBcc = ViewBindings.findChildViewById(rootView, id);
      if (imgAddBcc == null) {
        break missingId;
      }

      id = R.id.imgAddCc;
      ImageView imgAddCc = ViewBindings.findChildViewById(rootView, id);
      if (imgAddCc == null) {
        break missingId;
      }

      id = R.id.imgAddTo;
      ImageView imgAddTo = ViewBindings.findChildViewById(rootView, id);
      if (imgAddTo == null) {
        break missingId;
      }

      id = R.id.ltAddress;
      LinearLayout ltAddress = ViewBindings.findChildViewById(rootView, id);
      if (ltAddress == null) {
        break missingId;
      }

      id = R.id.txtBcc;
      GMEditText txtBcc = ViewBindings.findChildViewById(rootView, id);
      if (txtBcc == null) {
        break missingId;
      }

      id = R.id.txtCc;
      GMEditText txtCc = ViewBindings.findChildViewById(rootView, id);
      if (txtCc == null) {
        break missingId;
      }

      id = R.id.txtEmailFrom;
      GMTextView txtEmailFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailFrom == null) {
        break missingId;
      }

      id = R.id.txtEmailTo;
      GMEditText txtEmailTo = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailTo == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      GMEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtSub;
      GMEditText txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      id = R.id.txtTitleCc;
      GMTextView txtTitleCc = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleCc == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root itself is cast, not searched
      // for, and a non-LinearLayout root throws ClassCastException.
      return new HelpRequestFragmentBinding((LinearLayout) rootView, btnCancelEmail, btnSendEmail,
          framebcc, framebutton, framecc, framefrom, framesub, frameto, imgAddBcc, imgAddCc,
          imgAddTo, ltAddress, txtBcc, txtCc, txtEmailFrom, txtEmailTo, txtMessage, txtSub,
          txtTitleCc);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so no partly bound object is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
