/*
 * Binds the views of the usas_certification_swimmer_sub_item layout, rooted in a RelativeLayout,
 * to typed fields. inflate builds the layout and passes the root to bind, which finds twelve child
 * IDs in a fixed order and constructs the binding only when all of them are present; otherwise it
 * throws a NullPointerException naming the first missing ID. Each view is checked only against the
 * class of its own field, and bottomLine and line accept a view of any class.
 */
package com.elrafen.swimcore.databinding;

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

import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;

public final class UsasCertificationSwimmerSubItemBinding implements ViewBinding {
  /**
   * Root kept for getRoot; bind casts the given root to RelativeLayout, so only a root of that
   * class produces a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icBackNoLedge;

  @NonNull
  public final ImageView icStart;

  /**
   * This is com.vn.daltenor.widget.ImageView, a different class from the android.widget.ImageView
   * used for the other icons. It is written fully qualified because both names appear in this
   * file.
   */
  @NonNull
  public final com.vn.daltenor.widget.ImageView icnUSAS;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout ltContent;

  /**
   * Found under the ID member_list_name; the field name is the camel-case form of that ID.
   */
  @NonNull
  public final GMTextView memberListName;

  @NonNull
  public final AvatarView swimmerAvatar;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtGender;

  /**
   * Private; bind calls it only after all twelve lookups have returned non-null views.
   */
  private UsasCertificationSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull GMCheckBox chkSelect, @NonNull ImageView icBack,
      @NonNull ImageView icBackNoLedge, @NonNull ImageView icStart,
      @NonNull com.vn.daltenor.widget.ImageView icnUSAS, @NonNull View line,
      @NonNull LinearLayout ltContent, @NonNull GMTextView memberListName,
      @NonNull AvatarView swimmerAvatar, @NonNull GMTextView txtAge, @NonNull GMTextView txtGender) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icBack = icBack;
    this.icBackNoLedge = icBackNoLedge;
    this.icStart = icStart;
    this.icnUSAS = icnUSAS;
    this.line = line;
    this.ltContent = ltContent;
    this.memberListName = memberListName;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtGender = txtGender;
  }

  /**
   * Returns the RelativeLayout root, a narrower type than the View that ViewBinding declares, so
   * callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasCertificationSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasCertificationSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the inflated root rather than the parent while
    // still taking layout params from the parent; when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.usas_certification_swimmer_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasCertificationSwimmerSubItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomLine;
      // Plain View type, so a view of any class under this ID satisfies the lookup; the same holds
      // for line below.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icBack;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.icBackNoLedge;
      ImageView icBackNoLedge = ViewBindings.findChildViewById(rootView, id);
      if (icBackNoLedge == null) {
        break missingId;
      }

      id = R.id.icStart;
      ImageView icStart = ViewBindings.findChildViewById(rootView, id);
      if (icStart == null) {
        break missingId;
      }

      id = R.id.icnUSAS;
      com.vn.daltenor.widget.ImageView icnUSAS = ViewBindings.findChildViewById(rootView, id);
      if (icnUSAS == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.member_list_name;
      GMTextView memberListName = ViewBindings.findChildViewById(rootView, id);
      if (memberListName == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      // The root cast happens here, after every child lookup has succeeded, so a root that is not
      // a RelativeLayout fails with ClassCastException only at this point.
      return new UsasCertificationSwimmerSubItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, icBack, icBackNoLedge, icStart, icnUSAS, line, ltContent, memberListName,
          swimmerAvatar, txtAge, txtGender);
    }
    // For example, with only txtGender absent, the eleven earlier lookups pass, id is left at
    // R.id.txtGender, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
