/*
 * Binds a toolbar layout with a LinearLayout root and two required children, a text view and an
 * image button. An instance comes only from bind. The inflate overloads call bind after inflating,
 * and bind throws if either child is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * View binding for the {@code sb_scrapbook_toolbar} layout.
 */
public final class SbScrapbookToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView changeIndicatorTextView;

  @NonNull
  public final ImageButton scrapbookViewModeButton;

  private SbScrapbookToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView changeIndicatorTextView,
      @NonNull ImageButton scrapbookViewModeButton) {
    // Stores the cast root from bind, which getRoot returns.
    this.rootView = rootView;
    this.changeIndicatorTextView = changeIndicatorTextView;
    this.scrapbookViewModeButton = scrapbookViewModeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbScrapbookToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must add the returned root to a
    // container and give it layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbScrapbookToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated toolbar root as the return value, so bind looks for
    // children under it and not under the parent.
    View root = inflater.inflate(R.layout.sb_scrapbook_toolbar, parent, false);
    if (attachToParent) {
      // This line requires a non-null parent whenever attachToParent is true, or it throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbScrapbookToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    // Code after this block runs only when a lookup fails, with id pointing at that child.
    missingId: {
      id = R.id.changeIndicatorTextView;
      GMTextView changeIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.scrapbookViewModeButton;
      ImageButton scrapbookViewModeButton = ViewBindings.findChildViewById(rootView, id);
      if (scrapbookViewModeButton == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new SbScrapbookToolbarBinding((LinearLayout) rootView, changeIndicatorTextView,
          scrapbookViewModeButton);
    }
    // For example, if both children are missing, only changeIndicatorTextView is named, because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
