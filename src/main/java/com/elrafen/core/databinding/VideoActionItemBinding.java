/*
 * Binds the video_action_item layout, a RelativeLayout root with an image view and a name text
 * view. inflate builds the tree and forwards it to bind, which looks up both children by id, casts
 * the root, and either returns the binding or throws, naming the first id not found.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class VideoActionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView videoActionIcon;

  @NonNull
  public final GMTextView videoActionName;

  private VideoActionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView videoActionIcon, @NonNull GMTextView videoActionName) {
    this.rootView = rootView;
    this.videoActionIcon = videoActionIcon;
    this.videoActionName = videoActionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoActionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The fields use the camelCase form of the snake_case ids video_action_icon and
      // video_action_name, so renaming an id in the layout means changing these R.id references to
      // match.
      id = R.id.video_action_icon;
      ImageView videoActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoActionIcon == null) {
        break missingId;
      }

      id = R.id.video_action_name;
      GMTextView videoActionName = ViewBindings.findChildViewById(rootView, id);
      if (videoActionName == null) {
        break missingId;
      }

      return new VideoActionItemBinding((RelativeLayout) rootView, videoActionIcon,
          videoActionName);
    }
    // With the icon present but the name missing, id equals R.id.video_action_name here, and the
    // exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
