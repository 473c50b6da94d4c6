/*
 * Holds typed references to the fifteen children of the member_detail_info_item layout: an
 * AnnualFeeView, a USASStatusView, a RelativeLayout, four LinearLayout panels and eight GMTextView
 * fields. Both inflate overloads end in bind. bind checks every child in a fixed order and only
 * then builds the object through the private constructor. Callers therefore receive either all
 * fifteen references or an exception naming the first missing id. The instance keeps no other
 * state.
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
import com.elrafen.core.views.USASStatusView;
import com.elrafen.core.widgets.AnnualFeeView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MemberDetailInfoItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnnualFeeView annualRegFeeView;

  @NonNull
  public final LinearLayout llMemberInfoGroup;

  @NonNull
  public final LinearLayout llUSASGroup;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final LinearLayout memberInfoPanel1;

  @NonNull
  public final LinearLayout memberInfoPanel2;

  @NonNull
  public final GMTextView tvLoading;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtMemberDOB;

  @NonNull
  public final GMTextView txtMemberName;

  @NonNull
  public final GMTextView txtMemberStatus;

  @NonNull
  public final GMTextView txtRosterGroup;

  @NonNull
  public final GMTextView txtYearsOld;

  @NonNull
  public final USASStatusView usasStatusView;

  /**
   * Only bind calls this, after each of the fifteen views was found, so no argument reaches it as
   * null. Adding a child means adding a field, a parameter here, a lookup step in bind and the
   * matching argument at construction, all kept in the same order.
   */
  private MemberDetailInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull AnnualFeeView annualRegFeeView, @NonNull LinearLayout llMemberInfoGroup,
      @NonNull LinearLayout llUSASGroup, @NonNull RelativeLayout ltAvatar,
      @NonNull LinearLayout memberInfoPanel1, @NonNull LinearLayout memberInfoPanel2,
      @NonNull GMTextView tvLoading, @NonNull GMTextView txtGender, @NonNull GMTextView txtLocation,
      @NonNull GMTextView txtMemberDOB, @NonNull GMTextView txtMemberName,
      @NonNull GMTextView txtMemberStatus, @NonNull GMTextView txtRosterGroup,
      @NonNull GMTextView txtYearsOld, @NonNull USASStatusView usasStatusView) {
    this.rootView = rootView;
    this.annualRegFeeView = annualRegFeeView;
    this.llMemberInfoGroup = llMemberInfoGroup;
    this.llUSASGroup = llUSASGroup;
    this.ltAvatar = ltAvatar;
    this.memberInfoPanel1 = memberInfoPanel1;
    this.memberInfoPanel2 = memberInfoPanel2;
    this.tvLoading = tvLoading;
    this.txtGender = txtGender;
    this.txtLocation = txtLocation;
    this.txtMemberDOB = txtMemberDOB;
    this.txtMemberName = txtMemberName;
    this.txtMemberStatus = txtMemberStatus;
    this.txtRosterGroup = txtRosterGroup;
    this.txtYearsOld = txtYearsOld;
    this.usasStatusView = usasStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the view comes back detached and without layout parameters taken from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent, if any, only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.member_detail_info_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException from
      // addView, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberDetailInfoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups follow the constructor's parameter order, from annualRegFeeView to usasStatusView.
    // id is reassigned before every lookup, so a break carries the failing view's id out of the
    // block. Example: with the first six views present and tvLoading absent, id holds
    // R.id.tvLoading and the eight lookups after it are skipped.
    missingId: {
      id = R.id.annualRegFeeView;
      AnnualFeeView annualRegFeeView = ViewBindings.findChildViewById(rootView, id);
      if (annualRegFeeView == null) {
        break missingId;
      }

      id = R.id.llMemberInfoGroup;
      LinearLayout llMemberInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (llMemberInfoGroup == null) {
        break missingId;
      }

      id = R.id.llUSASGroup;
      LinearLayout llUSASGroup = ViewBindings.findChildViewById(rootView, id);
      if (llUSASGroup == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.memberInfoPanel1;
      LinearLayout memberInfoPanel1 = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoPanel1 == null) {
        break missingId;
      }

      id = R.id.memberInfoPanel2;
      LinearLayout memberInfoPanel2 = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoPanel2 == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      GMTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMemberDOB;
      GMTextView txtMemberDOB = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberDOB == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      GMTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtMemberStatus;
      GMTextView txtMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberStatus == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      GMTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      GMTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // This is the last check; control falls through to construction only when usasStatusView is
      // found as well.
      id = R.id.usasStatusView;
      USASStatusView usasStatusView = ViewBindings.findChildViewById(rootView, id);
      if (usasStatusView == null) {
        break missingId;
      }

      // The cast sits here, so a root that is not a LinearLayout is detected only after all
      // fifteen children were found. It then raises ClassCastException rather than the
      // missing-view message.
      return new MemberDetailInfoItemBinding((LinearLayout) rootView, annualRegFeeView,
          llMemberInfoGroup, llUSASGroup, ltAvatar, memberInfoPanel1, memberInfoPanel2, tvLoading,
          txtGender, txtLocation, txtMemberDOB, txtMemberName, txtMemberStatus, txtRosterGroup,
          txtYearsOld, usasStatusView);
    }
    // Reached only through a break. id then names the one view that failed, and getResourceName
    // turns it into the readable name put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
