/*
 * Binds the meet_results_swimmers_view layout to typed view references. inflate builds the layout
 * without attaching it, adds it to the parent only on request, and passes the root to bind. bind
 * looks up thirteen child views by ID and throws a NullPointerException naming the first ID it
 * cannot find, so a layout lacking any of them fails when bound rather than when used.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerDetailView;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerListView;

/**
 * Only bind can construct instances, and it checks every view first, so each public field is
 * non-null once an instance exists.
 */
public final class MeetResultsSwimmersViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four navigation controls are typed as plain View, so only View methods such as click
   * listeners are available without a cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnCollapse;

  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final LinearLayout ltRightPanel;

  /**
   * The detail and list panels are custom view classes, and findViewById casts to them; a view
   * with the right ID but another class throws ClassCastException.
   */
  @NonNull
  public final MeetResultsSwimmerDetailView swimmersDetailView;

  @NonNull
  public final MeetResultsSwimmerListView swimmersListView;

  @NonNull
  public final ODTextView txtSwimmerGender;

  @NonNull
  public final ODTextView txtSwimmerName;

  @NonNull
  public final ODTextView txtTeam;

  @NonNull
  public final ODTextView txtYearsOld;

  /**
   * Called only from bind after every lookup has succeeded; it stores the references and checks
   * nothing itself.
   */
  private MeetResultsSwimmersViewBinding(@NonNull LinearLayout rootView, @NonNull View btnBack,
      @NonNull View btnCollapse, @NonNull View btnNext, @NonNull View btnPrevious,
      @NonNull LinearLayout infoContainer, @NonNull RelativeLayout ltAvatar,
      @NonNull LinearLayout ltRightPanel, @NonNull MeetResultsSwimmerDetailView swimmersDetailView,
      @NonNull MeetResultsSwimmerListView swimmersListView,
      @NonNull ODTextView txtSwimmerGender, @NonNull ODTextView txtSwimmerName,
      @NonNull ODTextView txtTeam, @NonNull ODTextView txtYearsOld) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCollapse = btnCollapse;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.infoContainer = infoContainer;
    this.ltAvatar = ltAvatar;
    this.ltRightPanel = ltRightPanel;
    this.swimmersDetailView = swimmersDetailView;
    this.swimmersListView = swimmersListView;
    this.txtSwimmerGender = txtSwimmerGender;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTeam = txtTeam;
    this.txtYearsOld = txtYearsOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmersViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated without layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the returned root the layout's own
    // top view; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.meet_results_swimmers_view, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmersViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // break missingId skips the return. Because id is set before each lookup, after a break it
    // still holds the ID that was just searched for.
    missingId: {
      id = R.id.btnBack;
      View btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCollapse;
      View btnCollapse = rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btnNext;
      View btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = rootView.findViewById(id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = rootView.findViewById(id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = rootView.findViewById(id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.swimmersDetailView;
      MeetResultsSwimmerDetailView swimmersDetailView = rootView.findViewById(id);
      if (swimmersDetailView == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      MeetResultsSwimmerListView swimmersListView = rootView.findViewById(id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.txtSwimmerGender;
      ODTextView txtSwimmerGender = rootView.findViewById(id);
      if (txtSwimmerGender == null) {
        break missingId;
      }

      id = R.id.txtSwimmerName;
      ODTextView txtSwimmerName = rootView.findViewById(id);
      if (txtSwimmerName == null) {
        break missingId;
      }

      id = R.id.txtTeam;
      ODTextView txtTeam = rootView.findViewById(id);
      if (txtTeam == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = rootView.findViewById(id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // The root itself is not looked up but cast directly, so bind must receive the inflated
      // layout's top view.
      return new MeetResultsSwimmersViewBinding((LinearLayout) rootView, btnBack, btnCollapse,
          btnNext, btnPrevious, infoContainer, ltAvatar, ltRightPanel, swimmersDetailView,
          swimmersListView, txtSwimmerGender, txtSwimmerName, txtTeam, txtYearsOld);
    }
    // getResourceName gives the full name, so a missing txtTeam is reported with a name ending in
    // id/txtTeam.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
