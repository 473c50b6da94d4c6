/*
 * Binds a sub-item row with a RelativeLayout root, exposing its nineteen named descendants,
 * including a GMCheckBox and two RelativeLayout children, as typed final fields. The inflate
 * overloads create the tree from the layout resource and pass it to bind. bind resolves the ids
 * one at a time in field order and builds the instance only after every lookup succeeds. The first
 * missing id aborts the process with an exception that carries its resource name.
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

public final class MeetEntriesEditCommitmentByEventsSubItemBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; every public field is a descendant of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnSwimup;

  @NonNull
  public final LinearLayout ltEntryTime;

  @NonNull
  public final LinearLayout ltSwimmer;

  @NonNull
  public final LinearLayout ltTime;

  @NonNull
  public final GMTextView txtAgeGroup;

  @NonNull
  public final GMTextView txtBestTime;

  @NonNull
  public final GMTextView txtEntryTime;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtHanded;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtNumber;

  @NonNull
  public final GMTextView txtStatus;

  /**
   * Private, so callers obtain instances only through bind or inflate, which pass the views bind
   * located.
   */
  private MeetEntriesEditCommitmentByEventsSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull GMCheckBox chkSelect, @NonNull View icnBonus,
      @NonNull View icnExhibition, @NonNull View icnStatus, @NonNull View icnSwimup,
      @NonNull LinearLayout ltEntryTime, @NonNull LinearLayout ltSwimmer,
      @NonNull LinearLayout ltTime, @NonNull GMTextView txtAgeGroup,
      @NonNull GMTextView txtBestTime, @NonNull GMTextView txtEntryTime,
      @NonNull GMTextView txtGender, @NonNull GMTextView txtHanded, @NonNull GMTextView txtName,
      @NonNull GMTextView txtNumber, @NonNull GMTextView txtStatus) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.chkSelect = chkSelect;
    this.icnBonus = icnBonus;
    this.icnExhibition = icnExhibition;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.ltEntryTime = ltEntryTime;
    this.ltSwimmer = ltSwimmer;
    this.ltTime = ltTime;
    this.txtAgeGroup = txtAgeGroup;
    this.txtBestTime = txtBestTime;
    this.txtEntryTime = txtEntryTime;
    this.txtGender = txtGender;
    this.txtHanded = txtHanded;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
    this.txtStatus = txtStatus;
  }

  /**
   * Covariant override, so callers get a RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent makes LayoutInflater drop the root's layout_ attributes; prefer the
   * three-argument form inside a container such as a list.
   */
  @NonNull
  public static MeetEntriesEditCommitmentByEventsSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEditCommitmentByEventsSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row root itself, which bind then casts,
    // while parent still provides the layout params.
    View root = inflater.inflate(R.layout.meet_entries_edit_commitment_by_events_sub_item, parent, false);
    // Adds the view only after inflation so the bound root is unchanged; parent must be non-null
    // when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree containing these ids, including a row that has already been inflated.
   * Each lookup is typed by the local variable it is assigned to, so a view with a matching id but
   * another class, for example a chkSelect that is not a GMCheckBox, fails with ClassCastException
   * rather than the missing-view error. Example: with bottomLine through icnStatus present and
   * icnSwimup absent, the block is left with id set to R.id.icnSwimup.
   */
  @NonNull
  public static MeetEntriesEditCommitmentByEventsSubItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first view that was not found.
    int id;
    missingId: {
      // Setting id before the lookup keeps it pointing at the view being searched for when a break
      // happens.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnBonus;
      RelativeLayout btnBonus = ViewBindings.findChildViewById(rootView, id);
      if (btnBonus == null) {
        break missingId;
      }

      id = R.id.btnExhibition;
      RelativeLayout btnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (btnExhibition == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnBonus;
      View icnBonus = ViewBindings.findChildViewById(rootView, id);
      if (icnBonus == null) {
        break missingId;
      }

      id = R.id.icnExhibition;
      View icnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (icnExhibition == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
        break missingId;
      }

      id = R.id.ltEntryTime;
      LinearLayout ltEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryTime == null) {
        break missingId;
      }

      id = R.id.ltSwimmer;
      LinearLayout ltSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmer == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = ViewBindings.findChildViewById(rootView, id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      GMTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtBestTime;
      GMTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      GMTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      GMTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      GMTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, for instance when a
      // descendant is passed instead of the row root.
      return new MeetEntriesEditCommitmentByEventsSubItemBinding((RelativeLayout) rootView,
          bottomLine, btnBonus, btnExhibition, chkSelect, icnBonus, icnExhibition, icnStatus,
          icnSwimup, ltEntryTime, ltSwimmer, ltTime, txtAgeGroup, txtBestTime, txtEntryTime,
          txtGender, txtHanded, txtName, txtNumber, txtStatus);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
