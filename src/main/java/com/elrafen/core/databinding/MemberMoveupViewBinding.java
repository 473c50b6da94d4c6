/*
 * Gives typed access to the member moveup display layout: a LinearLayout root that doubles as
 * container, holding GMLinearContainer groups, GMTextView values and an AppTextView label. Both
 * inflate overloads end in bind. bind casts the root, then looks up thirteen children by id in
 * alphabetical order and passes them to the private constructor, or throws with the name of the
 * first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.widgets.GMLinearContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MemberMoveupViewBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same object as the public container field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * labelRoster is the only AppTextView here; the other text fields are GMTextView.
   */
  @NonNull
  public final AppTextView labelRoster;

  @NonNull
  public final GMLinearContainer llBillingGroup;

  @NonNull
  public final GMLinearContainer llBillingGroupStatus;

  @NonNull
  public final GMLinearContainer llHideFromSearch;

  @NonNull
  public final GMLinearContainer llSubBillingGroup;

  /**
   * Despite its lt prefix this is a GMLinearContainer like the four ll groups, and bind looks it
   * up with that type.
   */
  @NonNull
  public final GMLinearContainer ltNotUSARegistered;

  @NonNull
  public final GMTextView txtBillingGroup;

  @NonNull
  public final GMTextView txtBillingGroupStatus;

  @NonNull
  public final GMTextView txtHideFromSearch;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtNotUSARegistered;

  @NonNull
  public final GMTextView txtRoster;

  @NonNull
  public final GMTextView txtSubBillingGroup;

  /**
   * Takes the root and fourteen views in bind's order. Five GMLinearContainer and seven GMTextView
   * parameters share types, so a swapped argument compiles but puts the wrong view behind a field.
   */
  private MemberMoveupViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppTextView labelRoster, @NonNull GMLinearContainer llBillingGroup,
      @NonNull GMLinearContainer llBillingGroupStatus,
      @NonNull GMLinearContainer llHideFromSearch, @NonNull GMLinearContainer llSubBillingGroup,
      @NonNull GMLinearContainer ltNotUSARegistered, @NonNull GMTextView txtBillingGroup,
      @NonNull GMTextView txtBillingGroupStatus, @NonNull GMTextView txtHideFromSearch,
      @NonNull GMTextView txtLocation, @NonNull GMTextView txtNotUSARegistered,
      @NonNull GMTextView txtRoster, @NonNull GMTextView txtSubBillingGroup) {
    this.rootView = rootView;
    this.container = container;
    this.labelRoster = labelRoster;
    this.llBillingGroup = llBillingGroup;
    this.llBillingGroupStatus = llBillingGroupStatus;
    this.llHideFromSearch = llHideFromSearch;
    this.llSubBillingGroup = llSubBillingGroup;
    this.ltNotUSARegistered = ltNotUSARegistered;
    this.txtBillingGroup = txtBillingGroup;
    this.txtBillingGroupStatus = txtBillingGroupStatus;
    this.txtHideFromSearch = txtHideFromSearch;
    this.txtLocation = txtLocation;
    this.txtNotUSARegistered = txtNotUSARegistered;
    this.txtRoster = txtRoster;
    this.txtSubBillingGroup = txtSubBillingGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMoveupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMoveupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own LinearLayout root; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.member_moveup_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMoveupViewBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout throws a
    // ClassCastException even when children are also missing; container needs no id lookup because
    // it is the root.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // id is set before every lookup, so a break leaves it holding the failed id; the chain stops
    // at the first null, so one call reports one missing view.
    missingId: {
      id = R.id.labelRoster;
      AppTextView labelRoster = ViewBindings.findChildViewById(rootView, id);
      if (labelRoster == null) {
        break missingId;
      }

      id = R.id.llBillingGroup;
      GMLinearContainer llBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (llBillingGroup == null) {
        break missingId;
      }

      id = R.id.llBillingGroupStatus;
      GMLinearContainer llBillingGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (llBillingGroupStatus == null) {
        break missingId;
      }

      id = R.id.llHideFromSearch;
      GMLinearContainer llHideFromSearch = ViewBindings.findChildViewById(rootView, id);
      if (llHideFromSearch == null) {
        break missingId;
      }

      id = R.id.llSubBillingGroup;
      GMLinearContainer llSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (llSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.ltNotUSARegistered;
      GMLinearContainer ltNotUSARegistered = ViewBindings.findChildViewById(rootView, id);
      if (ltNotUSARegistered == null) {
        break missingId;
      }

      // Example: with txtBillingGroup and txtRoster both absent, the break happens here and the
      // message names txtBillingGroup only.
      id = R.id.txtBillingGroup;
      GMTextView txtBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtBillingGroup == null) {
        break missingId;
      }

      id = R.id.txtBillingGroupStatus;
      GMTextView txtBillingGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtBillingGroupStatus == null) {
        break missingId;
      }

      id = R.id.txtHideFromSearch;
      GMTextView txtHideFromSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtHideFromSearch == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtNotUSARegistered;
      GMTextView txtNotUSARegistered = ViewBindings.findChildViewById(rootView, id);
      if (txtNotUSARegistered == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      GMTextView txtRoster = ViewBindings.findChildViewById(rootView, id);
      if (txtRoster == null) {
        break missingId;
      }

      id = R.id.txtSubBillingGroup;
      GMTextView txtSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtSubBillingGroup == null) {
        break missingId;
      }

      // This casts the same root again, so the rootView and container fields end up referring to
      // one view.
      return new MemberMoveupViewBinding((LinearLayout) rootView, container, labelRoster,
          llBillingGroup, llBillingGroupStatus, llHideFromSearch, llSubBillingGroup,
          ltNotUSARegistered, txtBillingGroup, txtBillingGroupStatus, txtHideFromSearch,
          txtLocation, txtNotUSARegistered, txtRoster, txtSubBillingGroup);
    }
    // getResourceName converts the numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
