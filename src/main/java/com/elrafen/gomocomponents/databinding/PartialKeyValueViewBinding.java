/*
 * Binds the partial_key_value_view layout's left and right text views to fields, one pair per
 * inflated layout; bind resolves both by id below the root and throws, naming the first one
 * absent.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * View references for partial_key_value_view.
 */
public final class PartialKeyValueViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvLeft;

  @NonNull
  public final GMTextView tvRight;

  /**
   * Private: instances only come from bind, once both children are found.
   */
  private PartialKeyValueViewBinding(@NonNull LinearLayout rootView, @NonNull GMTextView tvLeft, @NonNull GMTextView tvRight) {
    this.rootView = rootView;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialKeyValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialKeyValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params here; addView does the attaching after
    // inflation.
    View root = inflater.inflate(R.layout.partial_key_value_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialKeyValueViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvLeft is checked first, so when both are absent the error names tvLeft.
      id = R.id.tvLeft;
      GMTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      GMTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new PartialKeyValueViewBinding((LinearLayout) rootView, tvLeft, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id is turned into its resource name so the message is readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
