/*
 * Gives typed access to the user_message_item layout: a LinearLayout root with an avatar group,
 * three image views and a name text view. inflate produces the tree and delegates to bind, which
 * resolves the five children one after another and constructs the binding only once every one is
 * found; otherwise it throws, naming the first absent id. All references are final and set in the
 * constructor, so a binding keeps pointing at the views of the single tree it was built from.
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
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class UserMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageGroupView avatarView;

  @NonNull
  public final ImageView icEmail;

  @NonNull
  public final ImageView icPush;

  @NonNull
  public final ImageView icSMS;

  @NonNull
  public final GMTextView txtName;

  private UserMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView avatarView, @NonNull ImageView icEmail, @NonNull ImageView icPush,
      @NonNull ImageView icSMS, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.icEmail = icEmail;
    this.icPush = icPush;
    this.icSMS = icSMS;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_message_item, parent, false);
    // Passing true with a null parent reaches addView on null and fails before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMessageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // The five lookups run in declaration order. With avatarView and icEmail present but icPush
    // and icSMS both absent, the block stops at icPush and the error reports only that id.
    missingId: {
      id = R.id.avatarView;
      ImageGroupView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.icEmail;
      ImageView icEmail = ViewBindings.findChildViewById(rootView, id);
      if (icEmail == null) {
        break missingId;
      }

      id = R.id.icPush;
      ImageView icPush = ViewBindings.findChildViewById(rootView, id);
      if (icPush == null) {
        break missingId;
      }

      id = R.id.icSMS;
      ImageView icSMS = ViewBindings.findChildViewById(rootView, id);
      if (icSMS == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a LinearLayout; a tree with another root type passes
      // every id check and then throws ClassCastException here.
      return new UserMessageItemBinding((LinearLayout) rootView, avatarView, icEmail, icPush, icSMS,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
