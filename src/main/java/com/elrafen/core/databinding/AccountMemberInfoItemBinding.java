/*
 * Binds the views of the account_member_info_item layout, a LinearLayout root holding seventeen
 * required child views, to typed public fields. The two inflate overloads create the tree from the
 * layout resource and pass its root to bind. bind looks each child up by id in a fixed order and
 * reaches the constructor only once every one is found. Logos, separators, two info panels, an
 * avatar container and the text views for name, gender, dates, location, status and roster group
 * are exposed directly, so callers reach them without further lookups. Every field is final and
 * non-null, set once when bind succeeds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, since the constructor is private. bind is reached through either
 * inflate overload or called directly on an already inflated view.
 */
public final class AccountMemberInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods such as visibility are available on it without a
   * cast.
   */
  @NonNull
  public final View logoMainset;

  @NonNull
  public final View logoOndeck;

  @NonNull
  public final ImageView logoUSAS;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final LinearLayout memberInfoPanel1;

  @NonNull
  public final LinearLayout memberInfoPanel2;

  @NonNull
  public final View sepLogoMainset;

  @NonNull
  public final View sepLogoOndeck;

  @NonNull
  public final View sepStatus;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final GMTextView txtJoinedDate;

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

  private AccountMemberInfoItemBinding(@NonNull LinearLayout rootView, @NonNull View logoMainset,
      @NonNull View logoOndeck, @NonNull ImageView logoUSAS, @NonNull RelativeLayout ltAvatar,
      @NonNull LinearLayout memberInfoPanel1, @NonNull LinearLayout memberInfoPanel2,
      @NonNull View sepLogoMainset, @NonNull View sepLogoOndeck, @NonNull View sepStatus,
      @NonNull ODTextView txtGender, @NonNull GMTextView txtJoinedDate,
      @NonNull GMTextView txtLocation, @NonNull GMTextView txtMemberDOB,
      @NonNull GMTextView txtMemberName, @NonNull GMTextView txtMemberStatus,
      @NonNull GMTextView txtRosterGroup, @NonNull GMTextView txtYearsOld) {
    this.rootView = rootView;
    this.logoMainset = logoMainset;
    this.logoOndeck = logoOndeck;
    this.logoUSAS = logoUSAS;
    this.ltAvatar = ltAvatar;
    this.memberInfoPanel1 = memberInfoPanel1;
    this.memberInfoPanel2 = memberInfoPanel2;
    this.sepLogoMainset = sepLogoMainset;
    this.sepLogoOndeck = sepLogoOndeck;
    this.sepStatus = sepStatus;
    this.txtGender = txtGender;
    this.txtJoinedDate = txtJoinedDate;
    this.txtLocation = txtLocation;
    this.txtMemberDOB = txtMemberDOB;
    this.txtMemberName = txtMemberName;
    this.txtMemberStatus = txtMemberStatus;
    this.txtRosterGroup = txtRosterGroup;
    this.txtYearsOld = txtYearsOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountMemberInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountMemberInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if any, only provides layout parameters, and
    // attachment happens by hand below so the value handed to bind is the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.account_member_info_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountMemberInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing: the first
      // absent one in this sequence wins. For example, a layout lacking both logoOndeck and
      // txtGender reports logoOndeck.
      id = R.id.logoMainset;
      View logoMainset = ViewBindings.findChildViewById(rootView, id);
      if (logoMainset == null) {
        break missingId;
      }

      id = R.id.logoOndeck;
      View logoOndeck = ViewBindings.findChildViewById(rootView, id);
      if (logoOndeck == null) {
        break missingId;
      }

      id = R.id.logoUSAS;
      ImageView logoUSAS = ViewBindings.findChildViewById(rootView, id);
      if (logoUSAS == null) {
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

      id = R.id.sepLogoMainset;
      View sepLogoMainset = ViewBindings.findChildViewById(rootView, id);
      if (sepLogoMainset == null) {
        break missingId;
      }

      id = R.id.sepLogoOndeck;
      View sepLogoOndeck = ViewBindings.findChildViewById(rootView, id);
      if (sepLogoOndeck == null) {
        break missingId;
      }

      id = R.id.sepStatus;
      View sepStatus = ViewBindings.findChildViewById(rootView, id);
      if (sepStatus == null) {
        break missingId;
      }

      id = R.id.txtGender;
      // txtGender is an ODTextView while the other text fields are GMTextView. The layout must
      // declare that view with the matching class, or the typed assignment fails with
      // ClassCastException.
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtJoinedDate;
      GMTextView txtJoinedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtJoinedDate == null) {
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

      // The cast to LinearLayout requires the layout root to be a LinearLayout. It is reached only
      // after all seventeen lookups succeed.
      return new AccountMemberInfoItemBinding((LinearLayout) rootView, logoMainset, logoOndeck,
          logoUSAS, ltAvatar, memberInfoPanel1, memberInfoPanel2, sepLogoMainset, sepLogoOndeck,
          sepStatus, txtGender, txtJoinedDate, txtLocation, txtMemberDOB, txtMemberName,
          txtMemberStatus, txtRosterGroup, txtYearsOld);
    }
    // getResourceName turns the integer id back into package:type/name form, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the resource name, for example
    // "com.elrafen.core:id/txtGender", rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
