/*
 * Wraps the meet_entries_event_meet_requested_event_sub_item layout, rooted in a LinearLayout, in
 * an object with one final field per required child view. The inflate overloads create the view
 * tree and pass its root to bind. bind resolves thirteen IDs one after another and either returns
 * the filled binding or throws for an ID it cannot find. The fields are plain references, so state
 * such as text or checked status lives in the views, and changes made through the binding act
 * directly on the displayed layout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesEventMeetRequestedEventSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * The child with this ID must be a LinearLayout. bind assigns the lookup to that type, so any
   * other class fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout btnSwimmers;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnSwimmers;

  @NonNull
  public final LinearLayout ltRequestedSwimmers;

  @NonNull
  public final LinearLayout ltSwimmers;

  /**
   * Typed as RelativeLayout while the root is a LinearLayout. Each field's declared class is the
   * one bind checks for its ID.
   */
  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final View sepDate;

  @NonNull
  public final GMTextView txtDOW;

  @NonNull
  public final GMTextView txtNumber;

  @NonNull
  public final GMTextView txtSession;

  @NonNull
  public final GMTextView txtSwimmers;

  @NonNull
  public final GMTextView txtTitle;

  private MeetEntriesEventMeetRequestedEventSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnSwimmers, @NonNull GMCheckBox chkSelect,
      @NonNull View icnSwimmers, @NonNull LinearLayout ltRequestedSwimmers,
      @NonNull LinearLayout ltSwimmers, @NonNull RelativeLayout ltTitle, @NonNull View sepDate,
      @NonNull GMTextView txtDOW, @NonNull GMTextView txtNumber, @NonNull GMTextView txtSession,
      @NonNull GMTextView txtSwimmers, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSwimmers = btnSwimmers;
    this.chkSelect = chkSelect;
    this.icnSwimmers = icnSwimmers;
    this.ltRequestedSwimmers = ltRequestedSwimmers;
    this.ltSwimmers = ltSwimmers;
    this.ltTitle = ltTitle;
    this.sepDate = sepDate;
    this.txtDOW = txtDOW;
    this.txtNumber = txtNumber;
    this.txtSession = txtSession;
    this.txtSwimmers = txtSwimmers;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is inflated without container layout parameters and left
   * unattached.
   */
  @NonNull
  public static MeetEntriesEventMeetRequestedEventSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches. When attachToParent is true, this method adds the root
   * itself, which requires a non-null parent. It does so before bind, so a failed bind leaves the
   * view already in the parent.
   */
  @NonNull
  public static MeetEntriesEventMeetRequestedEventSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meet_entries_event_meet_requested_event_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventMeetRequestedEventSubItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each failed lookup leaves id on the ID just tried and breaks to the throw. With chkSelect
    // missing, bottomLine and btnSwimmers have been found, id equals R.id.chkSelect, and the
    // message names it.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnSwimmers;
      LinearLayout btnSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimmers == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnSwimmers;
      View icnSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimmers == null) {
        break missingId;
      }

      id = R.id.ltRequestedSwimmers;
      LinearLayout ltRequestedSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltRequestedSwimmers == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.sepDate;
      View sepDate = ViewBindings.findChildViewById(rootView, id);
      if (sepDate == null) {
        break missingId;
      }

      id = R.id.txtDOW;
      GMTextView txtDOW = ViewBindings.findChildViewById(rootView, id);
      if (txtDOW == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      GMTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtSession;
      GMTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      GMTextView txtSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmers == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Construction and the LinearLayout cast happen only once all thirteen lookups succeed, so a
      // root of the wrong type is reported only when no child is missing.
      return new MeetEntriesEventMeetRequestedEventSubItemBinding((LinearLayout) rootView, bottomLine,
          btnSwimmers, chkSelect, icnSwimmers, ltRequestedSwimmers, ltSwimmers, ltTitle, sepDate,
          txtDOW, txtNumber, txtSession, txtSwimmers, txtTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
