/*
 * Gives typed access to the upload_status_view layout: a cancel button, a circular progress view
 * and a message text view. inflate builds the tree and delegates to bind. bind needs all three
 * children and throws a NullPointerException naming the first missing id, so a returned binding
 * has none of its fields null.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsCircleProgressView;

public final class UploadStatusViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final MsCircleProgressView circleProgressView;

  @NonNull
  public final GMTextView message;

  private UploadStatusViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton cancel,
      @NonNull MsCircleProgressView circleProgressView, @NonNull GMTextView message) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.circleProgressView = circleProgressView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent here, after inflation; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.upload_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadStatusViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, circleProgressView, message. If cancel exists but circleProgressView
    // does not, id holds circleProgressView at the break and message is never searched.
    missingId: {
      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.circleProgressView;
      MsCircleProgressView circleProgressView = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressView == null) {
        break missingId;
      }

      id = R.id.message;
      GMTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new UploadStatusViewBinding((LinearLayout) rootView, cancel, circleProgressView,
          message);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
