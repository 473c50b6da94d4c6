/*
 * Wraps the inflated switch-team dialog layout: inflation goes through bind, which looks up the
 * content container and team list by id and passes them, with the root cast to RelativeLayout, to
 * a private constructor that exposes them as final fields.
 */
package com.elrafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.R;

/**
 * A view binding class for the switch_team_dlg.xml layout file.
 */
public final class SwitchTeamDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ListView lstTeam;

  private SwitchTeamDlgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull ListView lstTeam) {
    this.rootView = rootView;
    this.content = content;
    this.lstTeam = lstTeam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchTeamDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchTeamDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root by hand when attachToParent is set, so the parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.switch_team_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchTeamDlgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that was missing.
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lstTeam;
      ListView lstTeam = rootView.findViewById(id);
      if (lstTeam == null) {
        break missingId;
      }

      return new SwitchTeamDlgBinding((RelativeLayout) rootView, content, lstTeam);
    }
    // Turns the missing id into its resource name so the exception names the absent view, for
    // example the list id when only the container was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
