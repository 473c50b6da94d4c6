/*
 * Binds the practice_history_fm layout, whose LinearLayout root must contain a NestedScrollView
 * with id scrollView and a LinearLayout with id swimmerContainer. inflate creates the tree and
 * passes it to bind. bind resolves both children before building the object, and otherwise throws
 * NullPointerException naming the first one it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PracticeHistoryFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout swimmerContainer;

  private PracticeHistoryFmBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout swimmerContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.swimmerContainer = swimmerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeHistoryFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeHistoryFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens on the next lines, so bind
    // always gets the inflated root.
    View root = inflater.inflate(R.layout.practice_history_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeHistoryFmBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // scrollView is checked before swimmerContainer, so if both are absent only scrollView is
      // named. Each lookup matches by id and then casts to the declared type.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swimmerContainer;
      LinearLayout swimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (swimmerContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, which getRoot also returns.
      return new PracticeHistoryFmBinding((LinearLayout) rootView, scrollView, swimmerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
