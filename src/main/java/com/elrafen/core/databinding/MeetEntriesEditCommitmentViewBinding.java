/*
 * Binds the views of meet_entries_edit_commitment_view to typed, non-null fields. inflate()
 * inflates the layout, attaches it when asked and passes the root to bind(), which finds each of
 * 29 child views by id in a fixed order. Only when all are found does the private constructor run,
 * so a binding never holds a null view. The first missing id stops the lookups and is reported
 * through a NullPointerException naming that resource.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * View references for meet_entries_edit_commitment_view.
 */
public final class MeetEntriesEditCommitmentViewBinding implements ViewBinding {
  /**
   * The layout root itself; bind() casts it to LinearLayout and getRoot() returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnDiscardChanges;

  @NonNull
  public final GMButton btnSaveChanges;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PracticeListView headerId;

  /**
   * Held as a plain View, so any widget type under this id passes the lookup.
   */
  @NonNull
  public final View icnCollapseView;

  @NonNull
  public final GMTextView lblImportantNotes;

  @NonNull
  public final GMTextView lblMsgLength;

  @NonNull
  public final GMTextView lblMsgLength2;

  @NonNull
  public final GMTextView lblNoRecordFound;

  @NonNull
  public final GMTextView lblRegistrationDeadlinePassed;

  @NonNull
  public final ExpandableStickyListHeadersListView lstEvents;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final LinearLayout navigationContainer;

  @NonNull
  public final LinearLayout ltList;

  @NonNull
  public final LinearLayout ltMessageLength;

  @NonNull
  public final LinearLayout ltMinimizable;

  @NonNull
  public final LinearLayout ltNotes;

  @NonNull
  public final LinearLayout ltNotes2;

  @NonNull
  public final LinearLayout ltSaveChanges;

  @NonNull
  public final CheckBox rdoNo;

  @NonNull
  public final CheckBox rdoYes;

  /**
   * Also held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View sepYrs;

  @NonNull
  public final TextView txtGender;

  @NonNull
  public final GMTextView txtMemberName;

  @NonNull
  public final EditText txtMessage;

  @NonNull
  public final GMTextView txtSignUpInfo;

  @NonNull
  public final GMTextView txtStatus;

  @NonNull
  public final GMTextView txtYrs;

  /**
   * Private, so bind() is the only way in and every argument has already passed its null check.
   */
  private MeetEntriesEditCommitmentViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnDiscardChanges, @NonNull GMButton btnSaveChanges, @NonNull ODIconButton btnToggle, @NonNull LinearLayout container, @NonNull PracticeListView headerId, @NonNull View icnCollapseView, @NonNull GMTextView lblImportantNotes, @NonNull GMTextView lblMsgLength, @NonNull GMTextView lblMsgLength2, @NonNull GMTextView lblNoRecordFound, @NonNull GMTextView lblRegistrationDeadlinePassed, @NonNull ExpandableStickyListHeadersListView lstEvents, @NonNull RelativeLayout ltAvatar, @NonNull LinearLayout ltList, @NonNull LinearLayout ltMessageLength, @NonNull LinearLayout ltMinimizable, @NonNull LinearLayout ltNotes, @NonNull LinearLayout ltNotes2, @NonNull LinearLayout ltSaveChanges, @NonNull LinearLayout navigationContainer, @NonNull CheckBox rdoNo, @NonNull CheckBox rdoYes, @NonNull View sepYrs, @NonNull TextView txtGender, @NonNull GMTextView txtMemberName, @NonNull EditText txtMessage, @NonNull GMTextView txtSignUpInfo, @NonNull GMTextView txtStatus, @NonNull GMTextView txtYrs) {
    this.rootView = rootView;
    this.btnDiscardChanges = btnDiscardChanges;
    this.btnSaveChanges = btnSaveChanges;
    this.btnToggle = btnToggle;
    this.container = container;
    this.headerId = headerId;
    this.icnCollapseView = icnCollapseView;
    this.lblImportantNotes = lblImportantNotes;
    this.lblMsgLength = lblMsgLength;
    this.lblMsgLength2 = lblMsgLength2;
    this.lblNoRecordFound = lblNoRecordFound;
    this.lblRegistrationDeadlinePassed = lblRegistrationDeadlinePassed;
    this.lstEvents = lstEvents;
    this.ltAvatar = ltAvatar;
    this.ltList = ltList;
    // navigationContainer sits after ltSaveChanges in the parameter list but is assigned by name;
    // the single call in bind() must keep the parameter order, not the field order.
    this.navigationContainer = navigationContainer;
    this.ltMessageLength = ltMessageLength;
    this.ltMinimizable = ltMinimizable;
    this.ltNotes = ltNotes;
    this.ltNotes2 = ltNotes2;
    this.ltSaveChanges = ltSaveChanges;
    this.rdoNo = rdoNo;
    this.rdoYes = rdoYes;
    this.sepYrs = sepYrs;
    this.txtGender = txtGender;
    this.txtMemberName = txtMemberName;
    this.txtMessage = txtMessage;
    this.txtSignUpInfo = txtSignUpInfo;
    this.txtStatus = txtStatus;
    this.txtYrs = txtYrs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEditCommitmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_* attributes produce no LayoutParams, and the caller
    // attaches the root itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEditCommitmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned root is the layout's own view rather than the
    // parent, which bind() needs; the parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.meet_entries_edit_commitment_view, parent, false);
    // The parent must be non-null whenever attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    // Failures in bind() happen after addView, leaving the root attached to the parent.
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEditCommitmentViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after an early exit the throw below can name the view that
    // was missing.
    int id;
    // Labeled block: any missing view breaks out to the throw, and only a complete set of views
    // reaches the return.
    missingId: {
      id = R.id.btnDiscardChanges;
      // findChildViewById searches the root's descendants, not the root itself, so the root's own
      // id never counts.
      GMButton btnDiscardChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscardChanges == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss; if btnSaveChanges and txtYrs
      // were both missing, only btnSaveChanges would be reported.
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

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerId;
      PracticeListView headerId = ViewBindings.findChildViewById(rootView, id);
      if (headerId == null) {
        break missingId;
      }

      id = R.id.icnCollapseView;
      View icnCollapseView = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapseView == null) {
        break missingId;
      }

      id = R.id.lblImportantNotes;
      GMTextView lblImportantNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblImportantNotes == null) {
        break missingId;
      }

      id = R.id.lblMsgLength;
      GMTextView lblMsgLength = ViewBindings.findChildViewById(rootView, id);
      if (lblMsgLength == null) {
        break missingId;
      }

      id = R.id.lblMsgLength2;
      GMTextView lblMsgLength2 = ViewBindings.findChildViewById(rootView, id);
      if (lblMsgLength2 == null) {
        break missingId;
      }

      id = R.id.lblNoRecordFound;
      GMTextView lblNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoRecordFound == null) {
        break missingId;
      }

      id = R.id.lblRegistrationDeadlinePassed;
      GMTextView lblRegistrationDeadlinePassed = ViewBindings.findChildViewById(rootView, id);
      if (lblRegistrationDeadlinePassed == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      // An id match alone passes the null check; the assignment casts to this list type, so a view
      // of another class fails with ClassCastException rather than the missing-view message.
      ExpandableStickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.ltList;
      LinearLayout ltList = ViewBindings.findChildViewById(rootView, id);
      if (ltList == null) {
        break missingId;
      }

      id = R.id.ltMessageLength;
      LinearLayout ltMessageLength = ViewBindings.findChildViewById(rootView, id);
      if (ltMessageLength == null) {
        break missingId;
      }

      id = R.id.ltMinimizable;
      LinearLayout ltMinimizable = ViewBindings.findChildViewById(rootView, id);
      if (ltMinimizable == null) {
        break missingId;
      }

      id = R.id.ltNotes;
      LinearLayout ltNotes = ViewBindings.findChildViewById(rootView, id);
      if (ltNotes == null) {
        break missingId;
      }

      id = R.id.ltNotes2;
      LinearLayout ltNotes2 = ViewBindings.findChildViewById(rootView, id);
      if (ltNotes2 == null) {
        break missingId;
      }

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      id = R.id.navigationContainer;
      LinearLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.rdoNo;
      CheckBox rdoNo = ViewBindings.findChildViewById(rootView, id);
      if (rdoNo == null) {
        break missingId;
      }

      id = R.id.rdoYes;
      CheckBox rdoYes = ViewBindings.findChildViewById(rootView, id);
      if (rdoYes == null) {
        break missingId;
      }

      id = R.id.sepYrs;
      View sepYrs = ViewBindings.findChildViewById(rootView, id);
      if (sepYrs == null) {
        break missingId;
      }

      id = R.id.txtGender;
      // Typed as a plain TextView, unlike the neighbouring text fields, so any TextView subclass
      // under this id fits.
      TextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      GMTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      EditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtSignUpInfo;
      GMTextView txtSignUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtSignUpInfo == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Last of the 29 lookups; getting past it means every child view was found.
      id = R.id.txtYrs;
      GMTextView txtYrs = ViewBindings.findChildViewById(rootView, id);
      if (txtYrs == null) {
        break missingId;
      }

      // The cast only happens once all children exist, so a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new MeetEntriesEditCommitmentViewBinding((LinearLayout) rootView, btnDiscardChanges, btnSaveChanges, btnToggle, container, headerId, icnCollapseView, lblImportantNotes, lblMsgLength, lblMsgLength2, lblNoRecordFound, lblRegistrationDeadlinePassed, lstEvents, ltAvatar, ltList, ltMessageLength, ltMinimizable, ltNotes, ltNotes2, ltSaveChanges, navigationContainer, rdoNo, rdoYes, sepYrs, txtGender, txtMemberName, txtMessage, txtSignUpInfo, txtStatus, txtYrs);
    }
    // Turns the failed id into a name of the form package:id/entry, for example ending in
    // id/txtStatus if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast on a layout that lacks a required view, rather than handing out a binding with
    // nulls.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
