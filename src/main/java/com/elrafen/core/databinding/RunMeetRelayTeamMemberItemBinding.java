/*
 * Binds the run_meet_relay_team_member_item layout, whose root is a LinearLayout, to two typed
 * child references. The inflate overloads create the tree and delegate to bind. bind looks up both
 * children in order and throws a NullPointerException naming the first one that is missing, so a
 * binding only exists when both were found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class RunMeetRelayTeamMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtName;

  private RunMeetRelayTeamMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView swimmerAvatar, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.swimmerAvatar = swimmerAvatar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetRelayTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetRelayTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided separately below, so passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.run_meet_relay_team_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetRelayTeamMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // If swimmerAvatar is missing, id still holds its value at the break and txtName is never
    // searched for.
    missingId: {
      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Throws ClassCastException unless the view passed to bind is a LinearLayout.
      return new RunMeetRelayTeamMemberItemBinding((LinearLayout) rootView, swimmerAvatar, txtName);
    }
    // Only reached after a break, with id holding the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
