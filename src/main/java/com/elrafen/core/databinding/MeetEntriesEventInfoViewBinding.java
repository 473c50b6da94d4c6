/*
 * Holds typed references to the views of the meet_entries_event_info_view layout so callers can
 * reach them without repeated lookups. Either inflate overload loads the layout and hands its root
 * to bind. bind looks up each required child by ID in a fixed order and then either builds the
 * holder or throws with the name of the ID that failed. The references are final and set once in
 * the private constructor, so each inflated view tree needs its own binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesEventInfoViewBinding implements ViewBinding {
  /**
   * Top container of the layout, exposed through getRoot. bind casts the supplied view to
   * LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView lblQTimesTitle;

  @NonNull
  public final FrameLayout sep1;

  @NonNull
  public final FrameLayout sep2;

  @NonNull
  public final GMTextView txtDay;

  @NonNull
  public final GMTextView txtLCM;

  @NonNull
  public final GMTextView txtMeetName;

  @NonNull
  public final GMTextView txtSCM;

  @NonNull
  public final GMTextView txtSCY;

  @NonNull
  public final GMTextView txtSession;

  @NonNull
  public final GMTextView txtSlowerLCM;

  @NonNull
  public final GMTextView txtSlowerSCM;

  @NonNull
  public final GMTextView txtSlowerSCY;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * present.
   */
  private MeetEntriesEventInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView lblQTimesTitle, @NonNull FrameLayout sep1, @NonNull FrameLayout sep2,
      @NonNull GMTextView txtDay, @NonNull GMTextView txtLCM, @NonNull GMTextView txtMeetName,
      @NonNull GMTextView txtSCM, @NonNull GMTextView txtSCY, @NonNull GMTextView txtSession,
      @NonNull GMTextView txtSlowerLCM, @NonNull GMTextView txtSlowerSCM,
      @NonNull GMTextView txtSlowerSCY) {
    this.rootView = rootView;
    this.lblQTimesTitle = lblQTimesTitle;
    this.sep1 = sep1;
    this.sep2 = sep2;
    this.txtDay = txtDay;
    this.txtLCM = txtLCM;
    this.txtMeetName = txtMeetName;
    this.txtSCM = txtSCM;
    this.txtSCY = txtSCY;
    this.txtSession = txtSession;
    this.txtSlowerLCM = txtSlowerLCM;
    this.txtSlowerSCM = txtSlowerSCM;
    this.txtSlowerSCY = txtSlowerSCY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static MeetEntriesEventInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout
   * parameters. Attaching is done here by addView, which means a true attachToParent needs a
   * non-null parent. The view is attached before bind runs, so if a required child is missing, the
   * exception comes after the view is already in the parent.
   */
  @NonNull
  public static MeetEntriesEventInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meet_entries_event_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns null
   * when nothing matches. A view with the right ID but a different class fails with
   * ClassCastException at the assignment instead of reaching the null check.
   */
  @NonNull
  public static MeetEntriesEventInfoViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw,
    // with id still holding the ID just looked up. For example, if sep1 is absent, id was last set
    // to R.id.sep1 and the message names that entry.
    missingId: {
      id = R.id.lblQTimesTitle;
      GMTextView lblQTimesTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblQTimesTitle == null) {
        break missingId;
      }

      id = R.id.sep1;
      FrameLayout sep1 = ViewBindings.findChildViewById(rootView, id);
      if (sep1 == null) {
        break missingId;
      }

      id = R.id.sep2;
      FrameLayout sep2 = ViewBindings.findChildViewById(rootView, id);
      if (sep2 == null) {
        break missingId;
      }

      id = R.id.txtDay;
      GMTextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtLCM;
      GMTextView txtLCM = ViewBindings.findChildViewById(rootView, id);
      if (txtLCM == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      GMTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtSCM;
      GMTextView txtSCM = ViewBindings.findChildViewById(rootView, id);
      if (txtSCM == null) {
        break missingId;
      }

      id = R.id.txtSCY;
      GMTextView txtSCY = ViewBindings.findChildViewById(rootView, id);
      if (txtSCY == null) {
        break missingId;
      }

      id = R.id.txtSession;
      GMTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtSlowerLCM;
      GMTextView txtSlowerLCM = ViewBindings.findChildViewById(rootView, id);
      if (txtSlowerLCM == null) {
        break missingId;
      }

      id = R.id.txtSlowerSCM;
      GMTextView txtSlowerSCM = ViewBindings.findChildViewById(rootView, id);
      if (txtSlowerSCM == null) {
        break missingId;
      }

      id = R.id.txtSlowerSCY;
      GMTextView txtSlowerSCY = ViewBindings.findChildViewById(rootView, id);
      if (txtSlowerSCY == null) {
        break missingId;
      }

      return new MeetEntriesEventInfoViewBinding((LinearLayout) rootView, lblQTimesTitle, sep1,
          sep2, txtDay, txtLCM, txtMeetName, txtSCM, txtSCY, txtSession, txtSlowerLCM,
          txtSlowerSCM, txtSlowerSCY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
