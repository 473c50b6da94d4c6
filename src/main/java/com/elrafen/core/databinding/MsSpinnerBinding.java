/*
 * Wraps the ms_spinner layout so callers reach its sort-direction container, sort-direction image
 * and spinner container through typed final fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind resolves each required child once, in a fixed order, and either
 * builds the binding or throws naming the first absent ID.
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

public final class MsSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sortDirectionContainer;

  @NonNull
  public final ImageView sortDirectionImageView;

  @NonNull
  public final LinearLayout spinnerContainer;

  private MsSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sortDirectionContainer, @NonNull ImageView sortDirectionImageView,
      @NonNull LinearLayout spinnerContainer) {
    this.rootView = rootView;
    this.sortDirectionContainer = sortDirectionContainer;
    this.sortDirectionImageView = sortDirectionImageView;
    this.spinnerContainer = spinnerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the parent only supplies layout parameters and the
    // inflater returns the layout's own root. Attachment, when requested, happens on the next line
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ms_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the missing ID. Reaching the end of the block without a break means all three views
    // were found.
    missingId: {
      id = R.id.sortDirectionContainer;
      LinearLayout sortDirectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortDirectionContainer == null) {
        break missingId;
      }

      id = R.id.sortDirectionImageView;
      ImageView sortDirectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (sortDirectionImageView == null) {
        break missingId;
      }

      id = R.id.spinnerContainer;
      LinearLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException instead of the missing-view error.
      return new MsSpinnerBinding((LinearLayout) rootView, sortDirectionContainer,
          sortDirectionImageView, spinnerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
