/*
 * Links the views of the account_contact_info_member_item layout to typed fields so callers can
 * reach them without their own lookups. Callers either call inflate, which builds the layout and
 * passes its root to bind, or call bind directly on a view that has already been inflated. bind
 * looks up eleven child views in a fixed order and builds an instance only if every one is found.
 * Otherwise it throws before any binding object exists.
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
import com.elrafen.core.views.USASStatusView;
import com.elrafen.core.widgets.AnnualFeeView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.widget.TaggedLayout;

/**
 * Each public field points at a view found under the root, and none of them is null once an
 * instance exists.
 */
public final class AccountContactInfoMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnnualFeeView annualFeeView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout llUSASGroup;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtGroup;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtStatus;

  @NonNull
  public final ODTextView txtYrs;

  @NonNull
  public final USASStatusView usasStatusView;

  @NonNull
  public final TaggedLayout vMemberInfoParent;

  /**
   * Private, so bind is the only way to create an instance, and only after every lookup has
   * returned a view.
   */
  private AccountContactInfoMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull AnnualFeeView annualFeeView, @NonNull View bottomLine,
      @NonNull LinearLayout llUSASGroup, @NonNull AvatarIndicatorImageGroupView swimmerAvatar,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtGroup, @NonNull ODTextView txtName,
      @NonNull ODTextView txtStatus, @NonNull ODTextView txtYrs, @NonNull USASStatusView usasStatusView,
      @NonNull TaggedLayout vMemberInfoParent) {
    this.rootView = rootView;
    this.annualFeeView = annualFeeView;
    this.bottomLine = bottomLine;
    this.llUSASGroup = llUSASGroup;
    this.swimmerAvatar = swimmerAvatar;
    this.txtGender = txtGender;
    this.txtGroup = txtGroup;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.txtYrs = txtYrs;
    this.usasStatusView = usasStatusView;
    this.vMemberInfoParent = vMemberInfoParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountContactInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container to build layout params from, so the root's own
    // layout_* attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountContactInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so a non-null parent supplies layout params but is
    // not yet a parent. A true attachToParent then adds the view by hand, which requires a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.account_contact_info_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountContactInfoMemberItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // Before each lookup, id is set to that view's id, so after a break it still names the first
    // view that was missing.
    missingId: {
      id = R.id.annualFeeView;
      AnnualFeeView annualFeeView = ViewBindings.findChildViewById(rootView, id);
      if (annualFeeView == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.llUSASGroup;
      LinearLayout llUSASGroup = ViewBindings.findChildViewById(rootView, id);
      if (llUSASGroup == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtGroup;
      ODTextView txtGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtGroup == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtYrs;
      ODTextView txtYrs = ViewBindings.findChildViewById(rootView, id);
      if (txtYrs == null) {
        break missingId;
      }

      id = R.id.usasStatusView;
      USASStatusView usasStatusView = ViewBindings.findChildViewById(rootView, id);
      if (usasStatusView == null) {
        break missingId;
      }

      id = R.id.vMemberInfoParent;
      TaggedLayout vMemberInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (vMemberInfoParent == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast requires the root itself to be a
      // LinearLayout, and any other root type throws ClassCastException.
      return new AccountContactInfoMemberItemBinding((LinearLayout) rootView, annualFeeView,
          bottomLine, llUSASGroup, swimmerAvatar, txtGender, txtGroup, txtName, txtStatus, txtYrs,
          usasStatusView, vMemberInfoParent);
    }
    // Runs only after a break. getResourceName turns the numeric id into a readable name of the
    // form package:id/entry. For example, if txtYrs was absent, the message ends with a name
    // ending in id/txtYrs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
