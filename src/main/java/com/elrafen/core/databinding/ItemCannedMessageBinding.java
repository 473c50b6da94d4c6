/*
 * Binds the item_canned_message layout to a bottom line, a FrameLayout container and a message
 * text, all under a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * finds the three children by id in order, throws on the first one absent, and otherwise returns a
 * holder with final fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ItemCannedMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so any view class with the bottomLine id is accepted.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GMTextView txtMessage;

  private ItemCannedMessageBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull FrameLayout container, @NonNull GMTextView txtMessage) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCannedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCannedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned because attachToRoot is false. The parent is passed only for
    // layout params.
    View root = inflater.inflate(R.layout.item_canned_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCannedMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go bottomLine, container, txtMessage. id tracks the current one, so a break
      // pinpoints the first view not found.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      GMTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The root has to be a LinearLayout or this cast throws ClassCastException.
      return new ItemCannedMessageBinding((LinearLayout) rootView, bottomLine, container,
          txtMessage);
    }
    // The absent view's resource name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
