/*
 * Binds the usas_display_settings_dlg layout to typed view fields. inflate parses the layout and
 * hands its root to bind. bind looks up twenty-five required descendants by id in a fixed order
 * and passes them, with the root, to the private constructor. The result keeps the root private
 * and exposes each child as a public final field, so callers reach views without their own
 * lookups. bind either returns an object with every field filled or throws, naming the first id it
 * could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, because the constructor is private. getRoot narrows the
 * interface's return type to RelativeLayout, so the layout root must be one.
 */
public final class UsasDisplaySettingsDlgBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and reachable only through getRoot. It is the same
   * object that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBillingGroup;

  /**
   * btnCancel and btnDone are ODButton. Assigning the lookup result to this type checks its class,
   * so a view with that id of another class fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout btnIDCard;

  @NonNull
  public final LinearLayout btnLastConfirm;

  @NonNull
  public final LinearLayout btnLastRegGenDate;

  @NonNull
  public final LinearLayout btnLocation;

  @NonNull
  public final LinearLayout btnMemberStatus;

  @NonNull
  public final LinearLayout btnRegStatus;

  @NonNull
  public final LinearLayout btnRoster;

  @NonNull
  public final LinearLayout btnSeason;

  @NonNull
  public final LinearLayout btnSubBillingGroup;

  /**
   * The ten SwitchCompat fields are looked up after all the LinearLayout and ODButton fields named
   * btn, and in the same order they are declared here.
   */
  @NonNull
  public final SwitchCompat chkBillingGroup;

  @NonNull
  public final SwitchCompat chkIDCard;

  @NonNull
  public final SwitchCompat chkLastConfirm;

  @NonNull
  public final SwitchCompat chkLastRegGenDate;

  @NonNull
  public final SwitchCompat chkLocation;

  @NonNull
  public final SwitchCompat chkMemberStatus;

  @NonNull
  public final SwitchCompat chkRegStatus;

  @NonNull
  public final SwitchCompat chkRoster;

  @NonNull
  public final SwitchCompat chkSeason;

  @NonNull
  public final SwitchCompat chkSubBillingGroup;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltSubBillingGroup;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Stores each argument unchanged and checks nothing itself. It relies on bind to pass non-null
   * views, with the arguments in the same order as the fields.
   */
  private UsasDisplaySettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBillingGroup, @NonNull ODButton btnCancel, @NonNull ODButton btnDone,
      @NonNull LinearLayout btnIDCard, @NonNull LinearLayout btnLastConfirm,
      @NonNull LinearLayout btnLastRegGenDate, @NonNull LinearLayout btnLocation,
      @NonNull LinearLayout btnMemberStatus, @NonNull LinearLayout btnRegStatus,
      @NonNull LinearLayout btnRoster, @NonNull LinearLayout btnSeason,
      @NonNull LinearLayout btnSubBillingGroup, @NonNull SwitchCompat chkBillingGroup,
      @NonNull SwitchCompat chkIDCard, @NonNull SwitchCompat chkLastConfirm,
      @NonNull SwitchCompat chkLastRegGenDate, @NonNull SwitchCompat chkLocation,
      @NonNull SwitchCompat chkMemberStatus, @NonNull SwitchCompat chkRegStatus,
      @NonNull SwitchCompat chkRoster, @NonNull SwitchCompat chkSeason,
      @NonNull SwitchCompat chkSubBillingGroup, @NonNull LinearLayout content,
      @NonNull LinearLayout ltSubBillingGroup, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBillingGroup = btnBillingGroup;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnIDCard = btnIDCard;
    this.btnLastConfirm = btnLastConfirm;
    this.btnLastRegGenDate = btnLastRegGenDate;
    this.btnLocation = btnLocation;
    this.btnMemberStatus = btnMemberStatus;
    this.btnRegStatus = btnRegStatus;
    this.btnRoster = btnRoster;
    this.btnSeason = btnSeason;
    this.btnSubBillingGroup = btnSubBillingGroup;
    this.chkBillingGroup = chkBillingGroup;
    this.chkIDCard = chkIDCard;
    this.chkLastConfirm = chkLastConfirm;
    this.chkLastRegGenDate = chkLastRegGenDate;
    this.chkLocation = chkLocation;
    this.chkMemberStatus = chkMemberStatus;
    this.chkRegStatus = chkRegStatus;
    this.chkRoster = chkRoster;
    this.chkSeason = chkSeason;
    this.chkSubBillingGroup = chkSubBillingGroup;
    this.content = content;
    this.ltSubBillingGroup = ltSubBillingGroup;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the exact RelativeLayout handed to bind, not a parent. When inflated with
   * attachToParent true, this is the child that was added to parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout params from the root's layout attributes. The
   * caller must still place getRoot() into a view tree.
   */
  @NonNull
  public static UsasDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it directly.
   * Passing parent to the inflater still lets it create layout params for the root even when the
   * root is not attached.
   */
  @NonNull
  public static UsasDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's own root rather than
    // parent. bind therefore always receives the layout root, and the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.usas_display_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root is already a child
    // of parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, which must be a RelativeLayout with every required
   * id among its descendants. Lookups follow field order and stop at the first miss. For example,
   * if btnCancel and txtTitle are both absent, the message names only btnCancel.
   */
  @NonNull
  public static UsasDisplaySettingsDlgBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself. An id carried only by the root would therefore count as missing.
      id = R.id.btnBillingGroup;
      LinearLayout btnBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnBillingGroup == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnIDCard;
      LinearLayout btnIDCard = ViewBindings.findChildViewById(rootView, id);
      if (btnIDCard == null) {
        break missingId;
      }

      id = R.id.btnLastConfirm;
      LinearLayout btnLastConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnLastConfirm == null) {
        break missingId;
      }

      id = R.id.btnLastRegGenDate;
      LinearLayout btnLastRegGenDate = ViewBindings.findChildViewById(rootView, id);
      if (btnLastRegGenDate == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      LinearLayout btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMemberStatus;
      LinearLayout btnMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberStatus == null) {
        break missingId;
      }

      id = R.id.btnRegStatus;
      LinearLayout btnRegStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnRegStatus == null) {
        break missingId;
      }

      id = R.id.btnRoster;
      LinearLayout btnRoster = ViewBindings.findChildViewById(rootView, id);
      if (btnRoster == null) {
        break missingId;
      }

      id = R.id.btnSeason;
      LinearLayout btnSeason = ViewBindings.findChildViewById(rootView, id);
      if (btnSeason == null) {
        break missingId;
      }

      id = R.id.btnSubBillingGroup;
      LinearLayout btnSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.chkBillingGroup;
      SwitchCompat chkBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (chkBillingGroup == null) {
        break missingId;
      }

      id = R.id.chkIDCard;
      SwitchCompat chkIDCard = ViewBindings.findChildViewById(rootView, id);
      if (chkIDCard == null) {
        break missingId;
      }

      id = R.id.chkLastConfirm;
      SwitchCompat chkLastConfirm = ViewBindings.findChildViewById(rootView, id);
      if (chkLastConfirm == null) {
        break missingId;
      }

      id = R.id.chkLastRegGenDate;
      SwitchCompat chkLastRegGenDate = ViewBindings.findChildViewById(rootView, id);
      if (chkLastRegGenDate == null) {
        break missingId;
      }

      id = R.id.chkLocation;
      SwitchCompat chkLocation = ViewBindings.findChildViewById(rootView, id);
      if (chkLocation == null) {
        break missingId;
      }

      id = R.id.chkMemberStatus;
      SwitchCompat chkMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (chkMemberStatus == null) {
        break missingId;
      }

      id = R.id.chkRegStatus;
      SwitchCompat chkRegStatus = ViewBindings.findChildViewById(rootView, id);
      if (chkRegStatus == null) {
        break missingId;
      }

      id = R.id.chkRoster;
      SwitchCompat chkRoster = ViewBindings.findChildViewById(rootView, id);
      if (chkRoster == null) {
        break missingId;
      }

      id = R.id.chkSeason;
      SwitchCompat chkSeason = ViewBindings.findChildViewById(rootView, id);
      if (chkSeason == null) {
        break missingId;
      }

      id = R.id.chkSubBillingGroup;
      SwitchCompat chkSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (chkSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltSubBillingGroup;
      LinearLayout ltSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all twenty-five lookups succeed. A root of another
      // type that has every child present fails here with ClassCastException.
      return new UsasDisplaySettingsDlgBinding((RelativeLayout) rootView, btnBillingGroup, btnCancel,
          btnDone, btnIDCard, btnLastConfirm, btnLastRegGenDate, btnLocation, btnMemberStatus,
          btnRegStatus, btnRoster, btnSeason, btnSubBillingGroup, chkBillingGroup, chkIDCard,
          chkLastConfirm, chkLastRegGenDate, chkLocation, chkMemberStatus, chkRegStatus, chkRoster,
          chkSeason, chkSubBillingGroup, content, ltSubBillingGroup, txtTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, for example one ending in
    // id/btnCancel, so the message is readable. The exception is still a NullPointerException,
    // though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
