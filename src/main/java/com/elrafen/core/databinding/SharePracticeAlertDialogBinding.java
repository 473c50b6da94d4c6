/*
 * Binds share_practice_alert_dialog, a LinearLayout root with one required checkbox, askCheckBox.
 * inflate builds the tree and passes it to bind, which throws with the missing ID's resource name
 * rather than return a binding with a null field.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class SharePracticeAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox askCheckBox;

  private SharePracticeAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox askCheckBox) {
    this.rootView = rootView;
    this.askCheckBox = askCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePracticeAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePracticeAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from it. Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.share_practice_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePracticeAlertDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.askCheckBox;
      GMCheckBox askCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (askCheckBox == null) {
        break missingId;
      }

      return new SharePracticeAlertDialogBinding((LinearLayout) rootView, askCheckBox);
    }
    // getResourceName returns the name in package:type/entry form, so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
