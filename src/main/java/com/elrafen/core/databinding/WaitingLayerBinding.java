/*
 * Binds the four required views of the waiting_layer layout under a RelativeLayout root. The
 * inflate methods inflate the layout and hand the root to bind. bind looks up imgSpinner,
 * ltContent, txtDescription and txtProgress in that order. It returns a binding only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing resource ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.LoadingSpinnerImageView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class WaitingLayerBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingSpinnerImageView imgSpinner;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final GMTextView txtDescription;

  @NonNull
  public final GMTextView txtProgress;

  /**
   * Private; bind calls it only after checking each view for null.
   */
  private WaitingLayerBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingSpinnerImageView imgSpinner, @NonNull RelativeLayout ltContent,
      @NonNull GMTextView txtDescription, @NonNull GMTextView txtProgress) {
    this.rootView = rootView;
    this.imgSpinner = imgSpinner;
    this.ltContent = ltContent;
    this.txtDescription = txtDescription;
    this.txtProgress = txtProgress;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static WaitingLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  public static WaitingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call. The parent, if any, only supplies the root's
    // layout parameters, and addView below attaches it when requested, so the method returns the
    // layout's own root.
    View root = inflater.inflate(R.layout.waiting_layer, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WaitingLayerBinding bind(@NonNull View rootView) {
    int id;
    // If ltContent is missing, imgSpinner is found, id stays at R.id.ltContent, and the break
    // skips the constructor to reach the throw.
    missingId: {
      id = R.id.imgSpinner;
      LoadingSpinnerImageView imgSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgSpinner == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GMTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      GMTextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // Runs only when all four lookups succeed; the cast requires rootView to be a
      // RelativeLayout.
      return new WaitingLayerBinding((RelativeLayout) rootView, imgSpinner, ltContent,
          txtDescription, txtProgress);
    }
    // getResourceName supplies the readable name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
