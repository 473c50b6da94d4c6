/*
 * Binds a LinearLayout root and its three required children, two Buttons and an EditText, using
 * the same inflate-then-bind path as the other bindings; bind checks btExit, btOK and etPassword
 * in that order and throws naming the first one absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PdfFilePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btExit;

  @NonNull
  public final Button btOK;

  @NonNull
  public final EditText etPassword;

  private PdfFilePasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btExit,
      @NonNull Button btOK, @NonNull EditText etPassword) {
    this.rootView = rootView;
    this.btExit = btExit;
    this.btOK = btOK;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfFilePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfFilePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching stays manual so bind always receives
    // the new root; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.pdf_file_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfFilePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btExit;
      Button btExit = ViewBindings.findChildViewById(rootView, id);
      if (btExit == null) {
        break missingId;
      }

      id = R.id.btOK;
      Button btOK = ViewBindings.findChildViewById(rootView, id);
      if (btOK == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed, so a wrong root type
      // surfaces as a ClassCastException instead of the missing-view error.
      return new PdfFilePasswordBinding((LinearLayout) rootView, btExit, btOK, etPassword);
    }
    // id still holds the ID that failed, for example R.id.btOK when btExit exists but btOK does
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
