/*
 * Binds the runmeet_v2_relay_team_lane_view layout: two GMButtons, a LinearLayout ltTeamMembers, a
 * HorizontalScrollView scrollMembers and a name text view, all under a LinearLayout root. Both
 * inflate overloads produce a view tree and pass it to bind. bind resolves the five children in
 * order and builds the binding only when none is missing; otherwise it throws with the first
 * absent id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;

/**
 * View references for runmeet_v2_relay_team_lane_view.
 */
public final class RunmeetV2RelayTeamLaneViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnShow and btnViewTeam are both GMButton, so only their position in the constructor call
   * keeps them apart.
   */
  @NonNull
  public final GMButton btnShow;

  @NonNull
  public final GMButton btnViewTeam;

  @NonNull
  public final LinearLayout ltTeamMembers;

  /**
   * Typed as HorizontalScrollView; a view with this id of another class fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final HorizontalScrollView scrollMembers;

  @NonNull
  public final GMTextView txtName;

  /**
   * Private; bind supplies every argument after checking it is non-null, in the same order as the
   * parameters.
   */
  private RunmeetV2RelayTeamLaneViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnShow, @NonNull GMButton btnViewTeam, @NonNull LinearLayout ltTeamMembers, @NonNull HorizontalScrollView scrollMembers, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.btnShow = btnShow;
    this.btnViewTeam = btnViewTeam;
    this.ltTeamMembers = ltTeamMembers;
    this.scrollMembers = scrollMembers;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunmeetV2RelayTeamLaneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it; with false the
   * parent only shapes the root's layout parameters.
   */
  @NonNull
  public static RunmeetV2RelayTeamLaneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.runmeet_v2_relay_team_lane_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetV2RelayTeamLaneViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the child that was missing.
    int id;
    missingId: {
      id = R.id.btnShow;
      GMButton btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.btnViewTeam;
      GMButton btnViewTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnViewTeam == null) {
        break missingId;
      }

      // If btnShow and btnViewTeam are found but ltTeamMembers is not, the block is left with id
      // equal to R.id.ltTeamMembers, and the later lookups are skipped.
      id = R.id.ltTeamMembers;
      LinearLayout ltTeamMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltTeamMembers == null) {
        break missingId;
      }

      id = R.id.scrollMembers;
      HorizontalScrollView scrollMembers = ViewBindings.findChildViewById(rootView, id);
      if (scrollMembers == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast even if all five children were found.
      return new RunmeetV2RelayTeamLaneViewBinding((LinearLayout) rootView, btnShow, btnViewTeam, ltTeamMembers, scrollMembers, txtName);
    }
    // getResourceName produces a name such as <package>:id/txtName for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
