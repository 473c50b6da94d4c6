/*
 * Gives typed access to the three views of a team list item layout. inflate builds the layout and
 * hands its root to bind, which looks up the button, the divider and the icon in that order and
 * throws, naming the first one that is absent. Only bind calls the private constructor, so each
 * field is set once and is never null.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class TeamListViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnTeam;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView icTeamType;

  private TeamListViewItemBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnTeam,
      @NonNull View dividerView, @NonNull ImageView icTeamType) {
    this.rootView = rootView;
    this.btnTeam = btnTeam;
    this.dividerView = dividerView;
    this.icTeamType = icTeamType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it.
   * Otherwise the parent is used only to shape the root's layout params.
   */
  @NonNull
  public static TeamListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_list_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamListViewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnTeam;
      ODButton btnTeam = rootView.findViewById(id);
      if (btnTeam == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.icTeamType;
      ImageView icTeamType = rootView.findViewById(id);
      if (icTeamType == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other view class makes this cast throw
      // ClassCastException after all three lookups have passed.
      return new TeamListViewItemBinding((LinearLayout) rootView, btnTeam, dividerView,
          icTeamType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
