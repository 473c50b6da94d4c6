/*
 * Wraps the bulk_creation_result_item layout, a LinearLayout root holding three GMTextView
 * children, so callers reach those views through final fields instead of repeated lookups. Both
 * inflate overloads end in bind. bind looks up every child by id and either returns a fully
 * populated instance or throws, so an instance never holds a null view. Callers either inflate a
 * fresh tree or call bind on a view tree they already hold.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BulkCreationResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView description;

  @NonNull
  public final GMTextView name;

  @NonNull
  public final GMTextView title;

  private BulkCreationResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView description, @NonNull GMTextView name, @NonNull GMTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.name = name;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkCreationResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkCreationResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so the inflater can still build the root's layout params
    // from it, and the actual attach is left to addView below. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bulk_creation_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkCreationResultItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.description;
      GMTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      GMTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BulkCreationResultItemBinding((LinearLayout) rootView, description, name, title);
    }
    // getResourceName turns the integer id into its package:id/name form for the message. For
    // example, when description is present but name and title are absent, the block exits at the
    // name check, id holds R.id.name, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
