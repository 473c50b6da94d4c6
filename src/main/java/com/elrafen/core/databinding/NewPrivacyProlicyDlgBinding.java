/*
 * Gives typed access to the three views of the new_privacy_prolicy_dlg layout, a done button, a
 * more label and a title, under a RelativeLayout root. The inflate overloads create the view tree
 * and hand it to bind, which verifies each child exists and returns a holder with final fields, or
 * throws naming the first absent ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class NewPrivacyProlicyDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODTextView btnMore;

  @NonNull
  public final ODTextView dialogTermConditionTitle;

  /**
   * Private; bind is the only producer, so all four references are non-null and fixed for the
   * object's life.
   */
  private NewPrivacyProlicyDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnDone,
      @NonNull ODTextView btnMore, @NonNull ODTextView dialogTermConditionTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnMore = btnMore;
    this.dialogTermConditionTitle = dialogTermConditionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPrivacyProlicyDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPrivacyProlicyDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the new root; a given parent only supplies its layout
    // params.
    View root = inflater.inflate(R.layout.new_privacy_prolicy_dlg, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPrivacyProlicyDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A missing child breaks out of this block, skipping the return; id then holds the failing
    // lookup, for example R.id.btnMore if only that view is absent.
    missingId: {
      id = R.id.btnDone;
      ODButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ODTextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.dialog_term_condition_title;
      ODTextView dialogTermConditionTitle = rootView.findViewById(id);
      if (dialogTermConditionTitle == null) {
        break missingId;
      }

      // A root other than a RelativeLayout fails this cast with ClassCastException.
      return new NewPrivacyProlicyDlgBinding((RelativeLayout) rootView, btnDone, btnMore,
          dialogTermConditionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
