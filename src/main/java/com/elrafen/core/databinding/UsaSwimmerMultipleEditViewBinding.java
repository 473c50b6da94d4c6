/*
 * Holds typed references to the views of the usa_swimmer_multiple_edit_view layout, so callers can
 * reach the form's buttons, check boxes, grids, headers and text fields without repeated id
 * lookups. Both inflate overloads build the layout and pass its root to bind. bind can also be
 * called directly on a root inflated elsewhere. It looks up all 21 child views by id and creates
 * one instance through the private constructor. A missing view makes bind throw rather than return
 * a partly filled binding, so every public field of an existing instance is non-null.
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

public final class UsaSwimmerMultipleEditViewBinding implements ViewBinding {
  /**
   * The layout's root, kept private and reached only through getRoot. bind casts the view it
   * receives to RelativeLayout, so the layout's top element must be that class.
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
  public final GMTextView txtMemberFINA;

  @NonNull
  public final GMTextView txtReceiveNewsletter;

  @NonNull
  public final GMTextView txtRegistrationGenDate;

  @NonNull
  public final GMTextView txtRepresentFINA;

  @NonNull
  public final GMTextView txtUSCitizen;

  @NonNull
  public final GMTextView txtWillLearn;

  @NonNull
  public final GMEditText txtYearOfGraduation;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   * The constructor only stores the references and does no lookups of its own.
   */
  private UsaSwimmerMultipleEditViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GMLeftRightIconButton btnLastConfirmRegDate,
      @NonNull GMLeftRightIconButton btnRegistrationStatus,
      @NonNull GMLeftRightIconButton btnSeason, @NonNull GMCheckBox chkMemberFINA,
      @NonNull GMCheckBox chkReceiveNewsletter, @NonNull GMCheckBox chkRepresentFINA,
      @NonNull GMCheckBox chkUSCitizen, @NonNull GMCheckBox chkWillLearn,
      @NonNull ODWrapContentGridView gridDisabilities,
      @NonNull ODWrapContentGridView gridEthnicities, @NonNull LinearLayout header1,
      @NonNull LinearLayout header2, @NonNull LinearLayout header3,
      @NonNull LinearLayout ltAdditionalInfo, @NonNull GMTextView txtMemberFINA,
      @NonNull GMTextView txtReceiveNewsletter, @NonNull GMTextView txtRegistrationGenDate,
      @NonNull GMTextView txtRepresentFINA, @NonNull GMTextView txtUSCitizen,
      @NonNull GMTextView txtWillLearn, @NonNull GMEditText txtYearOfGraduation) {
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
    this.txtMemberFINA = txtMemberFINA;
    this.txtReceiveNewsletter = txtReceiveNewsletter;
    this.txtRegistrationGenDate = txtRegistrationGenDate;
    this.txtRepresentFINA = txtRepresentFINA;
    this.txtUSCitizen = txtUSCitizen;
    this.txtWillLearn = txtWillLearn;
    this.txtYearOfGraduation = txtYearOfGraduation;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, which is the view a caller places in
   * a window or container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static UsaSwimmerMultipleEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, then adds the root with addView. This
   * way bind always receives the layout's own root, not the parent that an attaching inflate would
   * return. A non-null parent still lets the inflater build layout params for the root. When
   * attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static UsaSwimmerMultipleEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usa_swimmer_multiple_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id under the given root, in field order. The lookup searches
   * the root's descendants, not the root itself. The order decides which id is reported when
   * several views are missing: if both btnSeason and txtWillLearn are absent, the break happens at
   * btnSeason and only its name appears in the exception.
   */
  @NonNull
  public static UsaSwimmerMultipleEditViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // id is assigned before each lookup, never after. After a break it therefore still holds the
      // id of the view that was not found.
      id = R.id.btnLastConfirmRegDate;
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

      id = R.id.txtMemberFINA;
      GMTextView txtMemberFINA = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberFINA == null) {
        break missingId;
      }

      id = R.id.txtReceiveNewsletter;
      GMTextView txtReceiveNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiveNewsletter == null) {
        break missingId;
      }

      id = R.id.txtRegistrationGenDate;
      GMTextView txtRegistrationGenDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationGenDate == null) {
        break missingId;
      }

      id = R.id.txtRepresentFINA;
      GMTextView txtRepresentFINA = ViewBindings.findChildViewById(rootView, id);
      if (txtRepresentFINA == null) {
        break missingId;
      }

      id = R.id.txtUSCitizen;
      GMTextView txtUSCitizen = ViewBindings.findChildViewById(rootView, id);
      if (txtUSCitizen == null) {
        break missingId;
      }

      id = R.id.txtWillLearn;
      GMTextView txtWillLearn = ViewBindings.findChildViewById(rootView, id);
      if (txtWillLearn == null) {
        break missingId;
      }

      // This is the last lookup, so any earlier missing view is reported ahead of it. It is the
      // only GMEditText among the text fields; the others are GMTextView.
      id = R.id.txtYearOfGraduation;
      GMEditText txtYearOfGraduation = ViewBindings.findChildViewById(rootView, id);
      if (txtYearOfGraduation == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned views. The root is cast here, after the lookups,
      // so a root that is not a RelativeLayout fails with ClassCastException only once every child
      // has been found.
      return new UsaSwimmerMultipleEditViewBinding((RelativeLayout) rootView,
          btnLastConfirmRegDate, btnRegistrationStatus, btnSeason, chkMemberFINA,
          chkReceiveNewsletter, chkRepresentFINA, chkUSCitizen, chkWillLearn, gridDisabilities,
          gridEthnicities, header1, header2, header3, ltAdditionalInfo, txtMemberFINA,
          txtReceiveNewsletter, txtRegistrationGenDate, txtRepresentFINA, txtUSCitizen, txtWillLearn,
          txtYearOfGraduation);
    }
    // Turns the failed id into its full resource name for the message. getResourceName throws
    // Resources.NotFoundException if the id has no name in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever holds a binding with a null field; the
    // message names the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
