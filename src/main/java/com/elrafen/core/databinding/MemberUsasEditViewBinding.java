/*
 * Binds the member edit layout, a RelativeLayout root with 16 required child views, to typed final
 * fields. Either inflate overload loads the layout and passes the root to bind. bind checks each
 * id in turn and builds the binding only after all are found, so every field is non-null. A
 * missing view makes bind throw NullPointerException carrying that view's resource name. The
 * binding holds only these references and changes none of them after construction.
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
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODWrapContentGridView;

public final class MemberUsasEditViewBinding implements ViewBinding {
  /**
   * Only reachable through getRoot. bind gets it by casting the given view, so the layout root
   * must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnLastConfirmRegDate;

  @NonNull
  public final GMLeftRightIconButton btnRegistrationStatus;

  @NonNull
  public final GMLeftRightIconButton btnSeason;

  @NonNull
  public final GMCheckBox chkMemberFINA;

  @NonNull
  public final GMCheckBox chkReceiveNewsletter;

  @NonNull
  public final GMCheckBox chkRepresentFINA;

  @NonNull
  public final GMCheckBox chkUSCitizen;

  @NonNull
  public final GMCheckBox chkWillLearn;

  @NonNull
  public final ODWrapContentGridView gridDisabilities;

  @NonNull
  public final ODWrapContentGridView gridEthnicities;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final LinearLayout header2;

  @NonNull
  public final LinearLayout header3;

  @NonNull
  public final LinearLayout ltAdditionalInfo;

  @NonNull
  public final GMTextView txtRegistrationGenDate;

  @NonNull
  public final GMEditText txtYearOfGraduation;

  private MemberUsasEditViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GMLeftRightIconButton btnLastConfirmRegDate,
      @NonNull GMLeftRightIconButton btnRegistrationStatus,
      @NonNull GMLeftRightIconButton btnSeason, @NonNull GMCheckBox chkMemberFINA,
      @NonNull GMCheckBox chkReceiveNewsletter, @NonNull GMCheckBox chkRepresentFINA,
      @NonNull GMCheckBox chkUSCitizen, @NonNull GMCheckBox chkWillLearn,
      @NonNull ODWrapContentGridView gridDisabilities,
      @NonNull ODWrapContentGridView gridEthnicities, @NonNull LinearLayout header1,
      @NonNull LinearLayout header2, @NonNull LinearLayout header3,
      @NonNull LinearLayout ltAdditionalInfo, @NonNull GMTextView txtRegistrationGenDate,
      @NonNull GMEditText txtYearOfGraduation) {
    this.rootView = rootView;
    this.btnLastConfirmRegDate = btnLastConfirmRegDate;
    this.btnRegistrationStatus = btnRegistrationStatus;
    this.btnSeason = btnSeason;
    this.chkMemberFINA = chkMemberFINA;
    this.chkReceiveNewsletter = chkReceiveNewsletter;
    this.chkRepresentFINA = chkRepresentFINA;
    this.chkUSCitizen = chkUSCitizen;
    this.chkWillLearn = chkWillLearn;
    this.gridDisabilities = gridDisabilities;
    this.gridEthnicities = gridEthnicities;
    this.header1 = header1;
    this.header2 = header2;
    this.header3 = header3;
    this.ltAdditionalInfo = ltAdditionalInfo;
    this.txtRegistrationGenDate = txtRegistrationGenDate;
    this.txtYearOfGraduation = txtYearOfGraduation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberUsasEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no LayoutParams from a container; prefer the three-argument
    // form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberUsasEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, since that would return the parent rather than the layout
    // root that bind needs; the parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.member_usas_edit_view, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberUsasEditViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that after a break it identifies the view that was not found.
    int id;
    // Leaving this block by break skips construction and falls through to the exception; only the
    // return at its end exits normally.
    missingId: {
      // Order matters for the error only: with both btnSeason and header2 missing, the message
      // names btnSeason, which is checked first.
      id = R.id.btnLastConfirmRegDate;
      // Returns null when no view inside the root has this id; a view of another class under the
      // id throws ClassCastException at this assignment instead.
      GMLeftRightIconButton btnLastConfirmRegDate = ViewBindings.findChildViewById(rootView, id);
      if (btnLastConfirmRegDate == null) {
        break missingId;
      }

      id = R.id.btnRegistrationStatus;
      GMLeftRightIconButton btnRegistrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationStatus == null) {
        break missingId;
      }

      id = R.id.btnSeason;
      GMLeftRightIconButton btnSeason = ViewBindings.findChildViewById(rootView, id);
      if (btnSeason == null) {
        break missingId;
      }

      id = R.id.chkMemberFINA;
      GMCheckBox chkMemberFINA = ViewBindings.findChildViewById(rootView, id);
      if (chkMemberFINA == null) {
        break missingId;
      }

      id = R.id.chkReceiveNewsletter;
      GMCheckBox chkReceiveNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (chkReceiveNewsletter == null) {
        break missingId;
      }

      id = R.id.chkRepresentFINA;
      GMCheckBox chkRepresentFINA = ViewBindings.findChildViewById(rootView, id);
      if (chkRepresentFINA == null) {
        break missingId;
      }

      id = R.id.chkUSCitizen;
      GMCheckBox chkUSCitizen = ViewBindings.findChildViewById(rootView, id);
      if (chkUSCitizen == null) {
        break missingId;
      }

      id = R.id.chkWillLearn;
      GMCheckBox chkWillLearn = ViewBindings.findChildViewById(rootView, id);
      if (chkWillLearn == null) {
        break missingId;
      }

      id = R.id.gridDisabilities;
      ODWrapContentGridView gridDisabilities = ViewBindings.findChildViewById(rootView, id);
      if (gridDisabilities == null) {
        break missingId;
      }

      id = R.id.gridEthnicities;
      ODWrapContentGridView gridEthnicities = ViewBindings.findChildViewById(rootView, id);
      if (gridEthnicities == null) {
        break missingId;
      }

      id = R.id.header1;
      LinearLayout header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header2;
      LinearLayout header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.header3;
      LinearLayout header3 = ViewBindings.findChildViewById(rootView, id);
      if (header3 == null) {
        break missingId;
      }

      id = R.id.ltAdditionalInfo;
      LinearLayout ltAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.txtRegistrationGenDate;
      GMTextView txtRegistrationGenDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationGenDate == null) {
        break missingId;
      }

      id = R.id.txtYearOfGraduation;
      GMEditText txtYearOfGraduation = ViewBindings.findChildViewById(rootView, id);
      if (txtYearOfGraduation == null) {
        break missingId;
      }

      // Runs only after every lookup returned a view; the RelativeLayout cast is the final check
      // before the binding exists.
      return new MemberUsasEditViewBinding((RelativeLayout) rootView, btnLastConfirmRegDate,
          btnRegistrationStatus, btnSeason, chkMemberFINA, chkReceiveNewsletter, chkRepresentFINA,
          chkUSCitizen, chkWillLearn, gridDisabilities, gridEthnicities, header1, header2, header3,
          ltAdditionalInfo, txtRegistrationGenDate, txtYearOfGraduation);
    }
    // Maps the failing numeric id to its resource name so the message is readable; this local
    // reuses the label's name, which Java allows.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout change that drops or renames one of these ids therefore fails at bind time with
    // that id, not later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
