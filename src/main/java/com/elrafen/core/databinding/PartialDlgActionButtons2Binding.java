/*
 * Wraps the partial_dlg_action_buttons_2 layout, whose root is a LinearLayout holding two GMButton
 * children, btnCancel and btnDone. Callers either use one of the two inflate methods, both of
 * which end in bind, or call bind on a view they already have. bind finds each child by id and
 * builds an instance only after both are found, so the public fields are set once and are never
 * null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class PartialDlgActionButtons2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  private PartialDlgActionButtons2Binding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialDlgActionButtons2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialDlgActionButtons2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to that container, while
    // false keeps it detached; the attach happens below through addView.
    View root = inflater.inflate(R.layout.partial_dlg_action_buttons_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialDlgActionButtons2Binding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id held in "id".
    int id;
    missingId: {
      // If btnCancel is found but btnDone is not, id is left at R.id.btnDone and the exception
      // message names that entry.
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      return new PartialDlgActionButtons2Binding((LinearLayout) rootView, btnCancel, btnDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
