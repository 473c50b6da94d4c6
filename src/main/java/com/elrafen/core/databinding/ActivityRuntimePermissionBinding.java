/*
 * Ties the runtime-permission layout to typed references for its root and five child views. Both
 * inflate overloads build the view tree and end in bind, and a caller holding an already inflated
 * tree can call bind directly. bind looks up every id in a fixed order and either returns a
 * binding with all fields set or throws naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ActivityRuntimePermissionBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, narrowed to RelativeLayout; getRoot hands it back so
   * callers can place it in a window or container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnAccept;

  @NonNull
  public final GMButton btnSkip;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GMTextView tvMainText;

  @NonNull
  public final GMTextView tvSubText;

  private ActivityRuntimePermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnAccept, @NonNull GMButton btnSkip, @NonNull ImageView ivIcon,
      @NonNull GMTextView tvMainText, @NonNull GMTextView tvSubText) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnSkip = btnSkip;
    this.ivIcon = ivIcon;
    this.tvMainText = tvMainText;
    this.tvSubText = tvSubText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRuntimePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRuntimePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching
    // happens in the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_runtime_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRuntimePermissionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAccept;
      GMButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      GMButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvMainText;
      GMTextView tvMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      GMTextView tvSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvSubText == null) {
        break missingId;
      }

      // Requires the layout's top view to be a RelativeLayout; another root type throws
      // ClassCastException here.
      return new ActivityRuntimePermissionBinding((RelativeLayout) rootView, btnAccept, btnSkip,
          ivIcon, tvMainText, tvSubText);
    }
    // Example: with btnAccept found and btnSkip absent, id still holds R.id.btnSkip, so the
    // message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
