/*
 * Binds the dialog layout R.layout.fill_usa_swimming_form_dlg to typed, final references for its
 * root and eleven child views: two buttons, a content container, two radio buttons with their text
 * views, and four edit texts. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or call bind on a view they already have. bind finds every
 * child before building the object, so a finished instance never holds a null reference, and the
 * first child it cannot find stops it with an exception naming that id.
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
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FillUsaSwimmingFormDlgBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; kept private and handed out by getRoot with the RelativeLayout
   * type that bind imposes by casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMRadioButton rdoSelectYear1;

  @NonNull
  public final GMRadioButton rdoSelectYear2;

  @NonNull
  public final GMEditText txtLSCFee;

  @NonNull
  public final GMEditText txtMail;

  @NonNull
  public final GMEditText txtPayableTo;

  @NonNull
  public final GMTextView txtSelectYear1;

  @NonNull
  public final GMTextView txtSelectYear2;

  @NonNull
  public final GMEditText txtUSASFee;

  /**
   * Private, so instances come only from bind, after every argument has been found under the same
   * root.
   */
  private FillUsaSwimmingFormDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull LinearLayout content,
      @NonNull GMRadioButton rdoSelectYear1, @NonNull GMRadioButton rdoSelectYear2,
      @NonNull GMEditText txtLSCFee, @NonNull GMEditText txtMail, @NonNull GMEditText txtPayableTo,
      @NonNull GMTextView txtSelectYear1, @NonNull GMTextView txtSelectYear2,
      @NonNull GMEditText txtUSASFee) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.rdoSelectYear1 = rdoSelectYear1;
    this.rdoSelectYear2 = rdoSelectYear2;
    this.txtLSCFee = txtLSCFee;
    this.txtMail = txtMail;
    this.txtPayableTo = txtPayableTo;
    this.txtSelectYear1 = txtSelectYear1;
    this.txtSelectYear2 = txtSelectYear2;
    this.txtUSASFee = txtUSASFee;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static FillUsaSwimmingFormDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillUsaSwimmingFormDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent; attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.fill_usa_swimming_form_dlg, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the view is added before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a ClassCastException at the return if rootView is not a RelativeLayout, and likewise at
   * an assignment if a found child is not of that local's type.
   */
  @NonNull
  public static FillUsaSwimmingFormDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Setting id before each lookup keeps it equal to the view being sought, so after a break it
      // names the missing one; e.g. if btnCancel is found but btnDone is not, id stays
      // R.id.btnDone and no later view is searched.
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rdoSelectYear1;
      GMRadioButton rdoSelectYear1 = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelectYear1 == null) {
        break missingId;
      }

      id = R.id.rdoSelectYear2;
      GMRadioButton rdoSelectYear2 = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelectYear2 == null) {
        break missingId;
      }

      id = R.id.txtLSCFee;
      GMEditText txtLSCFee = ViewBindings.findChildViewById(rootView, id);
      if (txtLSCFee == null) {
        break missingId;
      }

      id = R.id.txtMail;
      GMEditText txtMail = ViewBindings.findChildViewById(rootView, id);
      if (txtMail == null) {
        break missingId;
      }

      id = R.id.txtPayableTo;
      GMEditText txtPayableTo = ViewBindings.findChildViewById(rootView, id);
      if (txtPayableTo == null) {
        break missingId;
      }

      id = R.id.txtSelectYear1;
      GMTextView txtSelectYear1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectYear1 == null) {
        break missingId;
      }

      id = R.id.txtSelectYear2;
      GMTextView txtSelectYear2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectYear2 == null) {
        break missingId;
      }

      id = R.id.txtUSASFee;
      GMEditText txtUSASFee = ViewBindings.findChildViewById(rootView, id);
      if (txtUSASFee == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the block never falls through, so the code
      // after it runs only after a break.
      return new FillUsaSwimmingFormDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, rdoSelectYear1, rdoSelectYear2, txtLSCFee, txtMail, txtPayableTo, txtSelectYear1,
          txtSelectYear2, txtUSASFee);
    }
    // Converts the numeric id into its full resource name for the message; the label missingId and
    // this local share a name, which Java allows because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
