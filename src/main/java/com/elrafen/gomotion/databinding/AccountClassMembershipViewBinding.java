/*
 * Inflates or wraps the account_class_membership_view layout and exposes ten required children,
 * including a RecyclerView list and six GMTextView labels, beside a ScrollView root. The inflate
 * overloads hand the inflated root to bind. bind checks the IDs in declaration order and returns a
 * binding only when all are present, otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class AccountClassMembershipViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ScrollView, matching the cast in bind.
   */
  private final ScrollView rootView;

  /**
   * All view fields are final and non-null once the binding exists, because the private
   * constructor is reached only after every lookup succeeds.
   */
  public final LinearLayout container;

  public final LinearLayout ltSummaryInfo;

  public final RecyclerView rcvList;

  public final LinearLayout toolBarContainer;

  public final GMTextView tvActive;

  public final GMTextView tvEmpty;

  public final GMTextView tvFuture;

  public final GMTextView tvInactive;

  public final GMTextView tvTotal;

  public final GMTextView tvWaiting;

  private AccountClassMembershipViewBinding(ScrollView rootView,
      LinearLayout container, LinearLayout ltSummaryInfo,
      RecyclerView rcvList, LinearLayout toolBarContainer,
      GMTextView tvActive, GMTextView tvEmpty, GMTextView tvFuture,
      GMTextView tvInactive, GMTextView tvTotal, GMTextView tvWaiting) {
    this.rootView = rootView;
    this.container = container;
    this.ltSummaryInfo = ltSummaryInfo;
    this.rcvList = rcvList;
    this.toolBarContainer = toolBarContainer;
    this.tvActive = tvActive;
    this.tvEmpty = tvEmpty;
    this.tvFuture = tvFuture;
    this.tvInactive = tvInactive;
    this.tvTotal = tvTotal;
    this.tvWaiting = tvWaiting;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static AccountClassMembershipViewBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is an unattached view tree.
    return inflate(inflater, null, false);
  }

  public static AccountClassMembershipViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passed false, so the inflater returns the layout root rather than the parent. bind
    // depends on getting that root.
    View root = inflater.inflate(R.layout.account_class_membership_view, parent, false);
    if (attachToParent) {
      // Runs only when requested. A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountClassMembershipViewBinding bind(View rootView) {
    // Updated before each lookup, so when a break happens it still holds the ID that failed. For
    // example, if tvFuture is missing it holds R.id.tvFuture.
    int id;
    // Breaking out of this block is the only route to the exception. Falling through its end never
    // happens, because the block finishes with a return.
    missingId: {
      id = R.id.container;
      // findChildViewById searches below rootView. A null here means the layout under this root
      // has no child with the ID.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ltSummaryInfo;
      LinearLayout ltSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSummaryInfo == null) {
        break missingId;
      }

      id = R.id.rcvList;
      // The result is cast to RecyclerView, so the element with this ID must be a RecyclerView or
      // a subclass.
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.toolBarContainer;
      LinearLayout toolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolBarContainer == null) {
        break missingId;
      }

      id = R.id.tvActive;
      GMTextView tvActive = ViewBindings.findChildViewById(rootView, id);
      if (tvActive == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      // tvEmpty is required like every other field, so it must exist in the layout even when the
      // list has items.
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFuture;
      GMTextView tvFuture = ViewBindings.findChildViewById(rootView, id);
      if (tvFuture == null) {
        break missingId;
      }

      id = R.id.tvInactive;
      GMTextView tvInactive = ViewBindings.findChildViewById(rootView, id);
      if (tvInactive == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      GMTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvWaiting;
      GMTextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. If the layout root is not a ScrollView, the cast
      // throws ClassCastException.
      return new AccountClassMembershipViewBinding((ScrollView) rootView, container, ltSummaryInfo,
          rcvList, toolBarContainer, tvActive, tvEmpty, tvFuture, tvInactive, tvTotal, tvWaiting);
    }
    // getResourceName gives the full package:id/name form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing stops construction, so no caller ever sees a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
