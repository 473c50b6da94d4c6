/*
 * Gives typed access to the selection_item layout: a LinearLayout root holding an ImageView and
 * three GMTextViews. Instances come from bind, either directly on an inflated tree or through
 * inflate; bind finds each child by id and throws if any is absent, so all four public fields are
 * set whenever an instance exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final GMTextView secondaryTextView;

  @NonNull
  public final GMTextView subTitleTextView;

  @NonNull
  public final GMTextView titleTextView;

  /**
   * Private, so no binding can exist with a missing view; bind passes the views in field order.
   */
  private SelectionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull GMTextView secondaryTextView, @NonNull GMTextView subTitleTextView,
      @NonNull GMTextView titleTextView) {
    this.rootView = rootView;
    this.icon = icon;
    this.secondaryTextView = secondaryTextView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the new root rather than parent, so bind searches this layout;
    // attaching is handled next.
    View root = inflater.inflate(R.layout.selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks icon first and titleTextView last; when several are missing, only the first in that
   * order appears in the exception.
   */
  @NonNull
  public static SelectionItemBinding bind(@NonNull View rootView) {
    // On a missing view, jump out with its id for the error message.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.secondaryTextView;
      // The generic lookup casts at this assignment, so a view under this id that is not a
      // GMTextView throws ClassCastException rather than breaking out.
      GMTextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      GMTextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      GMTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new SelectionItemBinding((LinearLayout) rootView, icon, secondaryTextView,
          subTitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
