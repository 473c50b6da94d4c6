/*
 * Binds the views of the tab_bar_button layout to typed fields, so callers can reach them without
 * doing their own lookups. Both inflate overloads build the view tree and hand it to bind. bind
 * resolves each required child and throws as soon as one is absent. bind can also be called
 * directly on a tree that was inflated elsewhere.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TabBarButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root, because bind casts the root into this field instead of
   * searching for it. As a result, getRoot and container always return one instance.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final LinearLayout llBadge;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final ODTextView txtCaption;

  private TabBarButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgTop, @NonNull LinearLayout llBadge, @NonNull RelativeLayout rlImg,
      @NonNull ODTextView txtCaption) {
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
  public static TabBarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, but the attaching is done by hand
    // below. Passing true with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tab_bar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarButtonBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // This cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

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
      ODTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      return new TabBarButtonBinding((LinearLayout) rootView, container, imgTop, llBadge, rlImg,
          txtCaption);
    }
    // This is reached only through a break, with id still holding the lookup that just failed. For
    // example, a missing imgTop puts its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
