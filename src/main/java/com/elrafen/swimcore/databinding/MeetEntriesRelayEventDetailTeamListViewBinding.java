/*
 * Holds direct references to the nine child views of a team-list layout whose root is a
 * LinearLayout, so callers skip repeated findViewById lookups. Either inflate overload builds the
 * layout and hands its root to bind, and bind can also be called on a root inflated elsewhere.
 * bind finds each child by id and passes all of them to the private constructor. A binding exists
 * only when every child was found, so each public field is non-null for its lifetime.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;

/**
 * View references for meet_entries_relay_event_detail_team_list_view.
 */
public final class MeetEntriesRelayEventDetailTeamListViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnAddTeam;

  @NonNull
  public final GMButton btnAutoBuild;

  @NonNull
  public final GMButton btnDiscardChanges;

  @NonNull
  public final GMButton btnSaveChanges;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout ltSaveChanges;

  @NonNull
  public final LinearLayout ltTeams;

  /**
   * Typed only as View, so bind accepts any widget under this id and callers cast if they need a
   * subtype.
   */
  @NonNull
  public final View message;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MeetEntriesRelayEventDetailTeamListViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnAddTeam, @NonNull GMButton btnAutoBuild, @NonNull GMButton btnDiscardChanges, @NonNull GMButton btnSaveChanges, @NonNull ODIconButton btnToggle, @NonNull LinearLayout ltSaveChanges, @NonNull LinearLayout ltTeams, @NonNull View message, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnAddTeam = btnAddTeam;
    this.btnAutoBuild = btnAutoBuild;
    this.btnDiscardChanges = btnDiscardChanges;
    this.btnSaveChanges = btnSaveChanges;
    this.btnToggle = btnToggle;
    this.ltSaveChanges = ltSaveChanges;
    this.ltTeams = ltTeams;
    this.message = message;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is attached nowhere and gets no layout params from a
    // container; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the inflater returns the layout root rather than the
    // parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_detail_team_list_view, parent, false);
    if (attachToParent) {
      // attachToParent may be true only with a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamListViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first child not
    // found. For example, if btnAddTeam exists but btnAutoBuild does not, the message reports
    // btnAutoBuild and later ids are never searched.
    missingId: {
      id = R.id.btnAddTeam;
      GMButton btnAddTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTeam == null) {
        break missingId;
      }

      id = R.id.btnAutoBuild;
      GMButton btnAutoBuild = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoBuild == null) {
        break missingId;
      }

      id = R.id.btnDiscardChanges;
      GMButton btnDiscardChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscardChanges == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      GMButton btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      id = R.id.ltTeams;
      LinearLayout ltTeams = ViewBindings.findChildViewById(rootView, id);
      if (ltTeams == null) {
        break missingId;
      }

      id = R.id.message;
      View message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MeetEntriesRelayEventDetailTeamListViewBinding((LinearLayout) rootView, btnAddTeam, btnAutoBuild, btnDiscardChanges, btnSaveChanges, btnToggle, ltSaveChanges, ltTeams, message, swipeRefreshLayout);
    }
    // Converts the numeric id to its package:type/name form so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
