/*
 * Binds the verify_sms_dlg layout: a RelativeLayout root holding three buttons, a code entry
 * field, a title text view, a scroll view, a LinearLayout content container and a WaitingLayer.
 * The static inflate methods build the tree and call bind. bind resolves each of the eight
 * children by id in a fixed order and jumps to a single error path at the first one that is
 * absent. Only when all eight resolve does it construct the binding, and a caller that already
 * holds an inflated tree can call bind directly.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public final class VerifySmsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final GMButton btnResend;

  /**
   * Found by id like the other children; as a LinearLayout it is a different object from the
   * RelativeLayout returned by getRoot().
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final GMEditText txtCode;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Because findChildViewById is generic, assigning its result to this type makes bind throw
   * ClassCastException if the view with this id is not a WaitingLayer or a subclass of it.
   */
  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private VerifySmsDlgBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnOK, @NonNull GMButton btnResend, @NonNull LinearLayout content,
      @NonNull ScrollView scrollView, @NonNull GMEditText txtCode, @NonNull GMTextView txtTitle,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.btnResend = btnResend;
    this.content = content;
    this.scrollView = scrollView;
    this.txtCode = txtCode;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifySmsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifySmsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and that
    // root is what bind must receive.
    View root = inflater.inflate(R.layout.verify_sms_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifySmsDlgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // With eight lookups the order decides the message: if btnOK and txtCode are both absent, id
    // still holds R.id.btnOK at the break, and only that name reaches the exception.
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

      id = R.id.btnResend;
      GMButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtCode;
      GMEditText txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // Reached only after all eight checks pass, so every view handed to the constructor is
      // non-null, matching the @NonNull annotations.
      return new VerifySmsDlgBinding((RelativeLayout) rootView, btnCancel, btnOK, btnResend,
          content, scrollView, txtCode, txtTitle, waitingBackgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
