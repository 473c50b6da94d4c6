/*
 * Wraps the add_new_tag_item layout: a LinearLayout root with one required ImageView,
 * addMoreTagImageView. inflate creates the view tree and passes its root to bind. bind finds the
 * image among the root's descendants and constructs the binding, or throws a NullPointerException
 * naming the missing ID.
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

public final class AddNewTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addMoreTagImageView;

  private AddNewTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addMoreTagImageView) {
    this.rootView = rootView;
    this.addMoreTagImageView = addMoreTagImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the layout's own top view; attachToParent then calls
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.add_new_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewTagItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the image is not found, the break keeps its ID in id for the error message below.
    missingId: {
      id = R.id.addMoreTagImageView;
      ImageView addMoreTagImageView = ViewBindings.findChildViewById(rootView, id);
      if (addMoreTagImageView == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a LinearLayout.
      return new AddNewTagItemBinding((LinearLayout) rootView, addMoreTagImageView);
    }
    // getResourceName converts the numeric ID into a readable name such as the package-qualified
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
