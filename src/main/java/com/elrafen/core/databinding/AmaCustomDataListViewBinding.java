/*
 * Binds the ama_custom_data_list_view layout, whose LinearLayout root holds a single RecyclerView,
 * so callers get rvFields without a lookup. inflate builds the tree and passes its root to bind.
 * bind finds rvFields by id and throws a NullPointerException naming that id when it is absent, so
 * any instance has both fields set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class AmaCustomDataListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFields;

  private AmaCustomDataListViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFields) {
    this.rootView = rootView;
    this.rvFields = rvFields;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaCustomDataListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaCustomDataListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView rather than by the inflater, so bind receives this
    // layout's root.
    View root = inflater.inflate(R.layout.ama_custom_data_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaCustomDataListViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvFields;
      RecyclerView rvFields = ViewBindings.findChildViewById(rootView, id);
      if (rvFields == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout top view; any other class throws ClassCastException.
      return new AmaCustomDataListViewBinding((LinearLayout) rootView, rvFields);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
