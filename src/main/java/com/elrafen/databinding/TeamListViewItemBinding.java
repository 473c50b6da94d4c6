/*
 * Binds R.layout.team_list_view_item: a LinearLayout root plus one required GMButton with ID
 * btnTeam. inflate builds the tree and passes its root to bind. bind either returns both
 * references or throws, naming btnTeam.
 */
package com.elrafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class TeamListViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnTeam;

  private TeamListViewItemBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnTeam) {
    this.rootView = rootView;
    this.btnTeam = btnTeam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment false lets the parent supply layout params while the caller
    // decides when to add the view. A true attachToParent with a null parent throws at addView
    // below.
    View root = inflater.inflate(R.layout.team_list_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamListViewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the required view when it is missing.
    int id;
    // There is only one lookup, so a break can only mean btnTeam is absent below the root.
    missingId: {
      id = R.id.btnTeam;
      // The assignment casts to GMButton; a btnTeam view of another class throws
      // ClassCastException here instead of breaking out.
      GMButton btnTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnTeam == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new TeamListViewItemBinding((LinearLayout) rootView, btnTeam);
    }
    // The message ends in the full resource name, such as package:id/btnTeam.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
