/*
 * Wraps the se_billings_fm layout in typed references to its list, toolbar buttons, header
 * containers and title. inflate builds the view tree and hands it to bind, which resolves each
 * required child by id and either returns a fully populated binding or throws, so a returned
 * binding has no null field.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.SESBillingsListView;

public final class SeBillingsFmBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it already typed as
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final SESBillingsListView billingsListView;

  public final ODIconButton btnBack;

  public final ODIconButton btnHelp;

  public final ODIconButton btnMenu;

  public final ODActionButtonView btnMessage;

  public final LinearLayout ltAction;

  public final RelativeLayout ltDataViewToolbar;

  public final LinearLayout ltHeader;

  public final ODTextView txtTitle;

  private SeBillingsFmBinding(RelativeLayout rootView,
      SESBillingsListView billingsListView, ODIconButton btnBack,
      ODIconButton btnHelp, ODIconButton btnMenu,
      ODActionButtonView btnMessage, LinearLayout ltAction,
      RelativeLayout ltDataViewToolbar, LinearLayout ltHeader,
      ODTextView txtTitle) {
    this.rootView = rootView;
    // Each field is assigned once here, and when it comes from bind it is non-null.
    this.billingsListView = billingsListView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnMessage = btnMessage;
    this.ltAction = ltAction;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SeBillingsFmBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  public static SeBillingsFmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added after inflation and only
    // when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.se_billings_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SeBillingsFmBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one missing id is ever
      // reported; for example, if both btnHelp and txtTitle are absent, the message names btnHelp.
      id = R.id.billingsListView;
      SESBillingsListView billingsListView = ViewBindings.findChildViewById(rootView, id);
      if (billingsListView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the root passed to bind to
      // be a RelativeLayout.
      return new SeBillingsFmBinding((RelativeLayout) rootView, billingsListView, btnBack, btnHelp,
          btnMenu, btnMessage, ltAction, ltDataViewToolbar, ltHeader, txtTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
