/*
 * Binds the account_members_view layout, whose root is a ScrollView, to seven typed child views
 * found by id. inflate builds the tree and passes it to bind. bind either returns a binding whose
 * fields are all non-null or throws, naming the first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountMembersViewBinding implements ViewBinding {
  /**
   * Declared as ScrollView, so bind requires the inflated or supplied root to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icnAddMember;

  @NonNull
  public final GMTextView lblAccountMemberTitle;

  @NonNull
  public final LinearLayout ltAccountMembers;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltMemberList;

  @NonNull
  public final GMTextView txtMemberCount;

  private AccountMembersViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull ImageView icnAddMember, @NonNull GMTextView lblAccountMemberTitle,
      @NonNull LinearLayout ltAccountMembers, @NonNull RelativeLayout ltCount,
      @NonNull RelativeLayout ltMemberList, @NonNull GMTextView txtMemberCount) {
    this.rootView = rootView;
    this.container = container;
    this.icnAddMember = icnAddMember;
    this.lblAccountMemberTitle = lblAccountMemberTitle;
    this.ltAccountMembers = ltAccountMembers;
    this.ltCount = ltCount;
    this.ltMemberList = ltMemberList;
    this.txtMemberCount = txtMemberCount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountMembersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountMembersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here. Attaching happens in the next step and
    // needs a parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_members_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountMembersViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is searched for among the root's descendants, so a LinearLayout carrying this id
      // has to sit inside the ScrollView; the root's own id is never matched.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icnAddMember;
      // Lookups run in declaration order. If both icnAddMember and ltCount are absent, only
      // icnAddMember is reported.
      ImageView icnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (icnAddMember == null) {
        break missingId;
      }

      id = R.id.lblAccountMemberTitle;
      GMTextView lblAccountMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountMemberTitle == null) {
        break missingId;
      }

      id = R.id.ltAccountMembers;
      LinearLayout ltAccountMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltAccountMembers == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltMemberList;
      RelativeLayout ltMemberList = ViewBindings.findChildViewById(rootView, id);
      if (ltMemberList == null) {
        break missingId;
      }

      id = R.id.txtMemberCount;
      GMTextView txtMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberCount == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new AccountMembersViewBinding((ScrollView) rootView, container, icnAddMember, lblAccountMemberTitle, ltAccountMembers, ltCount, ltMemberList, txtMemberCount);
    }
    // id still holds the failed lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
