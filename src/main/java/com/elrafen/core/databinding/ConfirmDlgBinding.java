/*
 * Binds the confirm_dlg layout: a RelativeLayout root with three ODButtons (btnCancel, btnNeutral,
 * btnOK), a LinearLayout content area, a ScrollView, a GMTextView body text and an ODTextView
 * title. Text widgets come from two different widget packages, so txtContent and txtTitle have
 * different types. Both inflate overloads pass the inflated root to bind. bind requires all seven
 * children, stopping at the first absent one with a NullPointerException naming it, before
 * building the binding through the private constructor.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ConfirmDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnNeutral;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final GMTextView txtContent;

  @NonNull
  public final ODTextView txtTitle;

  private ConfirmDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnNeutral, @NonNull ODButton btnOK, @NonNull LinearLayout content,
      @NonNull ScrollView scrollView, @NonNull GMTextView txtContent,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNeutral = btnNeutral;
    this.btnOK = btnOK;
    this.content = content;
    this.scrollView = scrollView;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept from the inflater so root stays the dialog's RelativeLayout; passing
    // true would hand bind the parent instead.
    View root = inflater.inflate(R.layout.confirm_dlg, parent, false);
    // A null parent with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDlgBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // The break path skips the return, so control reaches the throw only when a lookup returned
    // null. For example, with btnOK missing, id is left at R.id.btnOK and the remaining four
    // lookups never run.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNeutral;
      ODButton btnNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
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

      id = R.id.txtContent;
      GMTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, checked only after all
      // seven lookups succeed.
      return new ConfirmDlgBinding((RelativeLayout) rootView, btnCancel, btnNeutral, btnOK, content,
          scrollView, txtContent, txtTitle);
    }
    // Resolves the failing id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
