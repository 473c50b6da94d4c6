/*
 * Binds the members_multiple_edit_dlg layout, whose RelativeLayout root holds two GMButtons, four
 * GMCheckBoxes, two Spinners, three LinearLayouts and an AppTextView. inflate builds the hierarchy
 * from this layout and passes its root to bind. bind resolves the 12 IDs in a fixed order and
 * returns an instance only when every view is present; otherwise it throws, naming the first
 * missing ID. The public final fields give callers typed access to those views, and no other state
 * is kept.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class MembersMultipleEditDlgBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout; getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final GMCheckBox chkHideMember;

  @NonNull
  public final GMCheckBox chkLocation;

  @NonNull
  public final GMCheckBox chkNotUSARegistered;

  @NonNull
  public final GMCheckBox chkRoster;

  /**
   * The ID for this field is com.elrafen.core.R.id.content, the module's own resource, not
   * android.R.id.content.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Spinner locationSpinner;

  @NonNull
  public final LinearLayout ltStatuses;

  @NonNull
  public final LinearLayout ltUSAS;

  @NonNull
  public final Spinner rosterSpinner;

  @NonNull
  public final AppTextView txtTitle;

  /**
   * Private, so a binding can only be obtained through bind with all 12 views already found.
   */
  private MembersMultipleEditDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull GMCheckBox chkHideMember,
      @NonNull GMCheckBox chkLocation, @NonNull GMCheckBox chkNotUSARegistered,
      @NonNull GMCheckBox chkRoster, @NonNull LinearLayout content, @NonNull Spinner locationSpinner,
      @NonNull LinearLayout ltStatuses, @NonNull LinearLayout ltUSAS,
      @NonNull Spinner rosterSpinner, @NonNull AppTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.chkHideMember = chkHideMember;
    this.chkLocation = chkLocation;
    this.chkNotUSARegistered = chkNotUSARegistered;
    this.chkRoster = chkRoster;
    this.content = content;
    this.locationSpinner = locationSpinner;
    this.ltStatuses = ltStatuses;
    this.ltUSAS = ltUSAS;
    this.rosterSpinner = rosterSpinner;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMultipleEditDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMultipleEditDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the dialog layout's root instead of parent, which bind needs
    // for its RelativeLayout cast.
    View root = inflater.inflate(R.layout.members_multiple_edit_dlg, parent, false);
    // attachToParent set to true requires a non-null parent, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root may come from inflate or from anywhere else, as long as it is a RelativeLayout and
   * contains the 12 IDs below it.
   */
  @NonNull
  public static MembersMultipleEditDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Lookups run in this order and the first miss ends the search, so a dialog missing both
      // spinners reports only locationSpinner.
      id = R.id.btnCancel;
      // findChildViewById returns null for an absent ID, while a view of the wrong class throws
      // ClassCastException at this assignment.
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.chkHideMember;
      GMCheckBox chkHideMember = ViewBindings.findChildViewById(rootView, id);
      if (chkHideMember == null) {
        break missingId;
      }

      id = R.id.chkLocation;
      GMCheckBox chkLocation = ViewBindings.findChildViewById(rootView, id);
      if (chkLocation == null) {
        break missingId;
      }

      id = R.id.chkNotUSARegistered;
      GMCheckBox chkNotUSARegistered = ViewBindings.findChildViewById(rootView, id);
      if (chkNotUSARegistered == null) {
        break missingId;
      }

      id = R.id.chkRoster;
      GMCheckBox chkRoster = ViewBindings.findChildViewById(rootView, id);
      if (chkRoster == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.locationSpinner;
      Spinner locationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationSpinner == null) {
        break missingId;
      }

      id = R.id.ltStatuses;
      LinearLayout ltStatuses = ViewBindings.findChildViewById(rootView, id);
      if (ltStatuses == null) {
        break missingId;
      }

      id = R.id.ltUSAS;
      LinearLayout ltUSAS = ViewBindings.findChildViewById(rootView, id);
      if (ltUSAS == null) {
        break missingId;
      }

      id = R.id.rosterSpinner;
      Spinner rosterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rosterSpinner == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reaching this line means all 12 lookups returned views.
      return new MembersMultipleEditDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          chkHideMember, chkLocation, chkNotUSARegistered, chkRoster, content, locationSpinner,
          ltStatuses, ltUSAS, rosterSpinner, txtTitle);
    }
    // Only a break reaches this point, so id is the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception's message ends with the resource name, for example package:id/btnDone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
