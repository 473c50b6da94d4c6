/*
 * Binds the certification step layout to its check icon and vertical label. inflate() builds the
 * layout detached and calls bind(), which returns the binding only when both views are found below
 * the root.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.widgets.VerticalTextView;
import com.elrafen.swimcore.R;

/**
 * View references for cert_step.
 */
public final class CertStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icCheck;

  @NonNull
  public final VerticalTextView label;

  private CertStepBinding(@NonNull LinearLayout rootView, @NonNull ImageView icCheck, @NonNull VerticalTextView label) {
    this.rootView = rootView;
    this.icCheck = icCheck;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cert_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertStepBinding bind(@NonNull View rootView) {
    // Tracks the current id for the error below.
    int id;
    missingId: {
      // Looked up before label, so if both are absent the error names icCheck.
      id = R.id.icCheck;
      ImageView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.label;
      VerticalTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CertStepBinding((LinearLayout) rootView, icCheck, label);
    }
    // Resolves the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
