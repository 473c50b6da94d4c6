/*
 * Binds partial_icon_textview's icon and text to typed fields; inflate creates the tree, and bind
 * looks up each child below rootView by id, throwing on the first absent one.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * View references for partial_icon_textview.
 */
public final class PartialIconTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GMTextView tvText;

  private PartialIconTextviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull GMTextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialIconTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialIconTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the addView below attaches instead, while parent still
    // sets the layout params.
    View root = inflater.inflate(R.layout.partial_icon_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialIconTextviewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the view that was not found; ivIcon is searched before tvText.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      GMTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout fails here even after both lookups
      // passed.
      return new PartialIconTextviewBinding((LinearLayout) rootView, ivIcon, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException naming the resource, for example one ending in id/tvText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
