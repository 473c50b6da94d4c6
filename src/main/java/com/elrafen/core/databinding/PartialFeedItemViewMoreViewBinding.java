/*
 * Wraps partial_feed_item_view_more_view, a LinearLayout root containing one inner LinearLayout,
 * viewMoreContainer. Both inflate methods go through bind, which finds that container and throws a
 * NullPointerException with its resource name when it is missing. Root and container share a type
 * but are separate views, reached through getRoot and the field.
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

public final class PartialFeedItemViewMoreViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewMoreContainer;

  private PartialFeedItemViewMoreViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewMoreContainer) {
    this.rootView = rootView;
    this.viewMoreContainer = viewMoreContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFeedItemViewMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFeedItemViewMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_feed_item_view_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFeedItemViewMoreViewBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id held in "id".
    int id;
    missingId: {
      // The search starts below rootView, so a root that itself carries this id does not satisfy
      // the lookup.
      id = R.id.viewMoreContainer;
      LinearLayout viewMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreContainer == null) {
        break missingId;
      }

      return new PartialFeedItemViewMoreViewBinding((LinearLayout) rootView, viewMoreContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
