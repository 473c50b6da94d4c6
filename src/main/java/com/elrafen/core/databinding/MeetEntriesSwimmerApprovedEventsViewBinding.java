/*
 * Binds the approved-events panel: swimmer avatar, name, gender, years and status text, previous
 * and next buttons, an expandable list of events with sticky headers, and a no-record label.
 * inflate produces the LinearLayout root and bind collects its children. container is not looked
 * up by id; it is the root itself, so container and getRoot() return the same object. If any
 * lookup fails, bind throws and names the first missing id.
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
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.gomocomponents.controls.GMImageButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesSwimmerApprovedEventsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMImageButton btnNext;

  @NonNull
  public final GMImageButton btnPrevious;

  /**
   * Same object as rootView. bind assigns it by casting the root, not by searching for an id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView lblNoRecordFound;

  @NonNull
  public final ExpandableStickyListHeadersListView lstEvents;

  @NonNull
  public final View sepYrs;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final GMTextView txtMemberName;

  @NonNull
  public final GMTextView txtStatus;

  @NonNull
  public final GMTextView txtYrs;

  private MeetEntriesSwimmerApprovedEventsViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMImageButton btnNext, @NonNull GMImageButton btnPrevious,
      @NonNull LinearLayout container, @NonNull GMTextView lblNoRecordFound,
      @NonNull ExpandableStickyListHeadersListView lstEvents, @NonNull View sepYrs,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtGender,
      @NonNull GMTextView txtMemberName, @NonNull GMTextView txtStatus,
      @NonNull GMTextView txtYrs) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.container = container;
    this.lblNoRecordFound = lblNoRecordFound;
    this.lstEvents = lstEvents;
    this.sepYrs = sepYrs;
    this.swimmerAvatar = swimmerAvatar;
    this.txtGender = txtGender;
    this.txtMemberName = txtMemberName;
    this.txtStatus = txtStatus;
    this.txtYrs = txtYrs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params here. The inflater returns the panel
    // root, which bind then needs.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_approved_events_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btnNext;
      GMImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      GMImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root cannot be found by id. The
      // cast makes container the root directly, and no null check is needed.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.lblNoRecordFound;
      GMTextView lblNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoRecordFound == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      // The assignment casts to the list class, so a differently typed view under this id throws
      // ClassCastException.
      ExpandableStickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.sepYrs;
      View sepYrs = ViewBindings.findChildViewById(rootView, id);
      if (sepYrs == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtGender;
      // txtGender is an ODTextView, unlike the GMTextView text fields around it. The layout
      // element must match this class or the cast fails.
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      GMTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtYrs;
      GMTextView txtYrs = ViewBindings.findChildViewById(rootView, id);
      if (txtYrs == null) {
        break missingId;
      }

      // This cast repeats the one made for container, so both constructor arguments refer to the
      // same view.
      return new MeetEntriesSwimmerApprovedEventsViewBinding((LinearLayout) rootView, btnNext,
          btnPrevious, container, lblNoRecordFound, lstEvents, sepYrs, swimmerAvatar, txtGender,
          txtMemberName, txtStatus, txtYrs);
    }
    // id holds the lookup that broke out of the block, so the message names that child by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
