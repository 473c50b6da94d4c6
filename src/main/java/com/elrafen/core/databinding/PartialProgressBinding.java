/*
 * Connects the partial_progress layout to typed views. inflate builds it, and bind finds a
 * ProgressBar and a GMTextView under the root while using the root itself as layoutProgress, so
 * rootView and layoutProgress refer to the same LinearLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final GMTextView textView;

  private PartialProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutProgress, @NonNull ProgressBar progressBar,
      @NonNull GMTextView textView) {
    this.rootView = rootView;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; attaching, when asked, is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialProgressBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root serves as layoutProgress without a lookup, and this cast runs before any id
      // check, so a non-LinearLayout root throws ClassCastException at once.
      LinearLayout layoutProgress = (LinearLayout) rootView;

      id = R.id.progressBar;
      // Searches only beneath the root; a null result breaks out with id naming progressBar.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      GMTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The same object is passed twice, as rootView and as layoutProgress.
      return new PartialProgressBinding((LinearLayout) rootView, layoutProgress, progressBar,
          textView);
    }
    // Only progressBar or textView can be named here, since layoutProgress is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
