/*
 * Gives typed access to the member moveup edit layout: a ScrollView root whose descendants include
 * a LinearLayout container, buttons, check boxes, a switch, labels and layout groups. Both inflate
 * overloads end in bind. bind looks up twenty children by id in alphabetical order of their ids
 * and passes them to the private constructor in that same order. The first lookup that returns
 * null stops the chain, and the method throws a NullPointerException carrying that id's resource
 * name, so a binding is never built with a missing view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MemberMoveupEditViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which declares ScrollView so callers get the
   * concrete type without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final GMLeftRightIconButton btnBillingGroup;

  @NonNull
  public final GMLeftRightIconButton btnLocation;

  @NonNull
  public final GMLeftRightIconButton btnRoster;

  /**
   * btnStatus is looked up as a plain ImageView, unlike the four GMLeftRightIconButton fields, so
   * its type here must match the widget in the layout.
   */
  @NonNull
  public final ImageView btnStatus;

  @NonNull
  public final GMLeftRightIconButton btnSubBillingGroup;

  @NonNull
  public final GMCheckBox chkHideMember;

  @NonNull
  public final GMCheckBox chkNotUSARegistered;

  /**
   * Unlike the root, container is a descendant found by id in bind; getRoot returns the
   * ScrollView, not this layout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppTextView lblBillingGroup;

  @NonNull
  public final AppTextView lblBillingGroupStatus;

  @NonNull
  public final GMTextView lblMemberStatus;

  @NonNull
  public final GMTextView lblNotes;

  @NonNull
  public final AppTextView lblSubBillingGroup;

  @NonNull
  public final LinearLayout ltBillingGroup;

  /**
   * ltBillingGroupStatus and ltStatusGroup are RelativeLayout while the other lt groups are
   * LinearLayout; bind assigns each lookup to these types, so a layout change to either group
   * needs the declaration changed with it.
   */
  @NonNull
  public final RelativeLayout ltBillingGroupStatus;

  @NonNull
  public final LinearLayout ltNotUSARegistered;

  @NonNull
  public final RelativeLayout ltStatusGroup;

  @NonNull
  public final LinearLayout ltSubBillingGroup;

  @NonNull
  public final Switch swBillingStatus;

  @NonNull
  public final GMTextView txtStatus;

  /**
   * Takes the root and twenty children in the same order bind passes them. Four
   * GMLeftRightIconButton, three AppTextView, three GMTextView and four LinearLayout parameters
   * share types, so a swapped argument still compiles but wires the wrong view to a field.
   */
  private MemberMoveupEditViewBinding(@NonNull ScrollView rootView,
      @NonNull GMLeftRightIconButton btnBillingGroup, @NonNull GMLeftRightIconButton btnLocation,
      @NonNull GMLeftRightIconButton btnRoster, @NonNull ImageView btnStatus,
      @NonNull GMLeftRightIconButton btnSubBillingGroup, @NonNull GMCheckBox chkHideMember,
      @NonNull GMCheckBox chkNotUSARegistered, @NonNull LinearLayout container,
      @NonNull AppTextView lblBillingGroup, @NonNull AppTextView lblBillingGroupStatus,
      @NonNull GMTextView lblMemberStatus, @NonNull GMTextView lblNotes,
      @NonNull AppTextView lblSubBillingGroup, @NonNull LinearLayout ltBillingGroup,
      @NonNull RelativeLayout ltBillingGroupStatus, @NonNull LinearLayout ltNotUSARegistered,
      @NonNull RelativeLayout ltStatusGroup, @NonNull LinearLayout ltSubBillingGroup,
      @NonNull Switch swBillingStatus, @NonNull GMTextView txtStatus) {
    this.rootView = rootView;
    this.btnBillingGroup = btnBillingGroup;
    this.btnLocation = btnLocation;
    this.btnRoster = btnRoster;
    this.btnStatus = btnStatus;
    this.btnSubBillingGroup = btnSubBillingGroup;
    this.chkHideMember = chkHideMember;
    this.chkNotUSARegistered = chkNotUSARegistered;
    this.container = container;
    this.lblBillingGroup = lblBillingGroup;
    this.lblBillingGroupStatus = lblBillingGroupStatus;
    this.lblMemberStatus = lblMemberStatus;
    this.lblNotes = lblNotes;
    this.lblSubBillingGroup = lblSubBillingGroup;
    this.ltBillingGroup = ltBillingGroup;
    this.ltBillingGroupStatus = ltBillingGroupStatus;
    this.ltNotUSARegistered = ltNotUSARegistered;
    this.ltStatusGroup = ltStatusGroup;
    this.ltSubBillingGroup = ltSubBillingGroup;
    this.swBillingStatus = swBillingStatus;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMoveupEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMoveupEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view the layout's own ScrollView; attaching, if asked for, is
    // done by the addView call below.
    View root = inflater.inflate(R.layout.member_moveup_edit_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, before bind is
      // reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMoveupEditViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found;
    // later lookups are then skipped, so one run reports a single missing id.
    missingId: {
      id = R.id.btnBillingGroup;
      GMLeftRightIconButton btnBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnBillingGroup == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      GMLeftRightIconButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnRoster;
      GMLeftRightIconButton btnRoster = ViewBindings.findChildViewById(rootView, id);
      if (btnRoster == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      ImageView btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.btnSubBillingGroup;
      GMLeftRightIconButton btnSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.chkHideMember;
      GMCheckBox chkHideMember = ViewBindings.findChildViewById(rootView, id);
      if (chkHideMember == null) {
        break missingId;
      }

      id = R.id.chkNotUSARegistered;
      GMCheckBox chkNotUSARegistered = ViewBindings.findChildViewById(rootView, id);
      if (chkNotUSARegistered == null) {
        break missingId;
      }

      // container comes eighth in the chain: if it and btnLocation are both missing, the error
      // names btnLocation.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lblBillingGroup;
      AppTextView lblBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (lblBillingGroup == null) {
        break missingId;
      }

      id = R.id.lblBillingGroupStatus;
      AppTextView lblBillingGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblBillingGroupStatus == null) {
        break missingId;
      }

      id = R.id.lblMemberStatus;
      GMTextView lblMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblMemberStatus == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      GMTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblSubBillingGroup;
      AppTextView lblSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (lblSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.ltBillingGroup;
      LinearLayout ltBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltBillingGroup == null) {
        break missingId;
      }

      id = R.id.ltBillingGroupStatus;
      RelativeLayout ltBillingGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (ltBillingGroupStatus == null) {
        break missingId;
      }

      id = R.id.ltNotUSARegistered;
      LinearLayout ltNotUSARegistered = ViewBindings.findChildViewById(rootView, id);
      if (ltNotUSARegistered == null) {
        break missingId;
      }

      id = R.id.ltStatusGroup;
      RelativeLayout ltStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltStatusGroup == null) {
        break missingId;
      }

      id = R.id.ltSubBillingGroup;
      LinearLayout ltSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.swBillingStatus;
      // The generic lookup's result type is inferred as Switch, so a view of another class under
      // this id throws a ClassCastException at this assignment.
      Switch swBillingStatus = ViewBindings.findChildViewById(rootView, id);
      if (swBillingStatus == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all twenty lookups succeed; a root of another type
      // then fails with a ClassCastException rather than the missing-id error.
      return new MemberMoveupEditViewBinding((ScrollView) rootView, btnBillingGroup, btnLocation,
          btnRoster, btnStatus, btnSubBillingGroup, chkHideMember, chkNotUSARegistered, container,
          lblBillingGroup, lblBillingGroupStatus, lblMemberStatus, lblNotes, lblSubBillingGroup,
          ltBillingGroup, ltBillingGroupStatus, ltNotUSARegistered, ltStatusGroup, ltSubBillingGroup,
          swBillingStatus, txtStatus);
    }
    // getResourceName maps the stored id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
