/*
 * Binds the tab_button_view layout: the root LinearLayout plus the image, badge, image container
 * and caption views inside it. The inflate overloads create the root and hand it to bind. bind
 * resolves each child by id and throws with the resource name of the first one missing. The root
 * is exposed twice, as getRoot and as container.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TabButtonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final LinearLayout llBadge;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final GMTextView txtCaption;

  private TabButtonViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgTop, @NonNull LinearLayout llBadge, @NonNull RelativeLayout rlImg,
      @NonNull GMTextView txtCaption) {
    this.rootView = rootView;
    this.container = container;
    this.imgTop = imgTop;
    this.llBadge = llBadge;
    this.rlImg = rlImg;
    this.txtCaption = txtCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout params only. Attachment happens through
    // addView, which dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // container needs no lookup, so only the four child ids below can trigger the missing-view
    // exception.
    missingId: {
      // The root layout itself serves as the container view.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in the order imgTop, llBadge, rlImg, txtCaption, and id always holds the one
      // last attempted. A layout lacking both llBadge and txtCaption therefore reports llBadge.
      id = R.id.imgTop;
      ImageView imgTop = ViewBindings.findChildViewById(rootView, id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.llBadge;
      LinearLayout llBadge = ViewBindings.findChildViewById(rootView, id);
      if (llBadge == null) {
        break missingId;
      }

      id = R.id.rlImg;
      RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      GMTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      // rootView is passed both as the root and as container, so rootView, getRoot() and container
      // all refer to the same LinearLayout.
      return new TabButtonViewBinding((LinearLayout) rootView, container, imgTop, llBadge, rlImg,
          txtCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
