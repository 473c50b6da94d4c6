/*
 * Wraps the avatar_view layout, a FrameLayout root holding an ImageGroupView, birthday and token
 * image views, and an edit-avatar LinearLayout. inflate creates the tree and defers to bind. bind
 * looks up four children by ID and reuses the root itself as the container field. A binding is
 * produced only if all four lookups succeed; otherwise the first ID not found is reported in the
 * thrown exception.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class AvatarViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageGroupView avatarView;

  @NonNull
  public final ImageView birthdayView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout editAvatarView;

  @NonNull
  public final ImageView tokenView;

  private AvatarViewBinding(@NonNull FrameLayout rootView, @NonNull ImageGroupView avatarView,
      @NonNull ImageView birthdayView, @NonNull FrameLayout container,
      @NonNull LinearLayout editAvatarView, @NonNull ImageView tokenView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.birthdayView = birthdayView;
    this.container = container;
    this.editAvatarView = editAvatarView;
    this.tokenView = tokenView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation. Attachment waits
    // until the view exists, so bind always gets the FrameLayout root. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarView;
      ImageGroupView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.birthdayView;
      ImageView birthdayView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayView == null) {
        break missingId;
      }

      // The root view itself is the container.
      FrameLayout container = (FrameLayout) rootView;

      // The container needs no lookup and cannot fail, so id is not changed for it. A failure from
      // here on reports editAvatarView or tokenView.
      id = R.id.editAvatarView;
      LinearLayout editAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarView == null) {
        break missingId;
      }

      id = R.id.tokenView;
      ImageView tokenView = ViewBindings.findChildViewById(rootView, id);
      if (tokenView == null) {
        break missingId;
      }

      // container and the first constructor argument are the same object, so getRoot() and
      // container refer to one view.
      return new AvatarViewBinding((FrameLayout) rootView, avatarView, birthdayView, container,
          editAvatarView, tokenView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
