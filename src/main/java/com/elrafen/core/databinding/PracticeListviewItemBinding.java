/*
 * Binds the practice_listview_item layout, a LinearLayout root with one required child,
 * practiceColorIndicatorView, held as a plain View. inflate creates the tree and passes it to
 * bind. bind either returns a binding with that child set or throws NullPointerException naming
 * its id.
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

public final class PracticeListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View practiceColorIndicatorView;

  private PracticeListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull View practiceColorIndicatorView) {
    this.rootView = rootView;
    this.practiceColorIndicatorView = practiceColorIndicatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.practice_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeListviewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.practiceColorIndicatorView;
      // The child is typed as View, so any view class under this id passes the lookup without a
      // cast failure.
      View practiceColorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (practiceColorIndicatorView == null) {
        break missingId;
      }

      // The single lookup succeeded, and the root is cast to LinearLayout to match getRoot's
      // return type.
      return new PracticeListviewItemBinding((LinearLayout) rootView, practiceColorIndicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
