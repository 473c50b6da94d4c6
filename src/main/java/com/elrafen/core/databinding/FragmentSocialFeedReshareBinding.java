/*
 * Keeps typed references to an ImageView, a LinearLayout and a GMTextView found in one inflated
 * layout. Inflating and binding are split: inflate creates the view tree and bind resolves the
 * three children by id, throwing if any is missing, so bind also works on a tree inflated
 * elsewhere.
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

public final class FragmentSocialFeedReshareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final LinearLayout llFacebook;

  @NonNull
  public final GMTextView tvFacebook;

  private FragmentSocialFeedReshareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFacebook, @NonNull LinearLayout llFacebook,
      @NonNull GMTextView tvFacebook) {
    this.rootView = rootView;
    this.ivFacebook = ivFacebook;
    this.llFacebook = llFacebook;
    this.tvFacebook = tvFacebook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialFeedReshareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialFeedReshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root proper layout params without
    // adding it; addView below does the attaching and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_social_feed_reshare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialFeedReshareBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order and id tracks the current one, so the first absent view
    // stops the search and its id is the one reported.
    missingId: {
      id = R.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      // This LinearLayout is a child looked up beneath the root; it is a separate object from the
      // root LinearLayout.
      id = R.id.llFacebook;
      LinearLayout llFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llFacebook == null) {
        break missingId;
      }

      id = R.id.tvFacebook;
      GMTextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      // Both the root and llFacebook are LinearLayouts, but the cast applies only to the root,
      // which must be that type or a ClassCastException is thrown.
      return new FragmentSocialFeedReshareBinding((LinearLayout) rootView, ivFacebook, llFacebook,
          tvFacebook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
