/*
 * Binds the account_notes_view layout: a ScrollView root with a LinearLayout and a GMTextView
 * found by id beneath it. inflate builds the tree and hands it to bind, which returns both fields
 * set or throws naming the missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountNotesViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView txtNotes;

  private AccountNotesViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull GMTextView txtNotes) {
    this.rootView = rootView;
    this.container = container;
    this.txtNotes = txtNotes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountNotesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params. It must be non-null if attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.account_notes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNotesViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched below the root, so the id must sit on a descendant of the ScrollView; the root's
      // own id never matches.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      GMTextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      // rootView and container are distinct objects here, because container was found as a child.
      return new AccountNotesViewBinding((ScrollView) rootView, container, txtNotes);
    }
    // Names the first absent view, for example container when both lookups would fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
