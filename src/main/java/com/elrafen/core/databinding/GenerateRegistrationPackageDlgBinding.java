/*
 * Keeps typed references to ten views of one inflated layout: two GMButtons, two LinearLayouts,
 * two GMRadioButtons and four GMTextViews. Either inflate overload inflates the layout and hands
 * the root to bind. bind resolves every child by id in a fixed order and builds the object only if
 * all ten are present; otherwise it throws with the resource name of the first missing id. Because
 * bind accepts any View, it can wrap a tree inflated elsewhere whose root is a RelativeLayout.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Instances come only from inflate or bind because the constructor is private, and every view
 * field is final, so each reference is set once.
 */
public final class GenerateRegistrationPackageDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblNotes;

  @NonNull
  public final LinearLayout llNotes;

  /**
   * The two radio buttons are held as separate fields; nothing here groups them or links their
   * checked states.
   */
  @NonNull
  public final GMRadioButton rdoSelectYear1;

  @NonNull
  public final GMRadioButton rdoSelectYear2;

  @NonNull
  public final GMTextView txtSelectYear1;

  @NonNull
  public final GMTextView txtSelectYear2;

  @NonNull
  public final GMTextView txtTitle;

  private GenerateRegistrationPackageDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull LinearLayout content,
      @NonNull GMTextView lblNotes, @NonNull LinearLayout llNotes,
      @NonNull GMRadioButton rdoSelectYear1, @NonNull GMRadioButton rdoSelectYear2,
      @NonNull GMTextView txtSelectYear1, @NonNull GMTextView txtSelectYear2,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.lblNotes = lblNotes;
    this.llNotes = llNotes;
    this.rdoSelectYear1 = rdoSelectYear1;
    this.rdoSelectYear2 = rdoSelectYear2;
    this.txtSelectYear1 = txtSelectYear1;
    this.txtSelectYear2 = txtSelectYear2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenerateRegistrationPackageDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenerateRegistrationPackageDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can build matching layout params while attach is false;
    // the addView below performs the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.generate_registration_package_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenerateRegistrationPackageDlgBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break leaves that id for the error; this holds across
    // all ten steps.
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

      // The id resolves to a LinearLayout child found under the root; only its presence and type
      // are checked.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      GMTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      // If everything through lblNotes resolves but llNotes does not, the block exits with id
      // equal to R.id.llNotes and the radio buttons and later text views are not looked up.
      id = R.id.llNotes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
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

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only with all ten children found; the cast demands a RelativeLayout root and
      // throws ClassCastException for any other type.
      return new GenerateRegistrationPackageDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, lblNotes, llNotes, rdoSelectYear1, rdoSelectYear2, txtSelectYear1, txtSelectYear2,
          txtTitle);
    }
    // getResourceName expands the leftover id into its full resource name, which the
    // NullPointerException message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
