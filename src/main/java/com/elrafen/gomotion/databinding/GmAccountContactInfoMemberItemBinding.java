/*
 * Binds the gm_account_contact_info_member_item layout to typed fields for a member row. inflate
 * builds the tree, bind finds thirteen required children by id, and the private constructor stores
 * them with the LinearLayout root. A missing child aborts binding with a NullPointerException that
 * names that resource, so a returned binding never holds a null field. The casts in bind require
 * the layout to declare each id with a matching view type, including the custom ODTextView,
 * AvatarIndicatorImageGroupView and TaggedLayout classes.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.widget.TaggedLayout;

public final class GmAccountContactInfoMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomLine and sepUSAS are bound as plain View. bind does no cast for them, so any view type
   * under these ids is accepted.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView logoUSAS;

  @NonNull
  public final View sepUSAS;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtBirthday;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtGroup;

  @NonNull
  public final ODTextView txtLastGenDate;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtStatus;

  @NonNull
  public final ODTextView txtYrs;

  @NonNull
  public final RelativeLayout usasContainer;

  @NonNull
  public final TaggedLayout vMemberInfoParent;

  /**
   * Eight parameters share the ODTextView type. The argument order at the end of bind must match
   * this list, because a swapped pair would still compile.
   */
  private GmAccountContactInfoMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView logoUSAS, @NonNull View sepUSAS,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull ODTextView txtBirthday,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtGroup,
      @NonNull ODTextView txtLastGenDate, @NonNull ODTextView txtName,
      @NonNull ODTextView txtStatus, @NonNull ODTextView txtYrs,
      @NonNull RelativeLayout usasContainer, @NonNull TaggedLayout vMemberInfoParent) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.logoUSAS = logoUSAS;
    this.sepUSAS = sepUSAS;
    this.swimmerAvatar = swimmerAvatar;
    this.txtBirthday = txtBirthday;
    this.txtGender = txtGender;
    this.txtGroup = txtGroup;
    this.txtLastGenDate = txtLastGenDate;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.txtYrs = txtYrs;
    this.usasContainer = usasContainer;
    this.vMemberInfoParent = vMemberInfoParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmAccountContactInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller adds the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmAccountContactInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then adds the root by hand when asked. With attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.gm_account_contact_info_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmAccountContactInfoMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // The thirteen lookups run in declaration order. The first null breaks out, leaving id set to
    // that view's id for the message below.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.logoUSAS;
      ImageView logoUSAS = (ImageView) rootView.findViewById(id);
      if (logoUSAS == null) {
        break missingId;
      }

      id = R.id.sepUSAS;
      View sepUSAS = rootView.findViewById(id);
      if (sepUSAS == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      // This cast succeeds only if the layout declares swimmerAvatar as an
      // AvatarIndicatorImageGroupView or a subclass. A mismatch throws ClassCastException instead
      // of the missing-view exception.
      AvatarIndicatorImageGroupView swimmerAvatar =
          (AvatarIndicatorImageGroupView) rootView.findViewById(id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      ODTextView txtBirthday = (ODTextView) rootView.findViewById(id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = (ODTextView) rootView.findViewById(id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtGroup;
      ODTextView txtGroup = (ODTextView) rootView.findViewById(id);
      if (txtGroup == null) {
        break missingId;
      }

      id = R.id.txtLastGenDate;
      ODTextView txtLastGenDate = (ODTextView) rootView.findViewById(id);
      if (txtLastGenDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = (ODTextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = (ODTextView) rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtYrs;
      ODTextView txtYrs = (ODTextView) rootView.findViewById(id);
      if (txtYrs == null) {
        break missingId;
      }

      id = R.id.usasContainer;
      RelativeLayout usasContainer = (RelativeLayout) rootView.findViewById(id);
      if (usasContainer == null) {
        break missingId;
      }

      id = R.id.vMemberInfoParent;
      // This is the last lookup, so the return below is reached only when all thirteen views were
      // found.
      TaggedLayout vMemberInfoParent = (TaggedLayout) rootView.findViewById(id);
      if (vMemberInfoParent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type that getRoot returns. A layout whose root is
      // another type fails here.
      return new GmAccountContactInfoMemberItemBinding((LinearLayout) rootView, bottomLine,
          logoUSAS, sepUSAS, swimmerAvatar, txtBirthday, txtGender, txtGroup, txtLastGenDate,
          txtName, txtStatus, txtYrs, usasContainer, vMemberInfoParent);
    }
    // getResourceName returns the package:type/entry form. For example, if txtYrs is absent, the
    // message ends with an id/txtYrs entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
