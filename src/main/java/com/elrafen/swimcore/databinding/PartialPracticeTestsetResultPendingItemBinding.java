/*
 * Holds a reference to the single icon inside a partial item layout rooted in a LinearLayout.
 * inflate creates the layout and calls bind. bind finds the icon by id, throws if it is absent,
 * and otherwise wraps root and icon in a new binding.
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
import com.elrafen.swimcore.R;

/**
 * View references for partial_practice_testset_result_pending_item.
 */
public final class PartialPracticeTestsetResultPendingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hasPendingTestSetResultIcon;

  private PartialPracticeTestsetResultPendingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView hasPendingTestSetResultIcon) {
    this.rootView = rootView;
    this.hasPendingTestSetResultIcon = hasPendingTestSetResultIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPracticeTestsetResultPendingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPracticeTestsetResultPendingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; attaching is left to addView so that bind
    // always gets the inflated root.
    View root = inflater.inflate(R.layout.partial_practice_testset_result_pending_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPracticeTestsetResultPendingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hasPendingTestSetResultIcon;
      ImageView hasPendingTestSetResultIcon = ViewBindings.findChildViewById(rootView, id);
      // A missing icon jumps to the throw below, so hasPendingTestSetResultIcon is always non-null
      // in a returned binding.
      if (hasPendingTestSetResultIcon == null) {
        break missingId;
      }

      return new PartialPracticeTestsetResultPendingItemBinding((LinearLayout) rootView, hasPendingTestSetResultIcon);
    }
    // Turns the numeric id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
