/*
 * Wraps one inflated membership dashboard card and holds direct references to its sixteen required
 * child views, so callers reach them as fields instead of repeating lookups. An instance is made
 * only through bind, either on an existing view or through inflate, which builds
 * R.layout.home_dashboard_membership_item and then binds it. bind resolves every child before
 * constructing, so a returned binding never holds a null view. An absent id ends the process with
 * a NullPointerException naming that id, and the root must be a LinearLayout because bind casts
 * it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.view.HomeDashboardMemberShipListView;
import com.elrafen.dashboard.ui.view.ViewInterceptTouch;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class HomeDashboardMembershipItemBinding implements ViewBinding {
  /**
   * The layout root itself, kept private and reached through getRoot rather than as a public
   * field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAccount;

  @NonNull
  public final LinearLayout btnMember;

  @NonNull
  public final AppCompatTextView btnViewMore;

  @NonNull
  public final GMTextView lastMonthAccount;

  @NonNull
  public final GMTextView lastMonthMember;

  @NonNull
  public final HomeDashboardMemberShipListView listMember;

  @NonNull
  public final RelativeLayout llBirthdays;

  @NonNull
  public final ViewInterceptTouch llListBirthday;

  @NonNull
  public final LinearLayout llNoComingBirthday;

  @NonNull
  public final GMTextView title;

  @NonNull
  public final ImageView toggle;

  @NonNull
  public final GMTextView tvTotalAccounts;

  @NonNull
  public final GMTextView tvTotalMembers;

  @NonNull
  public final GMTextView tvTotalNewAccounts;

  @NonNull
  public final GMTextView tvTotalNewMembers;

  @NonNull
  public final GMTextView txtCount;

  /**
   * Private, so every instance passes through bind's checks; it only stores views that bind has
   * already resolved.
   */
  private HomeDashboardMembershipItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAccount, @NonNull LinearLayout btnMember,
      @NonNull AppCompatTextView btnViewMore, @NonNull GMTextView lastMonthAccount,
      @NonNull GMTextView lastMonthMember, @NonNull HomeDashboardMemberShipListView listMember,
      @NonNull RelativeLayout llBirthdays, @NonNull ViewInterceptTouch llListBirthday,
      @NonNull LinearLayout llNoComingBirthday, @NonNull GMTextView title, @NonNull ImageView toggle,
      @NonNull GMTextView tvTotalAccounts, @NonNull GMTextView tvTotalMembers,
      @NonNull GMTextView tvTotalNewAccounts, @NonNull GMTextView tvTotalNewMembers,
      @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.btnAccount = btnAccount;
    this.btnMember = btnMember;
    this.btnViewMore = btnViewMore;
    this.lastMonthAccount = lastMonthAccount;
    this.lastMonthMember = lastMonthMember;
    this.listMember = listMember;
    this.llBirthdays = llBirthdays;
    this.llListBirthday = llListBirthday;
    this.llNoComingBirthday = llNoComingBirthday;
    this.title = title;
    this.toggle = toggle;
    this.tvTotalAccounts = tvTotalAccounts;
    this.tvTotalMembers = tvTotalMembers;
    this.tvTotalNewAccounts = tvTotalNewAccounts;
    this.tvTotalNewMembers = tvTotalNewMembers;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardMembershipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root's layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardMembershipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater returns the layout root rather than the parent,
    // while parent still decides the root's LayoutParams type. Attaching is done by hand below, so
    // bind runs on the same root on both paths.
    View root = inflater.inflate(R.layout.home_dashboard_membership_item, parent, false);
    if (attachToParent) {
      // Reached only when the caller asked to attach, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardMembershipItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching, so when one comes back null the break
    // leaves id holding exactly the missing view's id for the message below. Lookups run in a
    // fixed order and stop at the first miss. For example, if llBirthdays is absent, the six views
    // before it are found, id equals R.id.llBirthdays, and the later ids are never checked.
    missingId: {
      id = R.id.btnAccount;
      // findChildViewById searches the views beneath rootView, not rootView itself, so an id set
      // on the root would count as missing.
      LinearLayout btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnMember;
      LinearLayout btnMember = ViewBindings.findChildViewById(rootView, id);
      if (btnMember == null) {
        break missingId;
      }

      id = R.id.btnViewMore;
      AppCompatTextView btnViewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.lastMonthAccount;
      GMTextView lastMonthAccount = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthAccount == null) {
        break missingId;
      }

      id = R.id.lastMonthMember;
      GMTextView lastMonthMember = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthMember == null) {
        break missingId;
      }

      id = R.id.listMember;
      HomeDashboardMemberShipListView listMember = ViewBindings.findChildViewById(rootView, id);
      if (listMember == null) {
        break missingId;
      }

      id = R.id.llBirthdays;
      RelativeLayout llBirthdays = ViewBindings.findChildViewById(rootView, id);
      if (llBirthdays == null) {
        break missingId;
      }

      id = R.id.llListBirthday;
      ViewInterceptTouch llListBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llListBirthday == null) {
        break missingId;
      }

      id = R.id.llNoComingBirthday;
      LinearLayout llNoComingBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llNoComingBirthday == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.tvTotalAccounts;
      GMTextView tvTotalAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAccounts == null) {
        break missingId;
      }

      id = R.id.tvTotalMembers;
      GMTextView tvTotalMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMembers == null) {
        break missingId;
      }

      id = R.id.tvTotalNewAccounts;
      GMTextView tvTotalNewAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNewAccounts == null) {
        break missingId;
      }

      id = R.id.tvTotalNewMembers;
      GMTextView tvTotalNewMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNewMembers == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and this is reached
      // only after all sixteen children were found.
      return new HomeDashboardMembershipItemBinding((LinearLayout) rootView, btnAccount, btnMember,
          btnViewMore, lastMonthAccount, lastMonthMember, listMember, llBirthdays,
          llListBirthday, llNoComingBirthday, title, toggle, tvTotalAccounts, tvTotalMembers,
          tvTotalNewAccounts, tvTotalNewMembers, txtCount);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows a
    // readable name. It can itself throw Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
