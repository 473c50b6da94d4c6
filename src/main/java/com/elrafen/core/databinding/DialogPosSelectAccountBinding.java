/*
 * Wraps the dialog_pos_select_account layout: it inflates or accepts a view tree, looks up
 * twenty-one child views by id, and holds them in final public fields so callers can reach the
 * widgets without repeated lookups. Both inflate overloads hand off to bind, which is the one
 * place that resolves the views. bind either returns a fully populated instance or throws, so
 * every field of a returned binding is non-null. The binding holds references to the views in the
 * tree it was given, and the root of that tree must be a LinearLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.view.PosSelectAccountListView;

public final class DialogPosSelectAccountBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, already cast to LinearLayout; getRoot exposes it
   * so a caller can add or show the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancelGuest;

  @NonNull
  public final ODButton btnContinue;

  @NonNull
  public final RelativeLayout btnFindAcc;

  @NonNull
  public final RelativeLayout btnGuestSale;

  @NonNull
  public final AppCompatImageView imgFindAcc;

  @NonNull
  public final AppCompatImageView imgGuestSale;

  @NonNull
  public final ODTextView lblEmail;

  @NonNull
  public final ODTextView lblFirstname;

  @NonNull
  public final ODTextView lblLastname;

  @NonNull
  public final ODTextView lblPhone;

  @NonNull
  public final PosSelectAccountListView listView;

  @NonNull
  public final RelativeLayout llAction;

  @NonNull
  public final LinearLayout llFindAcc;

  @NonNull
  public final ScrollView llGuestSale;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final ODEditText txtEmail;

  @NonNull
  public final TextView txtFindAcc;

  @NonNull
  public final ODEditText txtFirstname;

  @NonNull
  public final TextView txtGuestSale;

  @NonNull
  public final ODEditText txtLastname;

  @NonNull
  public final ODEditText txtPhone;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling here.
   */
  private DialogPosSelectAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnCancelGuest, @NonNull ODButton btnContinue,
      @NonNull RelativeLayout btnFindAcc, @NonNull RelativeLayout btnGuestSale,
      @NonNull AppCompatImageView imgFindAcc, @NonNull AppCompatImageView imgGuestSale,
      @NonNull ODTextView lblEmail, @NonNull ODTextView lblFirstname, @NonNull ODTextView lblLastname,
      @NonNull ODTextView lblPhone, @NonNull PosSelectAccountListView listView,
      @NonNull RelativeLayout llAction, @NonNull LinearLayout llFindAcc,
      @NonNull ScrollView llGuestSale, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull ODEditText txtEmail, @NonNull TextView txtFindAcc, @NonNull ODEditText txtFirstname,
      @NonNull TextView txtGuestSale, @NonNull ODEditText txtLastname, @NonNull ODEditText txtPhone) {
    this.rootView = rootView;
    this.btnCancelGuest = btnCancelGuest;
    this.btnContinue = btnContinue;
    this.btnFindAcc = btnFindAcc;
    this.btnGuestSale = btnGuestSale;
    this.imgFindAcc = imgFindAcc;
    this.imgGuestSale = imgGuestSale;
    this.lblEmail = lblEmail;
    this.lblFirstname = lblFirstname;
    this.lblLastname = lblLastname;
    this.lblPhone = lblPhone;
    this.listView = listView;
    this.llAction = llAction;
    this.llFindAcc = llFindAcc;
    this.llGuestSale = llGuestSale;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.txtEmail = txtEmail;
    this.txtFindAcc = txtFindAcc;
    this.txtFirstname = txtFirstname;
    this.txtGuestSale = txtGuestSale;
    this.txtLastname = txtLastname;
    this.txtPhone = txtPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the top of the tree; every child field lies inside it, because bind found each one
    // by searching from this view.
    return rootView;
  }

  @NonNull
  public static DialogPosSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build LayoutParams from, so the root
    // element's layout_* attributes are not applied; whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosSelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams from the root's
    // layout_* attributes. attachToRoot is always false here so that bind receives the inflated
    // root itself rather than the parent, and any attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_pos_select_account, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPosSelectAccountBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this labelled block with id still holding that
    // lookup's id, and only when all twenty-one views are found does the return inside the block
    // run. Lookups run in the order below, so if several views are missing only the first of them
    // is reported.
    missingId: {
      id = R.id.btnCancelGuest;
      // findViewById searches rootView and its descendants. The declared type is assumed, so a
      // view of another class with this id fails with a ClassCastException rather than the
      // missing-view error.
      ODButton btnCancelGuest = rootView.findViewById(id);
      if (btnCancelGuest == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      ODButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnFindAcc;
      RelativeLayout btnFindAcc = rootView.findViewById(id);
      if (btnFindAcc == null) {
        break missingId;
      }

      id = R.id.btnGuestSale;
      RelativeLayout btnGuestSale = rootView.findViewById(id);
      if (btnGuestSale == null) {
        break missingId;
      }

      id = R.id.imgFindAcc;
      AppCompatImageView imgFindAcc = rootView.findViewById(id);
      if (imgFindAcc == null) {
        break missingId;
      }

      id = R.id.imgGuestSale;
      AppCompatImageView imgGuestSale = rootView.findViewById(id);
      if (imgGuestSale == null) {
        break missingId;
      }

      id = R.id.lblEmail;
      ODTextView lblEmail = rootView.findViewById(id);
      if (lblEmail == null) {
        break missingId;
      }

      id = R.id.lblFirstname;
      ODTextView lblFirstname = rootView.findViewById(id);
      if (lblFirstname == null) {
        break missingId;
      }

      id = R.id.lblLastname;
      ODTextView lblLastname = rootView.findViewById(id);
      if (lblLastname == null) {
        break missingId;
      }

      id = R.id.lblPhone;
      ODTextView lblPhone = rootView.findViewById(id);
      if (lblPhone == null) {
        break missingId;
      }

      id = R.id.listView;
      PosSelectAccountListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llAction;
      RelativeLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llFindAcc;
      LinearLayout llFindAcc = rootView.findViewById(id);
      if (llFindAcc == null) {
        break missingId;
      }

      id = R.id.llGuestSale;
      ScrollView llGuestSale = rootView.findViewById(id);
      if (llGuestSale == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = rootView.findViewById(id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODEditText txtEmail = rootView.findViewById(id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtFindAcc;
      TextView txtFindAcc = rootView.findViewById(id);
      if (txtFindAcc == null) {
        break missingId;
      }

      id = R.id.txtFirstname;
      ODEditText txtFirstname = rootView.findViewById(id);
      if (txtFirstname == null) {
        break missingId;
      }

      id = R.id.txtGuestSale;
      TextView txtGuestSale = rootView.findViewById(id);
      if (txtGuestSale == null) {
        break missingId;
      }

      id = R.id.txtLastname;
      ODEditText txtLastname = rootView.findViewById(id);
      if (txtLastname == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      ODEditText txtPhone = rootView.findViewById(id);
      if (txtPhone == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type gives a
      // ClassCastException here even though every child was found.
      return new DialogPosSelectAccountBinding((LinearLayout) rootView, btnCancelGuest, btnContinue,
          btnFindAcc, btnGuestSale, imgFindAcc, imgGuestSale, lblEmail, lblFirstname, lblLastname,
          lblPhone, listView, llAction, llFindAcc, llGuestSale, ltDataViewToolbar, txtEmail,
          txtFindAcc, txtFirstname, txtGuestSale, txtLastname, txtPhone);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing txtPhone gives a message ending in id/txtPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
