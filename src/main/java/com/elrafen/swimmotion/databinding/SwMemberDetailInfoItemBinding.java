/*
 * Binds one member-detail row layout and exposes its required child views as typed, non-null
 * fields. The inflate overloads both end in bind; bind looks up each child by id in a fixed order
 * and, only when all are present, builds the object through the private constructor. If any lookup
 * fails, it throws a NullPointerException naming the resource of the first missing child. The
 * binding keeps no state beyond these final view references and the LinearLayout root returned by
 * getRoot().
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimmotion.R;

/**
 * Only bind constructs instances, so every field of an existing binding refers to a view under the
 * same root.
 */
public final class SwMemberDetailInfoItemBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot(); bind's cast requires the layout's top-level view to
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The logo and separator fields are typed as plain View, so any view class in the layout
   * satisfies these lookups, but only View methods are available without a cast.
   */
  @NonNull
  public final View logoMainset;

  @NonNull
  public final View logoOndeck;

  @NonNull
  public final View logoUSAS;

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
  public final ODTextView txtJoinedDate;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtMemberDOB;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtMemberStatus;

  @NonNull
  public final ODTextView txtRosterGroup;

  @NonNull
  public final ODTextView txtYearsOld;

  /**
   * The parameter order must match both the field list and the constructor call at the end of
   * bind.
   */
  private SwMemberDetailInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull View logoMainset, @NonNull View logoOndeck, @NonNull View logoUSAS,
      @NonNull RelativeLayout ltAvatar, @NonNull LinearLayout memberInfoPanel1,
      @NonNull LinearLayout memberInfoPanel2, @NonNull View sepLogoMainset,
      @NonNull View sepLogoOndeck, @NonNull View sepStatus, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtJoinedDate, @NonNull ODTextView txtLocation,
      @NonNull ODTextView txtMemberDOB, @NonNull ODTextView txtMemberName,
      @NonNull ODTextView txtMemberStatus, @NonNull ODTextView txtRosterGroup,
      @NonNull ODTextView txtYearsOld) {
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
  public static SwMemberDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters are built for a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwMemberDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off during inflation so that root stays the row itself; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.sw_member_detail_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwMemberDetailInfoItemBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // After a break, id holds the id of the lookup that returned null; for example, a layout
    // without txtGender leaves id at R.id.txtGender.
    missingId: {
      id = R.id.logoMainset;
      View logoMainset = rootView.findViewById(id);
      if (logoMainset == null) {
        break missingId;
      }

      id = R.id.logoOndeck;
      View logoOndeck = rootView.findViewById(id);
      if (logoOndeck == null) {
        break missingId;
      }

      id = R.id.logoUSAS;
      View logoUSAS = rootView.findViewById(id);
      if (logoUSAS == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = rootView.findViewById(id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.memberInfoPanel1;
      LinearLayout memberInfoPanel1 = rootView.findViewById(id);
      if (memberInfoPanel1 == null) {
        break missingId;
      }

      id = R.id.memberInfoPanel2;
      LinearLayout memberInfoPanel2 = rootView.findViewById(id);
      if (memberInfoPanel2 == null) {
        break missingId;
      }

      id = R.id.sepLogoMainset;
      View sepLogoMainset = rootView.findViewById(id);
      if (sepLogoMainset == null) {
        break missingId;
      }

      id = R.id.sepLogoOndeck;
      View sepLogoOndeck = rootView.findViewById(id);
      if (sepLogoOndeck == null) {
        break missingId;
      }

      id = R.id.sepStatus;
      View sepStatus = rootView.findViewById(id);
      if (sepStatus == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = rootView.findViewById(id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtJoinedDate;
      ODTextView txtJoinedDate = rootView.findViewById(id);
      if (txtJoinedDate == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMemberDOB;
      ODTextView txtMemberDOB = rootView.findViewById(id);
      if (txtMemberDOB == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = rootView.findViewById(id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtMemberStatus;
      ODTextView txtMemberStatus = rootView.findViewById(id);
      if (txtMemberStatus == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      ODTextView txtRosterGroup = rootView.findViewById(id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = rootView.findViewById(id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // Runs only after all seventeen child lookups succeed; a root that is not a LinearLayout
      // fails this cast with ClassCastException.
      return new SwMemberDetailInfoItemBinding((LinearLayout) rootView, logoMainset, logoOndeck,
          logoUSAS, ltAvatar, memberInfoPanel1, memberInfoPanel2, sepLogoMainset, sepLogoOndeck,
          sepStatus, txtGender, txtJoinedDate, txtLocation, txtMemberDOB, txtMemberName,
          txtMemberStatus, txtRosterGroup, txtYearsOld);
    }
    // The message gives the full resource name of the missing id, e.g. one ending in
    // ":id/txtGender".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
