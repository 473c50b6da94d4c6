/*
 * Turns the generate_registration_package_send_dlg layout into one object whose public fields give
 * typed access to two GMButtons, three GMCheckBoxes, two LinearLayouts and four GMTextViews.
 * Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated tree to bind. Both paths end in bind, which looks up all eleven views by id and builds
 * the binding only when every one is found. The root must be a RelativeLayout, because bind casts
 * it to that type and getRoot returns it as one.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class GenerateRegistrationPackageSendDlgBinding implements ViewBinding {
  /**
   * Held privately and reachable only through getRoot; its type is RelativeLayout because bind
   * casts the inflated root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final GMCheckBox chkCost;

  @NonNull
  public final GMCheckBox chkPDF;

  @NonNull
  public final GMCheckBox chkZip;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltRegistrationStatus;

  @NonNull
  public final GMTextView txtResult;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final GMTextView txtTotalFee;

  @NonNull
  public final GMTextView txtTotalMember;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private GenerateRegistrationPackageSendDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull GMCheckBox chkCost,
      @NonNull GMCheckBox chkPDF, @NonNull GMCheckBox chkZip, @NonNull LinearLayout content,
      @NonNull LinearLayout ltRegistrationStatus, @NonNull GMTextView txtResult,
      @NonNull GMTextView txtTitle, @NonNull GMTextView txtTotalFee,
      @NonNull GMTextView txtTotalMember) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.chkCost = chkCost;
    this.chkPDF = chkPDF;
    this.chkZip = chkZip;
    this.content = content;
    this.ltRegistrationStatus = ltRegistrationStatus;
    this.txtResult = txtResult;
    this.txtTitle = txtTitle;
    this.txtTotalFee = txtTotalFee;
    this.txtTotalMember = txtTotalMember;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenerateRegistrationPackageSendDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's XML layout attributes get no parent to produce
    // layout params from, and the tree stays detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenerateRegistrationPackageSendDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, because LayoutInflater
    // would otherwise return the parent rather than the inflated root that bind must receive. The
    // parent here only supplies layout params.
    View root = inflater.inflate(R.layout.generate_registration_package_send_dlg, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenerateRegistrationPackageSendDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, from btnCancel to txtTotalMember. If btnCancel and btnDone are
    // found but chkCost is not, id still holds R.id.chkCost at the break, and the remaining eight
    // lookups are skipped.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.chkCost;
      GMCheckBox chkCost = ViewBindings.findChildViewById(rootView, id);
      if (chkCost == null) {
        break missingId;
      }

      id = R.id.chkPDF;
      GMCheckBox chkPDF = ViewBindings.findChildViewById(rootView, id);
      if (chkPDF == null) {
        break missingId;
      }

      id = R.id.chkZip;
      GMCheckBox chkZip = ViewBindings.findChildViewById(rootView, id);
      if (chkZip == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltRegistrationStatus;
      LinearLayout ltRegistrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (ltRegistrationStatus == null) {
        break missingId;
      }

      id = R.id.txtResult;
      GMTextView txtResult = ViewBindings.findChildViewById(rootView, id);
      if (txtResult == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTotalFee;
      GMTextView txtTotalFee = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalFee == null) {
        break missingId;
      }

      id = R.id.txtTotalMember;
      GMTextView txtTotalMember = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalMember == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      return new GenerateRegistrationPackageSendDlgBinding((RelativeLayout) rootView, btnCancel,
          btnDone, chkCost, chkPDF, chkZip, content, ltRegistrationStatus, txtResult, txtTitle,
          txtTotalFee, txtTotalMember);
    }
    // getResourceName turns the numeric id into a readable "package:id/name" string, so in the
    // chkCost case above the message ends in id/chkCost rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
