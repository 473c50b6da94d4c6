/*
 * Binds the help_view layout's two required children, a plain View and a LinearLayout, under a
 * RelativeLayout root. inflate builds the tree and calls bind, which checks background, then
 * btnGot, and throws naming the first id it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class HelpViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout btnGot;

  private HelpViewBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull LinearLayout btnGot) {
    this.rootView = rootView;
    this.background = background;
    this.btnGot = btnGot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView call, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.help_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, used to report a missing view.
    int id;
    // If background is missing, btnGot is never looked up and id still holds R.id.background for
    // the message.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnGot;
      LinearLayout btnGot = ViewBindings.findChildViewById(rootView, id);
      if (btnGot == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new HelpViewBinding((RelativeLayout) rootView, background, btnGot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
