/*
 * Inflates or wraps the account_detail_classship_item layout and exposes seventeen required
 * children (buttons, image views, nested LinearLayouts and GMTextView labels) beside a
 * LinearLayout root. The inflate overloads hand the inflated root to bind. bind finds each child
 * by ID in field order and returns a binding only when every one is present, otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class AccountDetailClassshipItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, the type bind casts the root to.
   */
  private final LinearLayout rootView;

  /**
   * Each of the seventeen public view fields is final and set once. None is null once the binding
   * exists.
   */
  public final GMRightIconButton btnSlot;

  public final ImageButton btnStartDropDates;

  public final ImageView icChangePaymentPlan;

  public final ImageView icPaymentPlanInfo;

  public final ImageView icSlotInfo;

  /**
   * ivCostumeCount is a GMTextView, not an ImageView, so the layout element with this ID must be a
   * GMTextView or a subclass.
   */
  public final GMTextView ivCostumeCount;

  public final ImageView ivCostumeInfo;

  public final LinearLayout llCostume;

  public final LinearLayout llStartDropDate;

  public final LinearLayout ltPaymentPlanInfo;

  public final LinearLayout ltSlot;

  public final GMTextView tvClassName;

  public final GMTextView tvDrop;

  public final GMTextView tvPaymentPlanName;

  public final GMTextView tvSlot;

  public final GMTextView tvStart;

  public final GMTextView vSubtitle;

  private AccountDetailClassshipItemBinding(LinearLayout rootView,
      GMRightIconButton btnSlot, ImageButton btnStartDropDates,
      ImageView icChangePaymentPlan, ImageView icPaymentPlanInfo,
      ImageView icSlotInfo, GMTextView ivCostumeCount,
      ImageView ivCostumeInfo, LinearLayout llCostume,
      LinearLayout llStartDropDate, LinearLayout ltPaymentPlanInfo,
      LinearLayout ltSlot, GMTextView tvClassName, GMTextView tvDrop,
      GMTextView tvPaymentPlanName, GMTextView tvSlot, GMTextView tvStart,
      GMTextView vSubtitle) {
    this.rootView = rootView;
    this.btnSlot = btnSlot;
    this.btnStartDropDates = btnStartDropDates;
    this.icChangePaymentPlan = icChangePaymentPlan;
    this.icPaymentPlanInfo = icPaymentPlanInfo;
    this.icSlotInfo = icSlotInfo;
    this.ivCostumeCount = ivCostumeCount;
    this.ivCostumeInfo = ivCostumeInfo;
    this.llCostume = llCostume;
    this.llStartDropDate = llStartDropDate;
    this.ltPaymentPlanInfo = ltPaymentPlanInfo;
    this.ltSlot = ltSlot;
    this.tvClassName = tvClassName;
    this.tvDrop = tvDrop;
    this.tvPaymentPlanName = tvPaymentPlanName;
    this.tvSlot = tvSlot;
    this.tvStart = tvStart;
    this.vSubtitle = vSubtitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AccountDetailClassshipItemBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attach, so the item view is returned on its own. For example, an
    // adapter can add it later.
    return inflate(inflater, null, false);
  }

  public static AccountDetailClassshipItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item's own root. Attaching, if requested,
    // happens below.
    View root = inflater.inflate(R.layout.account_detail_classship_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountDetailClassshipItemBinding bind(View rootView) {
    // Holds the ID of the lookup in progress. After a break it names the view that was missing,
    // for example R.id.tvSlot if only that one is absent.
    int id;
    // Any failed lookup breaks to the error path, so the binding is built only after all seventeen
    // succeed.
    missingId: {
      id = R.id.btnSlot;
      // Looks only among rootView's children. The generic result is cast to GMRightIconButton, so
      // a wrong element type throws ClassCastException rather than returning null.
      GMRightIconButton btnSlot = ViewBindings.findChildViewById(rootView, id);
      if (btnSlot == null) {
        break missingId;
      }

      id = R.id.btnStartDropDates;
      // The result is typed ImageButton here, while the neighbouring icons are ImageView. Each ID
      // must match its own declared type.
      ImageButton btnStartDropDates = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDropDates == null) {
        break missingId;
      }

      id = R.id.icChangePaymentPlan;
      ImageView icChangePaymentPlan = ViewBindings.findChildViewById(rootView, id);
      if (icChangePaymentPlan == null) {
        break missingId;
      }

      id = R.id.icPaymentPlanInfo;
      ImageView icPaymentPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (icPaymentPlanInfo == null) {
        break missingId;
      }

      id = R.id.icSlotInfo;
      ImageView icSlotInfo = ViewBindings.findChildViewById(rootView, id);
      if (icSlotInfo == null) {
        break missingId;
      }

      id = R.id.ivCostumeCount;
      // This lookup follows the same rule as the others: a missing ID breaks out, and a present
      // element of the wrong type fails on the cast instead.
      GMTextView ivCostumeCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCostumeCount == null) {
        break missingId;
      }

      id = R.id.ivCostumeInfo;
      ImageView ivCostumeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivCostumeInfo == null) {
        break missingId;
      }

      id = R.id.llCostume;
      LinearLayout llCostume = ViewBindings.findChildViewById(rootView, id);
      if (llCostume == null) {
        break missingId;
      }

      id = R.id.llStartDropDate;
      LinearLayout llStartDropDate = ViewBindings.findChildViewById(rootView, id);
      if (llStartDropDate == null) {
        break missingId;
      }

      id = R.id.ltPaymentPlanInfo;
      LinearLayout ltPaymentPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltPaymentPlanInfo == null) {
        break missingId;
      }

      id = R.id.ltSlot;
      LinearLayout ltSlot = ViewBindings.findChildViewById(rootView, id);
      if (ltSlot == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      GMTextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvDrop;
      GMTextView tvDrop = ViewBindings.findChildViewById(rootView, id);
      if (tvDrop == null) {
        break missingId;
      }

      id = R.id.tvPaymentPlanName;
      GMTextView tvPaymentPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPlanName == null) {
        break missingId;
      }

      id = R.id.tvSlot;
      GMTextView tvSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot == null) {
        break missingId;
      }

      id = R.id.tvStart;
      GMTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.vSubtitle;
      // vSubtitle is the last lookup. Reaching the constructor means every earlier ID was found.
      GMTextView vSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vSubtitle == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout. The arguments must follow
      // the constructor's parameter order.
      return new AccountDetailClassshipItemBinding((LinearLayout) rootView, btnSlot,
          btnStartDropDates, icChangePaymentPlan, icPaymentPlanInfo, icSlotInfo, ivCostumeCount,
          ivCostumeInfo, llCostume, llStartDropDate, ltPaymentPlanInfo, ltSlot, tvClassName, tvDrop,
          tvPaymentPlanName, tvSlot, tvStart, vSubtitle);
    }
    // Turns the numeric ID into its package:id/name resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never handle a partly filled item binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
