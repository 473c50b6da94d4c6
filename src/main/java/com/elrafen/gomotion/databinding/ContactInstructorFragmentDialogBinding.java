/*
 * Binds the contact_instructor_fragment_dialog layout, a LinearLayout root holding a GMTextView
 * and a GMEditText. Inflating goes through bind, which resolves both views by ID. bind returns the
 * holder only when both exist and throws NullPointerException naming the first missing ID
 * otherwise.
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

import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ContactInstructorFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView txtEmailTo;

  /**
   * Looked up as a GMEditText, so a plain GMTextView carrying this ID fails bind with
   * ClassCastException.
   */
  @NonNull
  public final GMEditText txtMessage;

  private ContactInstructorFragmentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView txtEmailTo, @NonNull GMEditText txtMessage) {
    this.rootView = rootView;
    this.txtEmailTo = txtEmailTo;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactInstructorFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller adds it to a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactInstructorFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes this call return the root view rather than the parent. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.contact_instructor_fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactInstructorFragmentDialogBinding bind(@NonNull View rootView) {
    int id;
    // txtEmailTo is checked before txtMessage, so that ID is reported first if both are missing.
    missingId: {
      id = R.id.txtEmailTo;
      GMTextView txtEmailTo = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailTo == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      GMEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ContactInstructorFragmentDialogBinding((LinearLayout) rootView, txtEmailTo,
          txtMessage);
    }
    // id still holds the ID that failed, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
