/*
 * Ties the views of the run_meet_lane_relay_team_member_item layout to typed fields: a
 * LinearLayout root that holds an avatar container, its background view and a name label. inflate
 * builds the tree and passes it to bind. bind looks up the three children in order and either
 * returns a complete binding or throws with the first missing ID.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetLaneRelayTeamMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgAvatar;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private; only bind calls it, after it has checked all three views for null.
   */
  private RunMeetLaneRelayTeamMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bgAvatar, @NonNull RelativeLayout ltAvatar, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bgAvatar = bgAvatar;
    this.ltAvatar = ltAvatar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetLaneRelayTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetLaneRelayTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's own root; a given parent is attached by
    // addView only when requested.
    View root = inflater.inflate(R.layout.run_meet_lane_relay_team_member_item, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetLaneRelayTeamMemberItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below, and id still holds the ID that failed.
    missingId: {
      id = R.id.bgAvatar;
      View bgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bgAvatar == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RunMeetLaneRelayTeamMemberItemBinding((LinearLayout) rootView, bgAvatar, ltAvatar,
          txtName);
    }
    // For example, if txtName is missing, bgAvatar and ltAvatar resolve, and id stays R.id.txtName
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
